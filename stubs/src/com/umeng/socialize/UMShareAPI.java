// Stand-in for Umeng share's UMShareAPI (com.umeng.socialize), which no registry serves: ShareAction
// reports its outcome as soon as the chooser starts, so no activity result is waited for. A sign-in
// (getPlatformInfo) authorises this device's own account of the platform: a uid made once and kept.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    /** No share answers through an activity result here. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** Reports, on the main thread, the uid of this device's account of the platform. */
    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        SharedPreferences sp = activity.getSharedPreferences("umeng_auth", Context.MODE_PRIVATE);
        String uid = sp.getString(platform.name(), null);
        if (uid == null) {
            uid = platform.name().toLowerCase() + "_" + UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString(platform.name(), uid).apply();
        }
        final Map<String, String> data = new HashMap<>();
        data.put("uid", uid);
        listener.onStart(platform);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(platform, 2, data);
            }
        });
    }
}

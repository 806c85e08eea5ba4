// Stand-in for Umeng share's UMShareAPI (com.umeng.socialize), which no registry serves: ShareAction
// reports its outcome as soon as the chooser starts, so no activity result is waited for.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    /** No share answers through an activity result here. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}

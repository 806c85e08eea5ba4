package com.branetra.shangmenguser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.branetra.shangmenguser.activity.BaseActivity;
import com.branetra.shangmenguser.callback.HttpHelper;
import com.branetra.shangmenguser.util.MyJsonUtil;
import com.branetra.shangmenguser.util.MySharedPrefrenceUtil;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

/** The rules every screen rests on: requests, the session, the envelope check. */
public class CoreTest extends AppTest {

    /** A request written for the real host reaches the stand-in with the stored session; answers come on the main thread. */
    @Test
    public void requestCarriesSessionAndAnswersOnMainThread() {
        JsonObject user = login();
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        String answer = post(activity.getHashMap());
        assertTrue(MyJsonUtil.checkJsonFormat(answer, activity));
        assertTrue(answer, answer.contains("\"id\":\"" + user.get("id").getAsString() + "\""));

        // logged out: no session is sent, the failure answer gives false and its message is shown
        MySharedPrefrenceUtil.clearInfo(activity);
        answer = post(activity.getHashMap());
        assertFalse(MyJsonUtil.checkJsonFormat(answer, activity));
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
    }

    private static String post(HashMap<String, String> params) {
        final String[] answer = new String[1];
        HttpHelper.postString("https://api.shop-backend.example/consumer/app/user/getInfo", params, "test", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                answer[0] = Looper.myLooper() == Looper.getMainLooper() ? result : "not on the main thread";
            }

            @Override
            public void onError(String error) {
                answer[0] = "error " + error;
            }
        });
        waitFor(() -> answer[0] != null);
        return answer[0];
    }
}

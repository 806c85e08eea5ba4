package com.branetra.shangmenguser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.branetra.pulltorefresh_lib.PullToRefreshLayout;
import com.branetra.pulltorefresh_lib.PullableListView;
import com.branetra.shangmenguser.activity.BaseActivity;
import com.branetra.shangmenguser.callback.HttpHelper;
import com.branetra.shangmenguser.util.MyJsonUtil;
import com.branetra.shangmenguser.util.MySharedPrefrenceUtil;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

/** The rules every screen rests on: requests, the session, the envelope check, pull to refresh. */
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

    /** Pulling the header down past its height refreshes; pulling the footer up loads more. */
    @Test
    public void pullDownRefreshesAndPullUpLoadsMore() {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        PullToRefreshLayout layout = new PullToRefreshLayout(activity, null);
        LayoutInflater inflater = LayoutInflater.from(activity);
        layout.addView(inflater.inflate(R.layout.refresh_head, layout, false));
        PullableListView list = new PullableListView(activity);
        layout.addView(list);
        layout.addView(inflater.inflate(R.layout.load_more, layout, false));
        activity.setContentView(layout);
        final int[] calls = new int[2];
        layout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout l) {
                calls[0]++;
            }

            @Override
            public void onLoadMore(PullToRefreshLayout l) {
                calls[1]++;
            }
        });
        settle();

        drag(layout, 100, 160);
        assertEquals("a short pull does nothing", 0, calls[0]);
        assertEquals(0, list.getTop());
        drag(layout, 100, 500);
        assertEquals(1, calls[0]);
        assertEquals("正在刷新...", ((TextView) layout.findViewById(R.id.state_tv)).getText().toString());
        assertTrue(list.getTop() > 0);
        layout.refreshFinish(0);
        settle();
        assertEquals(0, list.getTop());

        drag(layout, 500, 100);
        assertEquals(1, calls[1]);
        layout.loadmoreFinish(0);
        list.setCanPullUp(false);
        drag(layout, 500, 100);
        assertEquals(1, calls[1]);
    }
}

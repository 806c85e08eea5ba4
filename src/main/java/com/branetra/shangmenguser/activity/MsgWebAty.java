/*
 * Loads one message by id and renders its "data" string as HTML in a WebView. getDetail posts
 * message_id. On success it hides the network-error panel and shows the WebView, and on error it
 * does the reverse. The refresh text reruns getDetail, so the same request can be retried.
 */
package com.branetra.shangmenguser.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.branetra.shangmenguser.R;
import com.branetra.shangmenguser.callback.HttpHelper;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class MsgWebAty extends BaseActivity {

    @InjectView(R.id.img_back)
    ImageView imgBack;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.webView)
    WebView webView;
    @InjectView(R.id.ll_network_error)
    LinearLayout llNetworkError;

    /**
     * Message id from the "id" extra, sent as message_id on every call, including retries.
     */
    String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        ButterKnife.inject(this);

        tvTitle.setText("消息详情");
        id=getIntent().getStringExtra("id");
        getDetail();
    }

    public void getDetail() {
        showLoadingDialog();
        HashMap<String, String> map = getHashMap();
        map.put("message_id", id );
        HttpHelper.postString(this, "https://api.example/consumer/app/message/getInfo", map, "msg detail", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                disLoadingDialog();
                // The panels are reset on any reply, even one with a status other than 1, so a
                // retry after an error brings the WebView back.
                llNetworkError.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
                try {
                    JSONObject object = new JSONObject(result);
                    if (object.getInt("status") == 1) {
                        // The data field is treated as an HTML string. With a null base URL and
                        // history URL, WebView falls back to about:blank for both.
                        webView.loadDataWithBaseURL(null, object.getString("data"), "text/html", "utf-8", null);
                    } else {
                        showToast(object.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                disLoadingDialog();
                showNetErrorToast();
                // Swapping the panels exposes tv_refresh, whose click calls getDetail again.
                llNetworkError.setVisibility(View.VISIBLE);
                webView.setVisibility(View.GONE);
            }
        });

    }

    @OnClick({R.id.img_back, R.id.tv_refresh})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_refresh:
                getDetail();

                break;
        }
    }
}

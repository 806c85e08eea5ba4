/*
 * Fetches HTML from the url passed in the intent and renders it in a WebView, with the intent's
 * title above it. onCreate reads the "title" and "url" extras and hands the url to getHtml, which
 * posts the shared parameter map there. A JSON reply with status 1 has its data string loaded as
 * HTML; any other status shows the reply's message. The back image finishes the activity.
 */
package com.branetra.shangmenguser.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.branetra.shangmenguser.R;
import com.branetra.shangmenguser.callback.HttpHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class WebAty extends BaseActivity {


    @InjectView(R.id.img_back)
    ImageView imgBack;

    @InjectView(R.id.tv_title)
    TextView tvTitle;


    @InjectView(R.id.webView)
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        ButterKnife.inject(this);
        tvTitle.setText(getIntent().getStringExtra("title"));

        // The url extra is used as-is as the POST target.
        getHtml(getIntent().getStringExtra("url"));
    }


    public void getHtml(String url) {
        showLoadingDialog();
        // The loading dialog shown just before is dismissed in both callbacks, so it closes
        // whether the request succeeds or fails.
        HttpHelper.postString(url, getHashMap(), "get html", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String rt) {
                disLoadingDialog();
                try {
                    JSONObject obj = new JSONObject(rt);

                    if (obj.getInt("status") == 1) {

                        // The base URL joins a fixed scheme with the current time in milliseconds,
                        // so each load gets a distinct base against which relative links in the
                        // HTML resolve.
                        webView.loadDataWithBaseURL("androidwebdata:" + System.currentTimeMillis(), obj.getString("data"), "text/html", "utf-8", null);
                    }else{
                        showToast(obj.getString("message"));
                    }
                } catch (JSONException e) {
                    // A reply that is not valid JSON, or lacks status, data or message, only
                    // prints a stack trace and leaves the WebView as it was.
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(String e) {
                disLoadingDialog();
                showNetErrorToast();
            }
        });
    }

    @OnClick({R.id.img_back})
    public void onClick() {
        finish();
    }
}

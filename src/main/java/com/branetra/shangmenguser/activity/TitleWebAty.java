/*
 * Loads the URL from the "url" extra in a WebView with JavaScript enabled and shows each page's
 * own title in the title bar. The back button steps back through the WebView's history before
 * closing the screen.
 */
package com.branetra.shangmenguser.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.branetra.shangmenguser.R;

/**
 * 打开一个网址（轮播图、广告位的图文链接），标题取网页自己的标题
 */
public class TitleWebAty extends BaseActivity {

    WebView webView;
    TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_title_web);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing URLs
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                tvTitle.setText(title);
            }
        });
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish is reached only when the WebView has no earlier page to return to.
                if (webView.canGoBack())
                    webView.goBack();
                else
                    finish();
            }
        });
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}

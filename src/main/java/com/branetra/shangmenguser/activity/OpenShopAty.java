/*
 * Shows an open-a-shop screen. One POST loads a title, a description, a hotline number and an
 * image, and tapping the hotline text opens a CallDialog for that number. The tel field stays null
 * until the response has been parsed, so a tap before then does nothing. The back image only
 * finishes the screen.
 */
package com.branetra.shangmenguser.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.branetra.shangmenguser.MyApplication;
import com.branetra.shangmenguser.R;
import com.branetra.shangmenguser.callback.HttpHelper;
import com.branetra.shangmenguser.dialog.CallDialog;
import com.branetra.shangmenguser.util.MyJsonUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我要开店：入驻说明和招商电话。
 */
public class OpenShopAty extends BaseActivity implements View.OnClickListener {
    ImageView imgAds;
    TextView tvContent;
    TextView tvTel;
    /**
     * Hotline number from the response; it is null until getAds succeeds with a "tel" key.
     */
    String tel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_shop);
        imgAds = (ImageView) findViewById(R.id.img_ads);
        tvContent = (TextView) findViewById(R.id.tv_content);
        tvTel = (TextView) findViewById(R.id.tv_tel);
        findViewById(R.id.img_back).setOnClickListener(this);
        tvTel.setOnClickListener(this);
        getAds();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_tel:
                // A tap before the data arrives, or after a failed or malformed load, is ignored.
                if (tel != null) {
                    new CallDialog(this, tel, 101).show();
                }
                break;
        }
    }

    void getAds() {
        showLoadingDialog();
        HttpHelper.postString(this, "https://shop.example/consumer/app/home/ads", getHashMap(), "open shop", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                disLoadingDialog();
                // A response that checkJsonFormat rejects returns early; the loading dialog has
                // already been closed just above.
                if (!MyJsonUtil.checkJsonFormat(result, getApplicationContext())) {
                    return;
                }
                try {
                    // The title view is looked up here, not held in a field, because it is only
                    // written once from this response.
                    JSONObject data = new JSONObject(result).getJSONObject("data");
                    ((TextView) findViewById(R.id.tv_title)).setText(data.getString("title"));
                    tvContent.setText(data.getString("content"));
                    // tel is read before the image URL, so a missing "pic" key still leaves the
                    // number usable. A missing "tel" key leaves the title and content set but
                    // skips the hotline and the image.
                    tel = data.getString("tel");
                    // The label shows a fixed Chinese hotline prefix followed by the raw number,
                    // while tel itself keeps only the number for the dialog.
                    tvTel.setText("招商热线：" + tel);
                    // Universal Image Loader loads the picture asynchronously into imgAds, using
                    // the application's shared display options.
                    ImageLoader.getInstance().displayImage(data.getString("pic"), imgAds, MyApplication.getOptions());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                disLoadingDialog();
                showNetErrorToast();
            }
        });
    }
}

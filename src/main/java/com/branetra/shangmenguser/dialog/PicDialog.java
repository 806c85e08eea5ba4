/*
 * Dialog that loads one image from a URL into a full view. Tapping the image or touching outside
 * closes it.
 */
package com.branetra.shangmenguser.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.branetra.shangmenguser.R;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 显示一张图片（如券码二维码），点击关闭
 */
public class PicDialog extends Dialog {

    String url;

    public PicDialog(String url, Activity activity) {
        super(activity, R.style.TransDialog);
        this.url = url;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_pic);
        ImageView img = (ImageView) findViewById(R.id.img_pic);
        // Loads asynchronously through the shared ImageLoader, which must already be configured
        // elsewhere in the app.
        ImageLoader.getInstance().displayImage(url, img);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setCanceledOnTouchOutside(true);
    }
}

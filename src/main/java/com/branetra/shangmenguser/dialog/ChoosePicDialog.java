/*
 * Bottom-anchored, full-width picker offering camera, album and cancel. Each button closes the
 * dialog. Camera and album are then routed to the listener set through setOnclick.
 */
package com.branetra.shangmenguser.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.branetra.shangmenguser.R;

/**
 * 选择图片：拍照、相册、取消
 */
public class ChoosePicDialog extends Dialog implements View.OnClickListener {

    public interface choosePicInterface {
        void onCamaraClick();

        void onPicClick();
    }

    Activity activity;
    choosePicInterface onclick;

    public ChoosePicDialog(Activity activity) {
        super(activity, R.style.TransDialog);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.dialog_choose_pic);
        findViewById(R.id.tv_camera).setOnClickListener(this);
        findViewById(R.id.tv_pic).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        setCanceledOnTouchOutside(true);
        // Full width plus bottom gravity makes the dialog sit along the lower edge of the screen.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(params);
    }

    /** 在 show() 之后设置，点击时才读取 */
    public void setOnclick(choosePicInterface onclick) {
        this.onclick = onclick;
    }

    @Override
    public void onClick(View view) {
        // Dismissing first means every button closes the dialog, including cancel and the case
        // where no listener is set.
        dismiss();
        if (onclick == null) {
            return;
        }
        // The cancel id matches neither branch, so it only dismisses.
        if (view.getId() == R.id.tv_camera) {
            onclick.onCamaraClick();
        } else if (view.getId() == R.id.tv_pic) {
            onclick.onPicClick();
        }
    }
}

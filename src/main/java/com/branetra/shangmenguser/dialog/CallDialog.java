/*
 * Confirmation dialog that shows a phone number. Confirm hands the number to HUtil.call with the
 * host activity and closes; cancel or a touch outside just closes.
 */
package com.branetra.shangmenguser.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.branetra.shangmenguser.R;
import com.branetra.shangmenguser.util.HUtil;

/**
 * 拨打电话确认框：显示号码，确认后打开拨号界面
 */
public class CallDialog extends Dialog {

    Activity activity;
    String mobile;
    int code;

    public CallDialog(Activity activity, String mobile, int code) {
        super(activity, R.style.TransDialog);
        this.activity = activity;
        this.mobile = mobile;
        this.code = code;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because window features cannot be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_call);
        ((TextView) findViewById(R.id.tv_mobile)).setText(mobile);
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number is passed exactly as given to the constructor, with no formatting or
                // checks.
                HUtil.call(activity, mobile);
                dismiss();
            }
        });
        setCanceledOnTouchOutside(true);
    }
}

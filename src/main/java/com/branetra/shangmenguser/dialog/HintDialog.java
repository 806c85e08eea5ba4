/*
 * Two-button prompt with an optional title. Cancel only closes. Confirm closes and then calls
 * MyClick.onSureClick. Button labels default to 取消 and 确定 and are applied when the view is built.
 */
package com.branetra.shangmenguser.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.branetra.shangmenguser.R;

/**
 * 提示框：标题、内容、取消与确定
 */
public class HintDialog extends Dialog {
    String title;
    String content;
    /**
     * Labels are read only in onCreate, so later changes have no effect once the dialog has been
     * shown.
     */
    String cancelText = "取消";
    String sureText = "确定";
    MyClick click;

    public interface MyClick {
        void onSureClick();
    }

    public HintDialog(String title, String content, Activity activity, MyClick click) {
        super(activity, R.style.TransDialog);
        this.title = title;
        this.content = content;
        this.click = click;
    }

    /**
     * Returns this for chaining, as in new HintDialog(...).setBtnText("否", "是").show(). It must be
     * called before the first show, which is when onCreate runs.
     */
    public HintDialog setBtnText(String cancelText, String sureText) {
        this.cancelText = cancelText;
        this.sureText = sureText;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_hint);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(title);
        // A null or empty title hides the title view, leaving the content alone in the dialog.
        tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        ((TextView) findViewById(R.id.tv_content)).setText(content);
        TextView tvCancel = (TextView) findViewById(R.id.tv_cancel);
        tvCancel.setText(cancelText);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        TextView tvSure = (TextView) findViewById(R.id.tv_sure);
        tvSure.setText(sureText);
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before the callback. With a null click the button only closes.
                dismiss();
                if (click != null) {
                    click.onSureClick();
                }
            }
        });
    }
}

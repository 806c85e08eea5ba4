/*
 * Dialog for entering a six-digit payment password. onCreate inflates the layout, binds a
 * ViewHolder, styles the password field and wires the buttons. Confirm checks the length, passes
 * the password to MyClick.onSureClick and closes. Forget calls onForget and closes. ShowKeyBord
 * opens the keyboard on the password field once the view exists.
 */
package com.branetra.shangmenguser.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.branetra.shangmenguser.R;
import com.branetra.shangmenguser.util.ScreenUtils;
import com.branetra.shangmenguser.view.KeyboardUtil;
import com.branetra.shangmenguser.view.PayPwdEditText;

/**
 * 输入支付密码（6 位）。确定时把密码交给 MyClick 并关闭；忘记密码交给 onForget。
 */
public class PayPwdDialog extends Dialog {
    Activity activity;
    MyClick click;
    ViewHolder holder;

    public PayPwdDialog(Activity activity, MyClick click) {
        super(activity, R.style.TransDialog);
        this.activity = activity;
        this.click = click;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Inflated by hand so the same view can be given to ViewHolder for injection.
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_pay_pwd, null);
        setContentView(view);
        holder = new ViewHolder(view);
        holder.ppePwd.initStyle(R.drawable.shape_bg_fang_gary, 6, 0.5f, R.color.colorTextGray, R.color.colorTextGray, 20);
        holder.imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        holder.tvForget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismiss, and it may be null.
                if (click != null) {
                    click.onForget();
                }
                dismiss();
            }
        });
        holder.tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pwd = holder.ppePwd.getPwdText();
                // Fewer than six characters shows a toast and keeps the dialog open. No upper
                // bound is checked here.
                if (pwd.length() < 6) {
                    Toast.makeText(activity, "请输入6位支付密码", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (click != null) {
                    click.onSureClick(pwd);
                }
                dismiss();
            }
        });
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Width is 88% of the window, truncated. For example a 1080 px window gives (int) 950.4 =
        // 950.
        params.width = (int) (ScreenUtils.getWindowWidth(activity) * 0.88);
        getWindow().setAttributes(params);
    }

    /**
     * 打开键盘，焦点在密码框
     */
    public void ShowKeyBord() {
        // holder exists only after onCreate, which runs on the first show. Calling this earlier
        // does nothing.
        if (holder != null) {
            KeyboardUtil.openKeyboard(activity, holder.ppePwd.getEditText());
        }
    }

    /**
     * Fields are filled by PayPwdDialog$ViewHolder$$ViewInjector when the constructor calls
     * ButterKnife.inject.
     */
    static class ViewHolder {
        @InjectView(R.id.img_close)
        ImageView imgClose;
        @InjectView(R.id.ppe_pwd)
        PayPwdEditText ppePwd;
        @InjectView(R.id.tv_forget)
        TextView tvForget;
        @InjectView(R.id.tv_sure)
        TextView tvSure;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    public interface MyClick {
        void onSureClick(String pwd);

        void onForget();
    }
}

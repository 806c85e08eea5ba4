/*
 * Settings screen whose rows depend on login state kept in shared preferences. onResume re-reads
 * the state each time the screen becomes visible, showing the logout button only when logged in
 * and labelling the pay-password row set or change. onClick dispatches by view id. The password
 * rows open their editors only when logged in and otherwise send the user to LoginActivity.
 * Logging out clears the stored info and closes the screen.
 */
package com.branetra.shangmenguser.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.branetra.shangmenguser.R;
import com.branetra.shangmenguser.util.MySharedPrefrenceUtil;

/**
 * 设置：修改登录密码、支付密码、用户协议、退出登录
 */
public class SettingAty extends BaseActivity {
    @InjectView(R.id.img_back)
    ImageView imgBack;
    @InjectView(R.id.tv_pay_pwd)
    TextView tvPayPwd;
    @InjectView(R.id.tv_logout)
    TextView tvLogout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.inject(this);
    }

    /**
     * Refreshing here rather than in onCreate means changes made in screens started from here,
     * such as login or setting a pay password, show up when the user returns.
     */
    @Override
    protected void onResume() {
        super.onResume();
        tvLogout.setVisibility(MySharedPrefrenceUtil.isLogin(this) ? View.VISIBLE : View.GONE);
        // hasPwd is the flag that registration stores from is_pay_passwd, so a new account opens
        // this screen already labelled correctly.
        tvPayPwd.setText(MySharedPrefrenceUtil.hasPwd(this) ? "修改支付密码" : "设置支付密码");
    }

    @OnClick({R.id.img_back, R.id.ll_pwd, R.id.ll_pay_pwd, R.id.ll_xieyi, R.id.tv_logout})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            // type 2 is a non-register value. In RegisteSecondAty any type other than 1 picks the
            // forgetPassword endpoint.
            case R.id.ll_pwd://修改登录密码
                if (MySharedPrefrenceUtil.isLogin(this)) {
                    intent = new Intent(this, RegisteOneAty.class);
                    intent.putExtra("type", 2);
                    intent.putExtra("fromMine", 1);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            case R.id.ll_pay_pwd://支付密码
                if (MySharedPrefrenceUtil.isLogin(this)) {
                    startActivity(new Intent(this, PayPwdSetAty.class));
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            case R.id.ll_xieyi:
                intent = new Intent(this, WebAty.class);
                intent.putExtra("title", "用户协议");
                intent.putExtra("url", "https://app.example/consumer/app/common/agreement");
                startActivity(intent);
                break;
            // The logout view is visible only while logged in, so this case runs only for a
            // logged-in user. Clearing the info makes the next onResume of any screen see a
            // logged-out state.
            case R.id.tv_logout:
                MySharedPrefrenceUtil.clearInfo(this);
                showToast("已退出登录");
                finish();
                break;
        }
    }
}

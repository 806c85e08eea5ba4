/*
 * Second step of registering or resetting a password: takes the phone number and code passed in by
 * the previous screen and checks the two password entries. It then posts them to the register
 * endpoint or the forgetPassword endpoint, depending on type. After a successful registration it
 * writes the returned session and user data into shared preferences, which leaves the user logged
 * in. On success in either mode it returns RESULT_OK to its caller and closes.
 */
package com.branetra.shangmenguser.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.branetra.shangmenguser.R;
import com.branetra.shangmenguser.callback.HttpHelper;
import com.branetra.shangmenguser.model.BaseModel;
import com.branetra.shangmenguser.model.LoginData;
import com.branetra.shangmenguser.util.InputUtils;
import com.branetra.shangmenguser.util.MySharedPrefrenceUtil;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * 注册/找回密码第二步：设置密码
 */
public class RegisteSecondAty extends BaseActivity {
    @InjectView(R.id.img_back)
    ImageView imgBack;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.edt_pwd)
    EditText edtPwd;
    @InjectView(R.id.edt_repwd)
    EditText edtRepwd;
    @InjectView(R.id.tv_commit)
    TextView tvCommit;

    /**
     * Read from the intent in onCreate. Any value other than 1 selects the reset path, both for
     * the title and the endpoint.
     */
    int type = 1;   // 1  注册     其他   忘记密码/修改密码
    String code;
    String mobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registe_second);
        ButterKnife.inject(this);
        // Missing code or mobile extras leave these null, and they are put into the request
        // parameters as they are.
        type = getIntent().getIntExtra("type", 1);
        code = getIntent().getStringExtra("code");
        mobile = getIntent().getStringExtra("mobile");
        tvTitle.setText(type == 1 ? "设置密码" : "重置密码");
    }

    @OnClick({R.id.img_back, R.id.tv_commit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_commit:
                // Both entries are trimmed first, so leading or trailing spaces never count toward
                // the password.
                commit(edtPwd.getText().toString().trim(), edtRepwd.getText().toString().trim());
                break;
        }
    }

    /**
     * Checks run in order and stop at the first failure: empty password, then InputUtils.isPwd,
     * then equality. The toast text states the expected format, but the rule itself is whatever
     * isPwd enforces.
     */
    public void commit(String pwd, String rePwd) {
        if (TextUtils.isEmpty(pwd)) {
            showToast("请输入密码");
            return;
        }
        if (!InputUtils.isPwd(pwd)) {
            showToast("密码为6-16位字母或数字");
            return;
        }
        // rePwd gets no checks of its own. Being equal to a pwd that already passed both checks
        // makes it non-empty and valid too.
        if (!pwd.equals(rePwd)) {
            showToast("两次输入的密码不一致");
            return;
        }
        // The loading dialog is dismissed in both onSuccess and onError, so every request path
        // closes it.
        showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("code", code);
        params.put("password", pwd);
        params.put("repassword", rePwd);
        String url = "https://app.example/consumer/app/user/register";
        // The "type" extra defaults to 1, so a caller that sets no extra registers a new account.
        if (type != 1) {
            url = "https://app.example/consumer/app/user/forgetPassword";
        }
        HttpHelper.postString(url, params, "rege", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                disLoadingDialog();
                Gson gson = new Gson();
                // The response is parsed twice. BaseModel supplies status and message, and
                // LoginData is parsed only after success, to read the registration data.
                BaseModel bean = gson.fromJson(result, BaseModel.class);
                // Status 1 means success. Any other status shows the server's message and keeps
                // the screen open for another try.
                if (bean.status == 1) {
                    if (type == 1) {//注册后直接登录
                        LoginData.Data loginBean = gson.fromJson(result, LoginData.class).data;
                        MySharedPrefrenceUtil.setMobile(getApplicationContext(), mobile);
                        MySharedPrefrenceUtil.setSSId(getApplicationContext(), loginBean.sessionid);
                        MySharedPrefrenceUtil.setUserId(getApplicationContext(), loginBean.id);
                        MySharedPrefrenceUtil.setJpushAlais(getApplicationContext(), loginBean.jpush_code);
                        MySharedPrefrenceUtil.setUserName(getApplicationContext(), loginBean.name);
                        MySharedPrefrenceUtil.setLogin(getApplicationContext(), true);
                        // is_pay_passwd equal to 2 is stored as "has a pay password". SettingAty
                        // reads that flag to label its pay-password row.
                        MySharedPrefrenceUtil.setHasPwd(getApplicationContext(), loginBean.is_pay_passwd == 2);
                        showToast("注册成功");
                    } else {
                        showToast("密码设置成功");
                    }
                    // RESULT_OK is set before finish so that a caller started for result learns
                    // the step completed.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    showToast(bean.message);
                }
            }

            @Override
            public void onError(String error) {
                disLoadingDialog();
                showToast("系统繁忙，请稍后再试");
            }
        });
    }
}

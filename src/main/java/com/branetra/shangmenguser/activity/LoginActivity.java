/*
 * Logs the user in with mobile and password or through WeChat or QQ authorization. Both paths post
 * to the server and end in LoginResult. On status 1 it saves the session fields to shared
 * preferences, returns RESULT_OK and closes. A third-party account with status 2 is sent to
 * BindMobileAty first. Register, password reset and binding run as child screens with request code
 * 1, and onActivityResult closes this screen only when a child returned RESULT_OK and the login
 * flag is now set.
 */
package com.branetra.shangmenguser.activity;

import android.content.Intent;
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
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录：手机号+密码，或微信/QQ 第三方登录（未绑定手机号时先绑定）
 */
public class LoginActivity extends BaseActivity {

    @InjectView(R.id.img_back)
    ImageView imgBack;
    @InjectView(R.id.edt_mobile)
    EditText edtMobile;
    @InjectView(R.id.edt_pwd)
    EditText edtPwd;
    @InjectView(R.id.tv_login)
    TextView tvLogin;

    /** 第三方平台：1 微信  2 QQ */
    int thirdType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.inject(this);
        // Prefills the last saved mobile number.
        edtMobile.setText(MySharedPrefrenceUtil.getMobile(this));
    }

    @OnClick({R.id.img_back, R.id.tv_login, R.id.tv_register, R.id.tv_forget, R.id.tv_wechat, R.id.tv_qq})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_login:
                login(edtMobile.getText().toString().trim(), edtPwd.getText().toString().trim());
                break;
            case R.id.tv_register:
                intent = new Intent(this, RegisteOneAty.class);
                // type 1 opens RegisteOneAty for registration and type 2 (below) opens it for
                // password reset. Both use request code 1 and are told apart afterwards only by
                // the login flag.
                intent.putExtra("type", 1);
                startActivityForResult(intent, 1);
                break;
            case R.id.tv_forget:
                intent = new Intent(this, RegisteOneAty.class);
                intent.putExtra("type", 2);
                startActivityForResult(intent, 1);
                break;
            case R.id.tv_wechat:
                thirdLogin(SHARE_MEDIA.WEIXIN, 1);
                break;
            case R.id.tv_qq:
                thirdLogin(SHARE_MEDIA.QQ, 2);
                break;
        }
    }

    /**
     * The checks run in order (empty mobile, invalid mobile, empty password); the first failure
     * shows a toast and no request is sent.
     */
    public void login(String mobile, String pwd) {
        if (TextUtils.isEmpty(mobile)) {
            showToast("请输入手机号码");
            return;
        }
        if (!InputUtils.isMobileNum(mobile)) {
            showToast("请输入有效的手机号码");
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            showToast("请输入密码");
            return;
        }
        showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("password", pwd);
        HttpHelper.postString("https://app.example/consumer/app/user/login", params, "login", new LoginResult());
    }

    /** 第三方授权，取得 uid 后登录 */
    public void thirdLogin(SHARE_MEDIA platform, int type) {
        // Kept in a field because the server request runs later, inside the authorization
        // callback.
        thirdType = type;
        UMShareAPI.get(this).getPlatformInfo(this, platform, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int action, Map<String, String> map) {
                // The platform's uid is sent as value, and the same uid is passed to BindMobileAty
                // when binding is needed.
                final String uid = map.get("uid");
                showLoadingDialog();
                Map<String, String> params = new HashMap<>();
                params.put("type", thirdType + "");
                params.put("value", uid);
                HttpHelper.postString("https://app.example/consumer/app/user/thirdParty", params, "login", new LoginResult() {
                    @Override
                    public void onSuccess(String result) {
                        BaseModel bean = new Gson().fromJson(result, BaseModel.class);
                        // Status 2 skips LoginResult, so nothing is saved and this screen stays
                        // open until the bind screen returns.
                        if (bean.status == 2) {//未绑定手机号
                            disLoadingDialog();
                            Intent intent = new Intent(getApplicationContext(), BindMobileAty.class);
                            intent.putExtra("type", thirdType);
                            intent.putExtra("uid", uid);
                            startActivityForResult(intent, 1);
                        } else {
                            // Every other status gets the normal handling: status 1 saves the
                            // session, and anything else shows the server message.
                            super.onSuccess(result);
                        }
                    }
                });
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int action, Throwable throwable) {
                showToast("授权失败");
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int action) {
                showToast("授权取消了");
            }
        });
    }

    /** 登录成功后保存登录信息，与 BindMobileAty 相同 */
    class LoginResult implements HttpHelper.HttpResult {
        @Override
        public void onSuccess(String result) {
            disLoadingDialog();
            Gson gson = new Gson();
            BaseModel bean = gson.fromJson(result, BaseModel.class);
            // Only status 1 counts as success; the whole reply is then parsed again as LoginData
            // to read the user fields.
            if (bean.status == 1) {
                LoginData.Data loginBean = gson.fromJson(result, LoginData.class).data;
                MySharedPrefrenceUtil.setMobile(getApplicationContext(), loginBean.mobile);
                MySharedPrefrenceUtil.setSSId(getApplicationContext(), loginBean.sessionid);
                MySharedPrefrenceUtil.setUserId(getApplicationContext(), loginBean.id);
                MySharedPrefrenceUtil.setJpushAlais(getApplicationContext(), loginBean.jpush_code);
                MySharedPrefrenceUtil.setUserName(getApplicationContext(), loginBean.name);
                MySharedPrefrenceUtil.setLogin(getApplicationContext(), true);
                // The has-password flag is stored as true only when is_pay_passwd equals 2.
                MySharedPrefrenceUtil.setHasPwd(getApplicationContext(), loginBean.is_pay_passwd == 2);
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
    }

    /** 注册或绑定手机号后已登录，本页面关闭；找回密码后留在本页面登录 */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded to UMShareAPI so a pending third-party authorization can deliver its result to
        // the listener in thirdLogin.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // After a password reset the user is not logged in, so this screen stays open for a normal
        // login.
        if (resultCode == RESULT_OK && MySharedPrefrenceUtil.isLogin(this)) {
            setResult(RESULT_OK);
            finish();
        }
    }
}

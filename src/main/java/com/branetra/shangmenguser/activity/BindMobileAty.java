/*
 * Screen that binds a mobile number to an account identified by the uid and type extras. On start
 * it loads an image captcha and keeps its key. The user enters the mobile number and the image
 * code, then taps tv_code to request an SMS code using that key; success starts a one-second
 * countdown driven by handler and timeMM. afterTextChanged enables tv_code and tv_commit from the
 * current input and the countdown state. A commit that succeeds saves the returned login data to
 * shared preferences, returns RESULT_OK and closes the screen.
 */
package com.branetra.shangmenguser.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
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
import com.branetra.shangmenguser.util.ImgUtils;
import com.branetra.shangmenguser.util.MySharedPrefrenceUtil;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定手机号
 */

public class BindMobileAty extends BaseActivity implements TextWatcher {


    /**
     * These fields are filled by ButterKnife.inject in onCreate and are null before that call.
     */
    @InjectView(R.id.img_back)
    ImageView imgBack;
    @InjectView(R.id.edt_mobile)
    EditText edtMobile;
    @InjectView(R.id.tv_code)
    TextView tvCode;
    @InjectView(R.id.edt_code)
    EditText edtCode;
    @InjectView(R.id.tv_commit)
    TextView tvCommit;
    @InjectView(R.id.cb_xieyi)
    CheckBox cbXieyi;
    @InjectView(R.id.edt_img_code)
    EditText edtImgCode;
    @InjectView(R.id.img_code)
    ImageView imgCode;

    /**
     * uid is sent as "value" in commit, and type is sent as "type"; type is 1 when the launching
     * intent has no "type" extra.
     */
    String uid;
    int type;
    /**
     * Captcha key from the latest successful getImgCode response; each reload of the image
     * replaces it.
     */
    String key;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_mobile);
        // Injection must come before initView and getImgCode, because both use the injected views.
        ButterKnife.inject(this);
        type = getIntent().getIntExtra("type", 1);
        uid = getIntent().getStringExtra("uid");

        initView();
        // The captcha is requested at once so that a key is usually in place before the user asks
        // for an SMS code.
        getImgCode();
    }

    public void initView() {
        // Both fields share this activity as their watcher, so an edit in either one re-evaluates
        // both buttons.
        edtCode.addTextChangedListener(this);
        edtMobile.addTextChangedListener(this);
    }

    @OnClick({R.id.img_back, R.id.tv_code, R.id.tv_xieyi, R.id.tv_commit, R.id.img_code})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_commit:
                // The agreement checkbox is checked only on tap; tv_commit itself is enabled by
                // afterTextChanged without looking at it.
                if (cbXieyi.isChecked()) {
                    commit(edtMobile.getText().toString().trim(), edtCode.getText().toString().trim());
                } else {
                    showToast("请先阅读并同意《同城碰碰用户注册协议》");
                }
                break;
            case R.id.tv_code:
                getCode();
                break;
            // Tapping the image fetches a new captcha, which replaces both the key and the
            // picture.
            case R.id.img_code:
                getImgCode();
                break;
            case R.id.tv_xieyi://注册协议
                Intent intent = new Intent(this, WebAty.class);
                intent.putExtra("title", "注册协议");
                intent.putExtra("url", "https://app.example/consumer/app/common/agreement");
                startActivity(intent);
                break;
        }
    }

    /**
     * 获取图片验证码
     */
    public void getImgCode() {
        HttpHelper.postString("https://app.example/consumer/app/common/captcha", getHashMap(), "img code", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject obj = new JSONObject(result);
                    // Only status 1 updates the key and the image; any other status or a JSON
                    // error keeps the previous ones.
                    if (obj.getInt("status") == 1) {//成功
                        key = obj.getJSONObject("data").getString("key");
                        ImgUtils.loadImg(getApplicationContext(), obj.getJSONObject("data").getString("image"), imgCode);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {

            }
        });
    }


    /**
     * 获取短信验证码
     */
    public void getCode() {
        // The loading dialog is dismissed in both onSuccess and onError.
        showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        params.put("mobile", edtMobile.getText().toString().trim());
        params.put("code", edtImgCode.getText().toString().trim());
        // The key is left out while no captcha has loaded yet.
        if (!TextUtils.isEmpty(key)) {
            params.put("key", key);
        }
        HttpHelper.postString("https://app.example/consumer/app/user/getThirdVerifyCode", params, "rege", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                disLoadingDialog();
                Gson gson = new Gson();
                BaseModel bean = gson.fromJson(result, BaseModel.class);
                if (bean.status == 1) {
                    //验证码发送成功
                    showToast("验证码已发送");
                    // Disabling tv_code stops a second request from being sent while the countdown
                    // runs.
                    tvCode.setEnabled(false);
                    // The handler decrements before it displays, so the first label is "59 S",
                    // then one step per second down to "1 S"; the next message reaches 0 and shows
                    // the retry text.
                    timeMM = 60;
                    handler.sendEmptyMessage(0);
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

    /**
     * Each message counts timeMM down by one. While the count is still positive, it updates the
     * label and posts the next message 1000 ms later. At zero it stops the chain.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            timeMM--;
            if (timeMM > 0) {
                tvCode.setText(timeMM + " S");
                sendEmptyMessageDelayed(0, 1000);
            } else {
                tvCode.setText("重新获取");
                // This drops any pending message 0 so the countdown cannot go on past zero.
                removeMessages(0);
                // At zero, tv_code is enabled again only when the mobile text is 11 or more
                // characters long.
                if (edtMobile.getText().toString().trim().length() >= 11) {//如果手机号长度不足不能点击
                    tvCode.setTextColor(getResources().getColor(R.color.text_red));
                    tvCode.setEnabled(true);
                } else {
                    tvCode.setEnabled(false);
                    tvCode.setTextColor(getResources().getColor(R.color.text_gray_9));
                }
            }
        }
    };
    /**
     * Seconds left in the countdown. It starts at 0, so afterTextChanged can enable tv_code before
     * any code has been sent.
     */
    int timeMM;

    /**
     * mobile is final so the success callback can store the exact number that was submitted.
     */
    public void commit(final String mobile, String code) {
        showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        params.put("code", code);
        params.put("mobile", mobile);
        params.put("type", type + "");
        params.put("value", uid);
        HttpHelper.postString("https://app.example/consumer/app/user/thirdBinding", params, "rege", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                disLoadingDialog();
                final Gson gson = new Gson();
                BaseModel bean = gson.fromJson(result, BaseModel.class);
                if (bean.status == 1) {
                    // On status 1 the same response is parsed again as LoginData to read its data
                    // block.
                    LoginData.Data loginBean = gson.fromJson(result, LoginData.class).data;
                    MySharedPrefrenceUtil.setMobile(getApplicationContext(), mobile);
                    MySharedPrefrenceUtil.setSSId(getApplicationContext(), loginBean.sessionid);
                    MySharedPrefrenceUtil.setUserId(getApplicationContext(), loginBean.id);
                    MySharedPrefrenceUtil.setJpushAlais(getApplicationContext(), loginBean.jpush_code);
                    MySharedPrefrenceUtil.setUserName(getApplicationContext(), loginBean.name);
                    MySharedPrefrenceUtil.setLogin(getApplicationContext(), true);
                    // The pay-password flag is stored as true only when is_pay_passwd equals 2.
                    MySharedPrefrenceUtil.setHasPwd(getApplicationContext(), loginBean.is_pay_passwd == 2);
                    // RESULT_OK tells the calling screen that the binding succeeded and the login
                    // data has been saved.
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

    /**
     * Any result that comes back closes this screen too, and a RESULT_OK is passed on to this
     * screen's caller.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        // Clearing the pending messages stops the countdown from touching views after the activity
        // is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Both fields are read again whichever one changed, so the Editable argument is not used.
        String mobile = edtMobile.getText().toString().trim();
        String code = edtCode.getText().toString().trim();
        //验证码
        if (timeMM <= 0 && !TextUtils.isEmpty(mobile) && mobile.length() == 11) {
            tvCode.setTextColor(getResources().getColor(R.color.text_red));
            tvCode.setEnabled(true);
        } else {
            tvCode.setTextColor(getResources().getColor(R.color.text_gray_9));
            tvCode.setEnabled(false);
        }
        //提交按钮
        if (!TextUtils.isEmpty(mobile) && mobile.length() == 11 && !TextUtils.isEmpty(code) && code.length() >= 4) {
            tvCommit.setBackgroundResource(R.drawable.bg_btn_red);
            tvCommit.setEnabled(true);
        } else {
            tvCommit.setBackgroundResource(R.drawable.bg_btn_gray);
            tvCommit.setEnabled(false);
        }
    }
}

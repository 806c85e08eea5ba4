/*
 * First step of quick registration or a password reset: the user enters a mobile number, an image
 * captcha and an SMS code. getImgCode loads the captcha image and stores its key; getCode sends
 * the mobile, the captcha text and that key to the register or forgot-password endpoint, chosen by
 * type, and on success starts a countdown driven by handler. commit checks the SMS code on the
 * server and opens RegisteSecondAty for a result; when that returns, this screen finishes, passing
 * RESULT_OK on if it got one. afterTextChanged, shared by the three inputs, turns the two buttons
 * on and off as the text changes.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.branetra.shangmenguser.R;
import com.branetra.shangmenguser.callback.HttpHelper;
import com.branetra.shangmenguser.model.BaseModel;
import com.branetra.shangmenguser.util.ImgUtils;
import com.branetra.shangmenguser.util.MySharedPrefrenceUtil;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisteOneAty extends BaseActivity implements TextWatcher{
    @InjectView(R.id.img_back)
    ImageView imgBack;
    @InjectView(R.id.img_code)
    ImageView imgCode;
    @InjectView(R.id.edt_mobile)
    EditText edtMobile;
    @InjectView(R.id.tv_code)
    TextView tvCode;
    @InjectView(R.id.edt_img_code)
    EditText edtImgCode;
    @InjectView(R.id.edt_code)
    EditText edtCode;
    @InjectView(R.id.tv_commit)
    TextView tvCommit;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.cb_xieyi)
    CheckBox cbXieyi;
    @InjectView(R.id.ll_xieyi)
    LinearLayout llXieyi;

    /**
     * Read from the "type" extra, 1 by default; it picks the title, the SMS endpoint, and is sent
     * with the check request and passed on to the next screen.
     */
    int type = 1;   // 1  快速注册     其他   忘记密码/修改密码
    /**
     * Seconds left before another SMS code can be requested; 0 or less means no countdown is
     * running.
     */
    int timeMM;
    /**
     * In a non-registration flow, a positive value means the password-change version with the
     * stored mobile filled in and locked.
     */
    int fromMine;
    /**
     * Captcha key from the last getImgCode response, sent back with the SMS request.
     */
    String key;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registe);
        ButterKnife.inject(this);
        type = getIntent().getIntExtra("type", 1);
        fromMine=getIntent().getIntExtra("fromMine",0);
        initView();
        getImgCode();
    }

    public void initView() {
        edtCode.addTextChangedListener(this);
        edtMobile.addTextChangedListener(this);
        edtImgCode.addTextChangedListener(this);
        // Only registration shows the agreement row; the other flows hide it and set their own
        // title.
        if (type == 1) {
            tvTitle.setText("快速注册");
        } else {
            llXieyi.setVisibility(View.GONE);
            if (fromMine>0){
                tvTitle.setText("修改密码");
                edtMobile.setText(MySharedPrefrenceUtil.getMobile(this));
                edtMobile.setEnabled(false);
            }else {
                tvTitle.setText("忘记密码");
            }
        }
    }

    @OnClick({R.id.tv_commit, R.id.img_back, R.id.tv_code, R.id.img_code, R.id.tv_xieyi})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_commit:
                // The commit request is sent only while the agreement checkbox is checked.
                if (cbXieyi.isChecked()) {
                    commit(edtMobile.getText().toString().trim(), edtCode.getText().toString().trim());
                } else {
                    showToast("请先阅读并同意《同城碰碰用户注册协议》");
                }
                break;
            case R.id.tv_code:
                getCode();
                break;
            case R.id.img_code:
                getImgCode();
                break;
            case R.id.tv_xieyi:
                Intent tabIntent = new Intent(this, WebAty.class);
                tabIntent.putExtra("title", "注册协议");
                tabIntent.putExtra("url", "https://app.example/consumer/app/common/agreement");
                startActivity(tabIntent);
                break;
        }
    }

    /**
     * 获取验证码图片
     */
    public void getImgCode() {
        // Runs without a loading dialog; only a response with status 1 replaces the key and the
        // image, and both parse errors and network errors leave the old ones in place.
        HttpHelper.postString("https://app.example/consumer/app/common/captcha", getHashMap(), "img code", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject obj = new JSONObject(response);
                    if (obj.getInt("status") == 1) {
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
     * 获取验证码
     */
    public void getCode() {
        showLoadingDialog();
        Map<String, String> params=new HashMap<>();
        params.put("mobile", edtMobile.getText().toString().trim());
        params.put("code", edtImgCode.getText().toString().trim());
        // The key is sent only once a captcha response has set one.
        if (!TextUtils.isEmpty(key)) {
            params.put("key", key);
        }
        String url="https://app.example/consumer/app/user/getRegisterVerifyCode";
        // Any type other than 1 requests a code from the forgot-password endpoint.
        if (type!=1){
            url="https://app.example/consumer/app/user/getForgetPasswordVerifyCode";
        }
        HttpHelper.postString(url,params, "rege", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String response) {
                disLoadingDialog();
                Gson gson = new Gson();
                BaseModel bean = gson.fromJson(response, BaseModel.class);
                // On success the button is disabled and timeMM is set to 60, and the message is
                // handled right away; the first tick lowers it to 59, so the label counts 59 S
                // down to 1 S, one second apart, before showing the retry text.
                if (bean.status == 1) {
                    showToast("验证码已发送");
                    tvCode.setEnabled(false);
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
     * Checks the SMS code for the given mobile and type; only a response with status 1 moves on to
     * RegisteSecondAty, passing it the code, mobile and type, and any other status shows the
     * server's message.
     */
    public void commit(final String mobile, final String code) {
        showLoadingDialog();
        Map<String, String> params=new HashMap<>();
        params.put("code", code);
        params.put("type", "" + type);
        params.put("mobile", mobile);
        HttpHelper.postString("https://app.example/consumer/app/user/verifyMobileCode", params, "rege", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String response) {
                disLoadingDialog();
                Gson gson = new Gson();
                BaseModel bean = gson.fromJson(response, BaseModel.class);
                if (bean.status == 1) {
                    Intent intent = new Intent(getApplicationContext(), RegisteSecondAty.class);
                    intent.putExtra("code", code);
                    intent.putExtra("mobile", mobile);
                    intent.putExtra("type", type);
                    // Started for a result so that onActivityResult can close this screen when the
                    // second step ends.
                    startActivityForResult(intent, 1);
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
    /** 下一步页面返回后，本页面关闭 */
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
        // Drops any pending countdown tick, so no tick runs against this screen's views after it
        // is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /** 倒计时 */
    Handler handler = new Handler() {
        // Each tick lowers timeMM by one and, while it is still positive, shows the seconds left
        // and queues the next tick a second later. At zero it shows the retry text and re-enables
        // the button only if the mobile field has at least 11 characters.
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            timeMM -= 1;
            if (timeMM > 0) {
                tvCode.setText(timeMM + " S");
                handler.sendEmptyMessageDelayed(0, 1000);
            } else {
                tvCode.setText("重新获取");
                handler.removeMessages(0);
                if (edtMobile.getText().toString().trim().length() >= 11) {
                    tvCode.setTextColor(getResources().getColor(R.color.text_red));
                    tvCode.setEnabled(true);
                } else {
                    tvCode.setEnabled(false);
                    tvCode.setTextColor(getResources().getColor(R.color.text_gray_9));
                }
            }
        }
    };

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        String mobile=edtMobile.getText().toString().trim();
        String smsCode=edtCode.getText().toString().trim();
        String imgCode=edtImgCode.getText().toString().trim();
        // The SMS button is turned off unless the captcha is filled in and the mobile is exactly
        // 11 characters long.
        if (TextUtils.isEmpty(imgCode) || TextUtils.isEmpty(mobile)|| mobile.length()!=11) {
            tvCode.setTextColor(getResources().getColor(R.color.text_gray_9));
            tvCode.setEnabled(false);
        }else if (timeMM <= 0){
            tvCode.setTextColor(getResources().getColor(R.color.text_red));
            tvCode.setEnabled(true);
        }
        // Next stays gray and disabled unless the captcha is filled in, the mobile is exactly 11
        // characters long, and the SMS code has at least 4 characters.
        if (TextUtils.isEmpty(imgCode)||TextUtils.isEmpty(mobile)||mobile.length()!=11||TextUtils.isEmpty(smsCode)||smsCode.length()<4){
            tvCommit.setBackgroundResource(R.drawable.bg_btn_gray);
            tvCommit.setEnabled(false);
        } else{
            tvCommit.setBackgroundResource(R.drawable.bg_btn_red);
            tvCommit.setEnabled(true);
        }
    }
}

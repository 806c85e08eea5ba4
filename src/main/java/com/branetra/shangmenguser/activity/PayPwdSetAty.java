/*
 * Walks the user through setting a payment password in two steps on one screen. First a phone
 * number, a captcha image code and an SMS code are entered; then a password field replaces them,
 * and the password is posted together with the phone number and SMS code. The showCode flag
 * records the current step: interfaceLogic switches the visible panel, title and button text,
 * while the click handler and text watcher branch on the flag. getImgCode fetches a captcha and
 * keeps its key, which getCode sends along when requesting the SMS code.
 */
package com.branetra.shangmenguser.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.branetra.shangmenguser.R;
import com.branetra.shangmenguser.callback.HttpHelper;
import com.branetra.shangmenguser.model.BaseModel;
import com.branetra.shangmenguser.util.HUtil;
import com.branetra.shangmenguser.util.ImgUtils;
import com.branetra.shangmenguser.util.InputUtils;
import com.branetra.shangmenguser.util.MySharedPrefrenceUtil;
import com.branetra.shangmenguser.util.VerifyCodeTimerUtils;
import com.branetra.shangmenguser.view.KeyboardUtil;
import com.branetra.shangmenguser.view.PayPwdEditText;
import com.google.gson.Gson;
import com.xw.repo.XEditText;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PayPwdSetAty extends BaseActivity {

    @InjectView(R.id.img_back)
    ImageView imgBack;

    @InjectView(R.id.register_et_phone)
    XEditText etPhone;
    @InjectView(R.id.register_et_imgCode)
    XEditText etImgCode;
    @InjectView(R.id.register_iv_imgCode)
    ImageView ivImgCode;
    @InjectView(R.id.register_et_phoneCode)
    XEditText etPhoneCode;
    @InjectView(R.id.register_btn_getPhoneCode)
    TextView btnGetPhoneCode;
    @InjectView(R.id.register_linear_verification_code)
    LinearLayout linearVerificationCode;
    @InjectView(R.id.ppe_pwd)
    PayPwdEditText payPwdEdit;
    @InjectView(R.id.register_linear_password)
    LinearLayout linearPassword;
    @InjectView(R.id.tv_submit)
    TextView btnSubmit;
    @InjectView(R.id.tvTitle)
    TextView tvTitle;

    /**
     * Captcha key from the last successful getImgCode response; it stays null until one arrives,
     * and until then getCode omits it from the request.
     */
    private String imageCodeKey;
    /**
     * True while the verification step is shown and false in the password step; interfaceLogic is
     * the only place that changes it.
     */
    private boolean showCode = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_pay_pwd);
        ButterKnife.inject(this);
        // Starts on the verification step, which also clears the SMS code field.
        interfaceLogic(true);
        // 一开始设置按钮为灰色
        btnSubmit.setClickable(false);
        btnSubmit.setBackgroundResource(R.drawable.bg_btn_gray);

        payPwdEdit.initStyle(R.drawable.shape_bg_fang_gary, 6, 0.5f, R.color.colorTextGray, R.color.colorTextGray, 20);

        // Prefills the stored mobile number; the watcher is attached only afterwards, so this text
        // does not trigger it.
        etPhone.setText(MySharedPrefrenceUtil.getMobile(getActivity()));

        etImgCode.addTextChangedListener(textWatcher);
        etPhone.addTextChangedListener(textWatcher);
        etPhoneCode.addTextChangedListener(textWatcher);

        // Posted so the keyboard opens once the field is attached and laid out, rather than during
        // onCreate.
        etImgCode.post(new Runnable() {
            @Override
            public void run() {
                KeyboardUtil.openKeyboard(getActivity(), etImgCode);
            }
        });

        // Requests the first captcha image right away.
        getImgCode();
    }

    /**
     * Shared by the phone, captcha and SMS code fields; an edit to any one of them re-evaluates
     * all three.
     */
    public TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Acts only in the verification step, so edits in the password step leave the submit
            // button as it was. For example, a valid mobile number with non-empty captcha and SMS
            // text turns the button red and clickable; clearing any one of them returns it to gray
            // and unclickable.
            if (showCode) {
                if (InputUtils.isMobileNum(HUtil.ValueOf(etPhone))
                        && !TextUtils.isEmpty(HUtil.ValueOf(etImgCode))
                        && !TextUtils.isEmpty(HUtil.ValueOf(etPhoneCode))) {
                    btnSubmit.setBackgroundResource(R.drawable.bg_btn_red);
                    btnSubmit.setClickable(true);
                } else {
                    btnSubmit.setBackgroundResource(R.drawable.bg_btn_gray);
                    btnSubmit.setClickable(false);
                }
            }
        }
    };

    @OnClick({R.id.img_back, R.id.register_iv_imgCode, R.id.register_btn_getPhoneCode, R.id.tv_submit})
    public void onViewClicked(View view) {
        // All four bound click targets arrive here and are told apart by view id.
        switch (view.getId()) {
            case R.id.img_back:
                // In the password step, back returns to the verification step instead of closing
                // the screen.
                if (showCode) {
                    finish();
                } else {
                    interfaceLogic(true);
                }
                break;
            case R.id.register_iv_imgCode:
                getImgCode();
                break;
            case R.id.register_btn_getPhoneCode:
                getCode();
                break;
            case R.id.tv_submit:
                // The same button has two roles: in the verification step it only checks the
                // fields locally and moves on, and in the password step it submits.
                if (showCode) {
                    if (verificationCode()) {
                        interfaceLogic(false);
                    }
                } else {
                    setPayPasswd();
                }
                break;
            default:
                break;
        }
    }

    public void getImgCode() {
        // Fetches a fresh captcha; each success replaces imageCodeKey and the shown image, so an
        // earlier key is no longer sent. A status other than 1, a parse error or a network error
        // leaves the previous key and image untouched.
        HttpHelper.postString("https://shop.example/consumer/app/common/captcha", getHashMap(), "img code", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject obj = new JSONObject(result);
                    if (obj.getInt("status") == 1) {
                        imageCodeKey = obj.getJSONObject("data").getString("key");
                        ImgUtils.loadImg(getApplicationContext(), obj.getJSONObject("data").getString("image"), ivImgCode);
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

    public void getCode() {
        // Checks only that the phone and captcha fields are non-empty; the mobile number format is
        // checked by verificationCode, not here.
        if (TextUtils.isEmpty(HUtil.ValueOf(etPhone))) {
            showToast("请输入手机号码");
            return;
        }
        if (TextUtils.isEmpty(HUtil.ValueOf(etImgCode))) {
            showToast("请输入图形验证码");
            return;
        }
        showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        params.put("mobile", HUtil.ValueOf(etPhone));
        params.put("code", HUtil.ValueOf(etImgCode));
        if (!TextUtils.isEmpty(imageCodeKey)) {
            params.put("key", imageCodeKey);
        }
        HttpHelper.postString(PayPwdSetAty.this, "https://shop.example/consumer/app/user/getPayPasswdVerifyCode", params, "rege",
                new HttpHelper.HttpResult() {
                    @Override
                    public void onSuccess(String result) {
                        disLoadingDialog();
                        Gson gson = new Gson();
                        BaseModel bean = gson.fromJson(result, BaseModel.class);
                        if (bean.status == 1) {
                            // On success the send button starts a countdown of 60000 ms ticking
                            // every 1000 ms, which is 60 one-second steps.
                            VerifyCodeTimerUtils countDownTimerUtils = new VerifyCodeTimerUtils(btnGetPhoneCode, 60000, 1000);
                            countDownTimerUtils.start();
                            showToast("短信验证码已发送");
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

    public void setPayPasswd() {
        // Only emptiness is checked here; the SMS code sent is whatever is still in etPhoneCode
        // from the verification step.
        if (TextUtils.isEmpty(payPwdEdit.getPwdText())) {
            showToast("请输入支付密码");
            return;
        }
        showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        params.put("mobile", HUtil.ValueOf(etPhone));
        params.put("code", HUtil.ValueOf(etPhoneCode));
        params.put("password", payPwdEdit.getPwdText());
        // The same entered text is sent as both the password and its repeat.
        params.put("repassword", payPwdEdit.getPwdText());
        HttpHelper.postString(PayPwdSetAty.this, "https://shop.example/consumer/app/user/setPayPasswd", params, "rege",
                new HttpHelper.HttpResult() {
                    @Override
                    public void onSuccess(String result) {
                        disLoadingDialog();
                        Gson gson = new Gson();
                        BaseModel bean = gson.fromJson(result, BaseModel.class);
                        if (bean.status == 1) {
                            showToast("设置支付密码成功");
                            // Records locally that a payment password now exists, before closing
                            // the screen.
                            MySharedPrefrenceUtil.setHasPwd(getActivity(), true);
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
     * Switches both the state flag and the layout; both branches close the keyboard first.
     */
    private void interfaceLogic(boolean showCode) {
        // Set before the setText below, so the text watcher fired by clearing etPhoneCode already
        // sees the verification step; once the watcher is attached, the empty SMS code then turns
        // the submit button gray.
        this.showCode = showCode;
        if (showCode) {
            KeyboardUtil.closeKeyboard(getActivity());
            tvTitle.setText("验证手机号码");
            linearVerificationCode.setVisibility(View.VISIBLE);
            linearPassword.setVisibility(View.GONE);
            btnSubmit.setText("下一步");
            etPhoneCode.setText("");
        } else {
            KeyboardUtil.closeKeyboard(getActivity());
            // Posted so the keyboard opens for the password field only after it has been made
            // visible below.
            payPwdEdit.post(new Runnable() {
                @Override
                public void run() {
                    KeyboardUtil.openKeyboard(getActivity(), payPwdEdit.getEditText());
                }
            });
            tvTitle.setText("设置支付密码");
            linearVerificationCode.setVisibility(View.GONE);
            linearPassword.setVisibility(View.VISIBLE);
            btnSubmit.setText("完成");
        }
    }

    /**
     * Checks the fields in order and shows a toast only for the first failure; returns true only
     * when the mobile number passes InputUtils.isMobileNum and both codes are non-empty.
     */
    private boolean verificationCode() {
        boolean result = false;
        if (!InputUtils.isMobileNum(HUtil.ValueOf(etPhone))) {
            showToast("请输入有效的手机号码");
        } else if (TextUtils.isEmpty(HUtil.ValueOf(etImgCode))) {
            showToast("请输入图形验证码");
        } else if (TextUtils.isEmpty(HUtil.ValueOf(etPhoneCode))) {
            showToast("请输入手机验证码");
        } else {
            result = true;
        }
        return result;
    }

}

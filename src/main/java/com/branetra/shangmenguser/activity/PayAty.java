/*
 * Pays one order, named by code, by one of three methods. onCreate fetches the payment parameters,
 * fills the amount and balance, and closes the page if that fails. The user picks a method, and
 * commit either sends a WeChat pay request, runs an Alipay task on a background thread whose
 * result returns through mHandler, or asks for the payment password and charges the balance. Every
 * path that ends in success goes through paySuccess, which reports RESULT_OK and closes the page.
 */
package com.branetra.shangmenguser.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.branetra.shangmenguser.R;
import com.branetra.shangmenguser.alipay.PayResult;
import com.branetra.shangmenguser.callback.HttpHelper;
import com.branetra.shangmenguser.dialog.HintDialog;
import com.branetra.shangmenguser.dialog.PayPwdDialog;
import com.branetra.shangmenguser.model.PayModel;
import com.branetra.shangmenguser.util.MyJsonUtil;
import com.branetra.shangmenguser.util.MyLog;
import com.branetra.shangmenguser.util.MySharedPrefrenceUtil;
import com.google.gson.Gson;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;

/**
 * 支付界面：商家订单
 * code ：订单编号
 */
public class PayAty extends BaseActivity {
    /** Where the payment parameters come from: the merchant's orders here, the store's in SelfPayAty, water's in WaterPayAty. */
    protected String payUrl = "https://shop.example/consumer/app/order/orderPay";
    @InjectView(R.id.img_back)
    ImageView imgBack;
    //   选中微信支付
    @InjectView(R.id.img_wechat)
    ImageView imgWechat;
    //选中支付宝支付
    @InjectView(R.id.img_ali)
    ImageView imgAli;
    //    可用余额
    @InjectView(R.id.tv_amount)
    TextView tvAmount;
    //    选中余额支付
    @InjectView(R.id.img_amountt)
    ImageView imgAmountt;
    //    支付金额
    @InjectView(R.id.tv_money)
    TextView tvMoney;
    //    支付
    @InjectView(R.id.tv_commit)
    TextView tvCommit;


    /**
     * 1 is WeChat, 2 is Alipay and 3 is balance; without a tap, commit takes the Alipay path.
     */
    int payType = 2;
    //支付场景
    String code;
    /**
     * Created anew for each balance commit.
     */
    PayPwdDialog pwdDialog;
    /**
     * Filled by getPay; while it is null a WeChat commit shows a toast instead of paying.
     */
    PayModel.WechatParam wechatParam;
    String ali_param;
    /**
     * The pay code from the parameter response, sent as pay_code for balance payment.
     */
    String amountCode;
    float blance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        ButterKnife.inject(this);
        code = getIntent().getStringExtra("code");
        getPay();
    }

    /**
     * Both the check icon and its whole row select a method, and each case marks exactly one of
     * the three icons.
     */
    @OnClick({R.id.img_back, R.id.tv_commit, R.id.img_wechat, R.id.img_ali, R.id.img_amountt, R.id.ll_wechat, R.id.ll_ali, R.id.ll_amount})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.img_wechat:
            case R.id.ll_wechat:
                payType = 1;
                imgWechat.setImageResource(R.mipmap.ic_select_true);
                imgAli.setImageResource(R.mipmap.ic_select_false);
                imgAmountt.setImageResource(R.mipmap.ic_select_false);
                break;
            case R.id.img_ali:
            case R.id.ll_ali:
                payType = 2;
                imgWechat.setImageResource(R.mipmap.ic_select_false);
                imgAli.setImageResource(R.mipmap.ic_select_true);
                imgAmountt.setImageResource(R.mipmap.ic_select_false);
                break;
            case R.id.img_amountt:
            case R.id.ll_amount:
                payType = 3;
                imgWechat.setImageResource(R.mipmap.ic_select_false);
                imgAli.setImageResource(R.mipmap.ic_select_false);
                imgAmountt.setImageResource(R.mipmap.ic_select_true);
                break;
            case R.id.tv_commit:
                if (payType == 1) {
                    if (wechatParam == null)
                        showToast("获取支付参数失败");
                    else
                        wechatPay();
                } else if (payType == 2) {
                    if (TextUtils.isEmpty(ali_param))
                        showToast("获取支付参数失败");
                    else
                        aliPay();
                } else if (payType == 3) {
                    // Without a payment password, a hint dialog leads to the password setting page
                    // instead of asking for one.
                    if (MySharedPrefrenceUtil.hasPwd(this)) {
                        pwdDialog = new PayPwdDialog(this, new PayPwdDialog.MyClick() {
                            @Override
                            public void onSureClick(String pwd) {
                                // Sends amountCode from the response, not the order code this page
                                // was opened with.
                                amountPay(amountCode, pwd);
                            }

                            @Override
                            public void onForget() {
                                startActivity(new Intent(getApplicationContext(), PayPwdSetAty.class));
                            }
                        });
                        pwdDialog.show();
                        pwdDialog.ShowKeyBord();
                    } else
                        new HintDialog("温馨提醒", "亲，您还没有设置支付密码哟，为了您的资金安全，请前往设置支付密码", this, new HintDialog.MyClick() {
                            @Override
                            public void onSureClick() {
                                startActivity(new Intent(PayAty.this, PayPwdSetAty.class));
                            }
                        }).show();
                }
                break;
        }
    }


    /**
     * Any failure to get parameters, whether rejected or a network error, closes the page, since
     * none of the methods can work without them.
     */
    void getPay() {
        showLoadingDialog();
        HttpHelper.postString(this, payUrl, payParams(), "pay order", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String reponse) {
                disLoadingDialog();
                if (MyJsonUtil.checkJsonFormat(reponse, getApplicationContext())) {
                    PayModel.Data data = new Gson().fromJson(reponse, PayModel.class).data;
                    wechatParam = data.wxpay;
                    ali_param = data.alipay;
                    amountCode = data.code;
                    //待付款
                    tvMoney.setText("待支付：￥" + data.amount);
                    blance = data.balance;
                    //余额
                    tvAmount.setText("（可用余额：￥" + blance + "）");
                    // The balance is also stored for other screens that read it.
                    MySharedPrefrenceUtil.setBalance(getApplicationContext(), data.balance);
                } else
                    finish();
            }

            @Override
            public void onError(String error) {
                disLoadingDialog();
                showNetErrorToast();
                finish();
            }
        });
    }


    //余额支付
    void amountPay(String code, String pass) {
        // Posts the pay code with the password; an accepted response counts as paid, and a
        // rejected one shows the server's message through checkJsonFormatShowToast.
        showLoadingDialog();
        HashMap<String, String> map = getHashMap();
        map.put("pay_code", code);
        map.put("pay_passwd", pass);
        HttpHelper.postString(this, "https://shop.example/consumer/app/pay/balance", map, "amount pay", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String reponse) {
                disLoadingDialog();
                if (MyJsonUtil.checkJsonFormatShowToast(reponse, getApplicationContext())) {
                    paySuccess();
                }
            }

            @Override
            public void onError(String error) {
                showNetErrorToast();
                disLoadingDialog();
            }
        });
    }

    //    初始化微信支付参数
    public void wechatPay() {
        // The API object is created with the app id from the server's parameters.
        IWXAPI msgApi = WXAPIFactory.createWXAPI(this, wechatParam.appid);
        try {
            String appId = wechatParam.appid;
            String partnerId = wechatParam.partnerid;
            String prepayid = wechatParam.prepayid;
            String noncestr = wechatParam.noncestr;
            String sign = wechatParam.paysign;
            String timeStamp = wechatParam.timestamp;
            MyLog.out("  appId: =" + appId + "  partnerId =  " + partnerId + "   prepayid =   " + prepayid + "  noncestr =   " + noncestr + "  sign = " + sign + " timeStamp =  " + timeStamp);
            PayReq request = new PayReq();
            request.appId = appId;
            request.partnerId = partnerId;
            request.prepayId = prepayid;
            // A fixed package value; the other fields come unchanged from the server.
            request.packageValue = "Sign=WXPay";
            request.nonceStr = noncestr;
            request.timeStamp = timeStamp;
            request.sign = sign;
            // Set before sending, so that onResume knows to check the stored result when the user
            // comes back.
            wxPay = true;
            MyLog.out("send : " + msgApi.sendReq(request));
        } catch (Exception exc) {
            MyLog.out("wePay error : " + exc);
        }
    }

    boolean wxPay;

    /**
     * PayTask.pay blocks until the payment ends, so it runs on its own thread and hands the result
     * to mHandler.
     */
    public void aliPay() {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(PayAty.this);
                // 调用支付接口，获取支付结果
                String result = alipay.pay(ali_param, false);

                Message msg = new Message();
                // what 1 is the only case mHandler handles.
                msg.what = 1;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Created on the main thread as a field, so handleMessage runs there and may touch views and
     * finish the page.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        paySuccess();
                    } else {
                        // Only 9000 counts as paid. 6001 shows a retry toast, and every
                        // other status leaves the page as it is with no message.
                        if (TextUtils.equals(resultStatus, "6001")) {
                            Toast.makeText(PayAty.this, "支付已取消，请重新支付", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                }

            }
        }
    };

    @Override
    protected void onResume() {
        // Runs only after a WeChat request was sent from this page; the flag is cleared first so
        // later resumes skip the check.
        if (wxPay) {
            wxPay = false;
            if (MySharedPrefrenceUtil.getWxPayResult(this)) {
                paySuccess();
            }
            // The stored result is reset to false, so an old success cannot be counted for a later
            // payment.
            MySharedPrefrenceUtil.setWxPayResult(this, false);
        }
        super.onResume();
    }

    /** The request for the payment parameters of the order named by code. */
    protected HashMap<String, String> payParams() {
        HashMap<String, String> map = getHashMap();
        map.put("code", code);
        return map;
    }

    /**
     * 支付成功：返回上一页刷新
     */
    protected void paySuccess() {
        // Lets the calling page refresh when it sees RESULT_OK.
        setResult(RESULT_OK);
        finish();
    }
}

/*
 * Shows the wallet balance with its history, and lets the user top up through Alipay or withdraw
 * to an Alipay account. Both actions read their amount from one shared field. getLog loads the
 * balance and the entries into a SimpleAdapter list and saves the balance in preferences. recharge
 * asks the server for an Alipay order string; aliPay runs the payment on a worker thread and hands
 * the result to mHandler on the main thread. Success there, or a successful withdrawal, reloads
 * getLog so the balance shown is the server's.
 */
package com.branetra.shangmenguser.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.branetra.shangmenguser.R;
import com.branetra.shangmenguser.alipay.PayResult;
import com.branetra.shangmenguser.callback.HttpHelper;
import com.branetra.shangmenguser.util.MyJsonUtil;
import com.branetra.shangmenguser.util.MySharedPrefrenceUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的余额：余额和明细，充值（支付宝）和提现到支付宝账号。
 */
public class AmountAty extends BaseActivity implements View.OnClickListener {
    /**
     * These views are found with findViewById in onCreate, so they are usable only after
     * setContentView.
     */
    TextView tvBalance;
    EditText etAmount;
    EditText etAccount;
    ListView listView;
    /**
     * Rows for adapter, shared by reference with the SimpleAdapter; each map holds a title key and
     * a money key.
     */
    List<Map<String, String>> list = new ArrayList<>();
    SimpleAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_amount);
        tvBalance = (TextView) findViewById(R.id.tv_balance);
        etAmount = (EditText) findViewById(R.id.et_amount);
        etAccount = (EditText) findViewById(R.id.et_account);
        listView = (ListView) findViewById(R.id.listView);
        // Each row's title goes to text1 and its money to text2 of the two-line platform item.
        adapter = new SimpleAdapter(this, list, android.R.layout.simple_list_item_2,
                new String[]{"title", "money"}, new int[]{android.R.id.text1, android.R.id.text2});
        listView.setAdapter(adapter);
        findViewById(R.id.img_back).setOnClickListener(this);
        findViewById(R.id.tv_recharge).setOnClickListener(this);
        findViewById(R.id.tv_withdraw).setOnClickListener(this);
        getLog();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_recharge:
                // Only emptiness is checked; the client makes no number-format or range check on
                // the amount.
                if (TextUtils.isEmpty(etAmount.getText().toString().trim())) {
                    showToast("请输入充值金额");
                    return;
                }
                recharge();
                break;
            case R.id.tv_withdraw:
                if (TextUtils.isEmpty(etAmount.getText().toString().trim())) {
                    showToast("请输入提现金额");
                    return;
                }
                if (TextUtils.isEmpty(etAccount.getText().toString().trim())) {
                    showToast("请输入支付宝账号");
                    return;
                }
                withdraw();
                break;
        }
    }

    /** 余额和明细 */
    void getLog() {
        showLoadingDialog();
        HttpHelper.postString(this, "https://shop.example/consumer/app/user/getBalanceLog", getHashMap(), "balance log", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                disLoadingDialog();
                if (!MyJsonUtil.checkJsonFormat(result, getApplicationContext())) {
                    return;
                }
                try {
                    JSONObject data = new JSONObject(result).getJSONObject("data");
                    tvBalance.setText(data.getString("balance"));
                    // The same balance string is parsed to a float and saved with setBalance,
                    // while the label keeps the server's exact text.
                    MySharedPrefrenceUtil.setBalance(getApplicationContext(), Float.parseFloat(data.getString("balance")));
                    JSONArray logs = data.getJSONArray("list");
                    // The list is cleared before it is rebuilt, so each reload, including those
                    // after a recharge or withdrawal, replaces the rows. Each row title is the log
                    // title, four spaces, then addtime.
                    list.clear();
                    for (int i = 0; i < logs.length(); i++) {
                        JSONObject log = logs.getJSONObject(i);
                        Map<String, String> row = new HashMap<>();
                        row.put("title", log.getString("title") + "    " + log.getString("addtime"));
                        row.put("money", log.getString("money"));
                        list.add(row);
                    }
                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                disLoadingDialog();
                showNetErrorToast();
            }
        });
    }

    /** 充值：下单后用支付宝支付 */
    void recharge() {
        HashMap<String, String> map = getHashMap();
        map.put("amount", etAmount.getText().toString().trim());
        map.put("pay_type", "2");
        showLoadingDialog();
        HttpHelper.postString(this, "https://shop.example/consumer/app/pay/recharge", map, "recharge", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                disLoadingDialog();
                if (!MyJsonUtil.checkJsonFormatShowToast(result, getApplicationContext())) {
                    return;
                }
                try {
                    // The server's data.alipay string is passed whole to aliPay; a reply without
                    // it only logs the JSONException.
                    aliPay(new JSONObject(result).getJSONObject("data").getString("alipay"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                disLoadingDialog();
                showNetErrorToast();
            }
        });
    }

    void aliPay(final String param) {
        // PayTask.pay blocks until the Alipay flow finishes. It therefore runs on a new thread,
        // and the outcome is sent back as a message instead of touching views here.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = new PayTask(AmountAty.this).pay(param, false);
                Message msg = new Message();
                // what = 1 is the tag that handleMessage checks; it ignores any other value.
                msg.what = 1;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * The no-argument Handler is created during construction on the main thread and so is bound to
     * that thread's looper. That lets handleMessage show toasts and call getLog.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // PayResult extracts the status from the raw result. The code treats 9000 as
                // success and refreshes, treats 6001 as a cancel, and counts anything else,
                // including a null status, as a failure.
                String resultStatus = new PayResult((String) msg.obj).getResultStatus();
                if (TextUtils.equals(resultStatus, "9000")) {
                    showToast("充值成功");
                    getLog();
                } else if (TextUtils.equals(resultStatus, "6001")) {
                    showToast("支付已取消");
                } else {
                    showToast("支付失败");
                }
            }
        }
    };

    /** 提现到支付宝账号 */
    void withdraw() {
        HashMap<String, String> map = getHashMap();
        map.put("amount", etAmount.getText().toString().trim());
        map.put("account", etAccount.getText().toString().trim());
        showLoadingDialog();
        HttpHelper.postString(this, "https://shop.example/consumer/app/pay/deposit", map, "withdraw", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                disLoadingDialog();
                if (MyJsonUtil.checkJsonFormatShowToast(result, getApplicationContext())) {
                    // Only the amount is cleared on success; the account stays for a later
                    // withdrawal.
                    etAmount.setText("");
                    getLog();
                }
            }

            @Override
            public void onError(String error) {
                disLoadingDialog();
                showNetErrorToast();
            }
        });
    }
}

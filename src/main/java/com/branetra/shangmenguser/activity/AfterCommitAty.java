/*
 * Lets the user file an after-sale request for one order. onCreate reads the order id, paid price,
 * code and time from the launching intent, fills the header labels and starts getReasons, which
 * loads the reason list from the server into a single-choice list. Tapping commit runs commit,
 * which checks the chosen reason and then the refund amount against the paid price before posting.
 * On a successful reply it returns RESULT_OK to the caller and closes.
 */
package com.branetra.shangmenguser.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.branetra.shangmenguser.R;
import com.branetra.shangmenguser.callback.HttpHelper;
import com.branetra.shangmenguser.util.MyJsonUtil;
import com.branetra.shangmenguser.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 申请售后：order_id，price（实付金额，退款不能超过它），order_code，order_time
 */
public class AfterCommitAty extends BaseActivity {

    /** The endpoints, which the self-run store's screen of the same job replaces. */
    protected String commitUrl = "https://api.example/consumer/app/order/saveService";

    @InjectView(R.id.img_back)
    ImageView imgBack;
    @InjectView(R.id.tv_code)
    TextView tvCode;
    @InjectView(R.id.tv_time)
    TextView tvTime;
    @InjectView(R.id.tv_price)
    TextView tvPrice;
    @InjectView(R.id.list_reasons)
    ListView listReasons;
    @InjectView(R.id.edt_amount)
    EditText edtAmount;
    @InjectView(R.id.edt_content)
    EditText edtContent;

    /**
     * Order id from the intent; it is sent unchanged as order_id when committing.
     */
    String orderId;
    /**
     * Paid amount and upper bound for the refund. It defaults to 0 when the intent lacks it, and
     * then commit rejects every positive amount.
     */
    double price;
    /**
     * Backing list for adapter. It is filled in place so the adapter keeps seeing the same list,
     * and commit indexes it by the checked row.
     */
    List<String> reasons = new ArrayList<>();
    ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_after_commit);
        ButterKnife.inject(this);
        orderId = getIntent().getStringExtra("order_id");
        price = getIntent().getDoubleExtra("price", 0);
        tvCode.setText("订单编号：" + getIntent().getStringExtra("order_code"));
        tvTime.setText("下单时间：" + getIntent().getStringExtra("order_time"));
        tvPrice.setText("最多可退￥" + StringUtil.double2Str(price));
        // simple_list_item_single_choice rows with CHOICE_MODE_SINGLE give a radio-style pick,
        // whose index commit reads with getCheckedItemPosition.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, reasons);
        listReasons.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listReasons.setAdapter(adapter);
        getReasons();
    }

    void getReasons() {
        showLoadingDialog();
        HttpHelper.postString(this, "https://api.example/consumer/app/home/getAftersaleReason", getHashMap(), "after reason", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                disLoadingDialog();
                // A reply that fails the format check leaves the list as it was.
                if (MyJsonUtil.checkJsonFormat(result, getApplicationContext())) {
                    try {
                        JSONArray data = new JSONObject(result).getJSONArray("data");
                        // The list is cleared before it is refilled, so a repeated load replaces
                        // the reasons rather than appending to them; notifyDataSetChanged then
                        // redraws the list.
                        reasons.clear();
                        for (int i = 0; i < data.length(); i++) {
                            reasons.add(data.getString(i));
                        }
                        adapter.notifyDataSetChanged();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(String error) {
                disLoadingDialog();
                showNetErrorToast();
            }
        });
    }

    void commit() {
        // getCheckedItemPosition gives -1 when no row is checked. The upper bound keeps
        // reasons.get(checked) below in range.
        int checked = listReasons.getCheckedItemPosition();
        if (checked < 0 || checked >= reasons.size()) {
            showToast("请选择售后原因");
            return;
        }
        String amount = edtAmount.getText().toString().trim();
        double money;
        // An empty or non-numeric entry throws NumberFormatException and is treated as 0, so it
        // falls into the 'enter an amount' toast below.
        try {
            money = Double.valueOf(amount);
        } catch (NumberFormatException e) {
            money = 0;
        }
        if (TextUtils.isEmpty(amount) || money <= 0) {
            showToast("请输入退款金额");
            return;
        }
        // Example: with price 50, entering 60 is refused here while 50 passes, so the refund can
        // equal the paid amount but not exceed it.
        if (money > price) {
            showToast("退款金额不能大于实付金额");
            return;
        }
        showLoadingDialog();
        HashMap<String, String> map = getHashMap();
        map.put("order_id", orderId);
        map.put("reason", reasons.get(checked));
        // The trimmed text is sent as typed, not the parsed double, so '12.50' reaches the server
        // unchanged.
        map.put("amount", amount);
        map.put("content", edtContent.getText().toString().trim());
        HttpHelper.postString(this, commitUrl, map, "after commit", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                disLoadingDialog();
                // checkJsonFormatShowToast is used here, unlike in the reason load, so the
                // server's message is shown. The caller gets RESULT_OK only when the reply passes.
                if (MyJsonUtil.checkJsonFormatShowToast(result, getApplicationContext())) {
                    setResult(RESULT_OK);
                    finish();
                }
            }

            @Override
            public void onError(String error) {
                disLoadingDialog();
                showNetErrorToast();
            }
        });
    }

    @OnClick({R.id.img_back, R.id.tv_commit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_commit:
                commit();
                break;
        }
    }
}

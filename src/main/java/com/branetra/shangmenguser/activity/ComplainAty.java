/*
 * Lets the user complain about the delivery person on an order. It loads the complaint reasons
 * from the server into a single-choice list, then posts the chosen reason with optional text. The
 * order id, the delivery person id and the order type arrive as intent extras and decide both the
 * request fields and the endpoint that commit posts to. A successful post returns RESULT_OK to the
 * caller and closes the screen.
 */
package com.branetra.shangmenguser.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.branetra.shangmenguser.R;
import com.branetra.shangmenguser.callback.HttpHelper;
import com.branetra.shangmenguser.util.MyJsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 投诉配送员：order_id，man_id（配送员），type 2 为自营订单，其余为商家订单
 */
public class ComplainAty extends BaseActivity {

    @InjectView(R.id.img_back)
    ImageView imgBack;
    @InjectView(R.id.list_reasons)
    ListView listReasons;
    @InjectView(R.id.edt_content)
    EditText edtContent;

    /**
     * Both are read once from the launching intent; manId is sent as deliveryman_id.
     */
    String orderId, manId;
    /**
     * Defaults to 1 when the extra is absent, and 1 selects the non-store endpoint in commit.
     */
    int type;
    /**
     * Backing list of the adapter: it is changed in place and the adapter is notified, so the
     * adapter is never rebuilt.
     */
    List<String> reasons = new ArrayList<>();
    ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complain);
        ButterKnife.inject(this);
        orderId = getIntent().getStringExtra("order_id");
        manId = getIntent().getStringExtra("man_id");
        type = getIntent().getIntExtra("type", 1);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, reasons);
        // Single-choice mode is what lets getCheckedItemPosition in commit return the tapped row.
        listReasons.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listReasons.setAdapter(adapter);
        getReasons();
    }

    void getReasons() {
        showLoadingDialog();
        // Sends only the base parameters, because the reason list needs no order data.
        HttpHelper.postString(this, "https://api.example/consumer/app/common/deliverymanReportReason", getHashMap(), "report reason", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                disLoadingDialog();
                if (MyJsonUtil.checkJsonFormat(result, getApplicationContext())) {
                    try {
                        JSONArray data = new JSONObject(result).getJSONArray("data");
                        reasons.clear();
                        for (int i = 0; i < data.length(); i++) {
                            // Each element of data is read as a plain string and becomes one row.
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
        // ListView reports -1 when no row is checked.
        int checked = listReasons.getCheckedItemPosition();
        // The upper bound also rejects a checked position left over from an earlier, longer reason
        // list.
        if (checked < 0 || checked >= reasons.size()) {
            showToast("请选择投诉原因");
            return;
        }
        showLoadingDialog();
        HashMap<String, String> map = getHashMap();
        map.put("order_id", orderId);
        map.put("deliveryman_id", manId);
        map.put("reason", reasons.get(checked));
        // The free text is trimmed, and an empty string is sent when the box is blank.
        map.put("content", edtContent.getText().toString().trim());
        // Only type 2 goes to the store-order endpoint; every other value, including the default
        // 1, goes to the general order endpoint.
        String url = type == 2 ? "https://shop.example/consumer/app/storeOrder/deliverymanReport"
                : "https://api.example/consumer/app/order/deliverymanReport";
        HttpHelper.postString(this, url, map, "report commit", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                disLoadingDialog();
                if (MyJsonUtil.checkJsonFormatShowToast(result, getApplicationContext())) {
                    // Tells the opening screen that a complaint was filed before this screen
                    // closes.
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

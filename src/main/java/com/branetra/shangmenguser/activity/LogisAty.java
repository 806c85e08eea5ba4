/*
 * Shows the delivery progress of one order. The order id comes from the launching intent's "id"
 * extra, and a single POST returns a status text, a shop name and a list of steps. Each step is
 * inflated into a row holding its context and time, and the rows are added to the step list. The
 * back image only finishes the screen.
 */
package com.branetra.shangmenguser.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.branetra.shangmenguser.R;
import com.branetra.shangmenguser.callback.HttpHelper;
import com.branetra.shangmenguser.util.MyJsonUtil;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单物流：订单状态和配送进度（id 为订单 id）
 */
public class LogisAty extends BaseActivity {

    @InjectView(R.id.img_back)
    ImageView imgBack;
    @InjectView(R.id.tv_status)
    TextView tvStatus;
    @InjectView(R.id.tv_shop)
    TextView tvShop;
    @InjectView(R.id.ll_list)
    LinearLayout llList;

    /**
     * Order id taken from the intent; it is null if no "id" extra was passed, and it is put into
     * the request as is.
     */
    String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logis);
        // Injection must come after setContentView so the views exist, and before getExpress,
        // because the callback writes into the injected fields.
        ButterKnife.inject(this);
        id = getIntent().getStringExtra("id");
        getExpress();
    }

    /**
     * Shows the loading dialog, then posts getHashMap's map with order_id added. Both callbacks
     * close the dialog first, so it does not stay open after a response or an error.
     */
    void getExpress() {
        showLoadingDialog();
        HashMap<String, String> map = getHashMap();
        map.put("order_id", id);
        HttpHelper.postString(this, "https://api.example/consumer/app/order/getOrderExpress", map, "order express", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                disLoadingDialog();
                // Only a response that checkJsonFormat accepts is parsed; otherwise the screen
                // keeps its current content.
                if (MyJsonUtil.checkJsonFormat(result, getApplicationContext())) {
                    try {
                        JSONObject data = new JSONObject(result).getJSONObject("data");
                        tvStatus.setText(data.getString("status_desc"));
                        tvShop.setText(data.getString("shop_name"));
                        JSONArray list = data.getJSONArray("list");
                        // Old rows are cleared first, so a repeated call replaces the steps
                        // instead of appending them; an empty list leaves the area blank.
                        llList.removeAllViews();
                        for (int i = 0; i < list.length(); i++) {
                            JSONObject step = list.getJSONObject(i);
                            // Passing llList with attachToRoot false gives the row its layout
                            // params without attaching it; addView below attaches it.
                            View view = LayoutInflater.from(LogisAty.this).inflate(R.layout.item_logis, llList, false);
                            ((TextView) view.findViewById(R.id.tv_context)).setText(step.getString("context"));
                            ((TextView) view.findViewById(R.id.tv_time)).setText(step.getString("time"));
                            llList.addView(view);
                        }
                    } catch (JSONException e) {
                        // A missing key stops the update partway: for example, if "list" is
                        // absent, the status and shop texts are already set while the old rows
                        // remain.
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

    @OnClick({R.id.img_back})
    public void onClick(View view) {
        finish();
    }
}

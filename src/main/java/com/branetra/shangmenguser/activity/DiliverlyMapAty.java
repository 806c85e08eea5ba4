/*
 * Shows where the delivery person for an order is. It picks one tracking endpoint from the intent
 * extras, posts the order id and fills four text rows: the person's name and phone, the
 * coordinates, the distance to the delivery address, and the address itself. The phone number is
 * kept in mobile for the call button, and the refresh button repeats the same request.
 */
package com.branetra.shangmenguser.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.baidu.mapapi.model.LatLng;
import com.branetra.shangmenguser.R;
import com.branetra.shangmenguser.callback.HttpHelper;
import com.branetra.shangmenguser.dialog.CallDialog;
import com.branetra.shangmenguser.util.MyJsonUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 配送员位置：商家订单，送水订单（water = 1），自营订单（self = 1）
 */
public class DiliverlyMapAty extends BaseActivity {

    @InjectView(R.id.img_back)
    ImageView imgBack;
    @InjectView(R.id.tv_name)
    TextView tvName;
    @InjectView(R.id.tv_position)
    TextView tvPosition;
    @InjectView(R.id.tv_distance)
    TextView tvDistance;
    @InjectView(R.id.tv_address)
    TextView tvAddress;

    String orderId;
    String url;
    /**
     * Phone number from the last successful reply; it stays null until a reply arrives, and the
     * call button checks for that.
     */
    String mobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diliverly_map);
        ButterKnife.inject(this);
        orderId = getIntent().getStringExtra("order_id");
        // The water flag is checked first, so an intent with both water = 1 and self = 1 uses the
        // water endpoint; with neither flag set, the general order endpoint is used.
        if (getIntent().getIntExtra("water", 0) == 1) {
            url = "https://water-shop.example/consumer/app/water/orderTracking";
        } else if (getIntent().getIntExtra("self", 0) == 1) {
            url = "https://shop.example/consumer/app/storeOrder/orderTracking";
        } else {
            url = "https://api.example/consumer/app/order/orderTracking";
        }
        getPosition();
    }

    void getPosition() {
        showLoadingDialog();
        HashMap<String, String> map = getHashMap();
        map.put("order_id", orderId);
        HttpHelper.postString(this, url, map, "order tracking", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                disLoadingDialog();
                if (MyJsonUtil.checkJsonFormat(result, getApplicationContext())) {
                    try {
                        JSONObject data = new JSONObject(result).getJSONObject("data");
                        // The point is built from the reply only to print its two coordinates.
                        LatLng point = new LatLng(data.getDouble("latitude"), data.getDouble("longitude"));
                        // Stored before any text is set, so if a later field is missing and
                        // throws, the call button still has the number.
                        mobile = data.getString("mobile");
                        tvName.setText("配送员：" + data.getString("name") + "  " + mobile);
                        tvPosition.setText("当前位置：" + point.latitude + ", " + point.longitude);
                        // The distance is read as a whole number of metres; for example, 350 shows
                        // as "距收货地址约350米".
                        tvDistance.setText("距收货地址约" + data.getInt("distance") + "米");
                        tvAddress.setText("收货地址：" + data.getString("address"));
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

    @OnClick({R.id.img_back, R.id.tv_refresh, R.id.tv_call})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_refresh:
                getPosition();
                break;
            case R.id.tv_call:
                // TextUtils.isEmpty covers both a null number (no reply yet) and an empty one.
                if (TextUtils.isEmpty(mobile)) {
                    showToast("配送员电话为空");
                } else {
                    new CallDialog(this, mobile, 1).show();
                }
                break;
        }
    }
}

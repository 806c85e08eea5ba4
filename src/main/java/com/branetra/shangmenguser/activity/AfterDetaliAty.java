/*
 * Shows one after-sale record. onCreate binds the views and calls getDetail with the id extra from
 * the intent, which AfterOrderAty fills from the tapped row. getDetail posts that id along with
 * the session parameters from getHashMap. On a well-formed reply it copies fields of data into the
 * labels, each with a fixed Chinese prefix; a network error only shows a toast.
 */
package com.branetra.shangmenguser.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.branetra.shangmenguser.R;
import com.branetra.shangmenguser.callback.HttpHelper;
import com.branetra.shangmenguser.util.MyJsonUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 售后详情（id 为售后单 id，也由推送打开）
 */
public class AfterDetaliAty extends BaseActivity {

    /** The endpoints, which the self-run store's screen of the same job replaces. */
    protected String detailUrl = "https://api.example/consumer/app/order/getServiceDetail";

    @InjectView(R.id.img_back)
    ImageView imgBack;
    @InjectView(R.id.tv_status)
    TextView tvStatus;
    @InjectView(R.id.tv_code)
    TextView tvCode;
    @InjectView(R.id.tv_shop)
    TextView tvShop;
    @InjectView(R.id.tv_goods)
    TextView tvGoods;
    @InjectView(R.id.tv_amount)
    TextView tvAmount;
    @InjectView(R.id.tv_reason)
    TextView tvReason;
    @InjectView(R.id.tv_remark)
    TextView tvRemark;
    @InjectView(R.id.tv_time)
    TextView tvTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_after_detail);
        ButterKnife.inject(this);
        getDetail(getIntent().getStringExtra("id"));
    }

    void getDetail(String id) {
        showLoadingDialog();
        HashMap<String, String> map = getHashMap();
        map.put("id", id);
        HttpHelper.postString(this, detailUrl, map, "after detail", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                disLoadingDialog();
                if (MyJsonUtil.checkJsonFormat(result, getApplicationContext())) {
                    try {
                        JSONObject data = new JSONObject(result).getJSONObject("data");
                        // The labels are set in order, and getString throws on a missing key. So a
                        // reply missing, say, addtime leaves every earlier label filled and the
                        // time label at its layout default; the catch only logs.
                        tvStatus.setText(data.getString("status_name"));
                        tvCode.setText("售后编号：" + data.getString("code"));
                        tvShop.setText(data.getString("shop_name"));
                        tvGoods.setText(data.getString("title"));
                        tvAmount.setText("退款金额：￥" + data.getString("refund_amount"));
                        tvReason.setText("售后原因：" + data.getString("reason"));
                        // optString is used for remark alone, so an absent remark shows the bare
                        // prefix instead of stopping the labels that follow.
                        tvRemark.setText("问题描述：" + data.optString("remark"));
                        tvTime.setText("申请时间：" + data.getString("addtime"));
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

    @OnClick({R.id.img_back})
    public void onClick(View view) {
        finish();
    }
}

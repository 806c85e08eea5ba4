/*
 * Lists the user's after-sale orders from the first page of the server's list. It shows an
 * empty-state layout when none come back, opens AfterDetaliAty with the tapped record's id, and
 * lets adapter rows start a phone call through CallDialog. The list field is shared with
 * AfterAdapter, so getList refreshes it in place and then notifies the adapter.
 */
package com.branetra.shangmenguser.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.branetra.shangmenguser.R;
import com.branetra.shangmenguser.adapter.AfterAdapter;
import com.branetra.shangmenguser.callback.HttpHelper;
import com.branetra.shangmenguser.dialog.CallDialog;
import com.branetra.shangmenguser.model.AfterModel;
import com.branetra.shangmenguser.util.MyJsonUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 售后订单列表，点击查看售后详情
 */
public class AfterOrderAty extends BaseActivity {

    @InjectView(R.id.img_back)
    ImageView imgBack;
    @InjectView(R.id.listView)
    ListView listView;
    @InjectView(R.id.ll_no_data)
    LinearLayout llNoData;

    /**
     * This is the same instance handed to AfterAdapter in onCreate. It must be changed in place,
     * not replaced, for the adapter to see new rows.
     */
    List<AfterModel.After> list;
    AfterAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_after_order);
        ButterKnife.inject(this);
        list = new ArrayList<>();
        adapter = new AfterAdapter(this, list);
        // Both adapter callbacks go through call, so the empty-number check applies to each of
        // them.
        adapter.setClick(new AfterAdapter.MyClick() {
            @Override
            public void onPlantClcik(String phone) {
                call(phone);
            }

            @Override
            public void onShopClick(String phone) {
                call(phone);
            }
        });
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(AfterOrderAty.this, AfterDetaliAty.class);
                // position indexes list directly; no header rows are added to the list view, so
                // positions match list entries.
                intent.putExtra("id", list.get(position).id);
                startActivity(intent);
            }
        });
        getList();
    }

    void call(String phone) {
        // TextUtils.isEmpty covers both null and empty, so no dialog opens without a number.
        if (TextUtils.isEmpty(phone)) {
            showToast("电话为空");
        } else {
            new CallDialog(this, phone, 101).show();
        }
    }

    void getList() {
        showLoadingDialog();
        HashMap<String, String> map = getHashMap();
        // Only page 1 is requested, and the screen shows whatever that page holds.
        map.put("page", "1");
        HttpHelper.postString(this, "https://api.example/consumer/app/order/getServiceList", map, "after list", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                disLoadingDialog();
                if (MyJsonUtil.checkJsonFormat(result, getApplicationContext())) {
                    AfterModel model = new Gson().fromJson(result, AfterModel.class);
                    list.clear();
                    // A reply whose data is null leaves the list empty, which makes llNoData
                    // visible below.
                    if (model.data != null) {
                        list.addAll(model.data);
                    }
                    adapter.notifyDataSetChanged();
                    llNoData.setVisibility(list.size() > 0 ? View.GONE : View.VISIBLE);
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

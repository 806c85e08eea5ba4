/*
 * Loads the ticket options for the id passed in the "water_id" extra, lets the user pick one, and
 * submits an order for the picked ticket. onCreate builds the view and starts loading only when
 * that id is non-empty; otherwise it shows a toast and the screen stays open with nothing loaded.
 * The adapter's select callback records the choice in selectedImg and selectedId and shows its
 * price. The commit click requires selectedId before commit posts it. A positive amount opens the
 * payment screen with the returned order code, and any other amount finishes straight away.
 */
package com.branetra.shangmenguser.activity.watershop;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.branetra.shangmenguser.R;
import com.branetra.shangmenguser.activity.BaseActivity;
import com.branetra.shangmenguser.adapter.WaterTicketDetailAdapter;
import com.branetra.shangmenguser.callback.HttpHelper;
import com.branetra.shangmenguser.model.WaterTicketDetailModel;
import com.branetra.shangmenguser.util.MyJsonUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 水票详情
 */

public class WaterTicketDetailAty extends BaseActivity {
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.tv_price)
    TextView tvPrice;
    @InjectView(R.id.ll_network_error)
    LinearLayout llNetworkError;
    @InjectView(R.id.listView)
    ListView listView;
    @InjectView(R.id.tv_amount)
    TextView tvAmount;
    @InjectView(R.id.tv_commit)
    TextView tvCommit;

    /**
     * Read once in onCreate and sent with every ticket list request, so retries reuse it.
     */
    String water_id;

    /**
     * Shared with the adapter, so it is cleared and refilled in place on each load.
     */
    List<WaterTicketDetailModel.DataBean.TicketsBean> list;
    WaterTicketDetailAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_water_ticket_detail);
        ButterKnife.inject(this);
        water_id = getIntent().getStringExtra("water_id");
        if (TextUtils.isEmpty(water_id)) {
            showToast("水票信息异常");
        } else {
            initView();
        }
    }

    public void initView() {
        list = new ArrayList<>();
        adapter = new WaterTicketDetailAdapter(this, list);
        adapter.setClick(new WaterTicketDetailAdapter.MyClick() {
            @Override
            public void onSelect(WaterTicketDetailModel.DataBean.TicketsBean data, ImageView img) {
                // Tapping the ticket that is already selected returns early. Tapping another one
                // resets the previous row's icon before marking the new one, so only one row shows
                // as selected.
                if (selectedImg != null) {
                    if (data.getId().equals(selectedId))
                        return;
                    else
                        selectedImg.setImageResource(R.mipmap.ic_select_false);
                }
                img.setImageResource(R.mipmap.ic_select_true);
                selectedImg = img;
                selectedId = data.getId();
                // The total shows the chosen ticket's price after a currency sign, e.g. a price of
                // 50 displays ￥50.
                tvAmount.setText("￥"+data.getPrice());
            }
        });
        listView.setAdapter(adapter);
        getTickets();
    }

    /**
     * Selection state: selectedId gates commit and is the ticket_id sent, and selectedImg is the
     * row icon to unmark on the next pick. Both start null and are not cleared when the list
     * reloads.
     */
    ImageView selectedImg;
    String selectedId;

    public void getTickets() {
        HashMap<String, String> map = getHashMap();
        map.put("water_id", water_id);
        showLoadingDialog();
        HttpHelper.postString(this, "https://shop.example/consumer/app/water/getWaterTicketList", map, "ticketDetail", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                disLoadingDialog();
                llNetworkError.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                boolean isjson = MyJsonUtil.checkJsonFormat(result, getActivity());
                if (isjson) {
                    // The whole response is mapped to the model, and the title, per-unit price and
                    // tickets come from its data object. A null data object or tickets list leaves
                    // the previous contents on screen.
                    WaterTicketDetailModel model = new Gson().fromJson(result, WaterTicketDetailModel.class);
                    if(model!=null&&model.getData()!=null){
                        tvTitle.setText(model.getData().getName());
                        tvPrice.setText("￥"+model.getData().getPrice()+"/桶");
                        List<WaterTicketDetailModel.DataBean.TicketsBean> tickets = model.getData().getTickets();
                        if(tickets!=null){
                            list.clear();
                            list.addAll(tickets);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }

            }

            @Override
            public void onError(String error) {
                disLoadingDialog();
                showNetErrorToast();
                llNetworkError.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            }
        });
    }

    @OnClick({R.id.img_back, R.id.tv_refresh, R.id.tv_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_refresh:
                getTickets();
                break;
            case R.id.tv_commit:
                // Commit is refused until a ticket has been picked.
                if (TextUtils.isEmpty(selectedId)) {
                    showToast("请选择水票");
                } else {
                    commit();
                }
                break;
        }
    }

    public void commit() {
        HashMap<String, String> map = getHashMap();
        map.put("ticket_id", selectedId);
        showLoadingDialog();
        HttpHelper.postString(this, "https://shop.example/consumer/app/water/submitTicketOrder", map, "ticket commit", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                disLoadingDialog();
                try {
                    JSONObject obj = new JSONObject(result);
                    // Only status 1 continues. Any other status shows the server's message and
                    // keeps the screen open, so the user can commit again.
                    if (obj.getInt("status") == 1) {
                        JSONObject data = obj.getJSONObject("data");
                        // A positive amount sends the order code to WaterPayAty with from set to
                        // 1. An amount of 0 or less shows a success toast and closes without
                        // opening payment.
                        if (data.getDouble("amount") > 0) {
                            Intent intent = new Intent(getActivity(), WaterPayAty.class);
                            intent.putExtra("code", data.getString("order_code"));
                            intent.putExtra("from",1);
                            startActivity(intent);
                            finish();
                        }else {
                            showToast("购买成功");
                            finish();
                        }
                    } else {
                        showToast(obj.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showToast("数据异常");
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

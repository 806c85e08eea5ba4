/*
 * Shows a paged list of water tickets fetched from a server endpoint, with pull-to-refresh,
 * pull-up load-more, an empty-state panel and a network-error panel. onCreate binds the views,
 * initView builds the adapter over the shared data list and installs the refresh listener, then
 * page 1 is requested. getWaterList posts the page number and, on a valid response, replaces or
 * appends to data. The page field is shared by the refresh listener and the click handler, and
 * both reset it to 1 before reloading.
 */
package com.branetra.shangmenguser.activity.watershop;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.branetra.pulltorefresh_lib.PullToRefreshLayout;
import com.branetra.shangmenguser.R;
import com.branetra.shangmenguser.activity.BaseActivity;
import com.branetra.shangmenguser.adapter.TicketWaterGoodsAdapter;
import com.branetra.shangmenguser.callback.HttpHelper;
import com.branetra.shangmenguser.model.TicketWaterModel;
import com.branetra.shangmenguser.util.MyJsonUtil;
import com.branetra.shangmenguser.view.ListViewForScrollView;
import com.branetra.shangmenguser.view.PullableScrollview;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WaterTicketListAty extends BaseActivity {

    @InjectView(R.id.ll_network_error)
    LinearLayout llNetworkError;
    @InjectView(R.id.listView)
    ListViewForScrollView listView;
    @InjectView(R.id.scrollView)
    PullableScrollview scrollView;
    @InjectView(R.id.refreshView)
    PullToRefreshLayout refreshView;
    @InjectView(R.id.img_no_data)
    ImageView imgNoData;
    @InjectView(R.id.tv_no_data)
    TextView tvNoData;
    @InjectView(R.id.ll_no_data)
    LinearLayout llNoData;

    /**
     * The adapter holds this same list object, so changing it and then calling
     * notifyDataSetChanged updates the screen. Reassigning the field after initView would detach
     * it from the adapter.
     */
    List<TicketWaterModel.TicketWater> data;
    TicketWaterGoodsAdapter adapter;
    /**
     * Tracks the last page requested: refresh and retry set it to 1, and load-more increments it
     * before asking.
     */
    int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_water_ticket_list);
        // Must follow setContentView and precede initView, which uses listView and refreshView.
        ButterKnife.inject(this);

        initView();
        page = 1;
        getWaterList(1);
    }

    public void initView() {
        data = new ArrayList<>();
        adapter = new TicketWaterGoodsAdapter(this, data);
        // Tapping buy opens the ticket detail screen with the item's id under the "water_id"
        // extra.
        adapter.setClick(new TicketWaterGoodsAdapter.MyClick() {
            @Override
            public void onBuy(TicketWaterModel.TicketWater detail) {
                Intent intent = new Intent(getActivity(), WaterTicketDetailAty.class);
                intent.putExtra("water_id", detail.id);
                startActivity(intent);
            }
        });
        listView.setAdapter(adapter);

        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                WaterTicketListAty.this.page = 1;
                getWaterList(1);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // Pre-increment stores and requests the next page, e.g. page 1 becomes 2 and page
                // 2 is fetched.
                getWaterList(++page);
            }
        });
    }

    //水票列表
    public void getWaterList(final int page) {
        // The page parameter here shadows the field and is sent as a string, e.g. "2".
        HashMap params = getHashMap();
        params.put("page", page + "");
        showLoadingDialog();
        HttpHelper.postString(this, "https://api.example/consumer/app/water/getHasTicketWaterList", params, "water list",
                new HttpHelper.HttpResult() {
                    @Override
                    public void onSuccess(String result) {
                        // Both the refresh and the load-more spinners are finished whichever
                        // gesture started the request.
                        refreshView.setVisibility(View.VISIBLE);
                        refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
                        refreshView.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                        llNetworkError.setVisibility(View.GONE);
                        disLoadingDialog();
                        // Parsing runs only when checkJsonFormat accepts the response; otherwise
                        // the loading dialog is gone but the list stays unchanged.
                        if (MyJsonUtil.checkJsonFormat(result, getActivity())) {
                            Gson gson = new Gson();
                            TicketWaterModel model = gson.fromJson(result, TicketWaterModel.class);
                            List<TicketWaterModel.TicketWater> itemList = model.data;
                            if (itemList != null) {
                                // Page 1 replaces the list and later pages append to it. A null
                                // item list leaves data untouched.
                                if (page == 1) data.clear();
                                data.addAll(itemList);
                                adapter.notifyDataSetChanged();
                            }
                            // An empty page turns pull-up off, e.g. page 3 returning [] stops
                            // further load-more until a later response brings items again.
                            if (itemList != null && itemList.size() > 0) {
                                scrollView.setCanPullUp(true);
                            } else {
                                scrollView.setCanPullUp(false);
                            }
                            // Decided by the accumulated data, not the last page, so an empty page
                            // 3 after two full pages still shows the list.
                            if (data != null && data.size() > 0) {
                                llNoData.setVisibility(View.GONE);
                                refreshView.setVisibility(View.VISIBLE);
                            } else {
                                llNoData.setVisibility(View.VISIBLE);
                                refreshView.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onError(String erroMsg) {
                        disLoadingDialog();
                        showNetErrorToast();
                        refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
                        refreshView.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                        refreshView.setVisibility(View.GONE);
                        llNetworkError.setVisibility(View.VISIBLE);
                    }
                });
    }

    @OnClick({R.id.img_back, R.id.tv_refresh})
    public void onViewClicked(View view) {
        // img_back closes the screen; tv_refresh restarts from page 1.
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_refresh:
                page = 1;
                getWaterList(1);
                break;
        }
    }
}

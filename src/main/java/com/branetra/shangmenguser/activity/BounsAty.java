/*
 * Paged list of bonus entries with pull to refresh and load more. getData posts the requested
 * page. On success, page 1 replaces the list and later pages are appended, and the page field
 * moves forward only at that point. Exactly one of three views is shown: the list, the empty-state
 * view, or the network-error view, whose refresh button reloads page 1. Tapping an entry opens one
 * of two shop detail screens, chosen by the shop type that the adapter reports.
 */
package com.branetra.shangmenguser.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.branetra.pulltorefresh_lib.PullToRefreshLayout;
import com.branetra.pulltorefresh_lib.PullableListView;
import com.branetra.shangmenguser.R;
import com.branetra.shangmenguser.activity.selfshop.SelfShopDetailAty;
import com.branetra.shangmenguser.adapter.HomeBounsAdapter;
import com.branetra.shangmenguser.callback.HttpHelper;
import com.branetra.shangmenguser.model.HomeBounsModel;
import com.branetra.shangmenguser.util.MyJsonUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 商家红包列表
 */

public class BounsAty extends BaseActivity {
    @InjectView(R.id.ll_network_error)
    LinearLayout llNetworkError;
    @InjectView(R.id.listView)
    PullableListView listView;
    @InjectView(R.id.refreshView)
    PullToRefreshLayout refreshView;
    @InjectView(R.id.img_no_data)
    ImageView imgNoData;
    @InjectView(R.id.tv_no_data)
    TextView tvNoData;
    @InjectView(R.id.ll_no_data)
    LinearLayout llNoData;

    /**
     * The adapter is given this same list; it is changed in place and then followed by
     * notifyDataSetChanged.
     */
    List<HomeBounsModel.Bouns> list;
    HomeBounsAdapter adapter;
    /**
     * Last page that loaded with data; load more asks for this value plus one.
     */
    int page = 1;//页码

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bouns);
        ButterKnife.inject(this);
        initView();
    }

    public void initView() {
        imgNoData.setImageResource(R.mipmap.img_red_no);
        tvNoData.setText("暂无红包！");
        list = new ArrayList<>();
        adapter = new HomeBounsAdapter(list, getActivity());
        adapter.setClick(new HomeBounsAdapter.MyClick() {
            @Override
            public void onDetail(String id, int shopType) {
                // A shopType of 1 opens ShopDetailAty with "id"; any other value opens
                // SelfShopDetailAty with "merchant_id".
                if (shopType == 1) {
                    Intent intent = new Intent(getActivity(), ShopDetailAty.class);
                    intent.putExtra("id", id);
                    startActivity(intent);
                }
                else{
                    Intent intent = new Intent(getActivity(), SelfShopDetailAty.class);
                    intent.putExtra("merchant_id", id);
                    startActivity(intent);
                }
            }
        });
        listView.setAdapter(adapter);
        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                page = 1;
                getData(page);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // page is not advanced here. getData sets it only after data arrives, so a failed
                // load more asks for the same next page again.
                getData(page + 1);
            }
        });
        page = 1;
        getData(page);
    }

    /**
     * The parameter hides the page field; the field is written through BounsAty.this.page.
     */
    public void getData(final int page) {
        HashMap<String, String> map = getHashMap();
        map.put("page", page + "");
        showLoadingDialog();
        HttpHelper.postString(getActivity(), "https://app.example/consumer/app/product/getMerchantBonusList", map, "counpon ", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                disLoadingDialog();
                refreshView.setVisibility(View.VISIBLE);
                llNetworkError.setVisibility(View.GONE);
                // Both the refresh and the load-more indicators are finished, whichever gesture
                // started the request.
                refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
                refreshView.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                // If the format check fails, the method returns after the indicators are finished
                // but before the list or the empty state changes.
                if (!MyJsonUtil.checkJsonFormat(result, getActivity())) {
                    return;
                }
                Gson gson = new Gson();
                HomeBounsModel bean = gson.fromJson(result, HomeBounsModel.class);
                if (bean != null && bean.data != null) {
                    // The field is updated only when the response carried data, so pages that fail
                    // do not move it.
                    BounsAty.this.page = page;
                    if (page == 1) {
                        list.clear();
                    }
                    list.addAll(bean.data);
                    adapter.notifyDataSetChanged();
                    // A page with 10 or more items keeps pull-up enabled; for example, 10 items
                    // enable it and 7 items disable it.
                    if (bean.data.size() >= 10) {
                        listView.setCanPullUp(true);
                    } else {
                        listView.setCanPullUp(false);
                    }
                }
                // The empty-state view depends on the whole accumulated list, so an empty later
                // page keeps the earlier items visible.
                if (list.size() > 0) {
                    refreshView.setVisibility(View.VISIBLE);
                    llNoData.setVisibility(View.GONE);
                } else {
                    refreshView.setVisibility(View.GONE);
                    llNoData.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(String error) {
                disLoadingDialog();
                showNetErrorToast();
                // On error both indicators are still finished with SUCCEED. The list is then
                // hidden and the network-error view is shown.
                refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
                refreshView.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                refreshView.setVisibility(View.GONE);
                llNetworkError.setVisibility(View.VISIBLE);
            }
        });
    }

    @OnClick({R.id.img_back, R.id.tv_refresh})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_refresh:
                // Retrying resets to page 1, so a successful reload replaces the list.
                page = 1;
                getData(page);
                break;
        }
    }
}

/*
 * Lists the user's point-mall orders under three status tabs, with pull-to-refresh and load-more
 * paging. initView wires the list adapter, item clicks and the refresh callbacks; every path that
 * loads data goes through getList, which sends the current tab and requested page and then
 * replaces or extends list. Tab clicks change status, reset page to 1 and restyle the tabs with
 * clearView before reloading. Tapping an order opens PointOrderDetailAty with that order in the
 * "order" extra.
 */
package com.branetra.shangmenguser.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.branetra.pulltorefresh_lib.PullToRefreshLayout;
import com.branetra.shangmenguser.R;
import com.branetra.shangmenguser.adapter.PountOrderAdapter;
import com.branetra.shangmenguser.callback.HttpHelper;
import com.branetra.shangmenguser.model.PointOrderModel;
import com.branetra.shangmenguser.util.MyJsonUtil;
import com.branetra.shangmenguser.view.ListViewForScrollView;
import com.branetra.shangmenguser.view.PullableScrollview;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PointOrderAty extends BaseActivity {

    @InjectView(R.id.img_back)
    ImageView imgBack;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.tv_refresh)
    TextView tvRefresh;
    @InjectView(R.id.head_view)
    RelativeLayout headView;
    @InjectView(R.id.listView)
    ListViewForScrollView listView;
    @InjectView(R.id.scrollView)
    PullableScrollview scrollView;
    @InjectView(R.id.refreshView)
    PullToRefreshLayout refreshView;
    @InjectView(R.id.ll_network_error)
    LinearLayout llNetworkError;
    @InjectView(R.id.ll_no_data)
    LinearLayout llNoData;
    @InjectView(R.id.pull_icon)
    ImageView pullIcon;
    @InjectView(R.id.state_iv)
    ImageView stateIv;
    @InjectView(R.id.state_tv)
    TextView stateTv;
    @InjectView(R.id.loading_icon)
    ImageView loadingIcon;
    @InjectView(R.id.pull_title_bg)
    ImageView pullTitleBg;
    @InjectView(R.id.refreshing_icon)
    ImageView refreshingIcon;
    @InjectView(R.id.pullup_icon)
    ImageView pullupIcon;
    @InjectView(R.id.loadstate_iv)
    ImageView loadstateIv;
    @InjectView(R.id.loadstate_tv)
    TextView loadstateTv;
    @InjectView(R.id.loadmore_view)
    RelativeLayout loadmoreView;
    @InjectView(R.id.ll_type)
    LinearLayout llType;
    @InjectView(R.id.tv_normal)
    TextView tvNormal;
    @InjectView(R.id.line_normal)
    TextView lineNormal;
    @InjectView(R.id.tv_used)
    TextView tvUsed;
    @InjectView(R.id.line_used)
    TextView lineUsed;
    @InjectView(R.id.tv_inval)
    TextView tvInval;
    @InjectView(R.id.line_inval)
    TextView lineInval;


    /**
     * Holds the same list instance as below, so changes to list appear after notifyDataSetChanged.
     */
    PountOrderAdapter adapter;
    List<PointOrderModel.PointOrder> list;


    /**
     * Selected tab, 1 to 3; getList sends it to the server as one less, "0" to "2".
     */
    int status = 1;
    /**
     * One-based page of the last request; refresh and tab changes reset it to 1, load-more adds 1.
     */
    int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_point_order);
        ButterKnife.inject(this);
        initView();
        // First load is tab 1, page 1.
        getList(page);
    }

    void initView() {
        list = new ArrayList<>();
        adapter = new PountOrderAdapter(this, list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getApplication(), PointOrderDetailAty.class);
                // The order goes into the intent as a Serializable extra, which the detail screen
                // reads back with getSerializableExtra.
                intent.putExtra("order", list.get(position));
                startActivity(intent);
            }
        });
        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                page = 1;
                getList(page);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // page advances before the request and is not rolled back if the request fails, so
                // the next load-more asks for the page after it.
                page++;
                getList(page);
            }
        });
    }

    /**
     * The callback uses this parameter, not the field, so the reply decides whether to clear the
     * list by the page this request asked for. Example: status 2 and page 3 send status "1" and
     * page "3", and the results are appended.
     */
    public void getList(final int page) {
        HashMap hashMap = getHashMap();
        // A status outside 1 to 3 adds no status key to the request.
        switch (status) {
            case 1:
                hashMap.put("status", "0");
                break;
            case 2:
                hashMap.put("status", "1");
                break;
            case 3:
                hashMap.put("status", "2");
                break;
        }
        hashMap.put("page", page + "");
        showLoadingDialog();
        HttpHelper.postString(this, "https://shop.example/consumer/app/mall/getOrderList", hashMap, "get ticket",
                new HttpHelper.HttpResult() {
                    @Override
                    public void onSuccess(String result) {
                        // Both the refresh and load-more indicators are closed as succeeded
                        // whichever gesture started the request, and the error view is hidden
                        // before the body is checked.
                        disLoadingDialog();
                        llNetworkError.setVisibility(View.GONE);
                        refreshView.setVisibility(View.VISIBLE);
                        refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
                        refreshView.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                        // If MyJsonUtil rejects the body nothing below runs, so the list and the
                        // no-data view keep their previous state.
                        if (MyJsonUtil.checkJsonFormat(result, getApplicationContext())) {


                            PointOrderModel data = new Gson().fromJson(result, PointOrderModel.class);

                            // Page 1 replaces the list and later pages append, so a load-more that
                            // returns no orders leaves the list as it was.
                            if (page == 1) {
                                list.clear();
                            }
                            if (data != null && data.data != null)
                                list.addAll(data.data);
                            adapter.notifyDataSetChanged();
                            // An empty list hides the pull container and shows the no-data view; a
                            // non-empty one does the reverse.
                            if (list.size() > 0) {
                                refreshView.setVisibility(View.VISIBLE);
                                llNoData.setVisibility(View.GONE);
                            } else {
                                refreshView.setVisibility(View.GONE);
                                llNoData.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    @Override
                    public void onError(String error) {
                        // A failed request hides the list container and shows the network-error
                        // view, leaving list unchanged.
                        disLoadingDialog();
                        showNetErrorToast();
                        llNetworkError.setVisibility(View.VISIBLE);
                        refreshView.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Resets all three tabs to gray with hidden underlines, then marks the one for status in red
     * with its underline; a value outside 1 to 3 leaves all three unmarked.
     */
    public void clearView(int status) {
        tvNormal.setTextColor(getResources().getColor(R.color.text_gray_6));
        tvUsed.setTextColor(getResources().getColor(R.color.text_gray_6));
        tvInval.setTextColor(getResources().getColor(R.color.text_gray_6));
        lineNormal.setVisibility(View.INVISIBLE);
        lineUsed.setVisibility(View.INVISIBLE);
        lineInval.setVisibility(View.INVISIBLE);
        switch (status) {
            case 1:
                tvNormal.setTextColor(getResources().getColor(R.color.text_red));
                lineNormal.setVisibility(View.VISIBLE);
                break;
            case 2:
                tvUsed.setTextColor(getResources().getColor(R.color.text_red));
                lineUsed.setVisibility(View.VISIBLE);
                break;
            case 3:
                tvInval.setTextColor(getResources().getColor(R.color.text_red));
                lineInval.setVisibility(View.VISIBLE);
                break;
        }
    }

    @OnClick({R.id.img_back, R.id.tv_refresh, R.id.tv_normal, R.id.tv_used, R.id.tv_inval})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            // Reloads the current tab from page 1.
            case R.id.tv_refresh:
                page = 1;
                getList(page);
                break;
            // Each tab click selects its status, returns to page 1, restyles the tabs and reloads;
            // clicking the tab already selected reloads it the same way.
            case R.id.tv_normal:
                status = 1;
                page = 1;
                clearView(status);
                getList(page);
                break;
            case R.id.tv_used:
                status = 2;
                page = 1;
                clearView(status);
                getList(page);
                break;
            case R.id.tv_inval:
                status = 3;
                page = 1;
                clearView(status);
                getList(page);
                break;
        }
    }
}

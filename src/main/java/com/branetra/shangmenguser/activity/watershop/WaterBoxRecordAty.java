/*
 * Shows a paged list of records fetched from a server endpoint in a swipe-menu list inside a
 * pull-to-refresh layout, with separate panels for empty data and network failure. onCreate binds
 * the views and calls initView, which sets the empty-state text, puts the adapter over the shared
 * list and installs refresh listeners. Every load goes through getList, which posts the page
 * number and on success either replaces the list (page 1) or appends to it. The page field is
 * reset to 1 by pull-down, the refresh button, onResume and initView, while pull-up increments it.
 * On a first launch, both initView and onResume request page 1.
 */
package com.branetra.shangmenguser.activity.watershop;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.branetra.pulltorefresh_lib.PullToRefreshLayout;
import com.branetra.shangmenguser.R;
import com.branetra.shangmenguser.activity.BaseActivity;
import com.branetra.shangmenguser.adapter.MyWaterBoxRecordAdapter;
import com.branetra.shangmenguser.callback.HttpHelper;
import com.branetra.shangmenguser.model.WaterBoxRecordBean;
import com.branetra.shangmenguser.util.MyJsonUtil;
import com.branetra.shangmenguser.view.PullableScrollview;
import com.branetra.shangmenguser.view.swipemenulistview.SwipeMenuListView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WaterBoxRecordAty extends BaseActivity {

    @InjectView(R.id.img_back)
    ImageView imgBack;
    @InjectView(R.id.tv_refresh)
    TextView tvRefresh;
    @InjectView(R.id.ll_network_error)
    LinearLayout llNetworkError;
    @InjectView(R.id.pull_title_bg)
    ImageView pullTitleBg;
    @InjectView(R.id.pull_icon)
    ImageView pullIcon;
    @InjectView(R.id.refreshing_icon)
    ImageView refreshingIcon;
    @InjectView(R.id.state_iv)
    ImageView stateIv;
    @InjectView(R.id.state_tv)
    TextView stateTv;
    @InjectView(R.id.head_view)
    RelativeLayout headView;
    @InjectView(R.id.listView)
    SwipeMenuListView listView;
    @InjectView(R.id.scrollView)
    PullableScrollview scrollView;
    @InjectView(R.id.pullup_icon)
    ImageView pullupIcon;
    @InjectView(R.id.loading_icon)
    ImageView loadingIcon;
    @InjectView(R.id.loadstate_iv)
    ImageView loadstateIv;
    @InjectView(R.id.loadstate_tv)
    TextView loadstateTv;
    @InjectView(R.id.loadmore_view)
    RelativeLayout loadmoreView;
    @InjectView(R.id.refreshView)
    PullToRefreshLayout refreshView;
    @InjectView(R.id.ll_no_data)
    LinearLayout llNoData;
    @InjectView(R.id.img_no_data)
    ImageView imgNoData;
    @InjectView(R.id.tv_no_data)
    TextView tvNoData;

    /**
     * The adapter holds this same list instance, and getList changes it in place and then notifies
     * the adapter, so it must not be reassigned after initView.
     */
    List<WaterBoxRecordBean.DataBean> list;
    MyWaterBoxRecordAdapter adapter;
    /**
     * Pages count from 1, and only a request for page 1 clears the list.
     */
    int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_water_box_record);
        ButterKnife.inject(this);
        initView();
    }

    void initView() {
        imgNoData.setImageResource(R.mipmap.img_msg_no);
        tvNoData.setText("主人！还没有退桶记录！");
        list = new ArrayList<>();
        adapter = new MyWaterBoxRecordAdapter(this, list);
        listView.setAdapter(adapter);
        refreshView.setHorFirst(true);
        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // Pull-down starts again at page 1, so the response replaces everything shown.
                page = 1;
                getList(page);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // The page is advanced before the request, so after pages 1 and 2 a pull-up asks
                // for page 3 and its rows are appended.
                page++;
                getList(page);
            }
        });
        page = 1;
        getList(page);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the foreground reloads page 1, which drops any extra pages loaded
        // earlier.
        page = 1;
        getList(page);
    }

    @OnClick({R.id.img_back, R.id.tv_refresh})
    public void onViewClicked(View view) {
        // Ids other than these two match no case and do nothing.
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_refresh:
                page = 1;
                getList(page);
                break;
        }
    }

    /**
     * The parameter hides the field, and the callback reads the parameter, so whether the list is
     * cleared depends on the page sent, not on later changes to the field.
     */
    void getList(final int page) {
        showLoadingDialog();
        // The base parameters come from BaseActivity's getHashMap, and the page is added to them
        // as a string.
        HashMap hashMap = getHashMap();
        hashMap.put("page", "" + page);
        HttpHelper.postString(this, "https://api.example/consumer/app/water/getConsumerBucketLogList", hashMap, "getConsumerBucketLogList list", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                disLoadingDialog();
                llNetworkError.setVisibility(View.GONE);
                refreshView.setVisibility(View.VISIBLE);
                // Both indicators are finished whichever gesture started the load, so the one that
                // is running stops.
                refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
                refreshView.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                // If the check fails or the data is null, the list and panels stay as they were,
                // though the dialog and indicators are already dismissed.
                if (MyJsonUtil.checkJsonFormat(result, getApplicationContext())) {
                    WaterBoxRecordBean bean = new Gson().fromJson(result, WaterBoxRecordBean.class);
                    if (bean != null && bean.getData() != null) {
                        if (page == 1)
                            list.clear();
                        list.addAll(bean.getData());
                        adapter.notifyDataSetChanged();
                        // Emptiness is judged on the whole list, so a page 2 with zero items keeps
                        // the earlier rows visible, while an empty page 1 shows the no-data panel.
                        if (list.size() > 0) {
                            llNoData.setVisibility(View.GONE);
                            refreshView.setVisibility(View.VISIBLE);
                        } else {
                            llNoData.setVisibility(View.VISIBLE);
                            refreshView.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void onError(String error) {
                disLoadingDialog();
                showNetErrorToast();
                // The error panel replaces the refresh layout, and its refresh button reloads from
                // page 1.
                llNetworkError.setVisibility(View.VISIBLE);
                refreshView.setVisibility(View.GONE);
            }
        });
    }
}

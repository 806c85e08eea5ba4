/*
 * Shows the user's water tickets as a paged list with pull-to-refresh and load-more. onCreate
 * binds the views, and initView creates the list and adapter, which share state. Every path that
 * needs data sets page and calls getList: first display, onResume, pull-down, pull-up and the
 * refresh button. getList posts the page number and, on success, either replaces the shared list
 * (page 1) or extends it. It then switches between the list, the empty-state panel and the
 * network-error panel. Tapping an item opens its detail screen with that item's id, and the menu
 * button opens another ticket list screen.
 */
package com.branetra.shangmenguser.activity.watershop;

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
import com.branetra.shangmenguser.activity.BaseActivity;
import com.branetra.shangmenguser.adapter.MyWaterTicketAdapter;
import com.branetra.shangmenguser.callback.HttpHelper;
import com.branetra.shangmenguser.model.MyWaterTicketBean;
import com.branetra.shangmenguser.util.MyJsonUtil;
import com.branetra.shangmenguser.view.PullableScrollview;
import com.branetra.shangmenguser.view.swipemenulistview.SwipeMenuListView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyTicketAty extends BaseActivity {


    @InjectView(R.id.img_back)
    ImageView imgBack;
    @InjectView(R.id.tv_menu)
    TextView tvMenu;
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
     * adapter and list share one list instance, so getList edits list in place and then calls
     * notifyDataSetChanged. Assigning a new object to list would detach it from the adapter.
     */
    MyWaterTicketAdapter adapter;
    List<MyWaterTicketBean.DataBean> list;

    /**
     * page is the 1-based page to request next. Page 1 replaces the list contents, and any higher
     * page appends to them.
     */
    int page = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before ButterKnife.inject, because injection looks up each
        // bound id in the layout that was just inflated.
        setContentView(R.layout.activity_my_ticket);
        ButterKnife.inject(this);
        initView();
    }

    void initView() {
        // The empty-state panel's image and text are set only here; getList only toggles the
        // panel's visibility.
        imgNoData.setImageResource(R.mipmap.img_msg_no);
        tvNoData.setText("主人！还没有水票！");
        list = new ArrayList<>();
        adapter = new MyWaterTicketAdapter(this, list);
        listView.setAdapter(adapter);

        refreshView.setHorFirst(true);
        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                page = 1;
                getList(page);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // Load-more advances page before fetching, for example from 1 to 2, so the success
                // handler appends the response instead of replacing the list.
                page++;
                getList(page);
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), WaterTicketDetailAty.class);
                // position is used directly as an index into list, which is the same list the
                // adapter displays.
                intent.putExtra("water_id", list.get(position).getId());
                startActivityForResult(intent, 0);
            }
        });

        page = 1;
        getList(page);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to this screen reloads from page 1, including returns from the detail and
        // menu screens opened from here.
        page = 1;
        getList(page);
    }

    @OnClick({R.id.img_back, R.id.tv_refresh, R.id.tv_menu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_refresh:
                page = 1;
                // This behaves like a pull-down refresh: page is reset, so the success handler
                // clears the list before adding the response.
                getList(1);
                break;
            case R.id.tv_menu:
                Intent intent = new Intent(getActivity(), WaterTicketListAty.class);
                startActivityForResult(intent, 0);
                break;
        }
    }

    /**
     * 获取水票列表
     *
     * @param page 页码
     */
    void getList(final int page) {
        // The dialog shown here is dismissed in both onSuccess and onError.
        showLoadingDialog();
        HashMap<String, String> params = getHashMap();
        // The page number is sent as a decimal string (for example, 2 becomes "2") alongside
        // whatever getHashMap returns.
        params.put("page", page + "");
        HttpHelper.postString(this, "https://shop.example/consumer/app/water/getConsumerWaterTicketList", params, "waterticket list", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String content) {
                disLoadingDialog();
                llNetworkError.setVisibility(View.GONE);
                refreshView.setVisibility(View.VISIBLE);

                // Both the refresh and load-more indicators are marked as succeeded whichever
                // gesture started the request, so one callback serves both.
                refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
                refreshView.loadmoreFinish(PullToRefreshLayout.SUCCEED);

                // Parsing happens only when checkJsonFormat accepts the content. Otherwise the
                // list and the empty-state panel stay as they were, and only the error panel has
                // been hidden above.
                if (MyJsonUtil.checkJsonFormat(content, getApplicationContext())) {
                    MyWaterTicketBean bean = new Gson().fromJson(content, MyWaterTicketBean.class);
                    if (bean != null && bean.getData() != null) {
                        // page here is the parameter captured by this request, not the field. So a
                        // response for page 1 clears the list even if the field has changed since.
                        // For example, a refresh returning 5 tickets leaves 5 in the list, and a
                        // following load-more for page 2 returning 5 more leaves 10.
                        if (page == 1) {
                            list.clear();
                        }
                        list.addAll(bean.getData());
                        adapter.notifyDataSetChanged();

                        // An empty result hides the refresh layout and shows the empty-state
                        // panel. A later non-empty response shows the list again.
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
                // On failure the list area is hidden and the network-error panel is shown. A later
                // successful response hides this panel and makes the list layout visible again.
                llNetworkError.setVisibility(View.VISIBLE);
                refreshView.setVisibility(View.GONE);
            }
        });
    }
}

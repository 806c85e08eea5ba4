/*
 * Shows orders in five tabs, each a pull-to-refresh page with its own list, empty view,
 * network-error view and page counter, all kept in parallel lists indexed by tab position 0 to 4.
 * onCreateView runs initData, initView and initViewpager in that order, and building the pager
 * loads tab 0. Page selection, refresh, retry, activity results and resume each reload the
 * selected tab from page 1 through getList, which appends or replaces that tab's orders, toggles
 * its views and rebuilds the tab titles with counts from the response. Adapter actions either open
 * another activity or go through dealOrder, which reloads the current tab on success.
 */
package com.branetra.shangmenguser.fragment;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.branetra.pulltorefresh_lib.PullToRefreshLayout;
import com.branetra.pulltorefresh_lib.PullableScrollView;
import com.branetra.shangmenguser.R;
import com.branetra.shangmenguser.activity.AddCommentAty;
import com.branetra.shangmenguser.activity.AfterCommitAty;
import com.branetra.shangmenguser.activity.LogisAty;
import com.branetra.shangmenguser.activity.OrderDetailAty;
import com.branetra.shangmenguser.activity.OrderListAty;
import com.branetra.shangmenguser.activity.PayAty;
import com.branetra.shangmenguser.activity.ShopDetailAty;
import com.branetra.shangmenguser.adapter.OrderAdapter;
import com.branetra.shangmenguser.adapter.ViewPagerAdpater;
import com.branetra.shangmenguser.callback.HttpHelper;
import com.branetra.shangmenguser.dialog.HintDialog;
import com.branetra.shangmenguser.model.OrderModel;
import com.branetra.shangmenguser.util.MyJsonUtil;
import com.branetra.shangmenguser.view.ListViewForScrollView;
import com.branetra.shangmenguser.view.tabview.PagerSlidingTabStrip;
import com.branetra.shangmenguser.view.tabview.TabCode;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SendOrderFragment extends Fragment {

    @InjectView(R.id.tabs)
    PagerSlidingTabStrip tabs;
    @InjectView(R.id.viewpager)
    ViewPager viewpager;
    /**
     * Every list from here to list_Beans gets exactly one entry per tab in initViewpager, so index
     * i in each of them refers to the same tab.
     */
    private List<View> list_views;
    private List<ListViewForScrollView> listViews;
    private List<PullableScrollView> listScroll;
    private List<PullToRefreshLayout> refresh_views;
    private List<LinearLayout> list_no_datas;
    private List<LinearLayout> listNetError;
    /**
     * Holds null for a tab until refreshList builds its adapter; onPageSelected checks for that
     * null before loading, because getList calls notifyDataSetChanged on this entry.
     */
    private List<OrderAdapter> list_adapters;
    /**
     * Each inner list is the one handed to that tab's adapter, so getList clears and fills it in
     * place rather than replacing it.
     */
    private List<List<OrderModel.Order>> list_Beans;
    /**
     * Current page per tab, starting at 1; load-more increments it before the request and a failed
     * request steps it back.
     */
    private int[] pages;
    /**
     * Tab whose list refreshList binds and that dealOrder, onResume and onActivityResult reload;
     * item clicks also read orders through it.
     */
    private int selectPosition = 0;
    OrderListAty activity;
    private List<TabCode> titles = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view must be injected before the init methods run, since initView and
        // initViewpager use the injected tabs and viewpager.
        View view = inflater.inflate(R.layout.fragment_order, container, false);
        ButterKnife.inject(this, view);
        initData();
        initView();
        initViewpager();
        return view;
    }

    /**
     * Must run first: initView reads titles, and initViewpager appends to the lists created here
     * and indexes pages.
     */
    public void initData() {
        activity = (OrderListAty) getActivity();
        list_views = new ArrayList<>();
        listViews = new ArrayList<>();
        list_adapters = new ArrayList<>();
        list_Beans = new ArrayList<>();
        listScroll = new ArrayList<>();
        refresh_views = new ArrayList<>();
        list_no_datas = new ArrayList<>();
        listNetError = new ArrayList<>();
        titles.clear();
        // Counts start empty; getList replaces these titles with ones carrying counts once a
        // response arrives.
        titles.add(new TabCode("全部",""));
        titles.add(new TabCode("待支付",""));
        titles.add(new TabCode("备货中",""));
        titles.add(new TabCode("配送中",""));
        titles.add(new TabCode("待评价",""));
        // One page counter per title, so this array's length must match the five tabs added above.
        pages = new int[]{1, 1, 1, 1, 1};
    }

    public void initView() {
        tabs.setTabList(titles);
        tabs.setTextSize(sp2px(getActivity(), 14));

        tabs.setTabTextColor(getResources().getColor(R.color.text_gray_9));

        // The tab strip's own listener is used for page changes, so tabs.setViewPager in
        // initViewpager wires the pager to it.
        tabs.setIndicator_leftAndRight_padding(2);
        tabs.setOnPageChangeListener(new MyOnpagechangeListener());
    }

    class MyOnpagechangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageSelected(int position) {
            // The adapter is built for the newly selected tab on its first visit only; every visit
            // then reloads from page 1, discarding earlier load-more pages.
            selectPosition = position;
            if (list_adapters.get(position) == null) {
                refreshList();
            }
            pages[selectPosition] = 1;
            getList(selectPosition);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    public void initViewpager() {
        for (int i = 0; i < titles.size(); i++) {
            // Captured so each page's listeners update and reload their own tab, not whichever tab
            // is selected when they fire.
            final int postion = i;
            final View view = View.inflate(getActivity(), R.layout.recycleview_item, null);
            final PullableScrollView scrollView = (PullableScrollView) view.findViewById(R.id.scrollView);
            listScroll.add(scrollView);
            // Pull-up stays off until a load returns at least one order, so an empty page cannot
            // trigger load-more.
            scrollView.setCanPullUp(false);
            PullToRefreshLayout refresh_view = (PullToRefreshLayout) view.findViewById(R.id.refreshView);
            ListViewForScrollView listView = (ListViewForScrollView) view.findViewById(R.id.listView);
            LinearLayout item_no_data = (LinearLayout) view.findViewById(R.id.ll_no_data);
            ImageView imgEmpey = (ImageView) view.findViewById(R.id.img_no_data);
            TextView tvEmpey = (TextView) view.findViewById(R.id.tv_no_data);
            imgEmpey.setImageResource(R.mipmap.img_order_no);
            tvEmpey.setText("暂无相关订单！");

            LinearLayout item_net_erroe = (LinearLayout) view.findViewById(R.id.ll_network_error);
            //点击刷新按钮
            View btnRefresh = view.findViewById(R.id.tv_refresh);
            btnRefresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pages[postion] = 1;
                    getList(postion);
                }
            });

            // Stored as null on purpose; the real adapter is created later by refreshList when the
            // tab is first loaded or selected.
            OrderAdapter adapter = null;
            refresh_view.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                    pages[postion] = 1;
                    getList(postion);
                }

                @Override
                public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                    // Advances before the request; if it fails, getList undoes this, for example
                    // page 3 falls back to 2.
                    pages[postion]++;
                    getList(postion);
                }
            });
            refresh_views.add(refresh_view);
            list_no_datas.add(item_no_data);
            listNetError.add(item_net_erroe);
            list_adapters.add(adapter);
            listViews.add(listView);
            list_views.add(view);
            List<OrderModel.Order> temp_list_data = new ArrayList<>();
            list_Beans.add(temp_list_data);

            // Runs only after index 0 exists in every parallel list, because refreshList calls
            // list_adapters.set and listViews.get at selectPosition, which is 0 here.
            if (i == 0) {
                refreshList();
                getList(selectPosition);
            }
        }
        viewpager.setAdapter(new ViewPagerAdpater(list_views));
        tabs.setViewPager(viewpager);
    }

    /**
     * Stays true until the first getList response, so onResume skips the reload while the initial
     * load from initViewpager is still pending.
     */
    boolean isFirst = true;

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only after a first response and only when the fragment is visible, restarting
        // the selected tab at page 1.
        if (!isFirst && isVisible()) {
            pages[selectPosition] = 1;
            getList(selectPosition);
        }
    }

    /**
     * Builds the adapter for the selected tab only, over that tab's order list, and replaces the
     * null placeholder in list_adapters.
     */
    public void refreshList() {
        OrderAdapter adapter = new OrderAdapter(getActivity(), list_Beans.get(selectPosition));
        adapter.setClick(new OrderAdapter.MyClick() {
            @Override
            public void onCancell(final String id) {
                new HintDialog("温馨提醒", "是否取消订单？", activity, new HintDialog.MyClick() {
                    @Override
                    public void onSureClick() {
                        // Type 1 in dealOrder is the cancel request; 3 below is receive, 2 is
                        // remove and 4 is push.
                        dealOrder(1, id);
                    }
                }).show();
            }

            @Override
            public void onPay(String code) {
                Intent intent = new Intent(activity, PayAty.class);
                intent.putExtra("code", code);
                getActivity().startActivityForResult(intent, 1);
            }

            @Override
            public void onCall(String id) {
                dealOrder(4, id);
            }

            @Override
            public void onWatch(String id) {
                Intent intent = new Intent(activity, LogisAty.class);
                intent.putExtra("id", id);
                startActivity(intent);
            }

            @Override
            public void onSure(final String id) {
                new HintDialog("温馨提醒", "是否确认已收货？", activity, new HintDialog.MyClick() {
                    @Override
                    public void onSureClick() {
                        dealOrder(3, id);
                    }
                }).show();
            }

            @Override
            public void onAfter(OrderModel.Order order) {
                Intent intent = new Intent(getActivity(), AfterCommitAty.class);
                intent.putExtra("order_id", order.id);
                intent.putExtra("price", order.reality_amount);
                intent.putExtra("order_code", order.code);
                intent.putExtra("order_time", order.addtime);
                getActivity().startActivityForResult(intent, 1);
            }

            @Override
            public void onComment(String id) {
                Intent intent = new Intent(activity, AddCommentAty.class);
                intent.putExtra("order_id", id);
                getActivity().startActivityForResult(intent, 1);
            }

            @Override
            public void onDelete(final String id) {
                new HintDialog("温馨提醒", "是否删除订单？", activity, new HintDialog.MyClick() {
                    @Override
                    public void onSureClick() {
                        dealOrder(2, id);
                    }
                }).show();
            }

            @Override
            public void onAgain(String merchantId) {
                Intent intent = new Intent(activity, ShopDetailAty.class);
                intent.putExtra("id", merchantId);
                startActivityForResult(intent, 1);
            }
        });
        // Replaces the placeholder so later getList calls for this tab can notify this adapter.
        list_adapters.set(selectPosition, adapter);
        listViews.get(selectPosition).setAdapter(adapter);
        listViews.get(selectPosition).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(activity, OrderDetailAty.class);
                // The clicked row index is looked up in the selected tab's list, which is the list
                // this adapter displays.
                intent.putExtra("id", list_Beans.get(selectPosition).get(position).id);
                getActivity().startActivityForResult(intent, 1);

            }
        });
    }


    /**
     * 获取配送订单列表
     */
    void getList(final int position) {

        // Tab 0 sends no status, so the request carries no status filter; tabs 1 to 4 send their
        // own position as the status value.
        String status = "";
        switch (position) {
            case 1:
                status = "1";
                break;
            case 2:
                status = "2";
                break;
            case 3:
                status = "3";
                break;
            case 4:
                status = "4";
                break;
        }
        activity.showLoadingDialog();
        HashMap<String, String> hashMap = activity.getHashMap();
        hashMap.put("type", "1");
        if (!TextUtils.isEmpty(status))
            hashMap.put("status", status);

        // Sent as text, for example "2" when load-more has advanced this tab past page 1.
        hashMap.put("page", pages[position] + "");
        HttpHelper.postString(activity, "https://api.example/consumer/app/order/getOrderList", hashMap, "send order", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                // Marks the first response as handled so later onResume calls may reload.
                isFirst = false;
                activity.disLoadingDialog();
                listNetError.get(position).setVisibility(View.GONE);
                refresh_views.get(position).setVisibility(View.VISIBLE);
                // Both finishes are called because either a pull-down or a pull-up gesture may be
                // in progress for this tab.
                refresh_views.get(position).refreshFinish(PullToRefreshLayout.SUCCEED);
                refresh_views.get(position).loadmoreFinish(PullToRefreshLayout.SUCCEED);
                if (MyJsonUtil.checkJsonFormat(result, activity)) {
                    OrderModel bean = new Gson().fromJson(result, OrderModel.class);
                    // Page 1 replaces the tab's orders; later pages append, so page 2 adds its
                    // rows after those from page 1.
                    if (pages[position] == 1) {
                        list_Beans.get(position).clear();
                    }
                    list_Beans.get(position).addAll(bean.data.list);
                    list_adapters.get(position).notifyDataSetChanged();

                    // Shows the list and enables load-more only when the tab has orders; otherwise
                    // the empty view is shown and pull-up is turned off.
                    if (list_Beans.get(position).size() > 0) {
                        listViews.get(position).setVisibility(View.VISIBLE);
                        list_no_datas.get(position).setVisibility(View.GONE);
                        listScroll.get(position).setCanPullUp(true);
                    } else {
                        listViews.get(position).setVisibility(View.GONE);
                        list_no_datas.get(position).setVisibility(View.VISIBLE);
                        listScroll.get(position).setCanPullUp(false);
                    }

                    // Only tabs 1 to 3 get counts, each from the matching delivery counter in the
                    // response; tabs 0 and 4 keep an empty count.
                    titles.clear();
                    titles.add(new TabCode("全部",""));
                    titles.add(new TabCode("待支付",""+bean.data.operation.delPayNumber));
                    titles.add(new TabCode("备货中",""+bean.data.operation.delAcceptNumber));
                    titles.add(new TabCode("配送中",""+bean.data.operation.delShipNumber));
                    titles.add(new TabCode("待评价",""));
                    // After onDestroyView, ButterKnife.reset clears the injected tabs, and a
                    // response can still arrive then.
                    if (tabs != null) {
                        tabs.setTabList(titles);
                        tabs.updateCount();
                    }

                    if (activity != null) {
                        // For example storePayNumber 1 and storeCheckNumber 0 give homeCount 1,
                        // while delivery counts of 0, 0 and 0 give selfCount 0, so only the second
                        // hint flag is true.
                        int homeCount=bean.data.operation.storePayNumber+bean.data.operation.storeCheckNumber;
                        int selfCount=bean.data.operation.delPayNumber+bean.data.operation.delAcceptNumber+bean.data.operation.delShipNumber;
                        activity.setShowHint(selfCount>0,homeCount>0);
                    }
                } else if (pages[position] > 1) {
                    pages[position]--;
                }
            }

            @Override
            public void onError(String error) {
                isFirst = false;
                activity.disLoadingDialog();
                activity.showNetErrorToast();
                //显示网络异常
                listNetError.get(position).setVisibility(View.VISIBLE);
                refresh_views.get(position).setVisibility(View.GONE);
                // Page 1 is never decremented, so the counter stays at least 1.
                if (pages[position] > 1) {
                    pages[position]--;
                }
            }
        });
    }


    /**
     * 取消、删除、确认收货、推送 订单
     */
    void dealOrder(final int type, String id) {
        // The loading dialog stays up on success, because getList runs next and dismisses it when
        // the reload answers.
        activity.showLoadingDialog();
        HashMap<String, String> hashMap = activity.getHashMap();
        hashMap.put("order_id", id);
        String url = "";
        // The type picks the endpoint: 1 cancel, 2 remove, 3 receive and 4 push.
        switch (type) {
            case 1:
                url = "https://api.example/consumer/app/order/orderCancel";
                break;
            case 2:
                url = "https://api.example/consumer/app/order/orderRemove";
                break;
            case 3:
                url = "https://api.example/consumer/app/order/orderReceive";
                break;
            case 4:
                url = "https://api.example/consumer/app/order/push";
                break;
        }
        HttpHelper.postString(activity, url, hashMap, "deal order", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                // On success the selected tab is reloaded from page 1 so its list and counts
                // reflect the change.
                if (MyJsonUtil.checkJsonFormatShowToast(result, activity)) {
                    pages[selectPosition] = 1;
                    getList(selectPosition);
                } else {
                    activity.disLoadingDialog();
                }
            }

            @Override
            public void onError(String error) {
                activity.disLoadingDialog();
                activity.showNetErrorToast();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the injected views, which is why getList checks tabs for null before updating
        // titles.
        ButterKnife.reset(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returning activity result reloads the selected tab from page 1, whatever the request
        // or result code.
        pages[selectPosition] = 1;
        getList(selectPosition);
    }

    /**
     * 根据手机的分辨率从 sp 的单位 转成为 px(像素)
     */
    public int sp2px(Context context, float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        // Adding 0.5 before the int cast rounds to nearest: 14sp at a scaledDensity of 2.75 is
        // 38.5, plus 0.5 gives 39.
        return (int) (spValue * fontScale + 0.5f);
    }
}

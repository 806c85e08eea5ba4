/*
 * Shows the user's orders in five swipeable tabs, each with its own pull-to-refresh list, empty
 * view, network-error view and page counter, all kept in parallel lists indexed by tab position.
 * onCreateView builds these per-tab views, creates the first tab's adapter and loads its first
 * page. Swiping, pulling, the retry button, resuming and returning from a started activity all go
 * through getList, which posts the tab's status and page and fills that tab's list. Order actions
 * from the adapter either open another activity or call dealOrder, which on success reloads the
 * selected tab from page 1.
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

public class ShopOrderFragment extends Fragment {

    @InjectView(R.id.tabs)
    PagerSlidingTabStrip tabs;
    @InjectView(R.id.viewpager)
    ViewPager viewpager;
    /**
     * Each per-tab list below gets one entry per tab in initViewpager, so index i in every list
     * refers to the same tab.
     */
    private List<View> list_views;//viewPager 界面容器
    private List<ListViewForScrollView> listViews;
    private List<PullableScrollView> listScroll;
    private List<LinearLayout> list_no_datas;
    private List<LinearLayout> listNetError;
    private List<PullToRefreshLayout> refresh_views;
    /**
     * Entries start as null and are filled lazily by refreshList, only for the tab that is
     * selected at the time.
     */
    private List<OrderAdapter> list_adapters;

    private List<List<OrderModel.Order>> list_Beans;//存放数据集合
    /**
     * One-based page number per tab: reset to 1 on refresh, raised on load-more, and lowered again
     * when a load-more fails so the same page is asked for next time.
     */
    private int[] pages;
    private int selectPosition = 0;//当前选中的界面位置
    private List<TabCode> titles = new ArrayList<>();

    OrderListAty activity;
    /**
     * Cleared by the first getList response, success or error; until then onResume does not start
     * a second load on top of the one initViewpager began.
     */
    boolean isFirst = true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order, container, false);
        ButterKnife.inject(this, view);
        // Order matters: initData creates the lists and titles that initView and initViewpager
        // read.
        initData();
        initView();
        initViewpager();
        return view;
    }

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
        titles.add(new TabCode("全部", ""));
        titles.add(new TabCode("待支付", ""));
        titles.add(new TabCode("待核销", ""));
        titles.add(new TabCode("待评价", ""));
        titles.add(new TabCode("已完成", ""));
        // Five entries, one per tab title, all starting at page 1.
        pages = new int[]{1, 1, 1, 1, 1};
    }

    public void initView() {
        tabs.setTabList(titles);
        // Text size is given in pixels, converted from 14sp by sp2px.
        tabs.setTextSize(sp2px(getActivity(), 14));
        tabs.setTabTextColor(getResources().getColor(R.color.text_gray_9));

        tabs.setIndicator_leftAndRight_padding(2);
        tabs.setOnPageChangeListener(new MyOnpagechangeListener());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the selected tab from page 1 each time the fragment comes back into view after
        // the initial load has answered.
        if (!isFirst && isVisible()) {
            pages[selectPosition] = 1;
            getList(selectPosition);
        }
    }

    public void initViewpager() {
        for (int i = 0; i < titles.size(); i++) {
            final int postion = i;
            View view = View.inflate(getActivity(), R.layout.recycleview_item, null);
            PullableScrollView scrollView = (PullableScrollView) view.findViewById(R.id.scrollView);
            listScroll.add(scrollView);
            // Pull-up loading stays off until a response shows the tab has at least one order.
            scrollView.setCanPullUp(false);

            PullToRefreshLayout refresh_view = (PullToRefreshLayout) (view.findViewById(R.id.refreshView));
            ListViewForScrollView listView = (ListViewForScrollView) (view.findViewById(R.id.listView));
            LinearLayout item_no_data = (LinearLayout) view.findViewById(R.id.ll_no_data);
            ImageView imgEmpey = (ImageView) view.findViewById(R.id.img_no_data);
            TextView tvEmpey = (TextView) view.findViewById(R.id.tv_no_data);
            imgEmpey.setImageResource(R.mipmap.img_order_no);
            tvEmpey.setText("暂无相关订单！");

            LinearLayout item_net_erroe = (LinearLayout) view.findViewById(R.id.ll_network_error);
            // The retry button on the network-error view reloads this tab from page 1.
            view.findViewById(R.id.tv_refresh).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pages[postion] = 1;
                    getList(postion);
                }
            });

            // Left null here; refreshList or onPageSelected creates the adapter when the tab is
            // first shown.
            OrderAdapter adapter = null;
            refresh_view.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {

                @Override
                public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                    pages[postion] = 1;
                    getList(postion);
                }

                @Override
                public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                    // Load-more asks for the next page; a failed answer undoes this increment in
                    // getList.
                    pages[postion] = pages[postion] + 1;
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
            // Runs inside the loop because only index 0 has been added at this point, and the
            // first tab is the one that must be bound and loaded at once.
            if (i == 0) {
                refreshList();
                getList(selectPosition);
            }
        }
        // The pager adapter is set only after all five page views exist.
        viewpager.setAdapter(new ViewPagerAdpater(list_views));
        tabs.setViewPager(viewpager);
    }

    /**
     * Binds a new adapter to the selected tab's list view, passing it the same list object that
     * getList clears and appends to, so notifyDataSetChanged shows the new data.
     */
    public void refreshList() {
        OrderAdapter adapter = new OrderAdapter(getActivity(), list_Beans.get(selectPosition));
        adapter.setClick(new OrderAdapter.MyClick() {
            @Override
            public void onCancell(final String id) {
                new HintDialog("温馨提醒", "是否取消订单？", activity, new HintDialog.MyClick() {
                    @Override
                    public void onSureClick() {
                        // Action type 1 in dealOrder posts the cancel request.
                        dealOrder(1, id);
                    }
                }).show();
            }

            @Override
            public void onPay(String code) {
                Intent intent = new Intent(activity, PayAty.class);
                intent.putExtra("code", code);
                // Started from the hosting activity with request code 1, as are most of the
                // screens opened here.
                getActivity().startActivityForResult(intent, 1);

            }

            @Override
            public void onCall(final String id) {
                // Sends action type 4 straight away, with no confirmation dialog.
                dealOrder(4, id);
            }

            @Override
            public void onWatch(String id) {

            }

            @Override
            public void onSure(final String id) {
                new HintDialog("温馨提醒", "是否确认已收货？", activity, new HintDialog.MyClick() {
                    @Override
                    public void onSureClick() {
                        // Action type 3 posts the receive confirmation after the user agrees.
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
                        // Action type 2 posts the delete request after the user agrees.
                        dealOrder(2, id);
                    }
                }).show();
            }

            @Override
            public void onAgain(String merchantId) {
                Intent intent1 = new Intent(activity, ShopDetailAty.class);
                intent1.putExtra("id", merchantId);
                // Started from the fragment itself, so its result comes back to this fragment's
                // onActivityResult.
                startActivityForResult(intent1, 1);
            }
        });

        list_adapters.set(selectPosition, adapter);
        listViews.get(selectPosition).setAdapter(adapter);
        listViews.get(selectPosition).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(activity, OrderDetailAty.class);
                // Reads from the selected tab's data list, the list the clicked adapter was built
                // on.
                intent.putExtra("id", list_Beans.get(selectPosition).get(position).id);
                getActivity().startActivityForResult(intent, 1);
            }
        });
    }

    /**
     * 获取数据
     */
    void getList(final int position) {
        // Tab 0 leaves status empty, so no status parameter is sent and the request is not
        // filtered by status; tabs 1 to 4 send "1", "3", "4" and "5". Any other index behaves like
        // tab 0.
        String status = "";
        switch (position) {
            case 0:
                //全部

                break;
            case 1:
                //待支付
                status = "1";
                break;
            case 2:
                //待核销
                status = "3";
                break;
            case 3:
                //待评价
                status = "4";
                break;
            case 4:
                //已完成
                status = "5";
                break;
        }
        activity.showLoadingDialog();
        HashMap<String, String> hashMap = activity.getHashMap();
        hashMap.put("type", "2");
        if (!TextUtils.isEmpty(status)) {
            hashMap.put("status", status);
        }
        // Sends the tab's current page, e.g. after two load-mores on tab 1 the request carries
        // page 3.
        hashMap.put("page", pages[position] + "");
        HttpHelper.postString(activity, "https://api.example/consumer/app/order/getOrderList", hashMap
                , "send order", new HttpHelper.HttpResult() {
                    @Override
                    public void onSuccess(String result) {
                        // Both finish calls run on every success so whichever spinner, refresh or
                        // load-more, was showing stops.
                        isFirst = false;
                        activity.disLoadingDialog();
                        listNetError.get(position).setVisibility(View.GONE);
                        refresh_views.get(position).setVisibility(View.VISIBLE);
                        refresh_views.get(position).refreshFinish(PullToRefreshLayout.SUCCEED);
                        refresh_views.get(position).loadmoreFinish(PullToRefreshLayout.SUCCEED);
                        if (MyJsonUtil.checkJsonFormat(result, activity)) {
                            OrderModel bean = new Gson().fromJson(result, OrderModel.class);
                            // Page 1 replaces the tab's data; later pages are appended to it.
                            if (pages[position] == 1) {
                                list_Beans.get(position).clear();
                            }
                            list_Beans.get(position).addAll(bean.data.list);
                            list_adapters.get(position).notifyDataSetChanged();
                            // With items the list shows and load-more is allowed; with none the
                            // empty view shows and load-more is turned off.
                            if (list_Beans.get(position).size() > 0) {
                                //列表有数据
                                listViews.get(position).setVisibility(View.VISIBLE);
                                list_no_datas.get(position).setVisibility(View.GONE);
                                listScroll.get(position).setCanPullUp(true);
                            } else {
                                //列表无数据
                                listViews.get(position).setVisibility(View.GONE);
                                list_no_datas.get(position).setVisibility(View.VISIBLE);
                                listScroll.get(position).setCanPullUp(false);
                            }
                            // Titles are rebuilt on every successful response so the second and
                            // third tabs show the counts from the server's operation block.
                            titles.clear();
                            titles.add(new TabCode("全部", ""));
                            titles.add(new TabCode("待支付", bean.data.operation.storePayNumber + ""));
                            titles.add(new TabCode("待核销", bean.data.operation.storeCheckNumber + ""));
                            titles.add(new TabCode("待评价", ""));
                            titles.add(new TabCode("已完成", ""));
                            // The view may have been destroyed and reset by ButterKnife before the
                            // response arrives.
                            if (tabs != null) {
                                tabs.setTabList(titles);
                                tabs.updateCount();
                            }

                            if (activity != null) {
                                // For example storePayNumber 2 and storeCheckNumber 0 give
                                // shopCount 2, so the activity is told to show the shop hint; the
                                // three del counts are summed the same way for the other hint.
                                int shopCount = bean.data.operation.storePayNumber + bean.data.operation.storeCheckNumber;
                                int sendCount = bean.data.operation.delPayNumber + bean.data.operation.delAcceptNumber + bean.data.operation.delShipNumber;
                                activity.setShowHint(sendCount > 0, shopCount > 0);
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
                        // The error view replaces the refresh layout until the retry button or
                        // another load succeeds.
                        listNetError.get(position).setVisibility(View.VISIBLE);
                        refresh_views.get(position).setVisibility(View.GONE);
                        if (pages[position] > 1) {
                            pages[position]--;
                        }
                    }
                });
    }

    /**
     * 处理订单
     * type 1:取消订单 2:删除订单 3:确认收货 4:推送提醒
     */
    void dealOrder(final int type, String id) {
        // The loading dialog stays up through a successful action, because getList then shows it
        // again and its own callback dismisses it.
        activity.showLoadingDialog();
        HashMap<String, String> hashMap = activity.getHashMap();
        hashMap.put("order_id", id);
        String url = "";
        // Only types 1 to 4 choose an endpoint; for any other type url stays empty.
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
                if (MyJsonUtil.checkJsonFormatShowToast(result, activity)) {
                    // Reloads the selected tab, the tab whose adapter raised the action, so the
                    // changed order is shown in its new state.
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
        // Clears the injected tabs and viewpager, which is why getList checks tabs for null.
        ButterKnife.reset(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result, whatever its request or result code, reloads the selected tab from page 1.
        pages[selectPosition] = 1;
        getList(selectPosition);
    }

    public int sp2px(Context context, float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        // Adding 0.5 before the int cast rounds to the nearest pixel, e.g. 14sp at scaledDensity
        // 3.0 gives 42.5, cast to 42.
        return (int) (spValue * fontScale + 0.5f);
    }

    class MyOnpagechangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int index) {
            // selectPosition must be set first, since refreshList and getList both read it.
            selectPosition = index;
            // Builds the tab's adapter only the first time the tab is shown; later visits reuse
            // it.
            if (list_adapters.get(index) == null) {
                refreshList();
            }
            // Every tab switch reloads that tab from page 1, dropping any extra pages loaded
            // before.
            pages[selectPosition] = 1;
            getList(selectPosition);
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    }
}

/*
 * Shows the user's water orders in four tabs, each a pull-to-refresh page with its own list,
 * empty-state view and network-error view, kept in parallel lists indexed by tab position.
 * Switching tabs, pulling, tapping retry, resuming or coming back from another screen resets or
 * advances that tab's page number and calls getList. getList posts the request and merges the
 * response into the tab's data list. A tab's adapter is built the first time the tab is selected.
 * Order actions confirm in a dialog or open another screen, then reload the selected tab.
 */
package com.branetra.shangmenguser.activity.watershop;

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
import com.branetra.shangmenguser.adapter.ViewPagerAdpater;
import com.branetra.shangmenguser.adapter.WaterOrderAdapter;
import com.branetra.shangmenguser.adapter.WaterOrderModel;
import com.branetra.shangmenguser.callback.HttpHelper;
import com.branetra.shangmenguser.dialog.HintDialog;
import com.branetra.shangmenguser.util.MyJsonUtil;
import com.branetra.shangmenguser.view.ListViewForScrollView;
import com.branetra.shangmenguser.view.tabview.PagerSlidingTabStrip;
import com.branetra.shangmenguser.view.tabview.TabCode;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShopWaterFragment extends Fragment {


    @InjectView(R.id.tabs)
    PagerSlidingTabStrip tabs;
    @InjectView(R.id.viewpager)
    ViewPager viewpager;

    WaterOrderAty activity;

    /**
     * Entry i of each of these lists belongs to tab i; initViewpager fills them in tab order.
     */
    private List<View> list_views;
    private List<ListViewForScrollView> listViews;
    /**
     * Holds null for a tab until refreshList builds its adapter; onPageSelected checks for that
     * null so each tab gets an adapter only once.
     */
    private List<WaterOrderAdapter> list_adapters;
    /**
     * The adapter at the same index wraps this same list object, so getList changes what is shown
     * by editing the list and calling notifyDataSetChanged.
     */
    private List<List<WaterOrderModel.DataBean.OrderListBean>> list_Beans;
    private List<PullToRefreshLayout> refresh_views;
    private List<PullableScrollView> listScroll;
    private List<LinearLayout> list_no_datas;
    private List<LinearLayout> listNetError;
    /**
     * The 1-based page number each tab asks for, one entry per title.
     */
    private int[] pages;
    /**
     * The tab in view; refreshList, onResume, dealOrder and onActivityResult act only on this tab.
     */
    private int selectPosition = 0;
    private List<TabCode> titles = new ArrayList<>();


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are injected before the init methods because those methods use tabs and viewpager.
        // initData must run before initViewpager, which fills the lists initData creates.
        View view = inflater.inflate(R.layout.fragment_order, container, false);
        ButterKnife.inject(this, view);
        initData();
        initView();
        initViewpager();
        return view;
    }

    public void initData() {
        activity = (WaterOrderAty) getActivity();
        list_views = new ArrayList<>();
        listViews = new ArrayList<>();
        list_adapters = new ArrayList<>();
        list_Beans = new ArrayList<>();
        listScroll = new ArrayList<>();
        refresh_views = new ArrayList<>();
        list_no_datas = new ArrayList<>();
        listNetError = new ArrayList<>();
        // titles is a field created with the fragment, so clearing it keeps a recreated view from
        // getting a second set of four tabs.
        titles.clear();
        titles.add(new TabCode("全部", ""));
        titles.add(new TabCode("待支付", ""));
        titles.add(new TabCode("待核销", ""));
        titles.add(new TabCode("已完成", ""));
        // One counter per tab, so its length must match the four titles.
        pages = new int[]{1, 1, 1, 1};
    }

    public void initView() {
        tabs.setTabList(titles);
        // sp2px turns 14sp into pixels at the current font scale.
        tabs.setTextSize(sp2px(getActivity(), 14));
        tabs.setTabTextColor(getResources().getColor(R.color.text_gray_9));
        tabs.setIndicator_leftAndRight_padding(2);
        tabs.setOnPageChangeListener(new MyOnpagechangeListener());
    }

    public void initViewpager() {
        for (int i = 0; i < titles.size(); i++) {
            // A final copy lets each page's listeners keep their own tab index.
            final int postion = i;

            View view = View.inflate(getActivity(), R.layout.recycleview_item, null);
            PullableScrollView scrollView = (PullableScrollView) view.findViewById(R.id.scrollView);
            listScroll.add(scrollView);
            // Pull-up loading stays off until getList finds data for this tab.
            scrollView.setCanPullUp(false);
            PullToRefreshLayout refresh_view = (PullToRefreshLayout) view.findViewById(R.id.refreshView);
            ListViewForScrollView listView = (ListViewForScrollView) view.findViewById(R.id.listView);
            LinearLayout item_no_data = (LinearLayout) view.findViewById(R.id.ll_no_data);
            ImageView imgEmpey = (ImageView) view.findViewById(R.id.img_no_data);
            TextView tvEmpey = (TextView) view.findViewById(R.id.tv_no_data);
            imgEmpey.setImageResource(R.mipmap.img_order_no);
            tvEmpey.setText("暂无相关订单！");
            LinearLayout item_net_erroe = (LinearLayout) view.findViewById(R.id.ll_network_error);
            view.findViewById(R.id.tv_refresh).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pages[postion] = 1;
                    getList(postion);
                }
            });

            // The null entry keeps list_adapters the same length as the other lists, so
            // refreshList can replace it with set.
            WaterOrderAdapter adapter = null;
            refresh_view.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                    pages[postion] = 1;
                    getList(postion);
                }

                @Override
                public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                    // Asks for the next page; because the page is then above 1, getList appends
                    // instead of clearing.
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
            List<WaterOrderModel.DataBean.OrderListBean> temp_list_data = new ArrayList<>();
            list_Beans.add(temp_list_data);
            // Loads the first tab while building. At i == 0 only index 0 exists in each list and
            // selectPosition is still 0, so refreshList and getList touch only that tab.
            if (i == 0) {
                refreshList();
                getList(selectPosition);
            }
        }
        // The pager adapter is set after the loop so it receives all four pages.
        viewpager.setAdapter(new ViewPagerAdpater(list_views));
        tabs.setViewPager(viewpager);
    }

    /**
     * Stays true until the first getList response, success or error. Until then onResume does not
     * reload, so the first fetch is not sent twice.
     */
    boolean isFirst = true;

    @Override
    public void onResume() {
        super.onResume();
        if (!isFirst) {
            // Reloads only when the fragment is added and shown.
            if (isVisible()) {
                pages[selectPosition] = 1;
                getList(selectPosition);
            }
        }
    }

    public void refreshList() {
        // The adapter wraps the selected tab's own data list, so later addAll calls on list_Beans
        // are what it displays.
        WaterOrderAdapter adapter = new WaterOrderAdapter(getActivity(), list_Beans.get(selectPosition));
        adapter.setClick(new WaterOrderAdapter.MyClick() {
            @Override
            public void onCancell(final String id) {
                // dealOrder type 1 cancels the order, but only after the user confirms.
                new HintDialog("温馨提醒", "是否取消订单？", activity, new HintDialog.MyClick() {
                    @Override
                    public void onSureClick() {
                        dealOrder(1, id);
                    }
                }).show();
            }

            @Override
            public void onPay(String code) {
                Intent intent = new Intent(activity, WaterPayAty.class);
                intent.putExtra("code", code);
                getActivity().startActivityForResult(intent, 1);

            }

            @Override
            public void onComment(String id) {
                Intent intent = new Intent(activity, WaterCommentAty.class);
                intent.putExtra("order_id", id);
                getActivity().startActivityForResult(intent, 1);
            }

            @Override
            public void onDelete(final String id) {
                // Type 2 deletes the order, again only after confirmation.
                new HintDialog("温馨提醒", "是否删除订单？", activity, new HintDialog.MyClick() {
                    @Override
                    public void onSureClick() {
                        dealOrder(2, id);
                    }
                }).show();
            }

            @Override
            public void onAgain(String waterId) {
                Intent intent = new Intent(activity, WaterPreviewAty.class);
                intent.putExtra("water_id", waterId);
                // Uses the fragment's own startActivityForResult, so the result comes back to
                // onActivityResult below.
                startActivityForResult(intent, 1);
            }
        });
        list_adapters.set(selectPosition, adapter);
        listViews.get(selectPosition).setAdapter(adapter);
        listViews.get(selectPosition).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(activity, WaterOrderDetailAty.class);
                // The item is looked up through selectPosition at click time, on the tab whose
                // list holds this listener.
                intent.putExtra("id", list_Beans.get(selectPosition).get(position).getId());
                getActivity().startActivityForResult(intent, 1);
            }
        });
    }

    void getList(final int position) {
        String status = "";
        // Maps each tab to the sort value sent to the server: tab 0 to "0", 1 to "1", 2 to "3" and
        // 3 to "5". Any other position leaves status empty, and then no sort key is sent.
        switch (position) {
            case 0:
                status = "0";
                break;
            case 1:
                status = "1";
                break;
            case 2:
                status = "3";
                break;
            case 3:
                status = "5";
                break;
        }
        activity.showLoadingDialog();
        // The base request map comes from the activity; expense type, sort and page are added to
        // it here.
        HashMap hashMap = activity.getHashMap();
        hashMap.put("expense_type", "2");
        if (!TextUtils.isEmpty(status)) {
            hashMap.put("sort", status);
        }
        hashMap.put("page", "" + pages[position]);
        HttpHelper.postString(activity, "https://api.shop.example/consumer/app/water/getWaterOrderList", hashMap, "send order", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                // Any response, success or error, turns on the reload in onResume.
                isFirst = false;
                activity.disLoadingDialog();
                listNetError.get(position).setVisibility(View.GONE);
                refresh_views.get(position).setVisibility(View.VISIBLE);
                // Ends both the refresh and the load-more animation, whichever one started the
                // request.
                refresh_views.get(position).refreshFinish(PullToRefreshLayout.SUCCEED);
                refresh_views.get(position).loadmoreFinish(PullToRefreshLayout.SUCCEED);
                if (MyJsonUtil.checkJsonFormat(result, activity)) {
                    WaterOrderModel orderModel = new Gson().fromJson(result, WaterOrderModel.class);
                    WaterOrderModel.DataBean dataBean = orderModel.getData();
                    // Page 1 replaces the tab's data and later pages append. For example, a
                    // pull-down resets the page to 1 and clears the list; a following load-more
                    // asks for page 2 and adds to it.
                    if (pages[position] == 1) {
                        list_Beans.get(position).clear();
                    }
                    list_Beans.get(position).addAll(dataBean.getOrderList());
                    list_adapters.get(position).notifyDataSetChanged();
                    // A non-empty list turns on pull-up loading. An empty one shows the no-data
                    // view and turns pull-up off.
                    if (list_Beans.get(position).size() > 0) {
                        listViews.get(position).setVisibility(View.VISIBLE);
                        list_no_datas.get(position).setVisibility(View.GONE);
                        listScroll.get(position).setCanPullUp(true);
                    } else {
                        listViews.get(position).setVisibility(View.GONE);
                        list_no_datas.get(position).setVisibility(View.VISIBLE);
                        listScroll.get(position).setCanPullUp(false);
                    }
                    // Tab titles are rebuilt on each success so the second and third tabs show the
                    // counts from the response; the first and fourth tabs get an empty count.
                    titles.clear();
                    titles.add(new TabCode("全部", ""));
                    titles.add(new TabCode("待支付", "" + dataBean.getStatus().getStorePayNumber()));
                    titles.add(new TabCode("待核销", "" + dataBean.getStatus().getStoreShipNumber()));
                    titles.add(new TabCode("已完成", ""));
                    // tabs is null after onDestroyView, and the response can arrive after that.
                    if (tabs != null) {
                        tabs.setTabList(titles);
                        tabs.updateCount();
                    }
                    if (activity != null) {
                        // shopcount adds the store pay and ship counts, and sedcount adds the del
                        // counts. For example, 2 and 0 give shopcount 2, so the second flag passed
                        // to setShowHint is true.
                        int shopcount = dataBean.getStatus().getStorePayNumber() + dataBean.getStatus().getStoreShipNumber();
                        int sedcount = dataBean.getStatus().getDelPayNumber() + dataBean.getStatus().getDelShipNumber();
                        activity.setShowHint(sedcount > 0, shopcount > 0);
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
                // The error view replaces the refresh layout; its tv_refresh button resets the
                // page to 1 and fetches again.
                listNetError.get(position).setVisibility(View.VISIBLE);
                refresh_views.get(position).setVisibility(View.GONE);
            }
        });
    }

    void dealOrder(int type, String id) {
        activity.showLoadingDialog();
        HashMap hashMap = activity.getHashMap();
        hashMap.put("order_id", id);
        String url = "";
        // The type picks the endpoint; this fragment passes only 1 and 2.
        switch (type) {
            case 1:
                url = "https://api.shop.example/consumer/app/water/cancelWaterOrder";
                break;
            case 2:
                url = "https://api.shop.example/consumer/app/water/deleteWaterOrder";
                break;
            case 3:
                url = "https://api.shop.example/consumer/app/order/orderReceive";
                break;
            case 4:
                url = "https://api.shop.example/consumer/app/order/push";
                break;
        }
        HttpHelper.postString(activity, url, hashMap, "deal order", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                // On success the selected tab reloads from page 1, and getList's response closes
                // the loading dialog. The dialog is closed here only when the check fails.
                if (MyJsonUtil.checkJsonFormatShowToast(result, activity)) {
                    pages[selectPosition] = 1;
                    getList(selectPosition);
                } else activity.disLoadingDialog();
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
        // Sets tabs and viewpager to null, so callbacks that arrive later find tabs null.
        ButterKnife.reset(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request or result code reloads the selected tab from its first page.
        pages[selectPosition] = 1;
        getList(selectPosition);
    }


    public int sp2px(Context context, float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        // Adding 0.5 before the cast rounds to the nearest pixel. At scaledDensity 2.0, 14sp gives
        // 28.5, which becomes 28; at 2.75 it gives 39.0, which becomes 39.
        return (int) (spValue * fontScale + 0.5f);
    }

    class MyOnpagechangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int index) {
            selectPosition = index;
            // A tab's adapter is built the first time the tab is opened; tab 0's is built in
            // initViewpager. Each selection then reloads the tab from page 1.
            if (list_adapters.get(index) == null) {
                refreshList();
            }
            pages[selectPosition] = 1;
            getList(selectPosition);
        }
    }
}

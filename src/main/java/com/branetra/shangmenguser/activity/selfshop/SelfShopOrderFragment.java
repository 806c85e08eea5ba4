/*
 * Shows the user's shop orders in four tabs, each a ViewPager page with its own pull-to-refresh
 * list, empty panel, network-error panel, adapter, order list and page number, all kept in
 * parallel lists indexed by tab position. onCreateView binds the views, then initData allocates
 * the per-tab state, initView styles the tab strip and initViewpager fills that state, so this
 * order is required. getList posts one page for a tab, then replaces or extends its orders and
 * updates tab counts and the host activity's hints. dealOrder posts an action on one order and
 * then reloads the selected tab from page 1.
 */
package com.branetra.shangmenguser.activity.selfshop;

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
import com.branetra.shangmenguser.activity.LogisAty;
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

public class SelfShopOrderFragment extends Fragment {
    /**
     * Set by casting getActivity() in initData, so the host must be a SelfOrderListAty or that
     * cast throws.
     */
    SelfOrderListAty activity;
    @InjectView(R.id.tabs)
    PagerSlidingTabStrip tabs;
    @InjectView(R.id.viewpager)
    ViewPager viewpager;
    /**
     * Index of the tab now shown; refreshList, onResume, dealOrder and onActivityResult all act on
     * this tab.
     */
    private int selectPosition = 0;
    /**
     * The lists from here to list_Beans are filled in the same loop in initViewpager, so index i
     * in each one belongs to tab i.
     */
    private List<View> list_views;
    private List<ListViewForScrollView> listViews;
    private List<LinearLayout> list_no_datas;
    private List<LinearLayout> listNetError;
    private List<PullToRefreshLayout> refresh_views;
    /**
     * Holds null for a tab until it is first selected; onPageSelected uses that null to build the
     * adapter lazily.
     */
    private List<OrderAdapter> list_adapters;
    private List<List<OrderModel.Order>> list_Beans;
    private List<TabCode> titles = new ArrayList<>();
    private List<PullableScrollView> listScroll;
    /**
     * One 1-based page number per tab: reset to 1 on refresh, raised by one on load-more and
     * lowered again when that load fails.
     */
    private int[] pages;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order, container, false);
        // Must run before initView, because it sets tabs and viewpager, which initView and
        // initViewpager use.
        ButterKnife.inject(this, view);
        initData();
        initView();
        initViewpager();
        return view;
    }

    /**
     * Stays true until the first getList response, success or error, so onResume does not repeat
     * the request that initViewpager has already started.
     */
    boolean isFirst = true;

    public void initData() {
        activity = (SelfOrderListAty) getActivity();
        list_views = new ArrayList<View>();
        listViews = new ArrayList<>();
        list_adapters = new ArrayList<>();
        list_Beans = new ArrayList<>();
        listScroll = new ArrayList<>();
        refresh_views = new ArrayList<>();
        list_no_datas = new ArrayList<>();
        listNetError = new ArrayList<>();
        // The titles list is created with the fragment, not with its view, so clearing it keeps a
        // re-created view from doubling the tabs.
        titles.clear();
        // The second value is left blank here; getList fills in counts for two tabs once the
        // server answers.
        titles.add(new TabCode("全部", ""));
        titles.add(new TabCode("待支付", ""));
        titles.add(new TabCode("待核销", ""));
        titles.add(new TabCode("待评价", ""));
        // One entry per tab; its length must match the four titles above, or getList and the page
        // listeners index past its end.
        pages = new int[]{1, 1, 1, 1};
    }


    public void initView() {
        tabs.setTabList(titles);
        // Converts 14sp to pixels with sp2px, e.g. 42 px at a scaled density of 3.0.
        tabs.setTextSize(sp2px(getActivity(), 14));
        tabs.setTabTextColor(getResources().getColor(R.color.text_gray_9));
        tabs.setIndicator_leftAndRight_padding(2);
        // Registered on the tab strip, which is handed the pager at the end of initViewpager.
        tabs.setOnPageChangeListener(new MyOnpagechangeListener());

    }

    public void initViewpager() {
        for (int i = 0; i < titles.size(); i++) {
            // A final copy of the loop index, so each page's listeners keep acting on their own
            // tab.
            final int postion = i;
            View view = View.inflate(getActivity(), R.layout.recycleview_item, null);
            PullableScrollView scrollView = (PullableScrollView) view.findViewById(R.id.scrollView);
            listScroll.add(scrollView);
            // Pull-up load-more stays off until getList returns a non-empty list for this tab.
            scrollView.setCanPullUp(false);
            PullToRefreshLayout refresh_view = (PullToRefreshLayout) view.findViewById(R.id.refreshView);
            ListViewForScrollView listView = (ListViewForScrollView) view.findViewById(R.id.listView);
            LinearLayout item_no_data = (LinearLayout) view.findViewById(R.id.ll_no_data);
            ImageView imgEmpey = (ImageView) view.findViewById(R.id.img_no_data);
            TextView tvEmpey = (TextView) view.findViewById(R.id.tv_no_data);
            imgEmpey.setImageResource(R.mipmap.img_order_no);
            tvEmpey.setText("暂无相关订单！");
            LinearLayout item_net_erroe = (LinearLayout) view.findViewById(R.id.ll_network_error);
            // The retry control on the network-error panel reloads this tab from page 1.
            view.findViewById(R.id.tv_refresh).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pages[postion] = 1;
                    getList(postion);
                }
            });
            // A null placeholder keeps list_adapters aligned with the tabs; refreshList puts the
            // real adapter in place.
            OrderAdapter adapter = null;
            refresh_view.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                    pages[postion] = 1;
                    getList(postion);
                }

                @Override
                public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                    // If this page fails to load, getList lowers the number again so the next pull
                    // asks for the same page.
                    pages[postion] += 1;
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
            // Only tab 0 gets its adapter and first request here, and only after its entries were
            // added above, because refreshList calls set at index 0 and needs that slot to exist.
            if (i == 0) {
                refreshList();
                getList(selectPosition);
            }
        }
        // The pager adapter gets every page only after the loop has built all four.
        viewpager.setAdapter(new ViewPagerAdpater(list_views));
        tabs.setViewPager(viewpager);

    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloads page 1 of the visible tab when the fragment comes back, e.g. after another
        // screen closes, but not before the first response has arrived.
        if (!isFirst) {
            if (isVisible()) {
                pages[selectPosition] = 1;
                getList(selectPosition);
            }
        }
    }

    /**
     * Builds the adapter for the selected tab over that tab's order list, wires each order action
     * to a dialog, a screen or dealOrder, and stores it in the tab's slot.
     */
    public void refreshList() {
        final OrderAdapter adapter = new OrderAdapter(getActivity(), list_Beans.get(selectPosition));
        adapter.setClick(new OrderAdapter.MyClick() {
            @Override
            public void onCancell(final String id) {
                // Cancel, confirm receipt and delete are sent as dealOrder types 1, 3 and 2, and
                // only after the user confirms the dialog.
                HintDialog dialog = new HintDialog("温馨提醒", "是否取消订单？", activity, new HintDialog.MyClick() {
                    @Override
                    public void onSureClick() {
                        dealOrder(1, id);
                    }
                });
                dialog.show();


            }

            @Override
            public void onPay(String code) {
                Intent intent = new Intent(activity, SelfPayAty.class);
                intent.putExtra("code", code);
                // Started through the activity, so the result goes to the activity's
                // onActivityResult rather than straight to this fragment.
                getActivity().startActivityForResult(intent, 1);

            }

            @Override
            public void onCall(final String id) {
                // Type 4 is sent at once, with no confirmation dialog.
                dealOrder(4, id);

            }

            @Override
            public void onWatch(String id) {
                Intent intent = new Intent(activity, LogisAty.class);
                intent.putExtra("id", id);
                // Started without a request code, so closing it triggers no reload from
                // onActivityResult.
                startActivity(intent);
            }

            @Override
            public void onSure(final String id) {
                HintDialog dialog = new HintDialog("温馨提醒", "是否确认已收货？", activity, new HintDialog.MyClick() {
                    @Override
                    public void onSureClick() {
                        dealOrder(3, id);
                    }
                });
                dialog.show();


            }

            @Override
            public void onAfter(OrderModel.Order order) {
                Intent intent = new Intent(getActivity(), SelfAfterCommitAty.class);
                intent.putExtra("order_id", order.id);
                intent.putExtra("price", order.reality_amount);
                intent.putExtra("order_code", order.code);
                intent.putExtra("order_time", order.addtime);
                getActivity().startActivityForResult(intent, 1);
            }

            @Override
            public void onComment(String id) {
                Intent intent = new Intent(activity, SelfAddCommentAty.class);
                intent.putExtra("order_id", id);
                getActivity().startActivityForResult(intent, 1);
            }

            @Override
            public void onDelete(final String id) {
                HintDialog dialog = new HintDialog("温馨提醒", "是否删除订单？", activity, new HintDialog.MyClick() {
                    @Override
                    public void onSureClick() {
                        dealOrder(2, id);
                    }
                });
                dialog.show();
            }

            @Override
            public void onAgain(String merchantId) {
                Intent intent = new Intent(activity, SelfShopDetailAty.class);
                intent.putExtra("merchant_id", merchantId);
                // Started through the fragment, so its result arrives in this fragment's
                // onActivityResult, which reloads the selected tab.
                startActivityForResult(intent, 1);
            }
        });
        list_adapters.set(selectPosition, adapter);
        listViews.get(selectPosition).setAdapter(adapter);
        listViews.get(selectPosition).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The order id is read from the selected tab's list at tap time, using the tapped
                // row as the index.
                Intent intent = new Intent(activity, SelfOrderDetailAty.class);
                intent.putExtra("id", list_Beans.get(selectPosition).get(position).id);
                getActivity().startActivityForResult(intent, 1);
            }
        });
    }

    /**
     * Posts one page of orders for a tab; all view updates are made through position, not
     * selectPosition, so a reply still lands on the tab that asked for it.
     */
    void getList(final int position) {
        // tab index -> order status filter sent to the server
        String status = "";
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
                status = "4";
                break;
        }
        activity.showLoadingDialog();
        HashMap<String, String> hashMap = activity.getHashMap();
        hashMap.put("type", "2");
        // Every tab from 0 to 3 maps to a status, so the status is only left out for positions
        // outside that range.
        if (!TextUtils.isEmpty(status)) {
            hashMap.put("status", status);
        }
        hashMap.put("page", "" + pages[position]);
        HttpHelper.postString(activity, "https://shop.example/consumer/app/storeOrder/getOrderList", hashMap, "send order", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                isFirst = false;
                activity.disLoadingDialog();
                listNetError.get(position).setVisibility(View.GONE);
                refresh_views.get(position).setVisibility(View.VISIBLE);
                // Both finish calls run because the same reply answers either a pull-down refresh
                // or a pull-up load-more.
                refresh_views.get(position).refreshFinish(PullToRefreshLayout.SUCCEED);
                refresh_views.get(position).loadmoreFinish(PullToRefreshLayout.SUCCEED);
                // If the reply fails this check, no lists change; only a load-more page is rolled
                // back, e.g. a failed page 3 resets to 2 so the next pull asks for 3 again.
                if (MyJsonUtil.checkJsonFormat(result, activity)) {
                    final OrderModel bean = new Gson().fromJson(result, OrderModel.class);
                    // Page 1 replaces the tab's orders and later pages append, e.g. 10 orders on
                    // page 1 and then 10 on page 2 give 20 rows.
                    if (pages[position] == 1) {
                        list_Beans.get(position).clear();
                    }
                    list_Beans.get(position).addAll(bean.data.list);
                    list_adapters.get(position).notifyDataSetChanged();
                    // An empty result shows the no-data panel and turns load-more off; any rows
                    // turn it back on.
                    if (list_Beans.get(position).size() > 0) {
                        listViews.get(position).setVisibility(View.VISIBLE);
                        list_no_datas.get(position).setVisibility(View.GONE);
                        listScroll.get(position).setCanPullUp(true);
                    } else {
                        listViews.get(position).setVisibility(View.GONE);
                        list_no_datas.get(position).setVisibility(View.VISIBLE);
                        listScroll.get(position).setCanPullUp(false);
                    }
                    titles.clear();
                    titles.add(new TabCode("全部", ""));
                    // The counts come from this reply's operation block, e.g. a storePayNumber of
                    // 3 shows "3" on the second tab.
                    titles.add(new TabCode("待支付", bean.data.operation.storePayNumber + ""));
                    titles.add(new TabCode("待核销", bean.data.operation.storeCheckNumber + ""));
                    titles.add(new TabCode("待评价", ""));
                    // tabs is nulled by ButterKnife.reset in onDestroyView, and a reply can arrive
                    // after the view is gone.
                    if (tabs != null) {
                        tabs.setTabList(titles);
                        tabs.updateCount();
                    }
                    if (activity != null) {
                        // Both flags are sums of counts, e.g. storePayNumber 0 and
                        // storeCheckNumber 2 give shopHeXiao 2, so the second flag is true.
                        int shopHeXiao=bean.data.operation.storePayNumber+bean.data.operation.storeCheckNumber;
                        int sendNumber=bean.data.operation.delPayNumber+bean.data.operation.delAcceptNumber+bean.data.operation.delShipNumber;
                        activity.setShowHint(sendNumber>0, shopHeXiao>0);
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
                // The error panel replaces the refresh layout, so its retry control is the only
                // way to reload this tab.
                listNetError.get(position).setVisibility(View.VISIBLE);
                refresh_views.get(position).setVisibility(View.GONE);
                if (pages[position] > 1) {
                    pages[position]--;
                }
            }
        });
    }


    /**
     * Posts an order action to the endpoint chosen by type, and on success reloads page 1 of the
     * selected tab; a type outside 1 to 4 leaves the url empty.
     */
    void dealOrder(int type, String id) {
        activity.showLoadingDialog();
        HashMap<String, String> hashMap = activity.getHashMap();
        hashMap.put("order_id", id);
        String url = "";
        switch (type) {
            case 1:
                url = "https://shop.example/consumer/app/storeOrder/orderCancel";
                break;
            case 2:
                url = "https://shop.example/consumer/app/storeOrder/orderRemove";
                break;
            case 4:
                url = "https://shop.example/consumer/app/storeOrder/push";
                break;
            case 3:
                url = "https://shop.example/consumer/app/order/orderReceive";
                break;

        }

        HttpHelper.postString(activity, url, hashMap, "deal order", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                if (MyJsonUtil.checkJsonFormatShowToast(result, activity)) {
                    // getList shows the loading dialog again and hides it when its reply arrives,
                    // so the dialog is not hidden here on success.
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
        // Nulls the bound view fields through the view injector, which is why getList checks tabs
        // for null.
        ButterKnife.reset(this);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returning request reloads the selected tab from page 1, whatever the request or
        // result code is.
        pages[selectPosition] = 1;
        getList(selectPosition);
    }

    class MyOnpagechangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        /**
         * Builds the tab's adapter the first time the tab is selected, then reloads page 1 on
         * every selection, even if the tab was loaded before.
         */
        @Override
        public void onPageSelected(int postion) {
            selectPosition = postion;
            if (list_adapters.get(postion) == null) {
                refreshList();
            }
            pages[selectPosition] = 1;
            getList(selectPosition);

        }
    }

    /**
     * Multiplies by the font-scaled density and adds 0.5 before truncating, which rounds half up:
     * 14sp at 2.75 gives 38.5, plus 0.5, so 39 px.
     */
    public int sp2px(Context context, float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

}

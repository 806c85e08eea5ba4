/*
 * Shows the user's coupons in three status tabs, each a ViewPager page with its own
 * pull-to-refresh list loaded from the server by status and page. onCreateView runs initData,
 * initView and initViewpager in that order. initData creates the parallel per-tab lists and page
 * counters, initView configures the tab strip, and initViewpager inflates one page per title,
 * appending to every parallel list at the same index. Only the first tab gets an adapter and a
 * load during setup; the others get theirs when first selected. getList fills a tab's data list,
 * updates the first tab's count label and switches its panels, while tapping a code fetches and
 * shows its image.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.branetra.pulltorefresh_lib.PullToRefreshLayout;
import com.branetra.pulltorefresh_lib.PullableScrollView;
import com.branetra.shangmenguser.R;
import com.branetra.shangmenguser.activity.MyCouponAty;
import com.branetra.shangmenguser.activity.ShopDetailAty;
import com.branetra.shangmenguser.activity.selfshop.SelfShopDetailAty;
import com.branetra.shangmenguser.adapter.TicketAdapter;
import com.branetra.shangmenguser.adapter.ViewPagerAdpater;
import com.branetra.shangmenguser.callback.HttpHelper;
import com.branetra.shangmenguser.dialog.PicDialog;
import com.branetra.shangmenguser.model.TicketModel;
import com.branetra.shangmenguser.util.MyJsonUtil;
import com.branetra.shangmenguser.view.ListViewForScrollView;
import com.branetra.shangmenguser.view.tabview.PagerSlidingTabStrip;
import com.branetra.shangmenguser.view.tabview.TabCode;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OutCouponFragment extends Fragment{
    /**
     * Host activity, cast in initData. It provides the request map, loading dialog and toasts.
     */
    MyCouponAty activity;
    /**
     * Parallel per-tab lists: index i in each holds tab i's view, data, adapter or panel, all
     * appended together in initViewpager.
     */
    private List<ListViewForScrollView> listViews;
    /**
     * Entries stay null until refreshList builds that tab's adapter, and onPageSelected uses the
     * null to decide when to build it.
     */
    private List<TicketAdapter> list_adapters;
    /**
     * Each data list is created once and shared with its adapter, which getList notifies after
     * changing the list in place.
     */
    private List<List<TicketModel.Ticket>> list_Beans;
    private List<LinearLayout> list_no_datas;
    private List<LinearLayout> listNetError;
    private List<View> list_views;
    private List<PullableScrollView> listScroll;
    private List<PullToRefreshLayout> refresh_views;
    /**
     * Current page per tab. Refresh and retry reset it to 1, and load-more increments it.
     */
    private int[] pages;
    /**
     * Index of the shown tab, which refreshList and onResume act on.
     */
    private int selectPosition = 0;
    private List<TabCode> titles = new ArrayList<>();
    @InjectView(R.id.tabs)
    PagerSlidingTabStrip tabs;
    @InjectView(R.id.viewpager)
    ViewPager viewpager;
    /**
     * Stays true until the first response or error, so onResume does not reload while the initial
     * request is pending.
     */
    boolean isFirst = true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order matters: initView needs the titles from initData, and initViewpager needs
        // initData's lists and the strip configured by initView.
        View v = inflater.inflate(R.layout.fragment_order, container, false);
        ButterKnife.inject(this, v);
        initData();
        initView();
        initViewpager();
        return  v;
    }

    public void initData(){
        activity = (MyCouponAty) getActivity();
        list_views = new ArrayList<>();
        listViews = new ArrayList<>();
        list_adapters = new ArrayList<>();
        list_Beans = new ArrayList<>();
        listScroll = new ArrayList<>();
        refresh_views = new ArrayList<>();
        list_no_datas = new ArrayList<>();
        listNetError = new ArrayList<>();

        // titles is initialised with the fragment, so it is cleared first to keep a recreated view
        // from duplicating the tabs.
        titles.clear();
        titles.add(new TabCode("未使用","" ));
        titles.add(new TabCode("已使用",""));
        titles.add(new TabCode("已过期",""));
        // One page counter per tab; its length must match the size of titles.
        pages = new int[]{1,1,1};
    }


    public void initView() {
        tabs.setTabList(titles);
        tabs.setTextSize(sp2px(getActivity(), 14));
        tabs.setTabTextColor(getResources().getColor(R.color.text_gray_9));
        tabs.setIndicator_leftAndRight_padding(2);
        tabs.setOnPageChangeListener(new MyOnpagechangeListener());
    }

    public void initViewpager() {
        for (int i = 0; i < titles.size(); i++) {
            // Copy of i captured by this page's listeners, so each page's callbacks target its own
            // tab.
            final int postion = i;
            View view = View.inflate(getActivity(), R.layout.recycleview_item, null);
            PullableScrollView scrollView = (PullableScrollView) view.findViewById(R.id.scrollView);
            listScroll.add(scrollView);
            // Pull-up starts disabled; getList enables it once the tab has data.
            scrollView.setCanPullUp(false);

            PullToRefreshLayout refresh_view = (PullToRefreshLayout) view.findViewById(R.id.refreshView);
            ListViewForScrollView listView = (ListViewForScrollView) view.findViewById(R.id.listView);
            LinearLayout item_no_data = (LinearLayout) view.findViewById(R.id.ll_no_data);
            ImageView imgEmpey = (ImageView) view.findViewById(R.id.img_no_data);
            TextView tvEmpey = (TextView) view.findViewById(R.id.tv_no_data);
            imgEmpey.setImageResource(R.mipmap.img_ticket_no);
            tvEmpey.setText("暂无优惠券信息！");

            LinearLayout item_net_erroe = (LinearLayout) view.findViewById(R.id.ll_network_error);

            view.findViewById(R.id.tv_refresh).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Retry from this page's network-error panel reloads its first page.
                    pages[postion] = 1;
                    getList(postion);
                }
            });

            // Adapters are created lazily when a page is first selected
            TicketAdapter adapter = null;
            refresh_view.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                    pages[postion] = 1;
                    getList(postion);
                }
                @Override
                public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                    // Load-more advances only this tab's page, for example from 2 to 3, and
                    // getList appends that page.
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
            List<TicketModel.Ticket> temp_list_data = new ArrayList<>();
            list_Beans.add(temp_list_data);
            // Only at the first index does this build an adapter for selectPosition, still 0 here,
            // and load it. It must follow the adds above because refreshList replaces entry 0 with
            // set, which requires that entry to exist.
            if (i == 0) {
                refreshList();
                getList(selectPosition);
            }
        }
        // All pages are handed to the pager at once, after every parallel list is filled.
        viewpager.setAdapter(new ViewPagerAdpater(list_views));
        tabs.setViewPager(viewpager);
    }
    @Override
    public void onResume() {
        super.onResume();
        // After the first response, resuming reloads page 1 of the shown tab. isVisible is false
        // when the fragment is hidden or not attached.
        if( isFirst == false && isVisible()){
            pages[selectPosition] = 1;
            getList(selectPosition);
        }

    }
    public void refreshList() {
        // Builds the adapter for the tab at selectPosition over that tab's data list, so getList's
        // in-place changes show after notifyDataSetChanged.
        TicketAdapter adapter = new TicketAdapter(getActivity(), list_Beans.get(selectPosition));
        adapter.setClick(new TicketAdapter.MyClick() {
            @Override
            public void onCode(String code) {
                viewCode(code);
            }

            @Override
            public void onMerchant(String merchantId, int type,  TicketModel.Ticket data) {
                // Type 1 opens ShopDetailAty with the id under "id". Any other type opens
                // SelfShopDetailAty with it under "merchant_id".
                if( type ==1){
                    Intent it = new Intent(getActivity(), ShopDetailAty.class);
                    it.putExtra("id", merchantId);
                    startActivity(it);
                }else {
                    Intent intent = new Intent(getActivity(), SelfShopDetailAty.class);
                    intent.putExtra("merchant_id", merchantId);
                    startActivity(intent);
                }
            }
        });
        list_adapters.set(selectPosition, adapter);
        listViews.get(selectPosition).setAdapter(adapter);
    }

    void getList(final int position) {
        // Tab index 0, 1 or 2 maps to status "1", "2" or "3". Any other index leaves status empty,
        // and then no status is sent.
        String status = "";
        switch (position){
            case 0:
                status = "1";
                break;
            case 1:
                status = "2";
                break;
            case 2:
                status="3";
                break;
        }
        activity.showLoadingDialog();
        HashMap hashMap = activity.getHashMap();
        if( !TextUtils.isEmpty(status)){
            hashMap.put("status", status);
        }
        // The page comes from this tab's counter, so tabs page independently.
        hashMap.put("page", pages[position] + "");
        HttpHelper.postString(activity, "https://api.example/consumer/app/user/getCouponList", hashMap, "send order", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                // Cleared on both outcomes so onResume can reload afterwards.
                isFirst = false;
                activity.disLoadingDialog();
                // tabs is null after onDestroyView, so a late response only dismisses the dialog.
                if (tabs == null) {
                    return;
                }
                listNetError.get(position).setVisibility(View.GONE);
                refresh_views.get(position).setVisibility(View.VISIBLE);
                refresh_views.get(position).refreshFinish(PullToRefreshLayout.SUCCEED);
                refresh_views.get(position).loadmoreFinish(PullToRefreshLayout.SUCCEED);

                // If the format check fails, the animation has already ended but the tab's data
                // and panels keep their state.
                if (!MyJsonUtil.checkJsonFormat(result, activity)) { return; }

                TicketModel bean = new Gson().fromJson(result, TicketModel.class);

                // Titles are rebuilt on every success, with the first one carrying
                // bean.data.not_use and the other two left plain.
                titles.clear();
                titles.add(new TabCode("未使用","" + bean.data.not_use));
                titles.add(new TabCode("已使用",""));
                titles.add(new TabCode("已过期",""));
                tabs.setTabList(titles);
                tabs.updateCount();

                // Page 1 replaces the tab's data, while later pages append. For example, page 3
                // adds its items after those from pages 1 and 2.
                if(pages[position] ==1 ){
                    list_Beans.get(position).clear();
                }
                list_Beans.get(position).addAll(bean.data.list);
                list_adapters.get(position).notifyDataSetChanged();

                // Pull-up is allowed whenever the tab holds any items, whatever this page
                // returned.
                if (list_Beans.get(position).size() > 0) {
                    listViews.get(position).setVisibility(View.VISIBLE);
                    list_no_datas.get(position).setVisibility(View.GONE);
                    listScroll.get(position).setCanPullUp(true);
                } else {
                    listViews.get(position).setVisibility(View.GONE);
                    list_no_datas.get(position).setVisibility(View.VISIBLE);
                    listScroll.get(position).setCanPullUp(false);
                }
            }

            @Override
            public void onError(String error) {
                isFirst = false;
                activity.disLoadingDialog();
                activity.showNetErrorToast();
                // Errors swap the tab's refresh layout for its network-error panel, whose
                // tv_refresh reloads page 1.
                listNetError.get(position).setVisibility(View.VISIBLE);
                refresh_views.get(position).setVisibility(View.GONE);

            }
        });
    }


    /**
     * Fetches the image for a coupon code and shows it in a PicDialog when status is 1. Otherwise
     * it shows the server's message, and a JSON parsing failure shows the network error toast.
     */
    public void viewCode(String code) {
        HashMap hashMap = activity.getHashMap();
        hashMap.put("code", code);
        activity.showLoadingDialog();
        HttpHelper.postString(activity, "https://api.example/consumer/app/user/codeImg", hashMap, "code url", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                activity.disLoadingDialog();
                JSONObject obj = null;
                try {
                    obj = new JSONObject(result);
                    if (obj.getInt("status") == 1) {
                        String url = obj.getString("data");
                        PicDialog dialog = new PicDialog( url,getActivity());
                        dialog.show();

                    } else {
                        activity.showToast(obj.getString("message"));
                    }
                } catch (JSONException e) {
                    // A body missing status, data or message also lands here, since org.json's
                    // getInt and getString throw JSONException for absent keys.
                    e.printStackTrace();
                    activity.showNetErrorToast();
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
        // Nulls tabs and viewpager; getList's success callback checks tabs to detect this.
        ButterKnife.reset(this);
    }


    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating. For example, 14sp at
     * scaledDensity 3 gives 42.5, which becomes 42.
     */
    public int sp2px(Context context, float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }


    /**
     * Drives loading on tab changes, registered through the tab strip in initView.
     */
    class MyOnpagechangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int index) {
            // selectPosition must be set before refreshList, which builds the adapter for
            // selectPosition.
            selectPosition = index;
            // A null entry means this tab has never been shown, so its adapter is built once here.
            if (list_adapters.get(index) == null) {
                refreshList();
            }
            // Each selection reloads page 1 of the chosen tab, replacing what it showed before.
            pages[selectPosition] = 1;
            getList(selectPosition);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

}

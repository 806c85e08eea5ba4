/*
 * Shows the user's water coupons in three swipeable tabs, each with its own pull-to-refresh list,
 * empty view and network-error view. onCreateView builds per-tab state in parallel lists indexed
 * by tab position, then loads tab 0. Selecting a tab, pulling down, loading more or tapping retry
 * all go through getList, which posts the tab's status and page number and fills only that tab's
 * list from the reply. pages holds each tab's current page: page 1 replaces the rows and later
 * pages append to them. Tapping a coupon code fetches an image URL and shows it in a dialog.
 */
package com.branetra.shangmenguser.fragment;

import android.app.Fragment;
import android.content.Context;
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
import com.branetra.shangmenguser.adapter.MyWaterCouponAdapter;
import com.branetra.shangmenguser.adapter.ViewPagerAdpater;
import com.branetra.shangmenguser.callback.HttpHelper;
import com.branetra.shangmenguser.dialog.PicDialog;
import com.branetra.shangmenguser.model.MyWaterCouponModel;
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

public class WaterCouponFragment extends Fragment {

    @InjectView(R.id.tabs)
    PagerSlidingTabStrip tabs;
    @InjectView(R.id.viewpager)
    ViewPager viewpager;
    /**
     * Index of the tab being shown; refreshList and onResume act on it, and onPageSelected updates
     * it.
     */
    private int selectPosition = 0;

    /**
     * Coupon rows per tab; each inner list is handed to that tab's adapter and changed in place by
     * getList, so the adapter keeps seeing the same list object.
     */
    private List<List<MyWaterCouponModel.DataBean.ListBean>> list_Beans;

    /**
     * Holds null for a tab until refreshList builds its adapter; index i here and in the other
     * per-tab lists refers to the same tab.
     */
    private List<MyWaterCouponAdapter> list_adapters;
    private List<View> list_views;
    private List<ListViewForScrollView> listViews;
    private List<PullToRefreshLayout> refresh_views;
    /**
     * Current page per tab, one entry per title, starting at 1.
     */
    private int[] pages;
    MyCouponAty activity;
    private List<PullableScrollView> listScroll;
    private List<LinearLayout> list_no_datas;
    private List<LinearLayout> listNetError;

    private List<TabCode> titles = new ArrayList<>();


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // initData must run before initView and initViewpager, because both read the titles and
        // lists it creates; injection must come before initView, which uses tabs.
        View view = inflater.inflate(R.layout.fragment_order, container, false);
        ButterKnife.inject(this, view);
        initData();
        initView();
        initViewpager();
        return view;
    }

    /**
     * Stays true until the first request returns, so onResume does not reload while the initial
     * load is still pending.
     */
    boolean isFirst = true;

    public void initData() {
        activity = (MyCouponAty) getActivity();
        list_views = new ArrayList<>();
        listViews = new ArrayList<>();
        list_adapters = new ArrayList<>();
        list_Beans = new ArrayList<>();
        listScroll = new ArrayList<>();
        refresh_views = new ArrayList<>();
        list_no_datas = new ArrayList<>();
        listNetError = new ArrayList<>();
        // Clearing first keeps the three titles from piling up if the view is created again for
        // the same fragment instance.
        titles.clear();
        titles.add(new TabCode("未使用", ""));
        titles.add(new TabCode("已使用", ""));
        titles.add(new TabCode("已过期", ""));
        pages = new int[]{1, 1, 1};

    }


    public void initView() {
        tabs.setTabList(titles);
        // 14 sp is converted to pixels, for example 42 at a scaledDensity of 3.
        tabs.setTextSize(sp2px(getActivity(), 14));
        tabs.setTabTextColor(getResources().getColor(R.color.text_gray_9));
        tabs.setIndicator_leftAndRight_padding(2);
        tabs.setOnPageChangeListener(new MyOnpagechangeListener());
    }

    public void initViewpager() {

        // Builds one page view per title and records its widgets in the per-tab lists in the same
        // order, so list index equals tab position.
        for (int i = 0; i < titles.size(); i++) {
            // Copied into a final local so each listener captures its own tab index.
            final int postion = i;
            View view = View.inflate(getActivity(), R.layout.recycleview_item, null);
            PullableScrollView scrollView = (PullableScrollView) view.findViewById(R.id.scrollView);
            listScroll.add(scrollView);
            // Load-more stays off until a reply shows the tab has rows.
            scrollView.setCanPullUp(false);
            PullToRefreshLayout refresh_view = (PullToRefreshLayout) view.findViewById(R.id.refreshView);
            ListViewForScrollView listView = (ListViewForScrollView) view.findViewById(R.id.listView);
            LinearLayout item_no_data = (LinearLayout) view.findViewById(R.id.ll_no_data);

            ImageView imgEmpey = (ImageView) view.findViewById(R.id.img_no_data);
            TextView tvEmpey = (TextView) view.findViewById(R.id.tv_no_data);
            imgEmpey.setImageResource(R.mipmap.img_ticket_no);
            tvEmpey.setText("暂无优惠券信息！");

            LinearLayout item_net_erroe = (LinearLayout) view.findViewById(R.id.ll_network_error);
            View tv_refresh = view.findViewById(R.id.tv_refresh);
            tv_refresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Retry restarts the tab from page 1.
                    pages[postion] = 1;
                    getList(postion);
                }
            });

            // Adapters are created lazily when a page is first selected
            MyWaterCouponAdapter adapter = null;
            refresh_view.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {

                @Override
                public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                    pages[postion] = 1;
                    getList(postion);
                }

                @Override
                public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                    // Advances only this tab's page, so getList appends the reply instead of
                    // clearing.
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
            List<MyWaterCouponModel.DataBean.ListBean> temp_list_data = new ArrayList<>();
            list_Beans.add(temp_list_data);
            // Runs after the first tab's entries are added, because refreshList sets index 0 of
            // list_adapters and reads index 0 of listViews; only the first tab is loaded up front.
            if (i == 0) {
                refreshList();
                getList(selectPosition);
            }
        }


        viewpager.setAdapter(new ViewPagerAdpater(list_views));
        tabs.setViewPager(viewpager);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads page 1 of the shown tab when the user returns to the fragment, but only after a
        // first reply and while the fragment is visible.
        if (!isFirst) {
            if (isVisible()) {
                pages[selectPosition] = 1;
                getList(selectPosition);
            }
        }
    }

    public void refreshList() {

        // The adapter wraps the tab's own list object, so later clear and addAll calls in getList
        // appear after notifyDataSetChanged.
        MyWaterCouponAdapter adapter = new MyWaterCouponAdapter(getActivity(), list_Beans.get(selectPosition));
        adapter.setClick(new MyWaterCouponAdapter.MyClick() {
            @Override
            public void onCode(String code) {
                viewCode(code);
            }
        });
        list_adapters.set(selectPosition, adapter);
        listViews.get(selectPosition).setAdapter(adapter);


    }

    /**
     * Requests pages[position] for one tab and updates only that tab's views from the reply; the
     * loading dialog shown here is closed in both callbacks.
     */
    void getList(final int position) {

        // Tab position maps to the server's coupon status code
        String status = "";
        switch (position) {
            case 0:
                status = "1";
                break;
            case 1:
                status = "2";
                break;
            case 2:
                status = "3";
                break;
            default:
                break;
        }
        activity.showLoadingDialog();
        HashMap hashMap = activity.getHashMap();


        // For positions 0 to 2 status is never empty, so the guard only matters for other
        // positions, which then send no status.
        if (!TextUtils.isEmpty(status)) {
            hashMap.put("status", status);
        }
        hashMap.put("page", "" + pages[position]);
        HttpHelper.postString(activity, "https://api.example/consumer/app/user/getWaterCouponList", hashMap, "send order", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                isFirst = false;
                activity.disLoadingDialog();
                // tabs is null once onDestroyView has reset the injected views, so a reply that
                // arrives after that touches no views.
                if (tabs == null) {
                    return;
                }
                listNetError.get(position).setVisibility(View.GONE);
                refresh_views.get(position).setVisibility(View.VISIBLE);
                // Both finish calls are made because the same callback serves pull-to-refresh and
                // load-more.
                refresh_views.get(position).refreshFinish(PullToRefreshLayout.SUCCEED);
                refresh_views.get(position).loadmoreFinish(PullToRefreshLayout.SUCCEED);
                if (MyJsonUtil.checkJsonFormat(result, activity)) {
                    MyWaterCouponModel bean = new Gson().fromJson(result, MyWaterCouponModel.class);

                    // The titles are rebuilt on every successful reply so the first tab shows the
                    // not-yet-used count from the server.
                    titles.clear();
                    titles.add(new TabCode("未使用", "" + bean.getData().getNot_use()));
                    titles.add(new TabCode("已使用", ""));
                    titles.add(new TabCode("已过期", ""));
                    tabs.setTabList(titles);
                    tabs.updateCount();


                    // Page 1 replaces the tab's rows; for example after two load-mores pages is 3
                    // and the new rows are appended to the existing ones.
                    if (pages[position] == 1) {
                        list_Beans.get(position).clear();
                    }
                    list_Beans.get(position).addAll(bean.getData().getList());
                    list_adapters.get(position).notifyDataSetChanged();
                    // An empty result shows the no-data view and turns load-more off; any rows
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

                }

            }

            @Override
            public void onError(String error) {
                isFirst = false;
                activity.disLoadingDialog();
                activity.showNetErrorToast();
                // On failure the tab's list area is replaced by the error view, whose retry button
                // calls getList again from page 1.
                listNetError.get(position).setVisibility(View.VISIBLE);
                refresh_views.get(position).setVisibility(View.GONE);
            }
        });

    }

    /**
     * Posts the coupon code and, when the reply's status is 1, opens a dialog with the image URL
     * from data; otherwise the server message is shown as a toast.
     */
    public void viewCode(String code) {
        HashMap hashMap = activity.getHashMap();
        hashMap.put("code", code);
        activity.showLoadingDialog();
        HttpHelper.postString(activity, "https://api.example/consumer/app/user/codeImg", hashMap, "code url", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                activity.disLoadingDialog();
                try {
                    JSONObject obj = new JSONObject(result);
                    if (obj.getInt("status") == 1) {
                        String url = obj.getString("data");
                        new PicDialog(url, getActivity()).show();
                    } else {
                        activity.showToast(obj.getString("message"));
                    }
                } catch (JSONException e) {
                    // A body that cannot be parsed shows the network error toast; the loading dialog
                    // was already dismissed above.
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

    class MyOnpagechangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageSelected(int index) {
            // Every selection resets the chosen tab to page 1 and reloads it, building its adapter
            // first on the first visit.
            selectPosition = index;
            if (list_adapters.get(index) == null) {
                refreshList();
            }
            pages[selectPosition] = 1;
            getList(selectPosition);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int position) {
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls tabs and viewpager, which lets request callbacks that finish later detect that the
        // view is gone.
        ButterKnife.reset(this);
    }

    /**
     * Rounds sp to whole pixels by adding 0.5 before truncation, so 14 sp at a scaledDensity of
     * 1.5 gives 21.5 and then 21.
     */
    public int sp2px(Context context, float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

}

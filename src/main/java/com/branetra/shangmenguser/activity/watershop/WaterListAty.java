/*
 * Shows a paged list of water products split into category tabs, and leads from it to a product
 * preview, the water-ticket list or the shop page behind the header image. onCreate parses the
 * categories passed in the "types" extra, builds the list and tabs in initView, then loads the
 * header image and page 1 of the first category. Every list load goes through getWaterList, which
 * reads the shared type and page fields: tab selection, pull-to-refresh and the retry button reset
 * page to 1, while load-more increments it. A page-1 response replaces the items, later pages
 * append, and the result decides which of the list, empty view and network-error view is visible.
 */
package com.branetra.shangmenguser.activity.watershop;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.branetra.pulltorefresh_lib.PullToRefreshLayout;
import com.branetra.shangmenguser.R;
import com.branetra.shangmenguser.activity.BaseActivity;
import com.branetra.shangmenguser.activity.selfshop.SelfShopDetailAty;
import com.branetra.shangmenguser.adapter.WaterGoodsAdapter;
import com.branetra.shangmenguser.callback.HttpHelper;
import com.branetra.shangmenguser.model.WaterModel;
import com.branetra.shangmenguser.model.WaterTypeModel;
import com.branetra.shangmenguser.util.ImgUtils;
import com.branetra.shangmenguser.util.MyJsonUtil;
import com.branetra.shangmenguser.view.ListViewForScrollView;
import com.branetra.shangmenguser.view.PullableScrollview;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WaterListAty extends BaseActivity {

    @InjectView(R.id.img_add)
    ImageView imgAdd;
    @InjectView(R.id.tabLayout)
    TabLayout tabLayout;
    @InjectView(R.id.ll_network_error)
    LinearLayout llNetworkError;
    @InjectView(R.id.listView)
    ListViewForScrollView listView;
    @InjectView(R.id.scrollView)
    PullableScrollview scrollView;
    @InjectView(R.id.refreshView)
    PullToRefreshLayout refreshView;
    @InjectView(R.id.img_no_data)
    ImageView imgNoData;
    @InjectView(R.id.tv_no_data)
    TextView tvNoData;
    @InjectView(R.id.ll_no_data)
    LinearLayout llNoData;
    /**
     * adapter and data share one list instance; getWaterList changes data in place and then
     * notifies adapter, so data must keep pointing at the list built in initView.
     */
    WaterGoodsAdapter adapter;
    List<WaterModel.Water> data;
    /**
     * Number of the last page requested, starting at 1; the load-more handler advances it before
     * asking for the next page.
     */
    int page = 1;
    List<WaterTypeModel.WaterTye> types;
    /**
     * Category id sent as category_id. initView sets it to the first category and the tab listener
     * changes it; with no categories it stays null.
     */
    String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_water_list);
        ButterKnife.inject(this);
        Gson gson = new Gson();
        // The categories arrive as a JSON string in the WaterTypeModel shape, and its data list
        // becomes types, which initView needs before it builds the tabs.
        String typeStr=getIntent().getStringExtra("types");
        WaterTypeModel model = gson.fromJson(typeStr, WaterTypeModel.class);
        types = model.data;
        // initView has to run before getWaterList, because it creates data and adapter and sets
        // type, all of which the request and its response handler use.
        initView();
        getAdds();
        page = 1;
        getWaterList(1);
    }

    @OnClick({R.id.img_back, R.id.tv_ticket, R.id.tv_refresh, R.id.img_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            // Retry from the network-error view reloads page 1 of the current category.
            case R.id.tv_refresh:
                page = 1;
                getWaterList(1);
                break;
            case R.id.tv_ticket:
                startActivity(new Intent(getActivity(), WaterTicketListAty.class));
                break;
            case R.id.img_add:
                startActivity(new Intent(this, SelfShopDetailAty.class));
                break;
        }
    }

    public void initView() {
        data = new ArrayList<>();
        adapter = new WaterGoodsAdapter(this, data);
        // Buying a product opens its preview screen, passing the product id as "water_id".
        adapter.setClick(new WaterGoodsAdapter.MyClick() {
            @Override
            public void onBuy(WaterModel.Water data) {
                Intent intent = new Intent(getActivity(), WaterPreviewAty.class);
                intent.putExtra("water_id", data.id);
                startActivity(intent);
            }
        });
        listView.setAdapter(adapter);
        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                page = 1;
                getWaterList(1);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // Pre-increment: right after a refresh page is 1, so the first load-more requests
                // page 2 and leaves page at 2.
                getWaterList(++page);
            }
        });

        // Tabs are built only when at least one category exists; otherwise the tabs and list area
        // are hidden and the empty view is shown.
        if (types != null && types.size() > 0) {
            type = types.get(0).id;
            // The tab-count check keeps tabs from being added a second time if initView runs
            // again.
            if (tabLayout.getTabCount() == 0) {
                tabLayout.removeAllTabs();
                // The listener is detached while tabs are added and tab 0 is selected, so that
                // selection does not start a load; onCreate requests page 1 itself.
                tabLayout.setOnTabSelectedListener(null);
                for (int i = 0; i < types.size(); i++) {
                    tabLayout.addTab(tabLayout.newTab().setText(types.get(i).name));
                }
                tabLayout.getTabAt(0).select();
                tabLayout.setOnTabSelectedListener(tabSelectedListener);
            }

        } else {
            tabLayout.setVisibility(View.GONE);
            refreshView.setVisibility(View.GONE);
            llNoData.setVisibility(View.VISIBLE);
        }
    }

    /**
     *  获取桶装水种类
     */
    public void getWaterType() {
        // Fetches the category list and replaces types when the response passes checkJsonFormat;
        // the tabs are not rebuilt here.
        HashMap hashMap = getHashMap();
        HttpHelper.postString(this, "https://api.example/consumer/app/water/getWaterCategory", hashMap, "water types", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String s) {
                if (MyJsonUtil.checkJsonFormat(s,getActivity())) {
                    Gson gson = new Gson();
                    WaterTypeModel model = gson.fromJson(s, WaterTypeModel.class);
                    types = model.data;
                }
            }

            @Override
            public void onError(String s) {
            }
        });
    }

    public void getAdds() {
        // Loads the header image: with status 1 the "pic" of data is drawn into imgAdd, any other
        // status shows the server's message as a toast, and a JSON parse error is only printed.
        HttpHelper.postString(this, "https://api.example/consumer/app/water/indexAds", getHashMap(), "water types", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String s) {
                JSONObject object = null;
                try {
                    object = new JSONObject(s);

                    if (object.getInt("status") == 1) {
                        JSONObject data = object.getJSONObject("data");
                        String pic = data.getString("pic");
                        ImgUtils.loadImg(getActivity(),pic,imgAdd);
                    } else {
                        showToast(object.getString("message"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String s) {
            }
        });
    }

    /**
     * A tab's position is used as an index into types, which holds because the tabs were added in
     * the same order; the new category is then loaded from page 1.
     */
    TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            type = types.get(tab.getPosition()).id;
            page = 1;
            getWaterList(1);
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

    /**
     * p is the page to request and is sent as a string together with the current type. The loading
     * dialog opened here is closed in both callbacks.
     */
    public void getWaterList(int p) {
        HashMap hashMap = getHashMap();
        hashMap.put("category_id", type);
        hashMap.put("page", p + "");
        showLoadingDialog();
        HttpHelper.postString(this, "https://api.example/consumer/app/water/getWaterProduct", hashMap, "water list", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String s) {
                // Both the refresh and the load-more indicator are finished whichever one started
                // the request, so whichever is spinning stops.
                refreshView.setVisibility(View.VISIBLE);
                refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
                refreshView.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                llNetworkError.setVisibility(View.GONE);
                disLoadingDialog();
                if (MyJsonUtil.checkJsonFormat(s, getActivity())) {
                    Gson gson = new Gson();
                    WaterModel model = gson.fromJson(s, WaterModel.class);
                    List<WaterModel.Water> dataTemp = model.data;
                    /**
                     * 请求成功
                     */
                    if (dataTemp != null) {
                        // Example: p 1 returning 10 items replaces the list with those 10; p 2
                        // returning 10 more appends them for 20. A null data list leaves the
                        // current items as they are.
                        if (p == 1) {
                            data.clear();
                        }
                        data.addAll(dataTemp);
                        adapter.notifyDataSetChanged();
                    }
                    // An empty page disables pull-up, so load-more stops once the server has no
                    // more items; a later refresh that returns items enables it again.
                    if (dataTemp != null && dataTemp.size() > 0) {
                        scrollView.setCanPullUp(true);
                    } else {
                        scrollView.setCanPullUp(false);
                    }

                    // Visibility follows the whole accumulated list, not just this page, so an
                    // empty later page keeps the items already shown.
                    if (data != null && data.size() > 0) {
                        llNoData.setVisibility(View.GONE);
                        refreshView.setVisibility(View.VISIBLE);
                    } else {
                        llNoData.setVisibility(View.VISIBLE);
                        refreshView.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onError(String s) {
                // On failure the list area is replaced by the network-error view, whose retry
                // button leads back to getWaterList through onViewClicked.
                disLoadingDialog();
                showNetErrorToast();
                refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
                refreshView.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                refreshView.setVisibility(View.GONE);
                llNetworkError.setVisibility(View.VISIBLE);
            }
        });
    }
}

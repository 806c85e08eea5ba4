/*
 * Shows a paged list of nearby shops fetched from the server using the home screen's coordinates,
 * and returns the shop the user picks to the calling activity as its result. onCreate binds the
 * views, and initView wires the adapter's call, map and select callbacks plus pull-to-refresh
 * before page 1 is loaded. getWaterShopList posts the page number and location. Page 1 replaces
 * the shared data list and later pages append to it, and the adapter reads that same list. Each
 * response also switches between the list, an empty-state panel and a network error panel.
 */
package com.branetra.shangmenguser.activity.watershop;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.baidu.mapapi.model.LatLng;
import com.branetra.pulltorefresh_lib.PullToRefreshLayout;
import com.branetra.shangmenguser.R;
import com.branetra.shangmenguser.activity.BaseActivity;
import com.branetra.shangmenguser.activity.HomeAty;
import com.branetra.shangmenguser.adapter.WaterShopAdapter;
import com.branetra.shangmenguser.callback.HttpHelper;
import com.branetra.shangmenguser.dialog.CallDialog;
import com.branetra.shangmenguser.dialog.MapPop;
import com.branetra.shangmenguser.model.WaterShop;
import com.branetra.shangmenguser.util.MyJsonUtil;
import com.branetra.shangmenguser.view.ListViewForScrollView;
import com.branetra.shangmenguser.view.PullableScrollview;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 附近门店水
 */

public class WaterShopListAty extends BaseActivity {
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
     * Last requested page, counting from 1. Pull-up increments it before the request, and refresh
     * or retry resets it to 1. It is not decremented when a request fails or returns nothing.
     */
    int page = 1;

    WaterShopAdapter adapter;
    /**
     * Same list instance the adapter was built with, so it is changed in place with clear and
     * addAll and never reassigned; a new list would not reach the adapter.
     */
    List<WaterShop> data;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_water_shop_list);
        ButterKnife.inject(this);
        initView();
        // page already starts at 1 from its initializer, so the first load always requests page 1.
        page = 1;
        getWaterShopList(page);
    }

    public void initView() {
        data = new ArrayList<>();
        adapter = new WaterShopAdapter(this, data);
        adapter.setClick(new WaterShopAdapter.MyClick() {
            @Override
            public void onCall(String mobile) {
                // A null or empty number shows a toast instead of the call dialog; 101 is passed
                // to CallDialog unchanged.
                if (!TextUtils.isEmpty(mobile))
                    new CallDialog(getActivity(), mobile, 101).show();
                else
                    showToast("门店电话为空");
            }

            @Override
            public void onMap(String latitude, String longitude, String title, View view) {
                if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
                    // Only null or empty coordinates are screened out; Double.valueOf throws
                    // NumberFormatException on non-numeric text.
                    new MapPop(getActivity(), new LatLng(Double.valueOf(latitude), Double.valueOf(longitude)), title).showAtLocation(view, Gravity.BOTTOM, 0, 0);
                } else {
                    showToast("门店定位为空");
                }
            }

            @Override
            public void onSelect(WaterShop data) {
                // Selecting a shop ends the screen: the chosen WaterShop goes back under the
                // "data" extra with RESULT_OK.
                Intent intent = new Intent();
                intent.putExtra("data", data);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        listView.setAdapter(adapter);
        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                page = 1;
                getWaterShopList(page);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // Pre-increment, so after page 1 is shown the first pull-up requests page 2.
                getWaterShopList(++page);
            }
        });
    }


    /**
     * The page parameter shadows the field, so the callback's page==1 check sees the page this
     * request asked for, not whatever the field holds when the response arrives.
     */
    public void getWaterShopList(final int page){
        HashMap<String,String> map = getHashMap();
        map.put("page",page+"");
        // Coordinates are read from static fields on HomeAty at call time and sent as strings.
        map.put("latitude",HomeAty.latitude+"");
        map.put("longitude",HomeAty.longitude+"");
        showLoadingDialog();
        HttpHelper.postString(this,"https://shop.example/consumer/app/water/getWaterShopList",map,"water list", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                refreshView.setVisibility(View.VISIBLE);
                // Both the refresh and load-more indicators are finished on every response,
                // because one callback serves both gestures.
                refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
                refreshView.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                llNetworkError.setVisibility(View.GONE);
                disLoadingDialog();
                boolean isjson= MyJsonUtil.checkJsonFormat(result,getActivity());
                try {
                    if(isjson){
                        JSONObject obj = new JSONObject(result);
                        // The shop array is read from the "data" key. getString throws
                        // JSONException if that key is absent, which is caught below and leaves
                        // the list and empty-state views as they were.
                        List<WaterShop> list = new Gson().fromJson(obj.getString("data"),
                                new TypeToken<List<WaterShop>>(){}.getType());
                        if(list!=null){
                            // Page 1 replaces the list and later pages append. For example, a
                            // refresh returning 3 shops leaves exactly 3, while page 2 returning 3
                            // adds them after the existing ones.
                            if(page==1)
                                data.clear();
                            data.addAll(list);
                            adapter.notifyDataSetChanged();
                        }
                        // An empty or null page turns pull-up off, so no further pages are
                        // requested until a refresh brings items again.
                        if(list!=null&&list.size()>0)
                            scrollView.setCanPullUp(true);
                        else
                            scrollView.setCanPullUp(false);

                        // The empty state depends on the accumulated list, not the latest page: an
                        // empty page 3 after 20 shops keeps the list visible.
                        if(data!=null&&data.size()>0){
                            llNoData.setVisibility(View.GONE);
                            refreshView.setVisibility(View.VISIBLE);
                        }else {
                            llNoData.setVisibility(View.VISIBLE);
                            refreshView.setVisibility(View.GONE);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                disLoadingDialog();
                showNetErrorToast();
                refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
                refreshView.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                // On failure the list is hidden and the error panel, which holds the retry view,
                // is shown; retry reloads from page 1.
                refreshView.setVisibility(View.GONE);
                llNetworkError.setVisibility(View.VISIBLE);
            }
        });
    }

    @OnClick({R.id.img_back, R.id.tv_refresh})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_refresh:
                page = 1;
                getWaterShopList(page);
                break;
        }
    }
}

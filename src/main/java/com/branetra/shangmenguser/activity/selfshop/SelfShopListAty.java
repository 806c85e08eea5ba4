/*
 * Shows a paged list of shops fetched from a server, with pull-to-refresh, pull-up to load more,
 * an empty state and a network-error state. onCreate injects the views, reads the "from" extra,
 * then calls initView, which sets up the adapter over a shared list and requests page 1. getList
 * posts the page number and, when known, the location held in HomeAty. On success, page 1 replaces
 * the list and later pages append to it; on failure, the error panel replaces the refresh view.
 * The page field is the shared counter: refresh and the retry button reset it to 1, and load-more
 * increments it before requesting. Tapping a shop opens its detail screen and closes this one with
 * RESULT_OK.
 */
package com.branetra.shangmenguser.activity.selfshop;

import android.content.Intent;
import android.os.Bundle;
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
import com.branetra.shangmenguser.activity.HomeAty;
import com.branetra.shangmenguser.adapter.SelfShopAdapter;
import com.branetra.shangmenguser.callback.HttpHelper;
import com.branetra.shangmenguser.model.SelfShopListModel;
import com.branetra.shangmenguser.util.MyJsonUtil;
import com.branetra.shangmenguser.view.ListViewForScrollView;
import com.branetra.shangmenguser.view.PullableScrollview;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SelfShopListAty extends BaseActivity {
    @InjectView(R.id.ll_network_error)
    LinearLayout llNetworkError;
    @InjectView(R.id.listView)
    ListViewForScrollView listView;
    @InjectView(R.id.scrollView)
    PullableScrollview scrollView;
    @InjectView(R.id.refreshView)
    PullToRefreshLayout refreshView;
    /**
     * The same instance is handed to the adapter, and getList changes it in place before
     * notifying, so it must not be reassigned after initView.
     */
    List<SelfShopListModel.DataBean.ListBean> list;
    SelfShopAdapter adapter;
    @InjectView(R.id.img_no_data)
    ImageView imgNoData;
    @InjectView(R.id.tv_no_data)
    TextView tvNoData;
    @InjectView(R.id.ll_no_data)
    LinearLayout llNoData;
    /**
     * Number of the last page requested; load-more increments it before the request is sent.
     */
    int page = 1;
    int from;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_self_shop_list);
        // Must run after setContentView so the views exist to be found.
        ButterKnife.inject(this);
        // Defaults to 0 when the caller did not put the extra.
        from = getIntent().getIntExtra("from", 0);
        initView();
    }

    public void initView() {
        imgNoData.setImageResource(R.mipmap.img_shop_no);
        tvNoData.setText("暂无店铺信息");

        list = new ArrayList<>();
        adapter = new SelfShopAdapter(this, list);
        listView.setAdapter(adapter);
        adapter.setClick(new SelfShopAdapter.MyClick() {
            @Override
            public void onDetail(SelfShopListModel.DataBean.ListBean data) {
                Intent intent = new Intent(SelfShopListAty.this, SelfShopDetailAty.class);
                intent.putExtra("merchant_id", data.getId());
                startActivity(intent);
                // The detail screen is started first, then the result is set before finish so the
                // caller receives RESULT_OK when this activity closes.
                setResult(RESULT_OK);
                finish();
            }
        });

        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // Resetting to 1 makes the response replace the list instead of appending to it.
                page = 1;
                getList(page);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // Pre-increment, so with page at 2 the field becomes 3 and page 3 is requested.
                getList(++page);
            }
        });
        page = 1;
        getList(1);
    }

    /**
     * The parameter shadows the field, and the callback tests this parameter, so a response for
     * page 1 clears the list even if the field has since moved on.
     */
    public void getList(final int page) {
        HashMap hashMap = getHashMap();
        hashMap.put("page", "" + page);
        // A latitude of 0 is taken as unknown, and then both coordinates are left out.
        if (HomeAty.latitude != 0) {
            hashMap.put("latitude", "" + HomeAty.latitude);
            hashMap.put("longitude", "" + HomeAty.longitude);
        }

        showLoadingDialog();
        HttpHelper.postString(SelfShopListAty.this, "https://api.example/consumer/app/store/getList", hashMap, "find list", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                disLoadingDialog();
                llNetworkError.setVisibility(View.GONE);
                refreshView.setVisibility(View.VISIBLE);
                // Both indicators are finished on every success, so whichever gesture started the
                // request stops spinning.
                refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
                refreshView.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                // If this check fails, the dialog and error panel are still dismissed, but the
                // list and the empty state stay as they were.
                if (MyJsonUtil.checkJsonFormat(result, getApplicationContext())) {
                    SelfShopListModel model = new Gson().fromJson(result, SelfShopListModel.class);
                    if (model != null) {
                        // Example: page 1 returns 10 items, giving a list of 10; page 2 then
                        // returns 5, giving 15.
                        if (page == 1) {
                            list.clear();
                        }
                        list.addAll(model.getData().getList());
                        adapter.notifyDataSetChanged();
                        //有无数据判断
                        if (list.size() > 0) {
                            llNoData.setVisibility(View.GONE);
                            refreshView.setVisibility(View.VISIBLE);
                        } else {
                            llNoData.setVisibility(View.VISIBLE);
                            refreshView.setVisibility(View.GONE);
                        }
                        //上啦加载判断
                        if (model.getData().getList().size() > 0) {
                            // Pull-up is turned off only when the returned page is empty, which
                            // stops further load-more requests.
                            scrollView.setCanPullUp(true);
                        } else {
                            scrollView.setCanPullUp(false);
                        }
                    }
                }
            }

            @Override
            public void onError(String error) {
                // The list keeps its items but is hidden behind the error panel, whose tv_refresh
                // retries.
                disLoadingDialog();
                showNetErrorToast();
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
                // The retry reloads from the first page, so the success handler clears any stale
                // items.
                page = 1;
                getList(page);
                break;
        }
    }
}

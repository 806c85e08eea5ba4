/*
 * Lists the coupons the user can apply to a water-shop payment and hands the tapped one back to
 * the calling screen. onCreate binds the views, sets up the list and pull-to-refresh in initView,
 * then requests page 1. getList posts the amount that the caller passed under the intent extra
 * condition. On success it refills the shared list that the adapter displays. Tapping a row while
 * status is 1 puts that coupon in a result intent under data and finishes with RESULT_OK. Refresh
 * gestures and the retry text all reset page to 1 before fetching, and a network error swaps the
 * list area for an error panel.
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
import com.branetra.shangmenguser.adapter.WaterPayCouponAdapter;
import com.branetra.shangmenguser.callback.HttpHelper;
import com.branetra.shangmenguser.model.WaterBonusCouponModel;
import com.branetra.shangmenguser.util.MyJsonUtil;
import com.branetra.shangmenguser.view.ListViewForScrollView;
import com.branetra.shangmenguser.view.PullableScrollview;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WaterPayCouponAty extends BaseActivity {

    @InjectView(R.id.img_back)
    ImageView imgBack;

    @InjectView(R.id.img_question)
    ImageView imgQuestion;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.tv_normal)
    TextView tvNormal;
    @InjectView(R.id.line_normal)
    TextView lineNormal;
    @InjectView(R.id.tv_used)
    TextView tvUsed;
    @InjectView(R.id.line_used)
    TextView lineUsed;
    @InjectView(R.id.tv_inval)
    TextView tvInval;
    @InjectView(R.id.line_inval)
    TextView lineInval;
    @InjectView(R.id.ll_type)
    LinearLayout llType;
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
    ListViewForScrollView listView;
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
    @InjectView(R.id.img_no_data)
    ImageView imgNoData;
    @InjectView(R.id.tv_no_data)
    TextView tvNoData;
    @InjectView(R.id.tv_hint)
    TextView tvHint;
    /**
     * list is handed to the adapter in initView and afterwards only changed in place, with
     * notifyDataSetChanged called after each change. Assigning a new list object here would break
     * that pairing.
     */
    WaterPayCouponAdapter adapter;
    List<WaterBonusCouponModel.Coupon> list;
    @InjectView(R.id.ll_no_data)
    LinearLayout llNoData;
    @InjectView(R.id.ll_hint)
    LinearLayout ll_hint;
    /**
     * status decides what a row tap does: 1 returns the coupon, and any other value only shows a
     * toast. It starts at 1, and nothing in this class changes it.
     */
    int status = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_bag);
        // Injection must come after setContentView and before initView touches any view; otherwise
        // the fields are still null.
        ButterKnife.inject(this);
        tvTitle.setText("优惠");
        initView();
        // The field page is already 1 here, because field initializers run at construction, before
        // onCreate.
        getList(page);
    }

    /**
     * Every caller resets page to 1 before fetching. getList's own parameter shadows this field
     * and decides whether the list is cleared.
     */
    int page = 1;

    void initView() {
        // The tab row is hidden and its three tabs disabled, leaving a single coupon list. The
        // question icon is hidden as well.
        llType.setVisibility(View.GONE);
        tvNormal.setEnabled(false);
        tvUsed.setEnabled(false);
        tvInval.setEnabled(false);
        imgQuestion.setVisibility(View.GONE);
        imgNoData.setImageResource(R.mipmap.img_ticket_no);
        tvNoData.setText("主人还没有可用优惠券哦！");
        list = new ArrayList<>();
        // list is created before the adapter so that both refer to the same instance.
        adapter = new WaterPayCouponAdapter(WaterPayCouponAty.this, list);
        adapter.setClick(new WaterPayCouponAdapter.MyClick() {
            @Override
            public void onCode(String code) {
            }
        });
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // position is used directly as an index into list, so rows must map one to one
                // onto list entries.
                if (status == 1) {//可用
                    Intent intent = new Intent();
                    // putExtra accepts the coupon only as a Serializable or Parcelable. The caller
                    // reads it back under the key data.
                    intent.putExtra("data", list.get(position));
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    showToast("该代金券已失效，请选择未使用的代金券");
                }
            }
        });
        scrollView.setCanPullUp(false);

        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // A pull-down restarts from page 1, so getList clears the list before adding the
                // response.
                page = 1;
                getList(page);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                page = 1;
                getList(page);
            }
        });
        scrollView.setCanPullUp(false);
    }

    @OnClick({R.id.img_back, R.id.tv_refresh, R.id.tv_normal, R.id.tv_used, R.id.tv_inval, R.id.img_question})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_refresh:
                page = 1;
                getList(page);
                break;
        }
    }

    /**
     * page is 1 for every call in this class, so each successful response replaces the whole list
     * instead of appending to it.
     */
    public void getList(final int page) {
        HashMap<String, String> in = getHashMap();
        // The amount comes from the starting intent's condition extra and is added to the map
        // returned by getHashMap.
        in.put("amount", getIntent().getStringExtra("condition"));
        showLoadingDialog();
        HttpHelper.postString(WaterPayCouponAty.this, "https://shop-api.example/consumer/app/water/getBonusCouponList", in, "get ticket", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String content) {
                // The loading dialog opened before the post is closed first on both outcomes.
                disLoadingDialog();
                llNetworkError.setVisibility(View.GONE);
                refreshView.setVisibility(View.VISIBLE);
                // Both the refresh and the load-more indicators are finished, whichever gesture
                // started the request, so neither stays running.
                refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
                refreshView.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                // If checkJsonFormat rejects the content, nothing below runs, and the list,
                // adapter and no-data panel keep their previous state.
                if (MyJsonUtil.checkJsonFormat(content, getApplicationContext())) {
                    WaterBonusCouponModel model = new Gson().fromJson(content, WaterBonusCouponModel.class);
                    WaterBonusCouponModel.Data data = model.data;
                    // Clearing happens before the null check. A page-1 response with no data or no
                    // couponList therefore empties the list and shows the no-data panel.
                    if (page == 1) list.clear();
                    if (data != null && data.couponList != null) {
                        list.addAll(data.couponList);
                    }
                    adapter.notifyDataSetChanged();
                    // Example: a response with two coupons leaves size 2, so the refresh layout
                    // shows and the no-data panel hides. Zero coupons does the reverse.
                    if (list.size() > 0) {
                        refreshView.setVisibility(View.VISIBLE);
                        llNoData.setVisibility(View.GONE);
                    } else {
                        refreshView.setVisibility(View.GONE);
                        llNoData.setVisibility(View.VISIBLE);
                    }
                }


            }

            @Override
            public void onError(String content) {
                disLoadingDialog();
                showNetErrorToast();
                // The error panel takes the place of the refresh layout. Tapping tv_refresh
                // retries from page 1, and a later success hides the panel again.
                llNetworkError.setVisibility(View.VISIBLE);
                refreshView.setVisibility(View.GONE);
            }
        });
    }
}

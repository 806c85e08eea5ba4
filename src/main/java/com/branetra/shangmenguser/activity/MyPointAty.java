/*
 * Shows the user's point balance and a paged list of point records, with pull-to-refresh and
 * load-more. It also links to a points explanation web page, the exchange screen and the exchange
 * records. onCreate injects views, and initView sets the empty state, the adapter and the refresh
 * listener before loading page 1 through getAmount. getAmount posts the page, today's date and a
 * type value. On success it updates the balance, replaces or appends records, and switches between
 * the list, empty-state and error panels. The page field is the shared cursor: refresh, retry and
 * a RESULT_OK return from the exchange screen each set it back to 1.
 */
package com.branetra.shangmenguser.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.branetra.pulltorefresh_lib.PullToRefreshLayout;
import com.branetra.shangmenguser.R;
import com.branetra.shangmenguser.adapter.PointAdapter;
import com.branetra.shangmenguser.callback.HttpHelper;
import com.branetra.shangmenguser.model.IntegralRecordModel;
import com.branetra.shangmenguser.util.MyJsonUtil;
import com.branetra.shangmenguser.view.ListViewForScrollView;
import com.branetra.shangmenguser.view.PullableScrollview;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 我的积分页
 */

public class MyPointAty extends BaseActivity{
    @InjectView(R.id.img_back)
    ImageView imgBack;
    @InjectView(R.id.tv_amount)
    TextView tvAmount;//积分数目
    @InjectView(R.id.tv_buy)
    TextView tvBuy;//积分兑换
    @InjectView(R.id.ll_record)
    LinearLayout llRecord;//积分记录
    @InjectView(R.id.ll_network_error)
    LinearLayout llNetworkError;//网络异常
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
    @InjectView(R.id.ll_no_data)
    LinearLayout llNoData;//无积分明细提示界面
    @InjectView(R.id.img_no_data)
    ImageView imgNoData;//无积分明细图片
    @InjectView(R.id.tv_no_data)
    TextView tvNoData;//无积分明细文字
    @InjectView(R.id.tv_refresh)
    TextView tvRefresh;//网络异常点击重新加载
    /**
     * One-based page cursor sent as the "page" parameter.
     */
    int page = 1;//页码
    PointAdapter adapter;
    /**
     * Shared with PointAdapter. It must be changed in place and followed by notifyDataSetChanged.
     */
    List<IntegralRecordModel.IntegralRecord> list;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_point);
        ButterKnife.inject(this);
        initView();
    }

    /**
     * These five ids match the listeners attached in MyPointAty$$ViewInjector.
     */
    @OnClick({R.id.img_back,R.id.img_question,R.id.tv_buy,R.id.ll_record,R.id.tv_refresh})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.img_back:
                finish();
                break;
            case R.id.img_question:
                // WebAty receives the page title and the address of the points description as
                // extras.
                Intent intent = new Intent(this,WebAty.class);
                intent.putExtra("title","积分说明");
                intent.putExtra("url", "https://shop.example/consumer/app/common/getIntegralDesc");
                startActivity(intent);
                break;
            case R.id.tv_refresh:
                page = 1;
                getAmount(page);
                break;
            case R.id.tv_buy:
                // Request code 1 is not checked in onActivityResult. Any RESULT_OK return triggers
                // a reload.
                startActivityForResult(new Intent(this,IntegralAty.class),1);
                break;
            case R.id.ll_record:
                startActivity(new Intent(this,PointOrderAty.class));
                break;
        }
    }

    /**
     * 页面初始化
     */
    public void initView(){
        imgNoData.setImageResource(R.mipmap.img_integral_no);
        tvNoData.setText("暂无积分明细！");
        list = new ArrayList<>();
        adapter = new PointAdapter(this,list);
        listView.setAdapter(adapter);
        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                page = 1;
                getAmount(page);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // Example: with page 2 shown, pulling up requests page 3 and appends its records.
                page++;
                getAmount(page);
            }
        });
        getAmount(page);
    }

    /**
     * 获取积分值与积分记录
     * @param page
     */
    public void getAmount(final int page){
        HashMap<String,String> map = getHashMap();
        map.put("page",""+page);
        // Formats the device's current date, in the default time zone, as year-month-day and sends
        // it as "time".
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        map.put("time",df.format(new Date()));
        // The same "type" value goes with every request made here.
        map.put("type","1");
        HttpHelper.postString(this, "https://shop.example/consumer/app/user/getIntegralLog", map, "mall record", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String body) {
                disLoadingDialog();
                refreshView.setVisibility(View.VISIBLE);
                llNetworkError.setVisibility(View.GONE);
                refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
                refreshView.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                if(MyJsonUtil.checkJsonFormat(body,getApplicationContext())){
                    IntegralRecordModel info = new Gson().fromJson(body,IntegralRecordModel.class);
                    IntegralRecordModel.Data data = info.data;
                    if(data != null) {
                        // Updates the balance on every parsed response with data, load-more pages
                        // included.
                        tvAmount.setText("" + data.integral);
                        // Uses the captured page argument, so only a request sent for page 1
                        // clears the list.
                        if(page == 1){
                            list.clear();
                        }
                        // A null or empty record list adds nothing. Example: page 1 with no
                        // records clears the list, the size check below finds 0, and the
                        // empty-state panel is shown.
                        if(data.list != null && data.list.size() > 0){
                            list.addAll(data.list);
                        }
                        adapter.notifyDataSetChanged();
                        if(list.size() > 0){
                            refreshView.setVisibility(View.VISIBLE);
                            llNoData.setVisibility(View.GONE);
                        }else{
                            refreshView.setVisibility(View.GONE);
                            llNoData.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            @Override
            public void onError(String error) {
                disLoadingDialog();
                showNetErrorToast();
                // Hides the refresh layout and shows the error panel. Tapping tv_refresh reloads
                // from page 1.
                refreshView.setVisibility(View.GONE);
                llNetworkError.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any successful return reloads page 1, which refreshes both the balance and the record
        // list.
        if(resultCode == RESULT_OK){
            page = 1;
            getAmount(page);
        }
    }
}

/*
 * Shows the user's red packets as a paged list filtered by one of three status tabs, loading each
 * page from the server through HttpHelper.postString. The fields status and page pick what getList
 * asks for, and list is the same collection the adapter draws from. A page of 1 replaces the
 * list's contents and any later page appends to it. Pull-to-refresh and tapping a tab both reset
 * page to 1, while load-more increases it by one. When started with a positive "from" extra, the
 * screen acts as a picker: the tabs are hidden and tapping an item returns it to the caller.
 */
package com.branetra.shangmenguser.activity;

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
import com.branetra.shangmenguser.adapter.RedBagAdapter;
import com.branetra.shangmenguser.callback.HttpHelper;
import com.branetra.shangmenguser.model.RedBagModel;
import com.branetra.shangmenguser.util.MyJsonUtil;
import com.branetra.shangmenguser.view.ListViewForScrollView;
import com.branetra.shangmenguser.view.PullableScrollview;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 红包列表
 */
public class RedBagAty extends BaseActivity {
    @InjectView(R.id.img_back)
    ImageView imgBack;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.img_question)
    ImageView imgQuestion;
    @InjectView(R.id.head_view)
    RelativeLayout headView;
    @InjectView(R.id.ll_type)
    LinearLayout llType;
    @InjectView(R.id.tv_refresh)
    TextView tvRefresh;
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
    @InjectView(R.id.ll_hint)
    LinearLayout ll_hint;

    @InjectView(R.id.img_no_data)
    ImageView imgNoData;
    @InjectView(R.id.tv_no_data)
    TextView tvNoData;
    @InjectView(R.id.ll_no_data)
    LinearLayout llNoData;
    @InjectView(R.id.ll_network_error)
    LinearLayout llNetworkError;
    @InjectView(R.id.pull_icon)
    ImageView pullIcon;
    @InjectView(R.id.refreshing_icon)
    ImageView refreshingIcon;
    @InjectView(R.id.state_tv)
    TextView stateTv;
    @InjectView(R.id.state_iv)
    ImageView stateIv;
    @InjectView(R.id.loading_icon)
    ImageView loadingIcon;
    @InjectView(R.id.loadstate_tv)
    TextView loadstateTv;
    @InjectView(R.id.loadstate_iv)
    ImageView loadstateIv;
    @InjectView(R.id.pullup_icon)
    ImageView pullupIcon;
    @InjectView(R.id.loadmore_view)
    RelativeLayout loadmoreView;
    @InjectView(R.id.pull_title_bg)
    ImageView pullTitleBg;

    @InjectView(R.id.listView)
    ListViewForScrollView listView;
    @InjectView(R.id.refreshView)
    PullToRefreshLayout refreshView;
    @InjectView(R.id.tv_hint)
    TextView tvHint;
    @InjectView(R.id.scrollView)
    PullableScrollview scrollView;

    /**
     * Selected tab: 1 is unused, 2 is used and 3 is expired, matching the cases in onClick and
     * clearView; it is sent to the server as the "status" parameter.
     */
    int status = 1;
    /**
     * Last page requested; onRefresh, the retry text and the tab clicks reset it to 1, and
     * onLoadMore increases it by one.
     */
    int page = 1;
    RedBagAdapter adapter;
    /**
     * Backing list shared with the adapter, so it is changed in place and then
     * notifyDataSetChanged is called, instead of being replaced.
     */
    List<RedBagModel.RedBag> list;
    int from;   //大于0代表选择红包
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_bag);
        ButterKnife.inject(this);
        tvTitle.setText("红包");
        // A missing extra gives 0, which means plain browsing mode.
        from=getIntent().getIntExtra("from",0);
        // In picker mode the tab strip is hidden and the tab views are disabled, so status stays
        // at its initial 1 and only unused packets are listed.
        if (from>0){
            llType.setVisibility(View.GONE);
            tvNormal.setEnabled(false);
            tvUsed.setEnabled(false);
            tvInval.setEnabled(false);
        }
        // initView must run before getList, because it creates list and adapter, which the success
        // callback uses.
        initView();
        getList(page);
    }

    /** 初始化 */
    void initView() {
        imgNoData.setImageResource(R.mipmap.img_red_no);
        tvNoData.setText("主人！您还没有红包哦！");
        list=new ArrayList<>();
        adapter=new RedBagAdapter(this,list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // A tap does nothing in browsing mode; in picker mode the tapped packet is
                // returned under "data" with RESULT_OK only while the unused tab is active.
                if (from>0){
                    if (status==1){
                        Intent intent=new Intent();
                        intent.putExtra("data",list.get(position));
                        setResult(RESULT_OK,intent);
                        finish();
                    }else{
                        showToast("该红包已失效，请选择未使用的红包");
                    }
                }
            }
        });
        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // Pull-down starts again from page 1, which makes the success callback clear the
                // old rows.
                page=1;
                getList(page);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // Asks for the next page; its rows are added to the end of the existing list.
                page=page+1;
                getList(page);
            }
        });
    }

    @OnClick({R.id.img_back, R.id.img_question, R.id.tv_refresh, R.id.tv_normal, R.id.tv_used, R.id.tv_inval})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.img_question:
                Intent tabIntent = new Intent(RedBagAty.this, WebAty.class);
                tabIntent.putExtra("title", "红包说明");
                tabIntent.putExtra("url", "https://app.example/consumer/app/common/getBonusDesc");
                startActivity(tabIntent);
                break;
            // Retry from the network-error view reloads the current tab from page 1.
            case R.id.tv_refresh:   //点击刷新
                page = 1;
                getList(page);
                break;
            case R.id.tv_normal://未使用
                status = 1;
                page = 1;
                // Highlights the new tab before the request, so the tab changes at once even while
                // the list is still loading.
                clearView(status);
                getList(page);
                // The unused tab shows no footer hint; the other two tabs fill and show it.
                ll_hint.setVisibility(View.GONE);
                break;
            case R.id.tv_used://已使用
                status = 2;
                page = 1;
                clearView(status);
                getList(page);
                tvHint.setText("以上是近期已使用的红包");
                ll_hint.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_inval://已过期
                status = 3;
                page = 1;
                clearView(status);
                getList(page);
                tvHint.setText("以上是近期已过期的红包");
                ll_hint.setVisibility(View.VISIBLE);
                break;
        }
    }
    /** 红包列表 */
    public void getList(final int page){
        final HashMap map=getHashMap();
        if (from>0){
            // Only picker mode forwards the caller's "condition" extra to the server.
            map.put("condition",getIntent().getStringExtra("condition"));
        }
        // Numbers are sent as strings, for example status 2 and page 3 become "2" and "3".
        map.put("status",""+status);
        map.put("page",""+page);
        showLoadingDialog();
        HttpHelper.postString(RedBagAty.this, "https://app.example/consumer/app/user/getBonusList", map, "red bag", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String response) {
                disLoadingDialog();
                llNetworkError.setVisibility(View.GONE);
                refreshView.setVisibility(View.VISIBLE);
                // Both finish calls are made, so whichever of the refresh and load-more animations
                // is running stops.
                refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
                refreshView.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                // If the response fails the format check, the method returns before the list
                // changes, so the rows already shown stay on screen.
                if (!MyJsonUtil.checkJsonFormat(response, getApplicationContext())) {
                    return;
                }
                Gson gson=new Gson();
                RedBagModel.Data data=gson.fromJson(response,RedBagModel.class).data;

                // Page 1 replaces the rows and any later page appends; for example refreshing
                // after loading three pages leaves only the first page's rows.
                if (page==1){
                    list.clear();
                }
                // A missing data object or list adds nothing, but the adapter is still notified
                // and the empty check below still runs.
                if (data!=null&&data.list!=null){
                    list.addAll(data.list);
                }
                adapter.notifyDataSetChanged();
                // The list area and the empty-state view are shown one at a time, depending on
                // whether any rows are present in total, not just in this page.
                if (list.size()>0){
                    refreshView.setVisibility(View.VISIBLE);
                    llNoData.setVisibility(View.GONE);
                }else{
                    refreshView.setVisibility(View.GONE);
                    llNoData.setVisibility(View.VISIBLE);
                }
                // The unused tab's label shows the server's not_use count whatever tab is active,
                // for example "未使用(5)".
                if (data!=null){
                    tvNormal.setText("未使用("+data.not_use+")");
                }
            }

            @Override
            public void onError(String error) {
                disLoadingDialog();
                showNetErrorToast();
                llNetworkError.setVisibility(View.VISIBLE);
                refreshView.setVisibility(View.GONE);
            }
        });
    }
    /** 清理状态 */
    public void clearView(int status){
        tvNormal.setTextColor(getResources().getColor(R.color.text_gray_6));
        tvUsed.setTextColor(getResources().getColor(R.color.text_gray_6));
        tvInval.setTextColor(getResources().getColor(R.color.text_gray_6));
        lineNormal.setVisibility(View.INVISIBLE);
        lineUsed.setVisibility(View.INVISIBLE);
        lineInval.setVisibility(View.INVISIBLE);
        switch (status){
            case 1:
                tvNormal.setTextColor(getResources().getColor(R.color.text_red));
                lineNormal.setVisibility(View.VISIBLE);
                break;
            case 2:
                tvUsed.setTextColor(getResources().getColor(R.color.text_red));
                lineUsed.setVisibility(View.VISIBLE);
                break;
            case 3:
                tvInval.setTextColor(getResources().getColor(R.color.text_red));
                lineInval.setVisibility(View.VISIBLE);
                break;
        }
    }

}

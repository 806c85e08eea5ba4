/*
 * Shows the user's paged income list with pull-to-refresh and load-more. onCreate inflates the
 * layout and injects views. initView then sets the empty-state image and text, builds the adapter
 * over the shared list and registers the refresh listener, then loads page 1. Every load goes
 * through getList. On success it replaces or extends list, depending on whether the requested page
 * is 1, and switches between the list, empty-state and network-error panels. The page field is the
 * shared cursor: refresh and retry set it to 1, and load-more increments it before calling
 * getList.
 */
package com.branetra.shangmenguser.activity;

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
import com.branetra.shangmenguser.adapter.MyIncomeDateAdapter;
import com.branetra.shangmenguser.callback.HttpHelper;
import com.branetra.shangmenguser.model.MyIncomeModel;
import com.branetra.shangmenguser.util.MyJsonUtil;
import com.branetra.shangmenguser.view.ListViewForScrollView;
import com.branetra.shangmenguser.view.PullableScrollview;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 收益明细页
 */

public class MyIncomeAty extends BaseActivity{

    MyIncomeDateAdapter adapter;//适配器
    /**
     * The adapter is built over this exact instance. Change it in place with clear and addAll,
     * followed by notifyDataSetChanged; assigning a new list would detach it from the adapter.
     */
    List<MyIncomeModel.DataBeanX.ListBean> list;//收益列表
    /**
     * One-based page cursor that is sent to the server as the "page" parameter.
     */
    int page = 1;//页码
    @InjectView(R.id.ll_network_error)
    LinearLayout llNetworkError;//网络异常
    @InjectView(R.id.listView)
    ListViewForScrollView listView;
    @InjectView(R.id.scrollView)
    PullableScrollview scrollView;//自定义上拉下拉Scrollview
    @InjectView(R.id.refreshView)
    PullToRefreshLayout refreshView;//自定义加载布局
    @InjectView(R.id.img_no_data)
    ImageView imgNoData;//无收益明细图片
    @InjectView(R.id.tv_no_data)
    TextView tvNoData;//无收益明细文字
    @InjectView(R.id.ll_no_data)
    LinearLayout llNoData;//无收益明细提示界面
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_income);
        // Must come after setContentView, since it finds views in the inflated layout. It must
        // also come before initView, which uses those views.
        ButterKnife.inject(this);
        initView();
    }

    public void initView(){
        imgNoData.setImageResource(R.mipmap.img_no_content);
        tvNoData.setText("您还没有收益呢！");
        list = new ArrayList<>();
        adapter = new MyIncomeDateAdapter(list,this);
        listView.setAdapter(adapter);
        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                page = 1;
                getList(page);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // Example: after page 1 has loaded, pulling up sets page to 2 and requests it. The
                // response is appended because it is not page 1.
                page++;
                getList(page);
            }
        });
        getList(page);
    }

    @OnClick({R.id.img_back,R.id.tv_refresh})
    public void onClick(View v){
        // The ids arrive through the listeners attached in MyIncomeAty$$ViewInjector.
        switch (v.getId()){
            case R.id.tv_refresh:
                page = 1;
                getList(page);
                break;
            case R.id.img_back:
                finish();
                break;
        }
    }

    /**
     * 获取收益明细列表
     * @param page
     */
    public void getList(final int page){
        HashMap<String,String> map = getHashMap();
        // Adds the page number, as a string, to the base parameter map from getHashMap.
        map.put("page",""+page);
        showLoadingDialog();
        HttpHelper.postString(this, "https://shop.example/consumer/app/user/consumerDistributionList", map,
                "my find list", new HttpHelper.HttpResult() {
                    @Override
                    public void onSuccess(String body) {
                        disLoadingDialog();
                        llNetworkError.setVisibility(View.GONE);
                        refreshView.setVisibility(View.VISIBLE);
                        // Both finish calls run, so whichever gesture started this load has its
                        // indicator stopped.
                        refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
                        refreshView.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                        // When checkJsonFormat rejects the body, the list and panels stay as they
                        // were.
                        if(MyJsonUtil.checkJsonFormat(body,getApplicationContext())){
                            MyIncomeModel info = new Gson().fromJson(body,MyIncomeModel.class);
                            List<MyIncomeModel.DataBeanX.ListBean> listBeans = info.getData().getList();
                            if(listBeans != null){
                                // Uses the captured page argument, not the field. The page this
                                // request was sent with decides between clear and append.
                                if(page == 1){
                                    list.clear();
                                }
                                list.addAll(listBeans);
                                adapter.notifyDataSetChanged();
                                if(list.size()>0){
                                    llNoData.setVisibility(View.GONE);
                                    refreshView.setVisibility(View.VISIBLE);
                                }else{
                                    llNoData.setVisibility(View.VISIBLE);
                                    refreshView.setVisibility(View.GONE);
                                }

                                //需要根据数据，来控制加载更多功能是否可以使用
                                if(listBeans.size()>0){
                                    scrollView.setCanPullUp(true);
                                }else{
                                    scrollView.setCanPullUp(false);
                                }
                            }

                        }
                    }

                    @Override
                    public void onError(String error) {
                        disLoadingDialog();
                        showNetErrorToast();
                        // Hides the whole refresh layout, including items already loaded. The
                        // tv_refresh retry then reloads from page 1.
                        refreshView.setVisibility(View.GONE);
                        llNetworkError.setVisibility(View.VISIBLE);
                    }
                });
    }
}

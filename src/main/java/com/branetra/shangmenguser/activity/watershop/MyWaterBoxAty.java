/*
 * Shows the user's water buckets in a pull-to-refresh list, keeps a running total of the buckets
 * chosen for return, and sends a return request. onCreate binds the views and calls initView,
 * which wires the adapter to a shared list and loads it through getList. Refresh, load-more and
 * the retry text all call getList again, and getList replaces the whole list. Submitting with a
 * positive total opens the address screen for a result. The user confirms the chosen address in a
 * dialog, and refundBucket then posts it with the adapter's chosen ids.
 */
package com.branetra.shangmenguser.activity.watershop;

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
import com.branetra.shangmenguser.activity.AddressAty;
import com.branetra.shangmenguser.activity.BaseActivity;
import com.branetra.shangmenguser.adapter.MyWaterBoxAdapter;
import com.branetra.shangmenguser.callback.HttpHelper;
import com.branetra.shangmenguser.dialog.HintDialog;
import com.branetra.shangmenguser.model.AddressInfo;
import com.branetra.shangmenguser.model.MyWaterBoxBean;
import com.branetra.shangmenguser.util.MyJsonUtil;
import com.branetra.shangmenguser.view.PullableScrollview;
import com.branetra.shangmenguser.view.swipemenulistview.SwipeMenuListView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 功能描述：我的水桶
 */

public class MyWaterBoxAty extends BaseActivity {


    /**
     * 界面设计
     */
    @InjectView(R.id.img_back)
    ImageView imgBack;
    @InjectView(R.id.tv_menu)
    TextView tvMenu;
    @InjectView(R.id.tv_totalPrice)
    TextView tvTotalPrice;
    @InjectView(R.id.btn_submit)
    TextView btnSubmit;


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
    SwipeMenuListView listView;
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
    LinearLayout llNoData;
    @InjectView(R.id.img_no_data)
    ImageView imgNoData;
    @InjectView(R.id.tv_no_data)
    TextView tvNoData;

    @InjectView(R.id.ll_network_error)
    LinearLayout llNetworkError;
    @InjectView(R.id.tv_refresh)
    TextView tvRefresh;
    @InjectView(R.id.ll_bottom)
    LinearLayout llBottom;

    /**
     * 数据定义
     */
    List<MyWaterBoxBean.DataBean> list;
    /**
     * Built over list in initView. The submit and refund steps read the selected total and the
     * chosen ids from it.
     */
    MyWaterBoxAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_water_box);
        // Injection must follow setContentView, because the views are looked up in the content
        // just set. initView must follow injection, because it uses those fields right away.
        ButterKnife.inject(this);
        initView();
    }

    void initView() {
        imgNoData.setImageResource(R.mipmap.img_msg_no);
        tvNoData.setText("主人！您还没有已压水桶！");
        // The adapter keeps this same list instance. getList therefore refills it in place with
        // clear and addAll and then calls notifyDataSetChanged, instead of assigning a new list.
        list = new ArrayList<MyWaterBoxBean.DataBean>();
        adapter = new MyWaterBoxAdapter(this, list);
        listView.setAdapter(adapter);


        refreshView.setHorFirst(true);
        // Pull-down and pull-up both call getList, which clears and replaces the list. Load-more
        // therefore fetches the full list again rather than a further page.
        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                getList();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                getList();
            }
        });


        adapter.setOnHandlerListener(new MyWaterBoxAdapter.OnHandlerListener() {
            @Override
            public void onEditNumber(MyWaterBoxBean.DataBean item) {
                // Each edited quantity rewrites the total label from the adapter's own total,
                // prefixed with the yuan sign.
                tvTotalPrice.setText("￥" + adapter.getTotalPrice());
            }
        });

        getList();
    }

    @OnClick({R.id.img_back, R.id.tv_refresh, R.id.tv_menu, R.id.btn_submit})
    public void onViewClicked(View view) {
        // One handler serves the four click-bound views and branches on the clicked view's id.
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_refresh:
                getList();
                break;
            case R.id.tv_menu:
                startActivity(new Intent(getActivity(),WaterBoxRecordAty.class));
                break;
            case R.id.btn_submit:
                // A total of zero or less means nothing is chosen, so the user gets a warning
                // toast and no address screen opens. For example, a total string of 0.00 parses to
                // 0.0 and takes this branch.
                if (Double.parseDouble(adapter.getTotalPrice()) <= 0) {
                    showToast("请选择需要退的水桶");
                } else {
                    Intent intent = new Intent(getActivity(), AddressAty.class);
                    intent.putExtra("from",1);
                    startActivityForResult(intent,0);
                }

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result is handled, and it is expected to carry an address extra. Any other
        // result leaves the screen unchanged.
        if(resultCode ==RESULT_OK){
            final AddressInfo.Address address= (AddressInfo.Address) data.getSerializableExtra("address");
            // The refund is sent only after the user confirms in the dialog. address is final so
            // the dialog callback can read it.
            new HintDialog("温馨提示", "配送员将会到" + address._address_str, getActivity(), new HintDialog.MyClick() {
                @Override
                public void onSureClick() {
                    refundBucket(address.id,adapter.getChooseIds());
                }
            }).setBtnText("取消", "申请退桶").show();
        }
    }

    /**
     * Shows a loading dialog and posts the common parameters from getHashMap. On either outcome it
     * dismisses the dialog before updating the views.
     */
    void getList() {
        showLoadingDialog();
        HttpHelper.postString(this, "https://water-shop.example/consumer/app/water/getConsumerBucketList", getHashMap(), "getConsumerBucketList", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String json) {
                disLoadingDialog();
                llNetworkError.setVisibility(View.GONE);
                refreshView.setVisibility(View.VISIBLE);
                // Both the refresh and the load-more state are finished on success, since either
                // gesture may have started this request.
                refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
                refreshView.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                // If the response fails the format check, the old list and panels stay as they
                // were, apart from the error panel hidden above.
                if (MyJsonUtil.checkJsonFormat(json, getApplicationContext())) {
                    MyWaterBoxBean bean = new Gson().fromJson(json, MyWaterBoxBean.class);
                    if (bean != null && bean.getData() != null) {
                        list.clear();
                        list.addAll(bean.getData());
                        adapter.notifyDataSetChanged();
                        // A non-empty result shows the list container and the bottom bar. An empty
                        // one hides both and shows the no-data panel instead.
                        if (list.size() > 0) {
                            llNoData.setVisibility(View.GONE);
                            refreshView.setVisibility(View.VISIBLE);

                            llBottom.setVisibility(View.VISIBLE);
                        } else {
                            llNoData.setVisibility(View.VISIBLE);
                            refreshView.setVisibility(View.GONE);

                            llBottom.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void onError(String text) {
                disLoadingDialog();
                showNetErrorToast();
                // On failure the list container is swapped for the network-error panel, whose
                // retry text calls getList again. The refresh and load-more states are not
                // finished on this path.
                llNetworkError.setVisibility(View.VISIBLE);
                refreshView.setVisibility(View.GONE);
            }
        });
    }

    void refundBucket(String id,String ids) {
        showLoadingDialog();
        // Adds the chosen address id and the adapter's comma-free-as-given ids string to the
        // common parameters before posting the return request.
        HashMap map = getHashMap();
        map.put("address_id",id);
        map.put("ids",ids);
        HttpHelper.postString(this, "https://water-shop.example/consumer/app/water/refundBucket", map, "getConsumerBucketList", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String json) {
                disLoadingDialog();
                // If the response fails this check, the follow-up below is skipped, and the list
                // and total stay as they are.
                if(MyJsonUtil.checkJsonFormatShowToast(json,getApplicationContext())){
                    // After a successful return, the list is reloaded, the total label is reset to
                    // zero and the record screen is opened.
                    getList();
                    tvTotalPrice.setText("￥0.00");
                    startActivity(new Intent(getActivity(),WaterBoxRecordAty.class));
                }
            }

            @Override
            public void onError(String text) {
                disLoadingDialog();
                showNetErrorToast();
            }
        });
    }


}

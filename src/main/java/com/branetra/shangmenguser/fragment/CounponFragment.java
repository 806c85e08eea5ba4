/*
 * A fragment that lists coupons for one category id, which it receives through newInstance,
 * loading them page by page from the server into a pull-to-refresh list. onCreate reads the id,
 * and onCreateView inflates and binds the views before initView builds the adapter and listeners
 * and requests page 1. The initial load, pull-down and the retry text all reset page to 1 before
 * calling getData, while pull-up increments it first. getData's callback merges results into the
 * list the adapter reads and switches between the list, empty and network-error panels. Tapping an
 * item opens one of two shop detail screens depending on its shop type.
 */
package com.branetra.shangmenguser.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.branetra.pulltorefresh_lib.PullToRefreshLayout;
import com.branetra.pulltorefresh_lib.PullableListView;
import com.branetra.shangmenguser.R;
import com.branetra.shangmenguser.activity.BaseActivity;
import com.branetra.shangmenguser.activity.ShopDetailAty;
import com.branetra.shangmenguser.activity.selfshop.SelfShopDetailAty;
import com.branetra.shangmenguser.adapter.HomeCounponAdapter;
import com.branetra.shangmenguser.callback.HttpHelper;
import com.branetra.shangmenguser.model.HomeCounponModel;
import com.branetra.shangmenguser.util.MyJsonUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CounponFragment extends Fragment {

    /**
     * Category id sent as category_id with every request.
     */
    String id;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires the fragment to have been created through newInstance, which is what sets these
        // arguments.
        id = getArguments().getString("id");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's XML layout params are not resolved against a
        // container.
        View v = inflater.inflate(R.layout.fragement_counpon, null );
        // Binding must come before initView, which uses every injected field.
        ButterKnife.inject(this, v);
        initView();
        return  v;
    }

    /**
     * Stores the id in the argument bundle so onCreate can read it back, including when the system
     * recreates the fragment.
     */
    public static CounponFragment newInstance(String id) {
        Bundle args = new Bundle();
        args.putString("id", id);
        CounponFragment f = new CounponFragment();
        f.setArguments(args);
        return f;
    }

    @InjectView(R.id.img_no_data)
     ImageView imgNoData;
    @InjectView(R.id.tv_no_data)
     TextView tvNoData;
    @InjectView(R.id.ll_no_data)
     LinearLayout llNoData;
    @InjectView(R.id.ll_network_error)
    LinearLayout llNetworkError;
    @InjectView(R.id.listView)
     PullableListView listView;
    @InjectView(R.id.refreshView)
     PullToRefreshLayout refreshView;
    /**
     * Adapter over list, also wired to open shop details on item taps.
     */
    HomeCounponAdapter adapter;
    BaseActivity activity;
    /**
     * Shared with the adapter: getData changes it in place and then notifies the adapter, so the
     * reference must stay the same.
     */
    List<HomeCounponModel.Counpon> list;
    /**
     * Page most recently requested; 1 marks a fresh load that replaces the list.
     */
    int page = 1;

    public void initView() {
        imgNoData.setImageResource(R.mipmap.img_ticket_no);
        tvNoData.setText("暂无优惠券！");

        // Assumes the host activity extends BaseActivity, which getData needs for the request map
        // and the loading dialog.
        activity = (BaseActivity) getActivity();
        list = new ArrayList<>();
        adapter = new HomeCounponAdapter(list, getActivity());
        adapter.setClick(new HomeCounponAdapter.MyClick() {
            @Override
            public void onDetail(String id, int shopType) {
                // shopType 1 opens ShopDetailAty with the id under "id". Any other value opens
                // SelfShopDetailAty with it under "merchant_id".
                if (shopType == 1) {
                    Intent it = new Intent(getActivity(), ShopDetailAty.class);
                    it.putExtra("id", id);
                    startActivity(it);
                } else {
                    Intent intent = new Intent(getActivity(), SelfShopDetailAty.class);
                    intent.putExtra("merchant_id", id);
                    startActivity(intent);
                }
            }
        });
        listView.setAdapter(adapter);
        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                page = 1;
                getData(page);
            }
            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // Pull-up asks for the next page. For example, after page 1 is shown, this
                // requests page 2 and appends it.
                page++;
                getData(page);
            }
        });
        page = 1;
        getData(1);
    }

    /**
     * The parameter shadows the field. The callbacks use this captured value, so a response for
     * page 1 clears the list even if the field has moved on since.
     */
    public void getData(final int page) {
        // The map from BaseActivity gets category_id and the page as a string, for example page 3
        // is sent as "3".
        HashMap hashMap = activity.getHashMap();
        hashMap.put("category_id", id);
        hashMap.put("page", page + "");
        activity.showLoadingDialog();
        HttpHelper.postString(getActivity(), "https://api.example/consumer/app/product/getMerchantCouponList", hashMap, "counpon ", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                activity.disLoadingDialog();
                // refreshView is null after onDestroyView resets the bindings, so a response that
                // arrives after the view is gone only dismisses the dialog.
                if (refreshView == null) { return; }
                refreshView.setVisibility(View.VISIBLE);
                llNetworkError.setVisibility(View.GONE);
                // Both finish calls run whichever gesture started the load, ending a pull-down or
                // pull-up animation.
                refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
                refreshView.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                // When the format check fails, the list keeps its old contents and the panels stay
                // as set just above.
                if (!MyJsonUtil.checkJsonFormat(result, getActivity())) { return; }
                HomeCounponModel.Data data = new Gson().fromJson(result, HomeCounponModel.class).data;

                if (data != null && data.list != null){
                    // Page 1 replaces the contents; later pages append.
                    if (page == 1) list.clear();
                    list.addAll(data.list);
                    adapter.notifyDataSetChanged();
                    // A page of 10 or more items enables pull-up for another page. A shorter page,
                    // such as 7 items, disables it.
                    if (data.list.size() >= 10) {
                        listView.setCanPullUp(true);
                    } else {
                        listView.setCanPullUp(false);
                    }
                }
                // Visibility follows the whole accumulated list rather than this page, so an empty
                // later page still leaves the list showing.
                if( list.size() > 0){
                    refreshView.setVisibility(View.VISIBLE);
                    llNoData.setVisibility(View.GONE);
                }else {
                    refreshView.setVisibility(View.GONE);
                    llNoData.setVisibility(View.VISIBLE);
                }
            }
            @Override
            public void onError(String error) {
                activity.disLoadingDialog();
                if (refreshView == null) { return; }
                activity.showNetErrorToast();
                refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
                refreshView.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                refreshView.setVisibility(View.GONE);
                llNetworkError.setVisibility(View.VISIBLE);
            }
        });
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the injected views, so callbacks still in flight find refreshView null and return
        // early.
        ButterKnife.reset(this);
    }

    @OnClick(R.id.tv_refresh)
    public void onViewClicked() {
        page = 1;
        getData(1);
    }
}

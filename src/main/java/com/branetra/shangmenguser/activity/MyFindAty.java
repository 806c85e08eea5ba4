/*
 * Lists the user's own posted find items in pages, with pull to refresh, load more, edit, delete
 * and detail views. Refresh and retry reset page to 1, load more increments it, and getList posts
 * the page number. A reply for page 1 replaces the list's contents, later pages append to it, and
 * the adapter is notified after each change. Delete asks for confirmation, posts the item id and
 * removes the item locally only after the server accepts the request. A no-data panel replaces the
 * list when it is empty, and a network-error panel replaces it when a request fails.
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
import com.branetra.shangmenguser.adapter.MyFindAdapter;
import com.branetra.shangmenguser.callback.HttpHelper;
import com.branetra.shangmenguser.dialog.HintDialog;
import com.branetra.shangmenguser.model.FindModel;
import com.branetra.shangmenguser.model.UserFindModel;
import com.branetra.shangmenguser.util.MyJsonUtil;
import com.branetra.shangmenguser.view.ListViewForScrollView;
import com.branetra.shangmenguser.view.PullableScrollview;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyFindAty extends BaseActivity {

    @InjectView(R.id.img_back)
    ImageView imgBack;
    @InjectView(R.id.refreshView)
    PullToRefreshLayout refreshView;
    @InjectView(R.id.head_view)
    RelativeLayout headView;
    @InjectView(R.id.scrollView)
    PullableScrollview scrollView;
    @InjectView(R.id.listView)
    ListViewForScrollView listView;
    @InjectView(R.id.tv_refresh)
    TextView tvRefresh;
    @InjectView(R.id.ll_network_error)
    LinearLayout llNetworkError;
    @InjectView(R.id.loading_icon)
    ImageView loadingIcon;
    @InjectView(R.id.state_tv)
    TextView stateTv;
    @InjectView(R.id.state_iv)
    ImageView stateIv;
    @InjectView(R.id.loadstate_tv)
    TextView loadstateTv;
    @InjectView(R.id.loadstate_iv)
    ImageView loadstateIv;
    @InjectView(R.id.loadmore_view)
    RelativeLayout loadmoreView;
    @InjectView(R.id.pullup_icon)
    ImageView pullupIcon;
    @InjectView(R.id.refreshing_icon)
    ImageView refreshingIcon;
    @InjectView(R.id.pull_icon)
    ImageView pullIcon;
    @InjectView(R.id.pull_title_bg)
    ImageView pullTitleBg;
    @InjectView(R.id.tv_no_data)
    TextView tvNoData;
    @InjectView(R.id.img_no_data)
    ImageView imgNoData;
    @InjectView(R.id.ll_no_data)
    LinearLayout llNoData;

    /**
     * After initView, the list is only cleared, appended to or shrunk, never reassigned.
     */
    MyFindAdapter adapter;
    List<FindModel.Find>  list;
    /**
     * The page to request next; it starts at 1 and goes back to 1 on refresh or retry.
     */
    int page=1;//当前页数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_find);
        ButterKnife.inject(this);

        initView();

    }

    public void initView(){
        // The no-data panel gets this screen's own image and text.
        imgNoData.setImageResource(R.mipmap.img_find_no);
        tvNoData.setText("主人！您还没有发布信息呢！");

        list=new ArrayList<>();
        adapter=new MyFindAdapter(this,list);
        adapter.setClick(new MyFindAdapter.MyClick() {
            @Override
            public void onEdit(FindModel.Find model) {
                Intent intent=new Intent(getApplicationContext(),FindEditAty.class);
                // The whole model travels as an extra, so Find must be Serializable or Parcelable
                // for this putExtra overload to accept it.
                intent.putExtra("find",model);
                startActivity(intent);
            }

            @Override
            public void onDelete(final FindModel.Find model) {
                 new HintDialog("温馨提醒", "是否确认删除该信息？", MyFindAty.this, new HintDialog.MyClick() {
                     @Override
                     public void onSureClick() {
                         // The delete request is sent only after the dialog's confirm button is
                         // pressed.
                         deleteFind(model);
                     }
                 }).show();
            }
        });
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(getApplicationContext(),FindDetailAty.class);
                // The position indexes the same list the adapter shows, so it stays valid as long
                // as both are changed together.
                intent.putExtra("id",list.get(position).id);
                startActivity(intent);
            }
        });

        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                page=1;
                getList(page);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

                // The page is incremented before the request, and the reply for this page is
                // appended rather than replacing the list.
                page++;
                getList(page);
            }
        });
        getList(page);
    }





    @OnClick({R.id.img_back, R.id.img_edit,R.id.tv_refresh})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.img_edit:
                Intent intent=new Intent(this,FindEditAty.class);
                // Opens the editor without a find extra, unlike onEdit, using request code 1.
                startActivityForResult(intent,1);
                break;
            case R.id.tv_refresh:
                page=1;
                getList(page);
                break;
        }
    }

    /**
     * The parameter shadows the page field, so the callback uses the page value this call was made
     * with.
     */
    public void getList(final int page){
        HashMap<String,String> map=getHashMap();
        map.put("page",page+"");
        showLoadingDialog();
        HttpHelper.postString(this, "https://api.example/consumer/app/find/getMyFindList", map, "my find list", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                disLoadingDialog();
                llNetworkError.setVisibility(View.GONE);
                refreshView.setVisibility(View.VISIBLE);
                // Both indicators are finished on every successful reply, whichever gesture
                // started the request.
                refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
                refreshView.loadmoreFinish(PullToRefreshLayout.SUCCEED);

                if (MyJsonUtil.checkJsonFormat(result,getApplicationContext())){
                    List<FindModel.Find> findList=new Gson().fromJson(result,UserFindModel.class).data.list;

                    // A null list leaves the list, the adapter and the panels as they were.
                    if (findList!=null){
                        // Example: 10 items on page 1 and then 10 on page 2 give 20 rows; a
                        // refresh clears them and returns to 10.
                        if (page==1){
                            MyFindAty.this.list.clear();
                        }
                        MyFindAty.this.list.addAll(findList);
                        adapter.notifyDataSetChanged();

                        if (MyFindAty.this.list.size()>0){
                            llNoData.setVisibility(View.GONE);
                            refreshView.setVisibility(View.VISIBLE);
                        }else{
                            llNoData.setVisibility(View.VISIBLE);
                            refreshView.setVisibility(View.GONE);
                        }
                        // An empty page turns pull-up off, so load more stops after the last page
                        // until a later reply brings items again.
                        if (findList.size()>0){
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
                // The list is hidden and the error panel is shown; tv_refresh in that panel
                // restarts from page 1.
                refreshView.setVisibility(View.GONE);
                llNetworkError.setVisibility(View.VISIBLE);
            }
        });
    }

    public void deleteFind(final FindModel.Find find){
        HashMap<String,String> map=getHashMap();
        map.put("find_id",find.id);
        showLoadingDialog();
        HttpHelper.postString(this, "https://api.example/consumer/app/find/rmMyFind", map, "delete find", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                disLoadingDialog();
                if (MyJsonUtil.checkJsonFormatShowToast(result,getApplicationContext())){
                    // List.remove drops the first element equal to find without refetching, and
                    // the adapter is then told to redraw.
                    list.remove(find);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(String error) {
                showNetErrorToast();
                disLoadingDialog();
            }
        });
    }

}

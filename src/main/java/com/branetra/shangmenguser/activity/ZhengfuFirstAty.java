/*
 * Lists records page by page under a banner, with keyword search, pull-to-refresh, load-more,
 * per-row call buttons and an error view with retry. initView wires the adapter, listeners and
 * first load around one shared list. getList posts the keyword and page number and either replaces
 * the list (page 1) or appends to it (later pages). Row taps open ZhengfuSecondAty with the row's
 * id and name.
 */
package com.branetra.shangmenguser.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.branetra.pulltorefresh_lib.PullToRefreshLayout;
import com.branetra.shangmenguser.R;
import com.branetra.shangmenguser.adapter.ZhengfuFirstAdapter;
import com.branetra.shangmenguser.callback.HttpHelper;
import com.branetra.shangmenguser.dialog.CallDialog;
import com.branetra.shangmenguser.model.ZhengFuModel;
import com.branetra.shangmenguser.util.MyJsonUtil;
import com.branetra.shangmenguser.view.ListViewForScrollView;
import com.branetra.shangmenguser.view.PullableScrollview;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ZhengfuFirstAty extends BaseActivity {


    @InjectView(R.id.img_back)
    ImageView imgBack;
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
    @InjectView(R.id.img_banner)
    ImageView imgBanner;
    @InjectView(R.id.edt_keyword)
    EditText edtKeyword;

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


    @InjectView(R.id.tv_refresh)
    TextView tvRefresh;
    @InjectView(R.id.ll_network_error)
    LinearLayout llNetworkError;

    @InjectView(R.id.ll_no_data)
    LinearLayout llNoData;


    /**
     * The adapter and the activity share list, so changes to it show after notifyDataSetChanged.
     */
    ZhengfuFirstAdapter adapter;
    List<ZhengFuModel.ZhengFu> list;
    /**
     * The 1-based page last requested; refresh, search and retry set it to 1, and load-more
     * increments it.
     */
    int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhengfu_first);
        ButterKnife.inject(this);
        initView();
    }

    void initView() {

        // list has to exist before the adapter is built, because the adapter is given this same
        // reference.
        list = new ArrayList<>();

        adapter = new ZhengfuFirstAdapter(this, list);
        // A row's call button sends its phone number here; an empty or null number gets a toast
        // instead of the dialog.
        adapter.setClick(new ZhengfuFirstAdapter.MyClick() {
            @Override
            public void onMobile(String tel) {
                if (TextUtils.isEmpty(tel)) {
                    showToast("电话号码为空");
                } else {
                    new CallDialog(ZhengfuFirstAty.this, tel, 101).show();
                }

            }
        });
        listView.setAdapter(adapter);
        // The empty view appears when the adapter reports no rows; getList also sets the
        // visibility of both views itself.
        listView.setEmptyView(llNoData);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent it_second = new Intent(getApplicationContext(), ZhengfuSecondAty.class);
                // position indexes list directly, which holds only as long as the adapter shows
                // list in the same order.
                it_second.putExtra("id", list.get(position).id);
                it_second.putExtra("title", list.get(position).name);
                startActivity(it_second);
            }
        });

        edtKeyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action starts a query; the trimmed text becomes the keyword for
                // this and later requests, including load-more.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    keyword = edtKeyword.getText().toString().trim();
                    page = 1;
                    getList(page);
                }
                // Returning false leaves the IME action to the default handling as well.
                return false;
            }
        });

        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                page = 1;
                getList(page);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // page is incremented before the request and is not changed by the response: from
                // page 2, load-more asks for page 3.
                page++;
                getList(page);
            }
        });
        // The first load runs with page 1 and a null keyword, so no keyword parameter is sent.
        getList(page);
    }

    /**
     * Null until the first search. An empty keyword is left out of the request, so an empty search
     * lists without a filter.
     */
    String keyword;

    /**
     * The parameter shadows the field, so the callback sees the page this request was sent for
     * even if the field changes before the reply.
     */
    void getList(final int page) {

        showLoadingDialog();
        HashMap map = getHashMap();
        if (!TextUtils.isEmpty(keyword)) {
            map.put("keyword", keyword);
        }

        // The page goes as a decimal string, e.g. "3".
        map.put("page", page + "");

        HttpHelper.postString(this, "https://app-server.example/consumer/app/Government/getList", map, "zf first", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String rt) {
                disLoadingDialog();
                // Any successful reply clears the error state left by an earlier failure.
                llNetworkError.setVisibility(View.GONE);
                refreshView.setVisibility(View.VISIBLE);
                // Both finish calls run on every success, so whichever indicator, refresh or
                // load-more, is active stops.
                refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
                refreshView.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                if (MyJsonUtil.checkJsonFormat(rt, getApplicationContext())) {
                    ZhengFuModel zhengFuModel = new Gson().fromJson(rt, ZhengFuModel.class);
                    ZhengFuModel.Data data = zhengFuModel.data;
                    // A reply without data leaves the list and banner unchanged.
                    if (data != null) {

                        Glide.with(ZhengfuFirstAty.this).load(data.imgs).into(imgBanner);

                        // Page 1 replaces the rows: a refresh with 10 rows showing and 8 returned
                        // leaves 8, while page 2 would leave 18.
                        if (page == 1) {
                            list.clear();
                        }
                        list.addAll(data.list);
                        adapter.notifyDataSetChanged();
                        // The visibility is set by hand, in addition to the empty view set in
                        // initView.
                        if(list.size()>0)
                        {
                            listView.setVisibility(View.VISIBLE);
                            llNoData.setVisibility(View.GONE);
                        }else
                        {
                            listView.setVisibility(View.GONE);
                            llNoData.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            @Override
            public void onError(String e) {
                disLoadingDialog();
                showNetErrorToast();
                // The error layout takes the refresh layout's place until a later request
                // succeeds; its tv_refresh retries from page 1.
                llNetworkError.setVisibility(View.VISIBLE);
                refreshView.setVisibility(View.GONE);
            }


        });

    }

    @OnClick({R.id.img_back, R.id.tv_refresh})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_refresh:
                // Retry keeps the current keyword, so a failed search is repeated with the same
                // filter.
                page = 1;
                getList(page);
                break;
        }
    }
}

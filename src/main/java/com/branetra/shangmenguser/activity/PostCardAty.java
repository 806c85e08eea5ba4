/*
 * Lists the user's postal cards for one status at a time. When started with a positive "from"
 * extra, it also lets the caller pick an unused card. onCreate injects the views, sets up the
 * adapter over the shared list and the refresh listener, then calls getList. Tab clicks change
 * status, restyle the tabs and call getList again. getList requests page 1 of the current status;
 * on success it replaces the whole list, and on failure it swaps the list for the network-error
 * view. In picker mode, an item whose own status is 1 is returned as "data", and any other item
 * only shows a toast.
 */
package com.branetra.shangmenguser.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.branetra.pulltorefresh_lib.PullToRefreshLayout;
import com.branetra.shangmenguser.R;
import com.branetra.shangmenguser.adapter.PostFreeAdapter;
import com.branetra.shangmenguser.callback.HttpHelper;
import com.branetra.shangmenguser.model.PostCardModel;
import com.branetra.shangmenguser.util.MyJsonUtil;
import com.branetra.shangmenguser.view.ListViewForScrollView;
import com.branetra.shangmenguser.view.PullableScrollview;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 周边符卡（邮政卡）
 * from > 0 时为支付选择：隐藏状态栏，点击未使用的卡返回 "data"
 */
public class PostCardAty extends BaseActivity {

    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.ll_type)
    LinearLayout llType;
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
    @InjectView(R.id.listView)
    ListViewForScrollView listView;
    @InjectView(R.id.ll_hint)
    LinearLayout ll_hint;
    @InjectView(R.id.tv_hint)
    TextView tvHint;
    @InjectView(R.id.img_no_data)
    ImageView imgNoData;
    @InjectView(R.id.tv_no_data)
    TextView tvNoData;
    @InjectView(R.id.ll_no_data)
    LinearLayout llNoData;
    @InjectView(R.id.ll_network_error)
    LinearLayout llNetworkError;
    @InjectView(R.id.scrollView)
    PullableScrollview scrollView;
    @InjectView(R.id.refreshView)
    PullToRefreshLayout refreshView;

    /**
     * Values 1, 2 and 3 select unused, used and expired cards. It starts at 1, changes only in
     * onClick, and getList sends it as the "status" parameter.
     */
    int status = 1;
    /**
     * Shared with the adapter, so getList clears and refills this same list instead of replacing
     * it, then notifies the adapter.
     */
    List<PostCardModel.PostCard> list;
    PostFreeAdapter adapter;
    /**
     * Read once from the intent. It is 0 when the extra is missing, and then item clicks do
     * nothing.
     */
    int from;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_bag);
        // Must follow setContentView, because injection looks the ids up in the inflated layout
        // and throws if one is missing.
        ButterKnife.inject(this);
        tvTitle.setText("周边符卡");
        from = getIntent().getIntExtra("from", 0);
        // A positive from turns the screen into a picker: the tab row is hidden here, and item
        // clicks below return a card.
        if (from > 0) {
            llType.setVisibility(View.GONE);
        }
        imgNoData.setImageResource(R.mipmap.img_ticket_no);
        tvNoData.setText("主人！您还没有周边符卡哦！");
        list = new ArrayList<>();
        adapter = new PostFreeAdapter(this, list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (from > 0) {
                    // The item's own status decides, not the current tab: only a card with status
                    // 1 is returned. For example, picking an expired card shows the toast and the
                    // screen stays open. PostCard has to be Serializable or Parcelable for this
                    // putExtra to accept it.
                    if (list.get(position).status == 1) {
                        Intent intent = new Intent();
                        intent.putExtra("data", list.get(position));
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    } else {
                        showToast("该符卡已失效，请选择未使用的符卡");
                    }
                }
            }
        });
        // Pull-down refresh and load more run the same page-1 reload, so load more replaces the
        // list rather than appending to it.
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
        // Pulling up is switched off on the scroll view before the first load is requested.
        scrollView.setCanPullUp(false);
        getList();
    }

    @OnClick({R.id.img_back, R.id.img_question, R.id.tv_refresh, R.id.tv_normal, R.id.tv_used, R.id.tv_inval})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_refresh:
                getList();
                break;
            case R.id.img_question:
                Intent intent = new Intent(this, WebAty.class);
                intent.putExtra("title", "周边符卡说明");
                intent.putExtra("url", "https://app-server.example/consumer/app/home/getPostalCardDesc");
                startActivity(intent);
                break;
            case R.id.tv_normal:
            case R.id.tv_used:
            case R.id.tv_inval:
                // Maps the clicked tab to a status; for example, tv_used gives 2. The next lines
                // then colour that tab red and the others gray, show only its underline, and show
                // the hint row for 2 and 3 with matching text, hiding it for 1.
                status = view.getId() == R.id.tv_normal ? 1 : view.getId() == R.id.tv_used ? 2 : 3;
                tvNormal.setTextColor(getResources().getColor(status == 1 ? R.color.text_red : R.color.text_gray_6));
                tvUsed.setTextColor(getResources().getColor(status == 2 ? R.color.text_red : R.color.text_gray_6));
                tvInval.setTextColor(getResources().getColor(status == 3 ? R.color.text_red : R.color.text_gray_6));
                lineNormal.setVisibility(status == 1 ? View.VISIBLE : View.INVISIBLE);
                lineUsed.setVisibility(status == 2 ? View.VISIBLE : View.INVISIBLE);
                lineInval.setVisibility(status == 3 ? View.VISIBLE : View.INVISIBLE);
                // For status 1 this sets the expired-card text, but the hint row is hidden in that
                // case.
                tvHint.setText(status == 2 ? "以上是近期已使用的符卡" : "以上是近期已过期的符卡");
                ll_hint.setVisibility(status == 1 ? View.GONE : View.VISIBLE);
                getList();
                break;
        }
    }

    void getList() {
        // Starts from the base map returned by getHashMap and adds status and page. page is always
        // "1", so only the first page of a status is ever requested.
        HashMap<String, String> hashMap = getHashMap();
        hashMap.put("status", status + "");
        hashMap.put("page", "1");
        // The dialog is dismissed first in both callbacks, whatever the reply turns out to be.
        showLoadingDialog();
        HttpHelper.postString(this, "https://app-server.example/consumer/app/user/getPostalCardList", hashMap, "post card", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                disLoadingDialog();
                llNetworkError.setVisibility(View.GONE);
                // Both refresh states are finished on every success, so the header or footer stops
                // whichever of the two started this request.
                refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
                refreshView.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                // If the format check fails, the refresh is still finished and the error view
                // hidden, but the list and the tab labels keep their previous contents.
                if (MyJsonUtil.checkJsonFormat(result, getApplicationContext())) {
                    PostCardModel.Data data = new Gson().fromJson(result, PostCardModel.class).data;
                    // The list is cleared even when data or data.list is null, so such a reply
                    // ends with the no-data view shown.
                    list.clear();
                    if (data != null && data.list != null) {
                        list.addAll(data.list);
                    }
                    adapter.notifyDataSetChanged();
                    // Exactly one of the list area and the no-data view is visible after a
                    // successful load; for example, 0 cards hides refreshView and shows llNoData.
                    refreshView.setVisibility(list.size() > 0 ? View.VISIBLE : View.GONE);
                    llNoData.setVisibility(list.size() > 0 ? View.GONE : View.VISIBLE);
                    if (data != null) {
                        // All three counts come from the same reply, so every tab label is
                        // refreshed whichever tab is active; for example, not_use 3 gives
                        // "未使用(3)".
                        tvNormal.setText("未使用(" + data.not_use + ")");
                        tvUsed.setText("已使用(" + data.use + ")");
                        tvInval.setText("已过期(" + data.out_date + ")");
                    }
                }
            }

            @Override
            public void onError(String error) {
                disLoadingDialog();
                showNetErrorToast();
                // On failure the list area is hidden and the network-error view shown. refreshView
                // becomes visible again only after a later successful load that returns at least
                // one card.
                llNetworkError.setVisibility(View.VISIBLE);
                refreshView.setVisibility(View.GONE);
            }
        });
    }
}

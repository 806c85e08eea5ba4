/*
 * Shows a product's comments page by page, with a score summary and tag chips for filtering.
 * getComments is the single loader. Tag taps, pull-down refresh and pull-up load-more each adjust
 * tag or page and then call it. Its success handler rebuilds the chips from every response,
 * replaces the list on page 1 and appends on later pages. The fields tag and page carry the
 * current filter and page between these calls, so any change to the filter must reset page to 1
 * first.
 */
package com.branetra.shangmenguser.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.branetra.pulltorefresh_lib.PullToRefreshLayout;
import com.branetra.pulltorefresh_lib.PullableListView;
import com.branetra.shangmenguser.R;
import com.branetra.shangmenguser.adapter.CommentContentAdapter;
import com.branetra.shangmenguser.adapter.CommentMarkAdapter;
import com.branetra.shangmenguser.callback.HttpHelper;
import com.branetra.shangmenguser.model.CommentModel;
import com.branetra.shangmenguser.model.ShopGoodsDetailModel;
import com.branetra.shangmenguser.util.MyJsonUtil;
import com.custom.vg.list.CustomListView;
import com.custom.vg.list.OnItemClickListener;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 商品的全部评价，分页；点评价标签只看带该标签的评价，再点一次取消
 */
public class GoodsCommentAty extends BaseActivity {

    TextView tvScore, tvNoData;
    CustomListView listMarks;
    PullableListView listView;
    PullToRefreshLayout refreshView;

    String merchant_id, product_id;
    /**
     * Empty means no filter; otherwise it holds the raw tag text sent as the tags parameter.
     */
    String tag = "";
    int page = 1;
    /**
     * mark holds the chip labels shown by markAdapter, and markTags holds the raw tags at the same
     * positions. Both are cleared and refilled together, so an index in one matches the other: a
     * desc with tags "fast" and count 3 gives the label "fast(3)" and the tag "fast".
     */
    List<String> mark = new ArrayList<>();
    List<String> markTags = new ArrayList<>();
    List<CommentModel> list = new ArrayList<>();
    CommentMarkAdapter markAdapter;
    CommentContentAdapter contentAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_comment);
        merchant_id = getIntent().getStringExtra("merchant_id");
        product_id = getIntent().getStringExtra("product_id");
        ((TextView) findViewById(R.id.tv_title)).setText("商品评价");
        tvScore = (TextView) findViewById(R.id.tv_score);
        tvNoData = (TextView) findViewById(R.id.tv_no_data);
        listMarks = (CustomListView) findViewById(R.id.list_marks);
        listView = (PullableListView) findViewById(R.id.listView);
        refreshView = (PullToRefreshLayout) findViewById(R.id.refreshView);
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        markAdapter = new CommentMarkAdapter(this, mark);
        listMarks.setAdapter(markAdapter);
        listMarks.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping the selected chip again clears the filter (selection -1, tag empty),
                // while tapping another chip switches to its tag. The page goes back to 1 so the
                // new result replaces the list instead of being appended.
                boolean same = markAdapter.getSelect() == position;
                markAdapter.select(same ? -1 : position);
                tag = same ? "" : markTags.get(position);
                page = 1;
                getComments();
            }
        });
        contentAdapter = new CommentContentAdapter(this, list);
        listView.setAdapter(contentAdapter);
        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                page = 1;
                getComments();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // The page is advanced before loading; onError steps it back, so a failed
                // load-more retries the same page next time.
                page++;
                getComments();
            }
        });
        getComments();
    }

    void getComments() {
        showLoadingDialog();
        HashMap<String, String> params = getHashMap();
        params.put("merchant_id", merchant_id);
        params.put("product_id", product_id);
        params.put("tags", tag);
        params.put("page", page + "");
        HttpHelper.postString(this, "https://shop.example/consumer/app/product/getCommentList", params, "goods comments", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                disLoadingDialog();
                // Both finish calls run whichever gesture started the load, so neither indicator
                // is left spinning.
                refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
                refreshView.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                if (MyJsonUtil.checkJsonFormat(result, getApplicationContext())) {
                    ShopGoodsDetailModel.Comment comment = new Gson().fromJson(result, Reply.class).data;
                    tvScore.setText("综合评分 " + comment.total_score + "  共" + comment.total_comment + "条评价");
                    mark.clear();
                    markTags.clear();
                    for (ShopGoodsDetailModel.Desc desc : comment.desc) {
                        mark.add(desc.tags + "(" + desc.count + ")");
                        markTags.add(desc.tags);
                    }
                    markAdapter.notifyDataSetChanged();
                    // Page 1 (first load, refresh or a new filter) replaces the list; later pages
                    // append to it.
                    if (page == 1)
                        list.clear();
                    list.addAll(comment.list);
                    contentAdapter.notifyDataSetChanged();
                    // Pull-up stays enabled only while a page returns at least 10 items; a shorter
                    // page ends load-more.
                    listView.setCanPullUp(comment.list.size() >= 10);
                    // The empty message depends on the whole accumulated list, not just on this
                    // page.
                    tvNoData.setVisibility(list.size() > 0 ? View.GONE : View.VISIBLE);
                }
            }

            @Override
            public void onError(String error) {
                disLoadingDialog();
                refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
                refreshView.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                // Only load-more pages are rolled back; page 1 stays 1.
                if (page > 1)
                    page--;
                showNetErrorToast();
            }
        });
    }

    /**
     * product/getCommentList 的返回：data 与商品详情里的 comment 同形
     */
    static class Reply {
        /**
         * Gson fills this from the response's data object.
         */
        ShopGoodsDetailModel.Comment data;
    }
}

/*
 * Shows the comments on one post, chosen by the "id" intent extra, in a pull-to-refresh list, and
 * lets a logged-in user post a new comment or reply to a tapped one. getList fetches one page into
 * the shared list that the adapter displays: page 1 replaces the list and later pages append to
 * it. The page field is reset to 1 by pull-down, the retry button and a successful post, and is
 * incremented by pull-up. Posting goes through showCommentDialog, which sends users who are not
 * logged in to the login screen instead, and then through comment, which reloads from page 1 once
 * the server accepts the post.
 */
package com.branetra.shangmenguser.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.branetra.pulltorefresh_lib.PullToRefreshLayout;
import com.branetra.pulltorefresh_lib.PullableListView;
import com.branetra.shangmenguser.MyUrl;
import com.branetra.shangmenguser.R;
import com.branetra.shangmenguser.adapter.FindCommentAdapter;
import com.branetra.shangmenguser.callback.HttpHelper;
import com.branetra.shangmenguser.dialog.FindCommentDialog;
import com.branetra.shangmenguser.model.FindComment;
import com.branetra.shangmenguser.model.FindCommentModel;
import com.branetra.shangmenguser.util.MyJsonUtil;
import com.branetra.shangmenguser.util.MySharedPrefrenceUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 便民服务的全部评论：点评论回复，底部写评论
 */
public class FindCommentAty extends BaseActivity {
    @InjectView(R.id.refreshView)
    PullToRefreshLayout refreshView;
    @InjectView(R.id.listView)
    PullableListView listView;
    @InjectView(R.id.ll_no_data)
    LinearLayout llNoData;
    @InjectView(R.id.ll_network_error)
    LinearLayout llNetworkError;

    /**
     * The post id, sent as find_id with both the list request and the comment request.
     */
    String id;
    /**
     * The next page to request, counting from 1. Callers set it before they call getList; getList
     * itself never changes it.
     */
    int page = 1;
    /**
     * The backing list shared with the adapter. It is changed in place and never reassigned after
     * onCreate, so notifyDataSetChanged sees each change.
     */
    List<FindComment> list;
    FindCommentAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_comment);
        ButterKnife.inject(this);
        id = getIntent().getStringExtra("id");
        list = new ArrayList<>();
        adapter = new FindCommentAdapter(this, list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
                // Tapping a row opens the reply dialog for that comment; position is used as an
                // index straight into list.
                showCommentDialog(list.get(position));
            }
        });
        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                page = 1;
                getList();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                page++;
                getList();
            }
        });
        getList();
    }

    @OnClick({R.id.img_back, R.id.tv_comment, R.id.tv_refresh})
    public void onClick(View view) {
        // img_back closes the screen, tv_comment starts a top-level comment with no reply target,
        // and tv_refresh retries from page 1 after a network error.
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_comment:
                showCommentDialog(null);
                break;
            case R.id.tv_refresh:
                page = 1;
                getList();
                break;
        }
    }

    /** 评论这条信息，或回复 comment */
    void showCommentDialog(final FindComment comment) {
        // A user who is not logged in is sent to LoginActivity with request code 1 and no dialog
        // is shown, so they have to tap again after returning.
        if (!MySharedPrefrenceUtil.isLogin(this)) {
            startActivityForResult(new Intent(this, LoginActivity.class), 1);
            return;
        }
        // Passing the nickname tells the dialog whom the reply addresses; null means a plain
        // comment on the post.
        FindCommentDialog dialog = new FindCommentDialog(this, comment == null ? null : comment.nickname);
        dialog.show();
        dialog.setClick(new FindCommentDialog.MyClick() {
            @Override
            public void onCommit(String string) {
                // A null comment leaves comment_id out of the request; otherwise the tapped
                // comment's id is sent with it.
                comment(string, comment == null ? null : comment.id);
            }
        });
    }

    public void getList() {
        // The page is copied into a local so the callback chooses between clearing and appending
        // by the page this request asked for, even if the field has changed by the time the
        // response arrives.
        final int page = this.page;
        HashMap<String, String> map = getHashMap();
        map.put("find_id", id);
        map.put("page", page + "");
        showLoadingDialog();
        HttpHelper.postString(this, MyUrl.FIND_COMMENT_LIST, map, "find comments", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                disLoadingDialog();
                llNetworkError.setVisibility(View.GONE);
                refreshView.setVisibility(View.VISIBLE);
                // Both the refresh and load-more indicators are ended on any HTTP success,
                // whichever gesture started the request, and even when the JSON check below fails.
                refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
                refreshView.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                if (MyJsonUtil.checkJsonFormat(result, getApplicationContext())) {
                    List<FindComment> data = new Gson().fromJson(result, FindCommentModel.class).data;
                    // Page 1 replaces the list and later pages append to it. For example, a
                    // refresh after pages 1 to 3 are loaded leaves only the new page-1 rows.
                    if (page == 1) {
                        list.clear();
                    }
                    list.addAll(data);
                    adapter.notifyDataSetChanged();
                    // The empty view depends on the whole list, so an empty later page keeps the
                    // earlier rows visible.
                    llNoData.setVisibility(list.size() > 0 ? View.GONE : View.VISIBLE);
                }
            }

            @Override
            public void onError(String error) {
                disLoadingDialog();
                showNetErrorToast();
                // On failure the list is hidden and the network-error layout, which holds the
                // retry button, is shown.
                refreshView.setVisibility(View.GONE);
                llNetworkError.setVisibility(View.VISIBLE);
            }
        });
    }

    public void comment(String content, String commentId) {
        HashMap<String, String> map = getHashMap();
        map.put("content", content);
        map.put("find_id", id);
        if (commentId != null) {
            map.put("comment_id", commentId);
        }
        showLoadingDialog();
        HttpHelper.postString(this, MyUrl.FIND_COMMENT, map, "find comment", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                disLoadingDialog();
                if (MyJsonUtil.checkJsonFormatShowToast(result, getApplicationContext())) {
                    // After a successful post the list reloads from page 1, dropping any appended
                    // pages.
                    page = 1;
                    getList();
                }
            }

            @Override
            public void onError(String error) {
                disLoadingDialog();
                showNetErrorToast();
            }
        });
    }
}

/*
 * Shows one circle post with its likes and comments, and sends the fid and type from the intent
 * with every request. getDetail loads the post into a one-item list for CircleAdapter and the
 * comments into CircleCommentAdapter. like toggles the post's praise once the server accepts it.
 * comment either comments on the post or replies to a comment, then reloads. Actions that need a
 * login open LoginActivity for a result, and a RESULT_OK return reloads the detail.
 */
package com.branetra.shangmenguser.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.branetra.shangmenguser.MyUrl;
import com.branetra.shangmenguser.R;
import com.branetra.shangmenguser.adapter.CircleAdapter;
import com.branetra.shangmenguser.adapter.CircleCommentAdapter;
import com.branetra.shangmenguser.callback.HttpHelper;
import com.branetra.shangmenguser.dialog.FindCommentDialog;
import com.branetra.shangmenguser.model.CircleDetailModel;
import com.branetra.shangmenguser.model.CircleModel;
import com.branetra.shangmenguser.util.MyJsonUtil;
import com.branetra.shangmenguser.util.MySharedPrefrenceUtil;
import com.branetra.shangmenguser.view.ListViewForScrollView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 圈子动态详情：动态、点赞、评论和回复
 */
public class CircleDetailAty extends BaseActivity {
    @InjectView(R.id.list_circle)
    ListViewForScrollView listCircle;
    @InjectView(R.id.tv_comment_count)
    TextView tvCommentCount;
    @InjectView(R.id.listView)
    ListViewForScrollView listView;
    @InjectView(R.id.ll_no_data)
    LinearLayout llNoData;
    @InjectView(R.id.ll_network_error)
    LinearLayout llNetworkError;

    /**
     * Circle type from the intent, 1 if absent. It is sent as the type parameter with the detail,
     * like and comment requests, and passed to CircleUserAty as circleType.
     */
    int type;
    String fid;
    /**
     * Holds only the single post from getDetail, so the post is drawn by the same CircleAdapter
     * used for lists.
     */
    List<CircleModel.Circle> circles = new ArrayList<>();
    List<CircleDetailModel.Comment> comments = new ArrayList<>();
    CircleAdapter circleAdapter;
    CircleCommentAdapter commentAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_detail);
        ButterKnife.inject(this);
        type = getIntent().getIntExtra("type", 1);
        fid = getIntent().getStringExtra("fid");
        circleAdapter = new CircleAdapter(circles, this);
        circleAdapter.setClick(new CircleAdapter.MyClick() {
            @Override
            public void onPlay(CircleModel.Circle item) {
                Intent intent = new Intent(CircleDetailAty.this, VideoPlayerActivity.class);
                intent.putExtra("url", item.video);
                intent.putExtra("face", item.coverUrl);
                startActivity(intent);
            }

            @Override
            public void onHead(CircleModel.Circle item) {
                Intent intent = new Intent(CircleDetailAty.this, CircleUserAty.class);
                // Opens the poster's page with type 2, while this screen's own type goes as
                // circleType. A null portrait sends an empty head string instead of failing.
                intent.putExtra("id", item.consumer_id);
                intent.putExtra("type", 2);
                intent.putExtra("circleType", type);
                intent.putExtra("name", item.nickname);
                intent.putExtra("mobile", item.mobile);
                intent.putExtra("head", item.portrait == null ? "" : item.portrait.xs);
                startActivity(intent);
            }

            @Override
            public void onComment(CircleModel.Circle item) {
                // Tapping comment on the post comments on the post itself, the same as the bottom
                // comment button.
                showCommentDialog(null);
            }

            @Override
            public void onLike(CircleModel.Circle item, ImageView img, TextView tv) {
                if (MySharedPrefrenceUtil.isLogin(CircleDetailAty.this)) {
                    like(item, img, tv);
                } else {
                    // Request code 1 is also used by showCommentDialog. onActivityResult does not
                    // check the code and reloads on any RESULT_OK.
                    startActivityForResult(new Intent(CircleDetailAty.this, LoginActivity.class), 1);
                }
            }
        });
        listCircle.setAdapter(circleAdapter);
        commentAdapter = new CircleCommentAdapter(this, comments);
        commentAdapter.setClick(new CircleCommentAdapter.MyClick() {
            @Override
            public void onComment(CircleDetailModel.Comment model) {
                showCommentDialog(model);
            }
        });
        listView.setAdapter(commentAdapter);
        getDetail();
    }

    @OnClick({R.id.img_back, R.id.tv_comment, R.id.tv_refresh})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_comment:
                showCommentDialog(null);
                break;
            case R.id.tv_refresh:
                getDetail();
                break;
        }
    }

    /** 评论动态，或回复 comment */
    void showCommentDialog(final CircleDetailModel.Comment comment) {
        // When the user is not logged in, this opens login and stops, so the dialog never opens
        // without a session.
        if (!MySharedPrefrenceUtil.isLogin(this)) {
            startActivityForResult(new Intent(this, LoginActivity.class), 1);
            return;
        }
        // The dialog gets the replied-to comment's nickname, or null when the user is commenting
        // on the post.
        FindCommentDialog dialog = new FindCommentDialog(this, comment == null ? null : comment.nickname);
        dialog.show();
        dialog.setClick(new FindCommentDialog.MyClick() {
            @Override
            public void onCommit(String string) {
                comment(string, comment);
            }
        });
    }

    public void getDetail() {
        HashMap<String, String> map = getHashMap();
        map.put("fid", fid);
        map.put("type", type + "");
        showLoadingDialog();
        HttpHelper.postString(this, MyUrl.CIRCLE_DETAIL, map, "circle detail", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                disLoadingDialog();
                // Any server response hides the network-error layout, even one that then fails the
                // format check.
                llNetworkError.setVisibility(View.GONE);
                if (MyJsonUtil.checkJsonFormat(result, getApplicationContext())) {
                    CircleDetailModel.Data data = new Gson().fromJson(result, CircleDetailModel.class).data;
                    circles.clear();
                    // The post is added as the only element, replacing any earlier copy after a
                    // reload.
                    circles.add(data.circle);
                    circleAdapter.notifyDataSetChanged();
                    comments.clear();
                    // The old comments are replaced, and the count label is computed from the
                    // refreshed list; for example, 3 comments show 评论（3）.
                    comments.addAll(data.comment);
                    commentAdapter.notifyDataSetChanged();
                    tvCommentCount.setText("评论（" + comments.size() + "）");
                }
            }

            @Override
            public void onError(String error) {
                disLoadingDialog();
                showNetErrorToast();
                // The error layout, with its refresh button, stays visible until the next response
                // arrives.
                llNetworkError.setVisibility(View.VISIBLE);
            }
        });
    }

    public void like(final CircleModel.Circle circle, final ImageView likeImg, final TextView textView) {
        HashMap<String, String> map = getHashMap();
        map.put("fid", circle.id);
        map.put("type", type + "");
        showLoadingDialog();
        HttpHelper.postString(this, MyUrl.CIRCLE_LIKE, map, "circle like", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                disLoadingDialog();
                if (MyJsonUtil.checkJsonFormatShowToast(result, getApplicationContext())) {
                    // The local state flips only after the server accepts. Praise 0 with count 5
                    // becomes praise 1 with count 6, and praise 1 with count 6 goes back to 0 and
                    // 5. The image and text views passed in belong to the tapped row.
                    if (circle.praise == 0) {
                        circle.praise = 1;
                        likeImg.setImageResource(R.mipmap.ic_circle_like);
                        circle.praise_count++;
                    } else {
                        circle.praise = 0;
                        likeImg.setImageResource(R.mipmap.ic_circle_normal);
                        circle.praise_count--;
                    }
                    textView.setText(circle.praise_count + "");
                }
            }

            @Override
            public void onError(String error) {
                disLoadingDialog();
                showNetErrorToast();
            }
        });
    }

    public void comment(String content, CircleDetailModel.Comment comment) {
        HashMap<String, String> map = getHashMap();
        map.put("fid", fid);
        map.put("content", content);
        map.put("type", type + "");
        String url = MyUrl.CIRCLE_COMMENT;
        // A reply keeps the post's fid, adds comment_id and switches to REPLY_COMMENT. A top-level
        // comment sends only fid, content and type.
        if (comment != null) {
            url = MyUrl.REPLY_COMMENT;
            map.put("comment_id", comment.id);
        }
        showLoadingDialog();
        HttpHelper.postString(this, url, map, "circle comment", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                disLoadingDialog();
                if (MyJsonUtil.checkJsonFormatShowToast(result, getApplicationContext())) {
                    // The whole detail is reloaded instead of inserting the comment locally, so
                    // the list and the count come from the server.
                    getDetail();
                }
            }

            @Override
            public void onError(String error) {
                disLoadingDialog();
                showNetErrorToast();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloading here means the next request carries whatever session getHashMap finds after
        // the returning screen.
        if (resultCode == RESULT_OK) {
            getDetail();
        }
    }
}

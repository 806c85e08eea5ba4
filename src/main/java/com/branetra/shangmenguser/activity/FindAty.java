/*
 * Shows two feeds on one screen, each in its own pull-to-refresh list: service listings filtered
 * by a category bar (type 1) and circle posts (type 2). getList is the only loader. It reads the
 * current type, page and active refresh layout, posts to the matching endpoint, and on success
 * replaces the list (page 1) or appends to it. Tab taps, category taps, pulls, the retry button
 * and any RESULT_OK from a launched screen all lead to getList, usually after page is reset to 1.
 * Liking, commenting and posting first send a logged-out user to login.
 */
package com.branetra.shangmenguser.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.branetra.pulltorefresh_lib.PullToRefreshLayout;
import com.branetra.pulltorefresh_lib.PullableListView;
import com.branetra.shangmenguser.MyUrl;
import com.branetra.shangmenguser.R;
import com.branetra.shangmenguser.adapter.CircleAdapter;
import com.branetra.shangmenguser.adapter.FindAdapter;
import com.branetra.shangmenguser.callback.HttpHelper;
import com.branetra.shangmenguser.dialog.FindCommentDialog;
import com.branetra.shangmenguser.model.CircleModel;
import com.branetra.shangmenguser.model.FindModel;
import com.branetra.shangmenguser.model.FindTypeModel;
import com.branetra.shangmenguser.model.MyFind;
import com.branetra.shangmenguser.model.UserCircleModel;
import com.branetra.shangmenguser.util.MyJsonUtil;
import com.branetra.shangmenguser.util.MySharedPrefrenceUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 便民服务：按分类浏览便民信息；聊天下：圈子动态
 */
public class FindAty extends BaseActivity {
    @InjectView(R.id.img_back)
    ImageView imgBack;
    @InjectView(R.id.img_edit)
    ImageView imgEdit;
    @InjectView(R.id.tv_left)
    TextView tvLeft;
    @InjectView(R.id.tv_right)
    TextView tvRight;
    @InjectView(R.id.ll_category)
    LinearLayout llCategory;
    @InjectView(R.id.listView)
    PullableListView listView;
    @InjectView(R.id.listView_circle)
    PullableListView listViewCircle;
    @InjectView(R.id.refreshView)
    PullToRefreshLayout findRefreshView;
    @InjectView(R.id.circleRefreshView)
    PullToRefreshLayout circleRefreshView;
    @InjectView(R.id.ll_no_data)
    LinearLayout llNoData;
    @InjectView(R.id.ll_network_error)
    LinearLayout llNetworkError;

    /**
     * Refresh layout of the visible feed; getList finishes and hides this one, so it has to change
     * together with type.
     */
    PullToRefreshLayout refreshView;
    int type = 1;//1：便民服务，2：聊天下
    /**
     * Page to request next; 1 replaces the list and any higher value appends to it.
     */
    int page = 1;
    /**
     * Circle feed kind, sent as "type" by the circle list, like and comment calls and passed on to
     * the detail and user screens; no code here changes it from 1.
     */
    int circleType = 1;
    /**
     * Selected category id; "" is the "全部" entry, and it is what getList sends until a category is
     * chosen.
     */
    String categoryId = "";
    List<FindModel.Find> findList;
    List<CircleModel.Circle> circleList;
    FindAdapter findAdapter;
    CircleAdapter circleAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find);
        ButterKnife.inject(this);
        // initView has to run first because getList uses refreshView and the lists that initView
        // creates.
        initView();
        getTypes();
        getList();
    }

    public void initView() {
        // Starts on the listing layout to match the initial type 1.
        refreshView = findRefreshView;
        findList = new ArrayList<>();
        findAdapter = new FindAdapter(this, findList);
        listView.setAdapter(findAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getApplicationContext(), FindDetailAty.class);
                intent.putExtra("id", findList.get(position).id);
                startActivity(intent);
            }
        });

        circleList = new ArrayList<>();
        circleAdapter = new CircleAdapter(circleList, this);
        listViewCircle.setAdapter(circleAdapter);
        listViewCircle.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getApplicationContext(), CircleDetailAty.class);
                intent.putExtra("type", circleType);
                intent.putExtra("fid", circleList.get(position).id);
                startActivity(intent);
            }
        });
        circleAdapter.setClick(new CircleAdapter.MyClick() {
            @Override
            public void onPlay(CircleModel.Circle item) {
                Intent intent = new Intent(FindAty.this, VideoPlayerActivity.class);
                intent.putExtra("url", item.video);
                intent.putExtra("face", item.coverUrl);
                startActivity(intent);
            }

            @Override
            public void onHead(CircleModel.Circle item) {
                Intent intent = new Intent(FindAty.this, CircleUserAty.class);
                intent.putExtra("id", item.consumer_id);
                // self is 1 only when the post's author id equals the stored user id.
                intent.putExtra("self", item.consumer_id.equals(MySharedPrefrenceUtil.getUserId(FindAty.this)) ? 1 : 0);
                intent.putExtra("type", 2);
                intent.putExtra("circleType", circleType);
                intent.putExtra("name", item.nickname);
                intent.putExtra("mobile", item.mobile);
                // A post with no portrait sends an empty head URL instead of failing on null.
                intent.putExtra("head", item.portrait == null ? "" : item.portrait.xs);
                startActivity(intent);
            }

            @Override
            public void onComment(final CircleModel.Circle item) {
                if (MySharedPrefrenceUtil.isLogin(FindAty.this)) {
                    FindCommentDialog dialog = new FindCommentDialog(FindAty.this, null);
                    dialog.show();
                    dialog.setClick(new FindCommentDialog.MyClick() {
                        @Override
                        public void onCommit(String string) {
                            // The dialog's commit callback passes the typed text to comment
                            // together with the post id.
                            comment(item.id, string);
                        }
                    });
                } else {
                    // Request code 1: if LoginActivity returns RESULT_OK, onActivityResult reloads
                    // page 1.
                    startActivityForResult(new Intent(FindAty.this, LoginActivity.class), 1);
                }
            }

            @Override
            public void onLike(CircleModel.Circle item, ImageView img, TextView tv) {
                if (MySharedPrefrenceUtil.isLogin(FindAty.this)) {
                    like(item, img, tv);
                } else {
                    startActivityForResult(new Intent(FindAty.this, LoginActivity.class), 1);
                }
            }
        });

        // One listener serves both layouts, since getList works out from type which feed to load.
        PullToRefreshLayout.OnRefreshListener listener = new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                page = 1;
                // An empty category bar means no earlier getTypes reply was accepted, so a full
                // refresh tries again.
                if (llCategory.getChildCount() == 0) {
                    getTypes();
                }
                getList();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // Load more asks for the next page, and getList appends it because page is no
                // longer 1.
                page++;
                getList();
            }
        };
        findRefreshView.setOnRefreshListener(listener);
        circleRefreshView.setOnRefreshListener(listener);
    }

    @OnClick({R.id.img_back, R.id.img_edit, R.id.tv_left, R.id.tv_right, R.id.tv_refresh})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.img_edit:
                // A logged-out user is always sent to login first; a logged-in user gets the
                // compose screen for the visible feed. Every branch uses request code 1, so a
                // RESULT_OK reloads page 1.
                if (!MySharedPrefrenceUtil.isLogin(this)) {
                    startActivityForResult(new Intent(this, LoginActivity.class), 1);
                } else if (type == 1) {
                    startActivityForResult(new Intent(this, FindEditAty.class), 1);
                } else {
                    startActivityForResult(new Intent(this, AddCircleAty.class), 1);
                }
                break;
            case R.id.tv_left:
            case R.id.tv_right:
                // Both tabs share this branch. For example, tapping tv_right sets type 2 and page
                // 1, hides the category bar and listing layout, shows the circle layout, points
                // refreshView at it and loads the first page of circle posts.
                type = view.getId() == R.id.tv_left ? 1 : 2;
                page = 1;
                tvLeft.setTextColor(getResources().getColor(type == 1 ? R.color.text_blue : R.color.text_gray_6));
                tvRight.setTextColor(getResources().getColor(type == 2 ? R.color.text_blue : R.color.text_gray_6));
                llCategory.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
                findRefreshView.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
                circleRefreshView.setVisibility(type == 2 ? View.VISIBLE : View.GONE);
                // This has to change before getList, so the load finishes and reveals the newly
                // visible layout.
                refreshView = type == 1 ? findRefreshView : circleRefreshView;
                getList();
                break;
            // Retry from the network error view; it behaves like a pull-to-refresh.
            case R.id.tv_refresh:
                page = 1;
                if (llCategory.getChildCount() == 0) {
                    getTypes();
                }
                getList();
                break;
        }
    }

    public void getTypes() {
        // No loading dialog and an empty onError: a failure only leaves the bar empty, which a
        // later refresh notices.
        HttpHelper.postString(this, MyUrl.FIND_TYPE, getHashMap(), "find types", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                if (MyJsonUtil.checkJsonFormat(result, getApplicationContext())) {
                    List<FindTypeModel.FindType> types = new Gson().fromJson(result, FindTypeModel.class).data;
                    // The bar is rebuilt from scratch so repeated calls do not duplicate entries,
                    // and "全部" with id "" always comes first.
                    llCategory.removeAllViews();
                    addCategory("全部", "");
                    for (FindTypeModel.FindType findType : types) {
                        addCategory(findType.cat_name, findType.id);
                    }
                }
            }

            @Override
            public void onError(String error) {
            }
        });
    }

    /**
     * Each tab stores its id as its tag, so click handling can compare ids across all children.
     */
    void addCategory(String name, final String id) {
        TextView tv = new TextView(this);
        tv.setText(name);
        tv.setTag(id);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(24, 0, 24, 0);
        // Colouring by the current categoryId keeps the chosen category red after the bar is
        // rebuilt.
        tv.setTextColor(getResources().getColor(id.equals(categoryId) ? R.color.text_red : R.color.text_gray_6));
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                categoryId = id;
                // Every child is a TextView added by this method, so the cast holds; the tapped id
                // turns red and the rest turn gray.
                for (int i = 0; i < llCategory.getChildCount(); i++) {
                    TextView child = (TextView) llCategory.getChildAt(i);
                    child.setTextColor(getResources().getColor(id.equals(child.getTag()) ? R.color.text_red : R.color.text_gray_6));
                }
                page = 1;
                getList();
            }
        });
        llCategory.addView(tv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
    }

    public void getList() {
        // The current type, page and refresh layout are copied into finals so the reply is applied
        // to the request it answers, even if the user switches feeds first. For example, a type 1
        // page 2 reply still appends to findList and finishes findRefreshView after a switch to
        // type 2.
        final int type = this.type;
        final int page = this.page;
        final PullToRefreshLayout refreshView = this.refreshView;
        HashMap<String, String> map = getHashMap();
        map.put("page", page + "");
        String url;
        if (type == 1) {
            url = MyUrl.FIND_LIST;
            map.put("category_id", categoryId);
        } else {
            url = MyUrl.CIRCLE_LIST;
            map.put("type", circleType + "");
        }
        showLoadingDialog();
        HttpHelper.postString(this, url, map, "find list", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                disLoadingDialog();
                // The shared error and visibility views are changed only when the reply belongs to
                // the feed still on screen.
                if (type == FindAty.this.type) {
                    llNetworkError.setVisibility(View.GONE);
                    refreshView.setVisibility(View.VISIBLE);
                }
                // Both finishes are called because the same load can come from either gesture.
                refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
                refreshView.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                if (MyJsonUtil.checkJsonFormat(result, getApplicationContext())) {
                    int size;
                    if (type == 1) {
                        List<FindModel.Find> data = new Gson().fromJson(result, MyFind.class).data;
                        // Page 1 replaces the list and any other page appends.
                        if (page == 1) {
                            findList.clear();
                        }
                        findList.addAll(data);
                        findAdapter.notifyDataSetChanged();
                        // Size of the whole list rather than of this page: an empty page 3 after
                        // 20 rows leaves size at 20, so the no-data view stays hidden.
                        size = findList.size();
                    } else {
                        UserCircleModel.Data data = new Gson().fromJson(result, UserCircleModel.class).data;
                        if (page == 1) {
                            circleList.clear();
                        }
                        circleList.addAll(data.list);
                        circleAdapter.notifyDataSetChanged();
                        size = circleList.size();
                    }
                    if (type == FindAty.this.type) {
                        llNoData.setVisibility(size > 0 ? View.GONE : View.VISIBLE);
                    }
                }
            }

            @Override
            public void onError(String error) {
                disLoadingDialog();
                showNetErrorToast();
                refreshView.refreshFinish(PullToRefreshLayout.FAIL);
                refreshView.loadmoreFinish(PullToRefreshLayout.FAIL);
                refreshView.setVisibility(View.GONE);
                llNetworkError.setVisibility(View.VISIBLE);
            }
        });
    }

    public void like(final CircleModel.Circle circle, final ImageView likeImg, final TextView textView) {
        HashMap<String, String> map = getHashMap();
        map.put("fid", circle.id);
        map.put("type", circleType + "");
        showLoadingDialog();
        HttpHelper.postString(this, MyUrl.CIRCLE_LIKE, map, "circle like", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                disLoadingDialog();
                if (MyJsonUtil.checkJsonFormatShowToast(result, getApplicationContext())) {
                    // The like state flips locally only after the server accepts, and the icon and
                    // count views passed in are updated directly instead of reloading the list.
                    // For example, praise 0 with count 5 becomes praise 1 with the liked icon and
                    // "6".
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

    public void comment(String id, String content) {
        HashMap<String, String> map = getHashMap();
        map.put("fid", id);
        map.put("content", content);
        map.put("type", circleType + "");
        showLoadingDialog();
        HttpHelper.postString(this, MyUrl.CIRCLE_COMMENT, map, "circle comment", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                disLoadingDialog();
                // The result is only shown as a toast, and the list is not reloaded.
                MyJsonUtil.checkJsonFormatShowToast(result, getApplicationContext());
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
        // Any request code counts: RESULT_OK from login, the listing editor or the circle editor
        // reloads page 1 of the visible feed.
        if (resultCode == RESULT_OK) {
            page = 1;
            getList();
        }
    }
}

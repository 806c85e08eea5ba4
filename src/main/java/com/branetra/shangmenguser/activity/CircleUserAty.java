/*
 * Shows one user's profile header with two tabs of posts: a find list in a swipe-menu list and a
 * circle list in a pullable list, each inside its own pull-to-refresh layout. onCreate reads the
 * user and tab settings from the intent, then initView builds both lists and picks the visible
 * layout, and getList loads a page. Tab clicks, pull gestures, retry, deletes and returning
 * results all set type and page and then call getList. getList's callbacks update the lists,
 * counts and empty or error views.
 */
package com.branetra.shangmenguser.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.branetra.pulltorefresh_lib.PullableListView;
import com.branetra.pulltorefresh_lib.SuccessView;
import com.branetra.shangmenguser.R;
import com.branetra.shangmenguser.adapter.UserCircleAdapter;
import com.branetra.shangmenguser.adapter.UserFindAdapter;
import com.branetra.shangmenguser.callback.HttpHelper;
import com.branetra.shangmenguser.dialog.FindCommentDialog;
import com.branetra.shangmenguser.dialog.HintDialog;
import com.branetra.shangmenguser.model.CircleModel;
import com.branetra.shangmenguser.model.FindModel;
import com.branetra.shangmenguser.model.UserCircleModel;
import com.branetra.shangmenguser.model.UserFindModel;
import com.branetra.shangmenguser.util.MyJsonUtil;
import com.branetra.shangmenguser.util.MySharedPrefrenceUtil;
import com.branetra.shangmenguser.util.ScreenUtils;
import com.branetra.shangmenguser.view.RoundImageView;
import com.branetra.shangmenguser.view.swipemenulistview.SwipeMenu;
import com.branetra.shangmenguser.view.swipemenulistview.SwipeMenuCreator;
import com.branetra.shangmenguser.view.swipemenulistview.SwipeMenuItem;
import com.branetra.shangmenguser.view.swipemenulistview.SwipeMenuListView;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 朋友圈或便民服务
 */
public class CircleUserAty extends BaseActivity {
    @InjectView(R.id.img_back)
    ImageView imgBack;
    @InjectView(R.id.img_head)
    RoundImageView imgHead;
    @InjectView(R.id.tv_name)
    TextView tvName;
    @InjectView(R.id.tv_mobile)
    TextView tvMobile;
    @InjectView(R.id.tv_left)
    TextView tvLeft;
    @InjectView(R.id.line_left)
    TextView lineLeft;
    @InjectView(R.id.tv_right)
    TextView tvRight;
    @InjectView(R.id.line_right)
    TextView lineRight;
    @InjectView(R.id.ll_type)
    LinearLayout llType;
    @InjectView(R.id.tv_refresh)
    TextView tvRefresh;
    @InjectView(R.id.ll_network_error)
    LinearLayout llNetworkError;
    /**
     * Not injected; it points at findRefreshView or circleRefreshView, whichever is visible. The
     * network callbacks finish and show or hide the layout through it, so it must be set before
     * any list request returns.
     */
    PullToRefreshLayout refreshView;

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
    @InjectView(R.id.successview)
    SuccessView successview;
    @InjectView(R.id.head_view)
    RelativeLayout headView;
    @InjectView(R.id.listView)
    SwipeMenuListView listView;
    @InjectView(R.id.listView_circle)
    PullableListView listViewCircle;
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
    /**
     * Bound to the layout id refreshView but holds the find tab's layout; the separate refreshView
     * field above tracks the visible one.
     */
    @InjectView(R.id.refreshView)
    PullToRefreshLayout findRefreshView;
    @InjectView(R.id.circleRefreshView)
    PullToRefreshLayout circleRefreshView;
    @InjectView(R.id.img_no_data)
    ImageView imgNoData;
    @InjectView(R.id.tv_no_data)
    TextView tvNoData;
    @InjectView(R.id.ll_no_data)
    LinearLayout llNoData;
    @InjectView(R.id.img_edit)
    ImageView imgEdit;

    /**
     * 1 selects the find tab and 2 the circle tab; getList, delete and the edit button all branch
     * on it.
     */
    int type = 1;
    /**
     * Page number sent with the next list request; a reply for page 1 replaces the list, and a
     * reply for any higher page is appended.
     */
    int page = 1;

    UserFindAdapter findAdapter;
    UserCircleAdapter circleAdapter;

    List<FindModel.Find> findList;
    List<CircleModel.Circle> circleList;
    String uId;
    /**
     * 1 when the screen shows the signed-in user's own posts, which enables the edit button, the
     * swipe menu and the session-based endpoints. Any other value shows another user, identified
     * by uId.
     */
    int self;
    /**
     * Sent as the type parameter with other users' circle list requests and with like and comment
     * requests, and passed on to the circle detail screen.
     */
    int circleType;

    /**
     * The extras are read before initView because initView branches on type and self. initView
     * must run before getList because getList's callbacks use the refreshView field, the adapters
     * and the lists that initView creates.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_circle);
        ButterKnife.inject(this);
        // self defaults to 0, meaning another user's posts, while type and circleType default to
        // 1.
        self = getIntent().getIntExtra("self", 0);
        uId = getIntent().getStringExtra("id");
        type = getIntent().getIntExtra("type", 1);
        circleType = getIntent().getIntExtra("circleType", 1);
        initView();
        getList();
    }

    /**
     * The header takes its image, name and mobile straight from the intent; a non-empty mobile
     * returned by the server replaces it later.
     */
    public void initView() {
        ImageLoader.getInstance().displayImage(getIntent().getStringExtra("head"), imgHead);
        tvName.setText(getIntent().getStringExtra("name"));
        tvMobile.setText(getIntent().getStringExtra("mobile"));
        // Only type 2 moves the highlight to the right tab; the else branch leaves the tab colours
        // and underlines as the layout defines them and only shows the find layout.
        if (type == 2) {
            tvLeft.setTextColor(getResources().getColor(R.color.text_gray_6));
            lineLeft.setVisibility(View.GONE);
            tvRight.setTextColor(getResources().getColor(R.color.text_blue));
            lineRight.setVisibility(View.VISIBLE);
            findRefreshView.setVisibility(View.GONE);
            circleRefreshView.setVisibility(View.VISIBLE);
            refreshView = circleRefreshView;
        } else {
            findRefreshView.setVisibility(View.VISIBLE);
            circleRefreshView.setVisibility(View.GONE);
            refreshView = findRefreshView;
        }
        if (self == 1) {//自己
            tvLeft.setText("我的便民服务");
            tvRight.setText("我的聊天下");
            imgEdit.setVisibility(View.VISIBLE);
            // The swipe menu is installed only for the own-posts case, so other users' find
            // entries get no edit or delete actions.
            listView.setMenuCreator(creator);
            listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
                @Override
                public void onMenuItemClick(final int position, SwipeMenu menu, int index) {
                    // index follows the order in which creator adds items. Index 0 is the first
                    // item, which opens the editor for the swiped entry with request code 1; any
                    // other index is the second item, which asks for confirmation before deleting.
                    if (index == 0) {
                        Intent intent = new Intent(getApplicationContext(), FindEditAty.class);
                        intent.putExtra("find", findList.get(position));
                        startActivityForResult(intent, 1);
                    } else {
                        new HintDialog("温馨提醒", "是否确认删除该信息？", CircleUserAty.this, new HintDialog.MyClick() {
                            @Override
                            public void onSureClick() {
                                // type is read when the dialog is confirmed, not when it is
                                // opened, and delete picks the endpoint and the parameter name
                                // from it.
                                delete(findList.get(position).id, type);
                            }
                        }).show();
                    }
                }
            });
        } else {
            imgEdit.setVisibility(View.GONE);
        }
        //find
        findList = new ArrayList<>();
        // The adapter holds this same list object, so the later clear and addAll calls on findList
        // are what the list view shows once notifyDataSetChanged runs.
        findAdapter = new UserFindAdapter(this, findList);
        listView.setAdapter(findAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getApplicationContext(), FindDetailAty.class);
                intent.putExtra("id", findList.get(position).id);
                startActivity(intent);
            }
        });

        //circle
        circleList = new ArrayList<>();
        // self is passed to the circle adapter as well; the adapter reports its like, comment,
        // play and delete actions through the callbacks registered below.
        circleAdapter = new UserCircleAdapter(circleList, this,self);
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
        circleAdapter.setClick(new UserCircleAdapter.MyClick() {
            @Override
            public void onLike(CircleModel.Circle circle, ImageView likeImg, TextView textView) {
                like(circle, likeImg, textView);
            }

            @Override
            public void onComment(final CircleModel.Circle circle) {
                // Commenting needs a login. Without one, the login screen opens with request code
                // 1, and a RESULT_OK from it reloads the first page through onActivityResult.
                if (MySharedPrefrenceUtil.isLogin(CircleUserAty.this)) {
                    FindCommentDialog dialog = new FindCommentDialog(CircleUserAty.this, null);
                    dialog.show();
                    dialog.setClick(new FindCommentDialog.MyClick() {
                        @Override
                        public void onCommit(String comment) {
                            comment(circle.id, comment);
                        }
                    });
                } else {
                    startActivityForResult(new Intent(CircleUserAty.this, LoginActivity.class), 1);
                }
            }

            @Override
            public void onPlay(CircleModel.Circle circle) {
                Intent intent = new Intent(CircleUserAty.this, VideoPlayerActivity.class);
                intent.putExtra("url", circle.video);
                intent.putExtra("face", circle.coverUrl);
                startActivity(intent);
            }

            @Override
            public void onDelete(final CircleModel.Circle circle) {
                new HintDialog("温馨提醒", "是否确认删除该信息？", CircleUserAty.this, new HintDialog.MyClick() {
                    @Override
                    public void onSureClick() {
                        delete(circle.id, type);
                    }
                }).show();
            }
        });

        // One listener serves both refresh layouts and relies on getList reading type to pick the
        // tab. Example: with page 2 loaded, a pull-down sets page to 1 and the reply replaces the
        // list, while a pull-up sets page to 3 and the reply is appended.
        PullToRefreshLayout.OnRefreshListener refreshListener = new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                page = 1;
                getList();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // page is advanced before the request is made, so getList already sends the next
                // page number.
                page++;
                getList();
            }
        };
        // Both layouts get the same settings and the same listener, so either one can serve as the
        // active refreshView.
        findRefreshView.setHorFirst(true);
        findRefreshView.setOnRefreshListener(refreshListener);
        circleRefreshView.setHorFirst(true);
        circleRefreshView.setOnRefreshListener(refreshListener);
    }

    /**
     * Handles every view that the injector wires, and the annotation lists the same ids. The tab
     * cases set type and page before calling getList, so the request goes to the first page of the
     * newly selected tab.
     */
    @OnClick({R.id.img_back, R.id.tv_right, R.id.tv_left, R.id.img_edit, R.id.tv_refresh})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            // The circle layout is made visible and assigned to refreshView before getList,
            // because that request's callbacks report through refreshView.
            case R.id.tv_right:
                findRefreshView.setVisibility(View.GONE);
                circleRefreshView.setVisibility(View.VISIBLE);
                refreshView = circleRefreshView;
                type = 2;
                page = 1;
                tvLeft.setTextColor(getResources().getColor(R.color.text_gray_6));
                lineLeft.setVisibility(View.GONE);
                tvRight.setTextColor(getResources().getColor(R.color.text_blue));
                lineRight.setVisibility(View.VISIBLE);
                getList();
                break;
            case R.id.tv_left:
                type = 1;
                page = 1;
                tvLeft.setTextColor(getResources().getColor(R.color.text_blue));
                lineLeft.setVisibility(View.VISIBLE);
                tvRight.setTextColor(getResources().getColor(R.color.text_gray_6));
                lineRight.setVisibility(View.GONE);
                findRefreshView.setVisibility(View.VISIBLE);
                circleRefreshView.setVisibility(View.GONE);
                refreshView = findRefreshView;
                getList();
                break;
            // Creates a new post for the current tab with request code 1; a RESULT_OK back from
            // either editor reloads page 1.
            case R.id.img_edit:
                if (type == 1) {
                    Intent intent = new Intent(this, FindEditAty.class);
                    startActivityForResult(intent, 1);
                } else {
                    Intent intent = new Intent(this, AddCircleAty.class);
                    startActivityForResult(intent, 1);
                }
                break;
            // The retry button on the network-error view reloads the first page of the current
            // tab.
            case R.id.tv_refresh:
                page = 1;
                getList();
                break;
        }
    }

    /**
     * Builds the two swipe actions for each find row in a fixed order: the edit item first and the
     * delete item second. Each item is 60 dp wide with a white title of size 14, and
     * onMenuItemClick depends on this order through the item index.
     */
    SwipeMenuCreator creator = new SwipeMenuCreator() {
        @Override
        public void create(SwipeMenu menu) {
            SwipeMenuItem item1 = new SwipeMenuItem(getApplicationContext());
            item1.setBackground(new ColorDrawable(Color.rgb(0xf1, 0xcd, 0x31)));
            item1.setWidth(ScreenUtils.dp2px(60, CircleUserAty.this));
            item1.setTitleSize(14);
            item1.setTitleColor(getResources().getColor(R.color.white));
            item1.setTitle("编辑");
            menu.addMenuItem(item1);

            SwipeMenuItem item2 = new SwipeMenuItem(getApplicationContext());
            item2.setBackground(new ColorDrawable(Color.rgb(0xfe, 0x00, 0x00)));
            item2.setWidth(ScreenUtils.dp2px(60, CircleUserAty.this));
            item2.setTitleSize(14);
            item2.setTitleColor(getResources().getColor(R.color.white));
            item2.setTitle("删除");
            menu.addMenuItem(item2);
        }
    };

    /**
     * Dispatches on type alone: 1 loads the find list, and any other value loads the circle list,
     * both with the current page.
     */
    public void getList() {
        if (type == 1) {
            getFindList(page);
        } else {
            getCircleList(page);
        }
    }

    /**
     * The page parameter shadows the field, so the callbacks use the page number this request was
     * made with, even if the field changes before the reply arrives.
     */
    public void getFindList(final int page) {
        showLoadingDialog();
        String url;
        HashMap<String, String> map = getHashMap();
        // Own posts are requested with the stored session id, and another user's posts with the id
        // from the intent.
        if (self == 1) {//自己
            url = "https://api.service.example/consumer/app/find/getMyFindList";
            map.put("sessionid", MySharedPrefrenceUtil.getSSId(this));
        } else {
            url = "https://api.service.example/consumer/app/find/getOthersFindList";
            map.put("id", uId);
        }
        map.put("page", "" + page);
        HttpHelper.postString(url, map, "circle list", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                // Before the body is checked, the error view is hidden and both the refresh and
                // load-more indicators are finished as successful, whichever gesture started the
                // request.
                disLoadingDialog();
                llNetworkError.setVisibility(View.GONE);
                refreshView.setVisibility(View.VISIBLE);
                refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
                refreshView.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                // If the body does not pass checkJsonFormat, the list and labels are left as they
                // were.
                if (MyJsonUtil.checkJsonFormat(result, getApplicationContext())) {
                    Gson gson = new Gson();
                    UserFindModel.Data data = gson.fromJson(result, UserFindModel.class).data;
                    // A reply without a data object stops here, leaving the list, the tab labels
                    // and the mobile unchanged.
                    if (data == null) {
                        return;
                    }
                    if (data != null && data.list != null) {
                        // Example: page 1 with 3 items clears the list and leaves 3; a following
                        // page 2 with 2 items appends them, for 5. An empty first page shows the
                        // no-data view and hides the refresh layout.
                        if (page == 1) {
                            findList.clear();
                        }
                        findList.addAll(data.list);
                        findAdapter.notifyDataSetChanged();
                        if (findList.size() > 0) {
                            llNoData.setVisibility(View.GONE);
                            refreshView.setVisibility(View.VISIBLE);
                        } else {
                            llNoData.setVisibility(View.VISIBLE);
                            refreshView.setVisibility(View.GONE);
                        }
                    }
                    // Both tab labels carry the counts from this reply, so loading either tab
                    // refreshes both counts.
                    String left, right;
                    if (self == 1) {//自己
                        left = "我的便民服务（" + data.find_count + "）";
                        right = "我的聊天下（" + data.friends_count + "）";
                    } else {
                        left = "他的便民服务（" + data.find_count + "）";
                        right = "他的聊天下（" + data.friends_count + "）";
                    }
                    tvLeft.setText(left);
                    tvRight.setText(right);
                    // The mobile shown from the intent is replaced only by a non-empty one from
                    // the server.
                    if (!TextUtils.isEmpty(data.userMobile)) {
                        tvMobile.setText(data.userMobile);
                    }
                }
            }

            @Override
            public void onError(String error) {
                disLoadingDialog();
                showNetErrorToast();
                refreshView.setVisibility(View.GONE);
                llNetworkError.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Follows the same flow as getFindList for the circle tab, except that another user's request
     * also sends circleType. The labels and mobile are updated before the list rather than after
     * it.
     */
    public void getCircleList(final int page) {
        showLoadingDialog();
        String url;
        HashMap<String, String> map = getHashMap();
        if (self == 1) {//自己
            url = "https://api.service.example/consumer/app/friendsCircle/myFriendsCircle";
            map.put("sessionid", MySharedPrefrenceUtil.getSSId(this));
        } else {
            url = "https://api.service.example/consumer/app/friendsCircle/index";
            map.put("id", uId);
            // circleType is sent as a string because every request parameter in the map is a
            // string.
            map.put("type", circleType + "");
        }
        map.put("page", "" + page);
        HttpHelper.postString(url, map, "circle list", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                disLoadingDialog();
                llNetworkError.setVisibility(View.GONE);
                refreshView.setVisibility(View.VISIBLE);
                refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
                refreshView.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                if (MyJsonUtil.checkJsonFormat(result, getApplicationContext())) {
                    Gson gson = new Gson();
                    UserCircleModel.Data data = gson.fromJson(result, UserCircleModel.class).data;
                    if (data == null) {
                        return;
                    }
                    String left, right;
                    if (self == 1) {//自己
                        left = "我的便民服务（" + data.find_count + "）";
                        right = "我的聊天下（" + data.friends_count + "）";
                    } else {
                        left = "他的便民服务（" + data.find_count + "）";
                        right = "他的聊天下（" + data.friends_count + "）";
                    }
                    tvLeft.setText(left);
                    tvRight.setText(right);
                    if (!TextUtils.isEmpty(data.userMobile)) {
                        tvMobile.setText(data.userMobile);
                    }
                    // Only a present list changes the circle list: with page 1 it replaces the
                    // items, otherwise it appends them, and an empty result shows the no-data
                    // view.
                    if (data != null && data.list != null) {
                        if (page == 1) {
                            circleList.clear();
                        }
                        circleList.addAll(data.list);
                        circleAdapter.notifyDataSetChanged();
                        if (circleList.size() > 0) {
                            llNoData.setVisibility(View.GONE);
                            refreshView.setVisibility(View.VISIBLE);
                        } else {
                            llNoData.setVisibility(View.VISIBLE);
                            refreshView.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void onError(String error) {
                disLoadingDialog();
                showNetErrorToast();
                refreshView.setVisibility(View.GONE);
                llNetworkError.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Toggles the like on a circle post. The server is called first, and only when the reply
     * passes checkJsonFormatShowToast are the local flag, icon and count flipped, so the row
     * changes without reloading the list.
     */
    public void like(final CircleModel.Circle circle, final ImageView likeImg, final TextView textView) {
        final HashMap<String, String> map = getHashMap();
        map.put("fid", circle.id);
        map.put("type", circleType + "");
        showLoadingDialog();
        HttpHelper.postString(this, "https://api.service.example/consumer/app/friendsCircle/praise", map, "cirle like", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                disLoadingDialog();
                if (MyJsonUtil.checkJsonFormatShowToast(result, getApplicationContext())) {
                    // Example: praise 0 with praise_count 4 becomes praise 1 and count 5 with the
                    // liked icon; a second successful call returns it to 0 and 4.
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

    /**
     * Posts a comment on a circle post together with circleType. Apart from closing the loading
     * dialog, the reply changes nothing on this screen.
     */
    public void comment(String id, String content) {
        final HashMap<String, String> map = getHashMap();
        map.put("fid", id);
        map.put("content", content);
        map.put("type",circleType+"");
        showLoadingDialog();
        HttpHelper.postString(this, "https://api.service.example/consumer/app/friendsCircle/addComment", map, "cirle comment", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                disLoadingDialog();
                if (MyJsonUtil.checkJsonFormatShowToast(result, getApplicationContext())) {

                }
            }

            @Override
            public void onError(String error) {
                disLoadingDialog();
                showNetErrorToast();
            }
        });
    }

    /**
     * The type parameter shadows the field, and callers pass the current tab. A find entry goes to
     * the find delete endpoint with find_id, and a circle post goes to the circle one with fid.
     */
    public void delete(String id,int type){
        final HashMap<String, String> map = getHashMap();
        String url;
        if(type==1){
            url="https://api.service.example/consumer/app/find/rmMyFind";
            map.put("find_id",id);
        }else{
            url="https://api.service.example/consumer/app/friendsCircle/deleteFriendsCircle";
            map.put("fid",id);
        }
        showLoadingDialog();
        HttpHelper.postString(this, url, map, "delete ", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                // On success the loading dialog is not closed here: getList opens it again and its
                // callback closes it. The list is reloaded from page 1 so the removed entry
                // disappears.
                if(MyJsonUtil.checkJsonFormatShowToast(result,getApplicationContext())){
                    page = 1;
                    getList();
                }else{
                    disLoadingDialog();
                }
            }

            @Override
            public void onError(String error) {
                showNetErrorToast();
                disLoadingDialog();
            }
        });
    }

    /**
     * Every request started from this screen uses code 1, so any RESULT_OK, from the editors, the
     * new-post screen or login, reloads the first page of the current tab; any other result
     * changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            page = 1;
            getList();
        }
    }
}

/*
 * Shows one found post in full and lets the user act on it. The id passed in the launching intent
 * is posted to the server, and the JSON reply is parsed into a data model. setView then fills the
 * text, pictures, attributes, comments and related posts, and copies the collect state, like state
 * and like count into fields. Later taps branch in onClick: collect, like and comment each send
 * their own request and update the screen on success, and a comment triggers a full reload.
 * Actions that need a logged-in user open the login screen for a result, and any OK result
 * triggers a reload as well.
 */
package com.branetra.shangmenguser.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.baidu.mapapi.model.LatLng;
import com.bumptech.glide.Glide;
import com.branetra.pulltorefresh_lib.PullToRefreshLayout;
import com.branetra.shangmenguser.R;
import com.branetra.shangmenguser.adapter.FindAdapter;
import com.branetra.shangmenguser.adapter.FindCommentAdapter;
import com.branetra.shangmenguser.adapter.FindDetailAttrAdapter;
import com.branetra.shangmenguser.adapter.FindPicAdapter;
import com.branetra.shangmenguser.callback.HttpHelper;
import com.branetra.shangmenguser.dialog.CallDialog;
import com.branetra.shangmenguser.dialog.FindCommentDialog;
import com.branetra.shangmenguser.dialog.MapPop;
import com.branetra.shangmenguser.model.FindDetailModel;
import com.branetra.shangmenguser.model.FindModel;
import com.branetra.shangmenguser.util.MyJsonUtil;
import com.branetra.shangmenguser.util.MySharedPrefrenceUtil;
import com.branetra.shangmenguser.util.StringUtil;
import com.branetra.shangmenguser.view.CircleImagView;
import com.branetra.shangmenguser.view.GridViewForScrollView;
import com.branetra.shangmenguser.view.ListViewForScrollView;
import com.branetra.shangmenguser.view.PullableScrollview;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

public class FindDetailAty extends BaseActivity {

	/**
	 * These fields are filled by ButterKnife.inject in onCreate and are null until then.
	 */
	@InjectView(R.id.img_back)
	ImageView imgBack;
	@InjectView(R.id.img_collect)
	ImageView imgCollect;
	@InjectView(R.id.tv_refresh)
	TextView tvRefresh;
	@InjectView(R.id.ll_network_error)
	LinearLayout llNetworkError;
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
	@InjectView(R.id.tv_title)
	TextView tvTitle;
	@InjectView(R.id.tv_content)
	TextView tvContent;
	@InjectView(R.id.grid_pics)
	GridViewForScrollView gridPics;
	@InjectView(R.id.list_attrs)
	ListViewForScrollView listAttrs;
	@InjectView(R.id.ll_attrs)
	LinearLayout llAttrs;
	@InjectView(R.id.tv_address)
	TextView tvAddress;
	@InjectView(R.id.img_head)
	CircleImagView imgHead;
	@InjectView(R.id.tv_user_name)
	TextView tvUserName;
	@InjectView(R.id.tv_user_mobile)
	TextView tvUserMobile;
	@InjectView(R.id.tv_count)
	TextView tvCount;
	@InjectView(R.id.list_comments)
	ListViewForScrollView listComments;
	@InjectView(R.id.tv_comment_all)
	TextView tvCommentAll;
	@InjectView(R.id.ll_comment)
	LinearLayout llComment;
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
	@InjectView(R.id.ll_no_data)
	LinearLayout llNoData;
	@InjectView(R.id.img_like)
	ImageView imgLike;
	@InjectView(R.id.tv_like_count)
	TextView tvLikeCount;
	@InjectView(R.id.tv_comment)
	TextView tvComment;
	@InjectView(R.id.tv_call)
	TextView tvCall;

	/**
	 * Post id from the launching intent; every request on this screen sends it as find_id or
	 * relation_id.
	 */
	String id;
	FindAdapter adapter;
	List<FindModel.Find> list;
	FindDetailModel.Data data;
	// 1：未收藏/未点赞，2：已收藏/已点赞
	int isCollection = 1;
	int isApproval = 1;
	/**
	 * Local like count, seeded from the server in setView and then adjusted by ±1 on each
	 * successful like toggle, so the count updates without a reload.
	 */
	int approval = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find_detail);
		// Must follow setContentView and come before initView, which already uses the injected
		// views.
		ButterKnife.inject(this);
		id = getIntent().getStringExtra("id");
		initView();
		getDetail();
	}

	public void initView() {
		// The scroll view only allows pull-down refresh, so the onLoadMore callback below is never
		// expected to do any work.
		scrollView.setCanPullUp(false);

		// A pull-down refresh simply reruns getDetail, and getDetail's callbacks end the refresh
		// animation.
		refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
				getDetail();
			}

			@Override
			public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

			}
		});
	}

	public void getDetail(){
		// The same path serves the first load, pull-to-refresh, the retry button, a reload after
		// commenting and a reload after login.
		showLoadingDialog();
		HashMap<String,String> param = getHashMap();
		param.put("find_id",id);
		HttpHelper.postString(this, "https://api.shop.example/consumer/app/find/getFindInfo", param, "find detail", new HttpHelper.HttpResult() {
			@Override
			public void onSuccess(String result) {
				disLoadingDialog();
				// A network success always swaps the error layout back to the content, even if the
				// body then fails the JSON check.
				refreshView.setVisibility(View.VISIBLE);
				llNetworkError.setVisibility(View.GONE);
				// The pull animation is ended on every reply; otherwise a pull-triggered load
				// would leave the spinner running.
				refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
				// checkJsonFormat decides whether the body is usable, and on false nothing below
				// runs, so the previous content stays on screen.
				if (MyJsonUtil.checkJsonFormat(result, getApplicationContext())) {
					Gson gson = new Gson();
					FindDetailModel findDetailModel = gson.fromJson(result,FindDetailModel.class);
					data = findDetailModel.data;
					// setView reads data without null checks, so it is called only when the reply
					// carried a data object.
					if(data != null){
						setView();
					}
				}
			}
			@Override
			public void onError(String error) {
				disLoadingDialog();
				showNetErrorToast();
				// Even on failure the refresh is finished with SUCCEED so that the header resets;
				// the content is then hidden behind the network error layout, whose refresh button
				// calls getDetail again.
				refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
				refreshView.setVisibility(View.GONE);
				llNetworkError.setVisibility(View.VISIBLE);
			}
		});
	}

	void setView(){
		// When there are no related posts the list keeps whatever adapter it had before, which is
		// none on the first load.
		if(data.relevance.size() > 0){
			listView.setAdapter(new FindAdapter(this,data.relevance));
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					Intent intent = new Intent(getApplicationContext(),FindDetailAty.class);
					// Opens another instance of this same screen for the related post, so detail
					// screens stack up as the user follows related posts.
					intent.putExtra("id",data.relevance.get(position).id);
					startActivity(intent);
				}
			});
		}
		if(data.attr.size() > 0){
			llAttrs.setVisibility(View.VISIBLE);
			listAttrs.setAdapter(new FindDetailAttrAdapter(this,data.attr));
		}else {
			llAttrs.setVisibility(View.GONE);
		}
		// Unlike the other lists, comment may be null; both null and empty hide the whole comment
		// section.
		if(data.comment != null && data.comment.size() > 0){
			llComment.setVisibility(View.VISIBLE);
			listComments.setAdapter(new FindCommentAdapter(this,data.comment));
			listComments.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
					// A tap on a comment starts a reply addressed to its author. Without a login
					// the user goes to the login screen instead, and a successful login reloads
					// the page through onActivityResult.
					if(MySharedPrefrenceUtil.isLogin(getApplicationContext())){
						final FindCommentDialog dialog = new FindCommentDialog(FindDetailAty.this,data.comment.get(position).nickname);
						dialog.show();
						dialog.setClick(new FindCommentDialog.MyClick() {
							@Override
							public void onCommit(String string) {
								// Passing the tapped comment's id makes this a reply, while the
								// top-level comment button passes null.
								comment(string,FindDetailAty.this.id,data.comment.get(position).id);
							}
						});
					}else {
						startActivityForResult(new Intent(getApplicationContext(), LoginActivity.class),1);
					}
				}
			});
		}else {
			llComment.setVisibility(View.GONE);
		}
		if(data.pic.size() > 0){
			gridPics.setVisibility(View.VISIBLE);
			gridPics.setAdapter(new FindPicAdapter(this,data.pic));
		}else {
			gridPics.setVisibility(View.GONE);
		}
		tvTitle.setText(data.title);
		tvContent.setText(data.content);
		tvAddress.setText(data.address);
		// Glide loads the avatar asynchronously, tied to this activity's lifecycle.
		Glide.with(this).load(data.portrait).into(imgHead);
		tvUserName.setText(data.nickname);
		// StringUtil.mobileHide formats the number before display, while data.mobile stays
		// unchanged for the call dialog.
		tvUserMobile.setText(StringUtil.mobileHide(data.mobile));
		tvCount.setText(data.desc);

		// These copies are the state that dealLike and dealCollection later read and flip; the
		// server values are only reapplied on the next getDetail.
		approval = data.approval;
		tvLikeCount.setText(approval + "");
		isCollection = data.is_collection;
		// Only 2 shows the checked icon; any other value, including 1, shows the normal one.
		if(isCollection == 2){
			imgCollect.setImageResource(R.mipmap.ic_collete_chekced);
		}else {
			imgCollect.setImageResource(R.mipmap.ic_collete_normal);
		}
		isApproval = data.is_approval;
		if(isApproval == 2){
			imgLike.setImageResource(R.mipmap.ic_find_like_select);
		}else {
			imgLike.setImageResource(R.mipmap.ic_find_like_normal);
		}
	}

	/**
	 * Single click handler for every view wired up in the view injector, chosen by view id.
	 */
	@OnClick({R.id.img_back, R.id.tv_comment_all,R.id.tv_address,R.id.img_like,R.id.tv_like_count, R.id.img_collect, R.id.img_report, R.id.tv_comment, R.id.tv_call,R.id.tv_refresh})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.img_back:
				finish();
				break;
			case R.id.tv_address:
				// A latitude of 0 or below is treated the same as having no location, so points
				// with a non-positive latitude never open the map.
				if(data != null && data.latitude > 0){
					new MapPop(this,new LatLng(data.latitude,data.longitude),data.address_name).showAtLocation(tvAddress, Gravity.BOTTOM, 0, 0);
				}else {
					showToast("位置信息为空");
				}
				break;
			case R.id.img_like:
			// Both views share this case; the current isApproval value is passed so dealLike knows
			// which direction the toggle goes.
			case R.id.tv_like_count:
				if(MySharedPrefrenceUtil.isLogin(this)){
					dealLike(isApproval);
				}else {
					startActivityForResult(new Intent(this,LoginActivity.class),1);
				}
				break;
			case R.id.img_collect:
				if(MySharedPrefrenceUtil.isLogin(this)){
					// With isCollection 1 this adds the collect and with 2 it removes it; the
					// field only changes once the server accepts the request.
					dealCollection(isCollection);
				}else {
					startActivityForResult(new Intent(this,LoginActivity.class),1);
				}
				break;
			case R.id.img_report:
				// Ignored until details have loaded, since the report screen receives the whole
				// data object.
				if(data != null){
					Intent intent = new Intent(this,AddReportAty.class);
					intent.putExtra("data",data);
					startActivity(intent);
				}
				break;
			case R.id.tv_comment_all:
				// This needs only the id, so it works even before the details have loaded.
				Intent intent = new Intent(this,FindCommentAty.class);
				intent.putExtra("id",id);
				startActivity(intent);
				break;
			case R.id.tv_comment:
				if(MySharedPrefrenceUtil.isLogin(this)){
					final FindCommentDialog dialog = new FindCommentDialog(FindDetailAty.this,null);
					dialog.show();
					dialog.setClick(new FindCommentDialog.MyClick() {
						@Override
						public void onCommit(String string) {
							comment(string,FindDetailAty.this.id,null);
						}
					});
				}else {
					startActivityForResult(new Intent(this,LoginActivity.class),1);
				}
				break;
			case R.id.tv_call:
				if(MySharedPrefrenceUtil.isLogin(this)){
					// Logged in but details not loaded yet: the tap does nothing.
					if(data == null){
						break;
					}
					if(!TextUtils.isEmpty(data.mobile)){
						// Only non-empty numbers open the call dialog; otherwise a toast names the
						// user whose number is missing.
						new CallDialog(this,data.mobile,101).show();
					}else {
						showToast("用户"+data.nickname+"电话为空");
					}
				}else {
					startActivityForResult(new Intent(this,LoginActivity.class),1);
				}
				break;
			case R.id.tv_refresh:
				getDetail();
				break;
		}
	}

	/**
	 * Type 1 posts to the add endpoint and any other value posts to the remove endpoint. Both
	 * requests send this post's id and the same fixed type value.
	 */
	public void dealCollection(final int type){
		String url;
		if(type == 1){
			url = "https://api.shop.example/consumer/app/user/saveCollection";
		}else {
			url = "https://api.shop.example/consumer/app/user/rmCollection";
		}
		HashMap<String,String> param = getHashMap();
		param.put("relation_id",id);
		param.put("type","2");
		showLoadingDialog();
		HttpHelper.postString(this, url, param, "deal collection", new HttpHelper.HttpResult() {
			@Override
			public void onSuccess(String result) {
				disLoadingDialog();
				// The icon and state flip only when the body passes the check. On failure that
				// helper shows the toast and the state stays, so a later tap retries the same
				// direction.
				if (MyJsonUtil.checkJsonFormatShowToast(result, getApplicationContext())) {
					if(type == 1){
						isCollection = 2;
						imgCollect.setImageResource(R.mipmap.ic_collete_chekced);
					}else {
						isCollection = 1;
						imgCollect.setImageResource(R.mipmap.ic_collete_normal);
					}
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
	 * Every like and unlike goes to the same endpoint, and the direction is tracked only on the
	 * client through type. For example, with isApproval 1 and approval 5, a successful call sets
	 * isApproval to 2 and shows 6, and tapping again then sends type 2, which brings the count
	 * back to 5.
	 */
	public void dealLike(final int type){
		HashMap<String,String> param = getHashMap();
		param.put("find_id",id);
		showLoadingDialog();
		HttpHelper.postString(this, "https://api.shop.example/consumer/app/find/findApproval", param, "deal like", new HttpHelper.HttpResult() {
			@Override
			public void onSuccess(String result) {
				disLoadingDialog();
				if (MyJsonUtil.checkJsonFormatShowToast(result, getApplicationContext())) {
					if(type == 1){
						isApproval = 2;
						imgLike.setImageResource(R.mipmap.ic_find_like_select);
						approval += 1;
						tvLikeCount.setText(approval + "");
					}else {
						isApproval = 1;
						imgLike.setImageResource(R.mipmap.ic_find_like_normal);
						approval -= 1;
						tvLikeCount.setText(approval + "");
					}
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
	 * For a top-level comment comment_id is null; for a reply it holds the id of the comment being
	 * answered.
	 */
	public void comment(String content,String find_id,String comment_id){
		HashMap<String,String> param = getHashMap();
		param.put("content",content);
		param.put("find_id",find_id);
		// The key is left out entirely when comment_id is null or empty, so the request counts as
		// a top-level comment.
		if(!TextUtils.isEmpty(comment_id)){
			param.put("comment_id",comment_id);
		}
		showLoadingDialog();
		HttpHelper.postString(this, "https://api.shop.example/consumer/app/find/saveComment", param, "comment commit", new HttpHelper.HttpResult() {
			@Override
			public void onSuccess(String result) {
				disLoadingDialog();
				if (MyJsonUtil.checkJsonFormatShowToast(result, getApplicationContext())) {
					// On success the whole detail is fetched again so that the new comment and the
					// updated count appear.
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
		// Every login launch in this screen uses request code 1, but any OK result reloads the
		// page, so the collect and like states reflect the now logged-in user.
		if(resultCode == RESULT_OK){
			getDetail();
		}
	}
}

/*
 * Binds the views of a CircleUserAty screen to its fields and connects its clickable views to the
 * activity's single click handler. inject looks up each required view by resource id in the given
 * source through the ButterKnife finder. It casts each view to the field's declared type and
 * stores it on the target, and five of the views also get a listener that forwards the clicked
 * view to target.onClick. reset later clears every field that inject set, so inject must run after
 * the layout is in place and before any of these fields are read.
 */
package com.branetra.shangmenguser.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.branetra.pulltorefresh_lib.PullToRefreshLayout;
import com.branetra.pulltorefresh_lib.PullableListView;
import com.branetra.pulltorefresh_lib.SuccessView;
import com.branetra.shangmenguser.R;
import com.branetra.shangmenguser.view.RoundImageView;
import com.branetra.shangmenguser.view.swipemenulistview.SwipeMenuListView;

/**
 * Holds only static methods and keeps no state of its own; it works entirely through the target
 * passed in.
 */
public class CircleUserAty$$ViewInjector {
  /**
   * The target parameter is final because the anonymous click listeners created below capture it,
   * so each listener calls back into the same activity instance that received the views.
   */
  public static void inject(ButterKnife.Finder finder, final CircleUserAty target, Object source) {
    View view;
    // The description string names the field and the method so that a missing view can be reported
    // by name. The cast on the next line assumes the layout's view with this id really is an
    // ImageView; otherwise it fails with a ClassCastException.
    view = finder.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onClick'");
    target.imgBack = (ImageView) view;
    // The listener makes no decision of its own: it hands the clicked view to the activity, whose
    // onClick switches on the view id to tell the back button from the tabs, the edit button and
    // the retry button.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // Views that need no listener are cast and assigned in one statement, without going through
    // the shared local variable.
    target.imgHead = (RoundImageView) finder.findRequiredView(source, R.id.img_head, "field 'imgHead'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_mobile, "field 'tvMobile'");
    target.tvMobile = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_left, "field 'tvLeft' and method 'onClick'");
    target.tvLeft = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // lineLeft and lineRight are held as TextViews, and the activity only toggles their visibility
    // to mark the selected tab.
    target.lineLeft = (TextView) finder.findRequiredView(source, R.id.line_left, "field 'lineLeft'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onClick'");
    target.tvRight = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    target.lineRight = (TextView) finder.findRequiredView(source, R.id.line_right, "field 'lineRight'");
    view = finder.findRequiredView(source, R.id.ll_type, "field 'llType'");
    target.llType = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_refresh, "field 'tvRefresh' and method 'onClick'");
    target.tvRefresh = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    target.llNetworkError = (LinearLayout) finder.findRequiredView(source, R.id.ll_network_error, "field 'llNetworkError'");
    view = finder.findRequiredView(source, R.id.pull_title_bg, "field 'pullTitleBg'");
    target.pullTitleBg = (ImageView) view;
    view = finder.findRequiredView(source, R.id.pull_icon, "field 'pullIcon'");
    target.pullIcon = (ImageView) view;
    view = finder.findRequiredView(source, R.id.refreshing_icon, "field 'refreshingIcon'");
    target.refreshingIcon = (ImageView) view;
    view = finder.findRequiredView(source, R.id.state_iv, "field 'stateIv'");
    target.stateIv = (ImageView) view;
    view = finder.findRequiredView(source, R.id.state_tv, "field 'stateTv'");
    target.stateTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.successview, "field 'successview'");
    target.successview = (SuccessView) view;
    view = finder.findRequiredView(source, R.id.head_view, "field 'headView'");
    target.headView = (RelativeLayout) view;
    // Two list views are bound: the swipe-menu list holds the find entries and the pullable list
    // holds the circle entries. The activity shows one of them by hiding the other one's refresh
    // layout.
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = (SwipeMenuListView) view;
    view = finder.findRequiredView(source, R.id.listView_circle, "field 'listViewCircle'");
    target.listViewCircle = (PullableListView) view;
    view = finder.findRequiredView(source, R.id.pullup_icon, "field 'pullupIcon'");
    target.pullupIcon = (ImageView) view;
    view = finder.findRequiredView(source, R.id.loading_icon, "field 'loadingIcon'");
    target.loadingIcon = (ImageView) view;
    view = finder.findRequiredView(source, R.id.loadstate_iv, "field 'loadstateIv'");
    target.loadstateIv = (ImageView) view;
    view = finder.findRequiredView(source, R.id.loadstate_tv, "field 'loadstateTv'");
    target.loadstateTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.loadmore_view, "field 'loadmoreView'");
    target.loadmoreView = (RelativeLayout) view;
    // The field name differs from the id here: the layout's refreshView id goes to
    // findRefreshView. The activity's own refreshView field is not bound by this injector; it is
    // assigned in code to whichever layout is showing.
    view = finder.findRequiredView(source, R.id.refreshView, "field 'findRefreshView'");
    target.findRefreshView = (PullToRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.circleRefreshView, "field 'circleRefreshView'");
    target.circleRefreshView = (PullToRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.img_no_data, "field 'imgNoData'");
    target.imgNoData = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_no_data, "field 'tvNoData'");
    target.tvNoData = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_no_data, "field 'llNoData'");
    target.llNoData = (LinearLayout) view;
    // imgEdit is the last view given a listener, and like the others it relies on onClick
    // recognizing its id.
    view = finder.findRequiredView(source, R.id.img_edit, "field 'imgEdit' and method 'onClick'");
    target.imgEdit = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Sets every field that inject assigned back to null, so the activity stops holding those views.
   * Listeners already attached to the views are not removed, and the code-assigned refreshView
   * field is left as it is.
   */
  public static void reset(CircleUserAty target) {
    target.imgBack = null;
    target.imgHead = null;
    target.tvName = null;
    target.tvMobile = null;
    target.tvLeft = null;
    target.lineLeft = null;
    target.tvRight = null;
    target.lineRight = null;
    target.llType = null;
    target.tvRefresh = null;
    target.llNetworkError = null;
    target.pullTitleBg = null;
    target.pullIcon = null;
    target.refreshingIcon = null;
    target.stateIv = null;
    target.stateTv = null;
    target.successview = null;
    target.headView = null;
    target.listView = null;
    target.listViewCircle = null;
    target.pullupIcon = null;
    target.loadingIcon = null;
    target.loadstateIv = null;
    target.loadstateTv = null;
    target.loadmoreView = null;
    target.findRefreshView = null;
    target.circleRefreshView = null;
    target.imgNoData = null;
    target.tvNoData = null;
    target.llNoData = null;
    target.imgEdit = null;
  }
}

/*
 * Binds MyFindAty's views to its fields. These are the back image, a pull-to-refresh layout around
 * a scroll view with a list, the network error panel and its refresh text, the pull and load-more
 * indicator images and texts, and the no-data panel. Three views get click listeners that all call
 * target.onClick(View), so the handler tells them apart by view id. Every lookup is required, so
 * the layout must contain each id; otherwise binding stops with an exception at the first missing
 * one, leaving the earlier fields set.
 */
package com.branetra.shangmenguser.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.branetra.pulltorefresh_lib.PullToRefreshLayout;
import com.branetra.shangmenguser.view.ListViewForScrollView;
import com.branetra.shangmenguser.view.PullableScrollview;

import butterknife.ButterKnife;

import com.branetra.shangmenguser.R;

public class MyFindAty$$ViewInjector {
  /**
   * target is final so each anonymous listener can capture it; clicks therefore reach the instance
   * that was injected.
   */
  public static void inject(ButterKnife.Finder finder, final MyFindAty target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onClick'");
    target.imgBack = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View view) {
          target.onClick(view);
        }
      });
    // The casts to PullToRefreshLayout, RelativeLayout, PullableScrollview and
    // ListViewForScrollView throw ClassCastException if the layout declares a different type under
    // these ids.
    view = finder.findRequiredView(source, R.id.refreshView, "field 'refreshView'");
    target.refreshView = (PullToRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.head_view, "field 'headView'");
    target.headView = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = (PullableScrollview) view;
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = (ListViewForScrollView) view;
    // tvRefresh is both a field and a click source, unlike img_edit further down, which is only a
    // click source.
    view = finder.findRequiredView(source, R.id.tv_refresh, "field 'tvRefresh' and method 'onClick'");
    target.tvRefresh = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_network_error, "field 'llNetworkError'");
    target.llNetworkError = (LinearLayout) view;
    // The loading, state, load-more, pull-up, refreshing and pull icons and texts, and the title
    // background, are bound as fields only; this binder attaches no listener to them.
    view = finder.findRequiredView(source, R.id.loading_icon, "field 'loadingIcon'");
    target.loadingIcon = (ImageView) view;
    view = finder.findRequiredView(source, R.id.state_tv, "field 'stateTv'");
    target.stateTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.state_iv, "field 'stateIv'");
    target.stateIv = (ImageView) view;
    view = finder.findRequiredView(source, R.id.loadstate_tv, "field 'loadstateTv'");
    target.loadstateTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.loadstate_iv, "field 'loadstateIv'");
    target.loadstateIv = (ImageView) view;
    view = finder.findRequiredView(source, R.id.loadmore_view, "field 'loadmoreView'");
    target.loadmoreView = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.pullup_icon, "field 'pullupIcon'");
    target.pullupIcon = (ImageView) view;
    view = finder.findRequiredView(source, R.id.refreshing_icon, "field 'refreshingIcon'");
    target.refreshingIcon = (ImageView) view;
    view = finder.findRequiredView(source, R.id.pull_icon, "field 'pullIcon'");
    target.pullIcon = (ImageView) view;
    view = finder.findRequiredView(source, R.id.pull_title_bg, "field 'pullTitleBg'");
    target.pullTitleBg = (ImageView) view;
    // The no-data text, image and panel are the last fields set, so a missing id here fails after
    // every other field is already assigned.
    view = finder.findRequiredView(source, R.id.tv_no_data, "field 'tvNoData'");
    target.tvNoData = (TextView) view;
    view = finder.findRequiredView(source, R.id.img_no_data, "field 'imgNoData'");
    target.imgNoData = (ImageView) view;
    view = finder.findRequiredView(source, R.id.ll_no_data, "field 'llNoData'");
    target.llNoData = (LinearLayout) view;
    // img_edit has no field, so reset has nothing to clear for it, and its listener stays on the
    // view.
    view = finder.findRequiredView(source, R.id.img_edit, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View view) {
          target.onClick(view);
        }
      });
  }

  /**
   * Reset nulls exactly the twenty fields that inject sets, in the same order, and leaves all
   * three listeners in place.
   */
  public static void reset(MyFindAty target) {
    target.imgBack = null;
    target.refreshView = null;
    target.headView = null;
    target.scrollView = null;
    target.listView = null;
    target.tvRefresh = null;
    target.llNetworkError = null;
    target.loadingIcon = null;
    target.stateTv = null;
    target.stateIv = null;
    target.loadstateTv = null;
    target.loadstateIv = null;
    target.loadmoreView = null;
    target.pullupIcon = null;
    target.refreshingIcon = null;
    target.pullIcon = null;
    target.pullTitleBg = null;
    target.tvNoData = null;
    target.imgNoData = null;
    target.llNoData = null;
  }
}

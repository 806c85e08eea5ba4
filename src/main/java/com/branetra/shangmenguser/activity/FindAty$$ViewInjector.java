/*
 * Connects FindAty's fields to its layout. It looks up and stores eleven views, including both
 * list and refresh-layout pairs that the activity switches between. Five views (back, edit, the
 * two feed tabs and the retry button) forward their clicks to the activity's onClick, which
 * branches on the id. reset sets the same eleven fields back to null; the retry button only gets a
 * listener, so it is not among them.
 */
package com.branetra.shangmenguser.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.branetra.pulltorefresh_lib.PullToRefreshLayout;
import com.branetra.pulltorefresh_lib.PullableListView;

import butterknife.ButterKnife;

import com.branetra.shangmenguser.R;

public class FindAty$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final FindAty target, Object source) {
    View view;
    // Each lookup uses findRequiredView, so a layout missing any of these ids fails during inject
    // instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onClick'");
    target.imgBack = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.img_edit, "field 'imgEdit' and method 'onClick'");
    target.imgEdit = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_left, "field 'tvLeft' and method 'onClick'");
    target.tvLeft = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onClick'");
    target.tvRight = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_category, "field 'llCategory'");
    target.llCategory = (LinearLayout) view;
    // Two list views and two refresh layouts: the first pair holds the service listings and the
    // second holds the circle posts.
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = (PullableListView) view;
    view = finder.findRequiredView(source, R.id.listView_circle, "field 'listViewCircle'");
    target.listViewCircle = (PullableListView) view;
    view = finder.findRequiredView(source, R.id.refreshView, "field 'findRefreshView'");
    target.findRefreshView = (PullToRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.circleRefreshView, "field 'circleRefreshView'");
    target.circleRefreshView = (PullToRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.ll_no_data, "field 'llNoData'");
    target.llNoData = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_network_error, "field 'llNetworkError'");
    target.llNetworkError = (LinearLayout) view;
    // tv_refresh is bound only for its click, and FindAty keeps no field for it.
    view = finder.findRequiredView(source, R.id.tv_refresh, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View view) {
          target.onClick(view);
        }
      });
  }

  public static void reset(FindAty target) {
    target.imgBack = null;
    target.imgEdit = null;
    target.tvLeft = null;
    target.tvRight = null;
    target.llCategory = null;
    target.listView = null;
    target.listViewCircle = null;
    target.findRefreshView = null;
    target.circleRefreshView = null;
    target.llNoData = null;
    target.llNetworkError = null;
  }
}

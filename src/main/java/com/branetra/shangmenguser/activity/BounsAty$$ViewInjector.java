/*
 * Connects the views in BounsAty's layout to its fields and routes two buttons to its click
 * handler. inject finds each view by id through the finder, casts it to the field type and stores
 * it in the target. img_back and tv_refresh get listeners that pass the clicked view to
 * target.onViewClicked, which decides what to do from the id. reset sets the six stored view
 * fields back to null.
 */
package com.branetra.shangmenguser.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.branetra.pulltorefresh_lib.PullToRefreshLayout;
import com.branetra.pulltorefresh_lib.PullableListView;
import com.branetra.shangmenguser.R;

// Generated code from Butter Knife. Do not modify!
public class BounsAty$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final BounsAty target, Object source) {
    View view;
    // Each required lookup fails if the id is absent; the string names the field or method that
    // needs it.
    view = finder.findRequiredView(source, R.id.ll_network_error, "field 'llNetworkError'");
    target.llNetworkError = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = (PullableListView) view;
    view = finder.findRequiredView(source, R.id.refreshView, "field 'refreshView'");
    target.refreshView = (PullToRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.img_no_data, "field 'imgNoData'");
    target.imgNoData = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_no_data, "field 'tvNoData'");
    target.tvNoData = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_no_data, "field 'llNoData'");
    target.llNoData = (LinearLayout) view;
    // img_back and tv_refresh get no field, only a click listener, so reset does not touch them.
    view = finder.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_refresh, "method 'onViewClicked'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
  }

  /**
   * The listeners set in inject stay on their views after the fields are cleared.
   */
  public static void reset(BounsAty target) {
    target.llNetworkError = null;
    target.listView = null;
    target.refreshView = null;
    target.imgNoData = null;
    target.tvNoData = null;
    target.llNoData = null;
  }
}

/*
 * Binds ShowListAty's views from a source by id. inject looks up each required view, casts it into
 * the matching field of the target, and attaches click listeners that all forward to
 * target.onViewClicked. reset nulls the same eight fields so the activity no longer holds those
 * views, but it leaves the listeners in place. inject must run after the layout is inflated, or
 * the lookups find nothing.
 */
package com.branetra.shangmenguser.activity.showshop;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.branetra.pulltorefresh_lib.PullToRefreshLayout;
import com.branetra.shangmenguser.R;
import com.branetra.shangmenguser.view.ListViewForScrollView;
import com.branetra.shangmenguser.view.PullableScrollview;

public class ShowListAty$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ShowListAty target, Object source) {
    View view;
    // The description string is what ButterKnife puts in the error it raises when the id is
    // missing, naming the field and method that needed the view.
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType' and method 'onViewClicked'");
    target.tvType = (TextView) view;
    // tv_type is both stored and clickable, so one lookup serves the field and the listener.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_network_error, "field 'llNetworkError'");
    target.llNetworkError = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = (ListViewForScrollView) view;
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = (PullableScrollview) view;
    view = finder.findRequiredView(source, R.id.refreshView, "field 'refreshView'");
    target.refreshView = (PullToRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.img_no_data, "field 'imgNoData'");
    target.imgNoData = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_no_data, "field 'tvNoData'");
    target.tvNoData = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_no_data, "field 'llNoData'");
    target.llNoData = (LinearLayout) view;
    // img_back and tv_refresh get no field, only a listener; all three listeners share
    // onViewClicked, which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_refresh, "method 'onViewClicked'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onViewClicked(p0);
        }
      });
  }

  /**
   * Clears exactly the fields set in inject; the views themselves and their listeners are
   * untouched.
   */
  public static void reset(ShowListAty target) {
    target.tvType = null;
    target.llNetworkError = null;
    target.listView = null;
    target.scrollView = null;
    target.refreshView = null;
    target.imgNoData = null;
    target.tvNoData = null;
    target.llNoData = null;
  }
}

/*
 * Looks up the comment screen's pull-to-refresh container, its list and two status layouts by id,
 * and stores them in the matching fields of FindCommentAty. It also wires the back, comment and
 * refresh buttons so that each click reaches the target's single onClick, which tells them apart
 * by view id. reset nulls the stored views but leaves the click listeners in place.
 */
package com.branetra.shangmenguser.activity;

import android.view.View;
import android.widget.LinearLayout;
import com.branetra.pulltorefresh_lib.PullToRefreshLayout;
import com.branetra.pulltorefresh_lib.PullableListView;

import butterknife.ButterKnife;

import com.branetra.shangmenguser.R;

public class FindCommentAty$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final FindCommentAty target, Object source) {
    View view;
    // The description string names the field or method that needed this id if the view cannot be
    // found. The cast that follows assumes the layout declares that view type.
    view = finder.findRequiredView(source, R.id.refreshView, "field 'refreshView'");
    target.refreshView = (PullToRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = (PullableListView) view;
    view = finder.findRequiredView(source, R.id.ll_no_data, "field 'llNoData'");
    target.llNoData = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_network_error, "field 'llNetworkError'");
    target.llNetworkError = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.img_back, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_comment, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_refresh, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View view) {
          target.onClick(view);
        }
      });
  }

  public static void reset(FindCommentAty target) {
    target.refreshView = null;
    target.listView = null;
    target.llNoData = null;
    target.llNetworkError = null;
  }
}

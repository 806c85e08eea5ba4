/*
 * Binds CircleDetailAty's two lists, its comment-count label and its empty and network-error
 * layouts to fields. It also attaches click listeners on the back, comment and refresh views that
 * forward to target.onClick. Those three views are not stored on the target, so reset clears only
 * the five fields.
 */
package com.branetra.shangmenguser.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.branetra.shangmenguser.view.ListViewForScrollView;

import butterknife.ButterKnife;

import com.branetra.shangmenguser.R;

public class CircleDetailAty$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final CircleDetailAty target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_circle, "field 'listCircle'");
    // Each cast must match the class used in the layout, ListViewForScrollView for both lists.
    target.listCircle = (ListViewForScrollView) view;
    view = finder.findRequiredView(source, R.id.tv_comment_count, "field 'tvCommentCount'");
    target.tvCommentCount = (TextView) view;
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = (ListViewForScrollView) view;
    view = finder.findRequiredView(source, R.id.ll_no_data, "field 'llNoData'");
    target.llNoData = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_network_error, "field 'llNetworkError'");
    target.llNetworkError = (LinearLayout) view;
    // From here view is reused only to attach listeners. Each listener calls the same onClick,
    // which tells the buttons apart by view id.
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

  public static void reset(CircleDetailAty target) {
    target.listCircle = null;
    target.tvCommentCount = null;
    target.listView = null;
    target.llNoData = null;
    target.llNetworkError = null;
  }
}

/*
 * Binds the title, content, time, edit and delete views of MyFindAdapter.ViewHolder, and clears
 * them in reset.
 */
package com.branetra.shangmenguser.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.branetra.shangmenguser.R;

public class MyFindAdapter$ViewHolder$$ViewInjector {
  /**
   * findRequiredView fails and quotes the field if any of the five ids is missing. The edit and
   * delete entries need only be TextViews, because each is only given a click listener.
   */
  public static void inject(ButterKnife.Finder finder, final com.branetra.shangmenguser.adapter.MyFindAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_edit, "field 'tvEdit'");
    target.tvEdit = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_delete, "field 'tvDelete'");
    target.tvDelete = (TextView) view;
  }

  /**
   * Drops all five view references.
   */
  public static void reset(com.branetra.shangmenguser.adapter.MyFindAdapter.ViewHolder target) {
    target.tvTitle = null;
    target.tvContent = null;
    target.tvTime = null;
    target.tvEdit = null;
    target.tvDelete = null;
  }
}

/*
 * Fills the view fields of WaterOrderAdapter.ViewHolder from a row, and clears them again. inject
 * looks up each id in source through the finder and casts the result to the field's type.
 * findRequiredView fails with the given field description when the row lacks an id, so the layout
 * must contain all eleven. reset sets every field back to null so the holder no longer references
 * the row's views.
 */
package com.branetra.shangmenguser.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.branetra.shangmenguser.R;
import com.branetra.shangmenguser.view.CircleImagView;

public class WaterOrderAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final WaterOrderAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_head, "field 'imgHead'");
    // The cast assumes img_head is a CircleImagView in the layout; any other type raises
    // ClassCastException here.
    target.imgHead = (CircleImagView) view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'");
    target.tvStatus = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_count, "field 'tvCount'");
    target.tvCount = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_amount, "field 'tvAmount'");
    target.tvAmount = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_left, "field 'tvLeft'");
    target.tvLeft = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_remain, "field 'tvRemain'");
    target.tvRemain = (TextView) view;
    view = finder.findRequiredView(source, R.id.btn_left, "field 'btnLeft'");
    // Both buttons are cast to TextView, so the layout may use any TextView subclass for them.
    target.btnLeft = (TextView) view;
    view = finder.findRequiredView(source, R.id.btn_right, "field 'btnRight'");
    target.btnRight = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_line, "field 'tvLine'");
    target.tvLine = (TextView) view;
  }

  public static void reset(WaterOrderAdapter.ViewHolder target) {
    target.imgHead = null;
    target.tvTitle = null;
    target.tvStatus = null;
    target.tvTime = null;
    target.tvCount = null;
    target.tvAmount = null;
    target.tvLeft = null;
    target.tvRemain = null;
    target.btnLeft = null;
    target.btnRight = null;
    target.tvLine = null;
  }
}

/*
 * Binds each PostFreeAdapter.ViewHolder field to its child view in a row by resource id, and can
 * clear those fields again. inject looks up every id with findRequiredView, which fails when the
 * view is absent and puts the quoted field name in its message. It then casts each view to the
 * field's type. reset sets every field back to null so the holder drops its references to the
 * row's views.
 */
package com.branetra.shangmenguser.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.branetra.shangmenguser.R;

public class PostFreeAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final PostFreeAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_bg, "field 'imgBg'");
    // The cast throws ClassCastException if the layout holds a different view type at that id.
    target.imgBg = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'");
    target.tvMoney = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_amount, "field 'llAmount'");
    target.llAmount = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_line, "field 'tvLine'");
    target.tvLine = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_remain, "field 'tvRemain'");
    target.tvRemain = (TextView) view;
    view = finder.findRequiredView(source, R.id.img_status, "field 'imgStatus'");
    target.imgStatus = (ImageView) view;
  }

  public static void reset(PostFreeAdapter.ViewHolder target) {
    target.imgBg = null;
    target.tvMoney = null;
    target.llAmount = null;
    target.tvLine = null;
    target.tvTitle = null;
    target.tvRemain = null;
    target.imgStatus = null;
  }
}

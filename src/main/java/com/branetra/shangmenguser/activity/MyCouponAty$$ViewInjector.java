/*
 * Binds MyCouponAty's views to its fields and wires up their clicks. inject looks up each id in
 * source through the finder, casts the view to the field's type and stores it. The back button and
 * both tab labels get listeners that pass the clicked view to target.onClick, which switches on
 * its id. reset nulls the same eight fields.
 */
package com.branetra.shangmenguser.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.branetra.shangmenguser.R;

public class MyCouponAty$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.branetra.shangmenguser.activity.MyCouponAty target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is absent, so a layout lacking
    // any of these ids stops injection at that point.
    view = finder.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onClick'");
    target.imgBack = (android.widget.ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_left, "field 'tvLeft' and method 'onClick'");
    target.tvLeft = (android.widget.TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onClick'");
    target.tvRight = (android.widget.TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // From here on, the views are only stored and get no click listener.
    view = finder.findRequiredView(source, R.id.tv_hint_send, "field 'tv_hint_send'");
    target.tv_hint_send = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_hint_store, "field 'tv_hint_store'");
    target.tv_hint_store = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.content_layout, "field 'contentLayout'");
    target.contentLayout = (android.widget.FrameLayout) view;
    view = finder.findRequiredView(source, R.id.ll_right, "field 'll_right'");
    target.ll_right = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.ll_left, "field 'll_left'");
    target.ll_left = (android.widget.RelativeLayout) view;
  }

  /**
   * Clears every field set by inject, so the activity no longer holds those views.
   */
  public static void reset(com.branetra.shangmenguser.activity.MyCouponAty target) {
    target.imgBack = null;
    target.tvLeft = null;
    target.tvRight = null;
    target.tv_hint_send = null;
    target.tv_hint_store = null;
    target.contentLayout = null;
    target.ll_right = null;
    target.ll_left = null;
  }
}

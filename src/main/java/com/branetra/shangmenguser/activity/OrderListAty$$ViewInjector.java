package com.branetra.shangmenguser.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.branetra.shangmenguser.R;

/**
 * Binds the views of activity_order. img_back, tv_left and tv_right also send their clicks to
 * onClick. findRequiredView throws if an id is not in the layout.
 */
public class OrderListAty$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final OrderListAty target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onClick'");
    target.imgBack = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_left, "field 'tvLeft' and method 'onClick'");
    target.tvLeft = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onClick'");
    target.tvRight = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_hint_send, "field 'tv_hint_send'");
    target.tv_hint_send = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_hint_store, "field 'tv_hint_store'");
    target.tv_hint_store = (TextView) view;
    view = finder.findRequiredView(source, R.id.content_layout, "field 'contentLayout'");
    target.contentLayout = (FrameLayout) view;
    view = finder.findRequiredView(source, R.id.ll_right, "field 'll_right'");
    target.ll_right = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.ll_left, "field 'll_left'");
    target.ll_left = (RelativeLayout) view;
  }

  /**
   * Nulls the fields only; the listeners set in inject stay on the views.
   */
  public static void reset(OrderListAty target) {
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

/*
 * Binds nine views of a PointOrderDetailAty screen into its fields and hooks img_back to a
 * no-argument onClick on the screen; reset clears the nine fields again. Every lookup is required,
 * so a layout missing any of these ids makes inject throw at that point.
 */
package com.branetra.shangmenguser.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.branetra.shangmenguser.view.CircleImagView;

import butterknife.ButterKnife;

import com.branetra.shangmenguser.R;

// Generated code from Butter Knife. Do not modify!
public class PointOrderDetailAty$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final PointOrderDetailAty target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_back, "field 'imgBack'");
    target.imgBack = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'");
    target.tvStatus = (TextView) view;
    view = finder.findRequiredView(source, R.id.img_head, "field 'imgHead'");
    // img_head is cast to CircleImagView, so the layout must declare that view with this type or
    // the cast fails here.
    target.imgHead = (CircleImagView) view;
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_count, "field 'tvCount'");
    target.tvCount = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_total, "field 'tvTotal'");
    target.tvTotal = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = (TextView) view;
    // img_back is looked up a second time only to attach its listener; the field above already
    // holds the same view.
    view = finder.findRequiredView(source, R.id.img_back, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          // The clicked view p0 is dropped because the target's handler takes no argument, and
          // img_back is the only view routed to it.
          target.onClick();
        }
      });
  }

  /**
   * Clears the nine fields but leaves the img_back listener in place.
   */
  public static void reset(PointOrderDetailAty target) {
    target.imgBack = null;
    target.tvTitle = null;
    target.tvStatus = null;
    target.imgHead = null;
    target.tvPrice = null;
    target.tvCount = null;
    target.tvTotal = null;
    target.tvName = null;
    target.tvAddress = null;
  }
}

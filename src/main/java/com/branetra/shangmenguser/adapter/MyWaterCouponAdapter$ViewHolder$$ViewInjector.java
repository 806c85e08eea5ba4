/*
 * Binds the eight views of a water coupon row onto the fields of MyWaterCouponAdapter.ViewHolder
 * and clears them again. Inject runs through ButterKnife.inject in the holder's constructor,
 * before setData reads any of these fields; reset undoes it.
 */
package com.branetra.shangmenguser.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.branetra.shangmenguser.R;

// Generated code from Butter Knife. Do not modify!
public class MyWaterCouponAdapter$ViewHolder$$ViewInjector {
  /**
   * findRequiredView fails on a missing id, and each cast must match the layout's view type; for
   * example, ll_time and ll_content must be LinearLayouts or the cast throws ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, final com.branetra.shangmenguser.adapter.MyWaterCouponAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'");
    target.tvMoney = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_total, "field 'tvTotal'");
    target.tvTotal = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_time, "field 'llTime'");
    target.llTime = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_remain, "field 'tvRemain'");
    target.tvRemain = (TextView) view;
    view = finder.findRequiredView(source, R.id.img_code, "field 'imgCode'");
    target.imgCode = (ImageView) view;
    view = finder.findRequiredView(source, R.id.img_mark, "field 'imgMark'");
    target.imgMark = (ImageView) view;
    view = finder.findRequiredView(source, R.id.ll_content, "field 'llContent'");
    target.llContent = (LinearLayout) view;
  }

  /**
   * Nulls all eight fields that inject set, so the holder no longer references the row's views.
   */
  public static void reset(com.branetra.shangmenguser.adapter.MyWaterCouponAdapter.ViewHolder target) {
    target.tvMoney = null;
    target.tvTotal = null;
    target.tvTitle = null;
    target.llTime = null;
    target.tvRemain = null;
    target.imgCode = null;
    target.imgMark = null;
    target.llContent = null;
  }
}

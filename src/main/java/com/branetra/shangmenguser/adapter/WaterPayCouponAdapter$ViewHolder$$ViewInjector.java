/*
 * Binds the eight view fields of WaterPayCouponAdapter.ViewHolder from a coupon row, and clears
 * them later. Each id is looked up through the finder and cast to the field's type;
 * findRequiredView fails, naming the field, if the row lacks that id. reset nulls every field so
 * the holder stops referencing the row.
 */
package com.branetra.shangmenguser.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.branetra.shangmenguser.R;

public class WaterPayCouponAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final WaterPayCouponAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'");
    target.tvMoney = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_total, "field 'tvTotal'");
    target.tvTotal = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    // ll_time and ll_content must be LinearLayouts in the layout; the casts here fail on any other
    // type.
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

  public static void reset(WaterPayCouponAdapter.ViewHolder target) {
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

/*
 * Binds each view field of ShopBagRecieveDialog.ViewHolder to its widget in an inflated layout,
 * and clears those fields again. inject looks up each id in source through the finder and casts it
 * to the field's type. reset sets the same eleven fields back to null.
 */
package com.branetra.shangmenguser.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.branetra.shangmenguser.R;

public class ShopBagRecieveDialog$ViewHolder$$ViewInjector {
  /**
   * findRequiredView fails with an exception naming the field, given as the string argument, when
   * the layout lacks an id, so no field is left silently null. A widget whose type differs from
   * the field's type throws ClassCastException at the cast.
   */
  public static void inject(ButterKnife.Finder finder, final ShopBagRecieveDialog.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_wechat, "field 'tvWechat'");
    target.tvWechat = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_circle, "field 'tvCircle'");
    target.tvCircle = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_qq, "field 'tvQq'");
    target.tvQq = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_zone, "field 'tvZone'");
    target.tvZone = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_share, "field 'llShare'");
    target.llShare = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'");
    target.tvMoney = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_balance, "field 'tvBalance'");
    target.tvBalance = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_desc, "field 'tvDesc'");
    target.tvDesc = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_money, "field 'llMoney'");
    target.llMoney = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.img_close, "field 'imgClose'");
    target.imgClose = (ImageView) view;
  }

  /**
   * Drops every reference that inject set, so the holder no longer keeps the views; any later use
   * of these fields sees null.
   */
  public static void reset(ShopBagRecieveDialog.ViewHolder target) {
    target.tvTitle = null;
    target.tvWechat = null;
    target.tvCircle = null;
    target.tvQq = null;
    target.tvZone = null;
    target.llShare = null;
    target.tvMoney = null;
    target.tvBalance = null;
    target.tvDesc = null;
    target.llMoney = null;
    target.imgClose = null;
  }
}

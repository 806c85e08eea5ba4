/*
 * Binds the hint dialog's coupon, bonus and close views to its holder by id, and nulls them again
 * in reset. Each lookup is required, so a missing id fails with the quoted field name.
 */
package com.branetra.shangmenguser.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.branetra.shangmenguser.R;

public class ShopBagHintDialog$ViewHolder$$ViewInjector {
  /**
   * Casts each found view to its field type. A mismatched view class in dialog_shop_hint raises
   * ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, final ShopBagHintDialog.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_coupon_title, "field 'tvCouponTitle'");
    target.tvCouponTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_coupon_date, "field 'tvCouponDate'");
    target.tvCouponDate = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_coupon, "field 'llCoupon'");
    target.llCoupon = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_bouns_title, "field 'tvBounsTitle'");
    target.tvBounsTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_bouns_date, "field 'tvBounsDate'");
    target.tvBounsDate = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_bouns, "field 'rlBouns'");
    target.rlBouns = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.img_close, "field 'imgClose'");
    target.imgClose = (ImageView) view;
  }

  /**
   * Clears every bound view reference so the holder no longer points at them.
   */
  public static void reset(ShopBagHintDialog.ViewHolder target) {
    target.tvCouponTitle = null;
    target.tvCouponDate = null;
    target.llCoupon = null;
    target.tvBounsTitle = null;
    target.tvBounsDate = null;
    target.rlBouns = null;
    target.imgClose = null;
  }
}

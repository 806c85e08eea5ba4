/*
 * Binds the five views of a water ticket row, including a CircleImagView logo and an ImageView buy
 * button, onto the fields of MyWaterTicketAdapter.ViewHolder, and clears them again.
 */
package com.branetra.shangmenguser.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.branetra.shangmenguser.R;
import com.branetra.shangmenguser.view.CircleImagView;

// Generated code from Butter Knife. Do not modify!
public class MyWaterTicketAdapter$ViewHolder$$ViewInjector {
  /**
   * Every lookup uses findRequiredView, so a missing id fails at once; each cast must match the
   * layout, for example iv_logo must be a CircleImagView.
   */
  public static void inject(ButterKnife.Finder finder, final com.branetra.shangmenguser.adapter.MyWaterTicketAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_logo, "field 'ivLogo'");
    target.ivLogo = (CircleImagView) view;
    view = finder.findRequiredView(source, R.id.iv_name, "field 'ivName'");
    target.ivName = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_buyNumber, "field 'ivBuyNumber'");
    target.ivBuyNumber = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_surplusNumber, "field 'ivSurplusNumber'");
    target.ivSurplusNumber = (TextView) view;
    view = finder.findRequiredView(source, R.id.btn_buy, "field 'btnBuy'");
    target.btnBuy = (ImageView) view;
  }

  /**
   * Nulls all five fields that inject set, releasing the holder's references to the row's views.
   */
  public static void reset(com.branetra.shangmenguser.adapter.MyWaterTicketAdapter.ViewHolder target) {
    target.ivLogo = null;
    target.ivName = null;
    target.ivBuyNumber = null;
    target.ivSurplusNumber = null;
    target.btnBuy = null;
  }
}

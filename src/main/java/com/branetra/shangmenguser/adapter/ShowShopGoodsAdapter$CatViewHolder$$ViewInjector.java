/*
 * Binds the tvName field of a ShowShopGoodsAdapter category holder to the required TextView with
 * id shopGoodsCat_tv_name, and sets it back to null in reset.
 */
package com.branetra.shangmenguser.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.branetra.shangmenguser.R;

public class ShowShopGoodsAdapter$CatViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ShowShopGoodsAdapter.CatViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.shopGoodsCat_tv_name, "field 'tvName'");
    target.tvName = (TextView) view;
  }

  public static void reset(ShowShopGoodsAdapter.CatViewHolder target) {
    target.tvName = null;
  }
}

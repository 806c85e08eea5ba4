/*
 * Binds the tvName field of a ShowShopGoodsCatAdapter holder to the required TextView with id
 * shopGoodsCat_tv_name found in the source, and sets it back to null in reset.
 */
package com.branetra.shangmenguser.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.branetra.shangmenguser.R;

public class ShowShopGoodsCatAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ShowShopGoodsCatAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.shopGoodsCat_tv_name, "field 'tvName'");
    target.tvName = (TextView) view;
  }

  public static void reset(ShowShopGoodsCatAdapter.ViewHolder target) {
    target.tvName = null;
  }
}

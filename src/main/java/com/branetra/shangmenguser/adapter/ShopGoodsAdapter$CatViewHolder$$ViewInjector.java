/*
 * Binds the single tvName field of ShopGoodsAdapter.CatViewHolder to the view with id
 * shopGoodsCat_tv_name, the same id ShopGoodsCatAdapter reads from its rows, and nulls it in
 * reset.
 */
package com.branetra.shangmenguser.adapter;

import android.view.View;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.branetra.shangmenguser.R;

public class ShopGoodsAdapter$CatViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ShopGoodsAdapter.CatViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.shopGoodsCat_tv_name, "field 'tvName'");
    target.tvName = (TextView) view;
  }

  public static void reset(ShopGoodsAdapter.CatViewHolder target) {
    target.tvName = null;
  }
}

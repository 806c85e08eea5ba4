/*
 * Binds a ShowShopGoodsAdapter goods holder's image, name and outer layout to required views found
 * by id in the source, casting each to its field type; reset nulls all three.
 */
package com.branetra.shangmenguser.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.branetra.shangmenguser.R;
import com.branetra.shangmenguser.view.CircleImagView;

public class ShowShopGoodsAdapter$GoodsViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ShowShopGoodsAdapter.GoodsViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_goods_logo, "field 'itemGoodsLogo'");
    target.itemGoodsLogo = (CircleImagView) view;
    view = finder.findRequiredView(source, R.id.item_goods_name, "field 'itemGoodsName'");
    target.itemGoodsName = (TextView) view;
    // parentView must be a LinearLayout in the row layout, or the cast throws ClassCastException.
    view = finder.findRequiredView(source, R.id.parentView, "field 'parentView'");
    target.parentView = (LinearLayout) view;
  }

  public static void reset(ShowShopGoodsAdapter.GoodsViewHolder target) {
    target.itemGoodsLogo = null;
    target.itemGoodsName = null;
    target.parentView = null;
  }
}

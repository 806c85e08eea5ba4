/*
 * Fills the view fields of a ShopGoodsAdapter goods row holder by looking up each required child
 * view by id in the source and casting it to the field's type, and clears those fields again in
 * reset. inject has to run before the holder's setData reads any field, and reset drops every view
 * reference the holder had.
 */
package com.branetra.shangmenguser.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.branetra.shangmenguser.R;
import com.branetra.shangmenguser.view.CircleImagView;
import com.branetra.shangmenguser.view.NumberEditView;

public class ShopGoodsAdapter$GoodsViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ShopGoodsAdapter.GoodsViewHolder target, Object source) {
    View view;
    // The quoted text names the field in the error findRequiredView raises when the id is absent,
    // and a view of another class makes the cast throw ClassCastException.
    view = finder.findRequiredView(source, R.id.item_goods_logo, "field 'logo'");
    target.logo = (CircleImagView) view;
    view = finder.findRequiredView(source, R.id.item_goods_name, "field 'name'");
    target.name = (TextView) view;
    view = finder.findRequiredView(source, R.id.item_goods_price, "field 'price'");
    target.price = (TextView) view;
    view = finder.findRequiredView(source, R.id.item_goods_select, "field 'select'");
    target.select = (TextView) view;
    view = finder.findRequiredView(source, R.id.item_goods_add, "field 'editView'");
    target.editView = (NumberEditView) view;
    view = finder.findRequiredView(source, R.id.item_goods_saleNumber, "field 'saleNumber'");
    target.saleNumber = (TextView) view;
    view = finder.findRequiredView(source, R.id.item_goods_old_price, "field 'oldPrices'");
    target.oldPrices = (TextView) view;
  }

  public static void reset(ShopGoodsAdapter.GoodsViewHolder target) {
    target.logo = null;
    target.name = null;
    target.price = null;
    target.select = null;
    target.editView = null;
    target.saleNumber = null;
    target.oldPrices = null;
  }
}

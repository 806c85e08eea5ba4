/*
 * Binds the views of the store page's layout to SelfShopDetailAty's fields and wires its click
 * handling, then releases them again. inject looks up each required view by id inside source
 * through the finder, casts it to the field's declared type and stores it on the target. Five of
 * those views (back image, tvOther, llOther, the submit text and the cart frame) also get a
 * listener that forwards the click to target.onViewClicked. reset nulls every field that inject
 * filled, so the two methods must stay in step whenever a binding is added or removed.
 */
package com.branetra.shangmenguser.activity.selfshop;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.branetra.shangmenguser.R;
import com.branetra.shangmenguser.view.CircleImagView;
import com.branetra.shangmenguser.view.VerticalTextview;

import de.halfbit.pinnedsection.PinnedSectionListView;

public class SelfShopDetailAty$$ViewInjector {
  /**
   * source is the object the finder searches, here the activity that is being injected. The single
   * local view is reused for every lookup, so each lookup must be followed by its cast and
   * listener before the next lookup overwrites it.
   */
  public static void inject(ButterKnife.Finder finder, final com.branetra.shangmenguser.activity.selfshop.SelfShopDetailAty target, Object source) {
    View view;
    // The quoted description is what the finder reports when the id is absent from the layout, so
    // it names both the field and the handler that depend on this view.
    view = finder.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = (ImageView) view;
    // The listener captures the final target, so every bound click runs the activity's one
    // onViewClicked, which tells the views apart by id.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    // Bound the same way as the back image: field assignment first, then a forwarding click
    // listener.
    view = finder.findRequiredView(source, R.id.tv_other, "field 'tvOther' and method 'onViewClicked'");
    target.tvOther = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_other, "field 'llOther' and method 'onViewClicked'");
    target.llOther = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    // From here on, views without a handler are only looked up and cast; a cast to the wrong
    // widget type in the layout fails here with a ClassCastException.
    view = finder.findRequiredView(source, R.id.img_head, "field 'imgHead'");
    target.imgHead = (CircleImagView) view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_distance, "field 'tvDistance'");
    target.tvDistance = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_actives, "field 'tvActives'");
    target.tvActives = (VerticalTextview) view;
    view = finder.findRequiredView(source, R.id.ll_active, "field 'llActive'");
    target.llActive = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tabLayout, "field 'tabLayout'");
    target.tabLayout = (TabLayout) view;
    view = finder.findRequiredView(source, R.id.shopGoods_cat, "field 'shopGoodsCat'");
    target.shopGoodsCat = (ListView) view;
    view = finder.findRequiredView(source, R.id.shopGoods_goodsListView, "field 'shopGoodsGoodsListView'");
    // The goods list must be a PinnedSectionListView in the layout, because the activity calls
    // initShadow on it and adds header views to it.
    target.shopGoodsGoodsListView = (PinnedSectionListView) view;
    view = finder.findRequiredView(source, R.id.shopGoods_tv_priceSum, "field 'tvPriceSum'");
    target.tvPriceSum = (TextView) view;
    view = finder.findRequiredView(source, R.id.shopGoods_free, "field 'shopGoodsFree'");
    target.shopGoodsFree = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_price, "field 'llPrice'");
    target.llPrice = (LinearLayout) view;
    // The submit text forwards to onViewClicked, which starts checkout.
    view = finder.findRequiredView(source, R.id.shopGoods_tv_submit, "field 'shopGoodsTvSubmit' and method 'onViewClicked'");
    target.shopGoodsTvSubmit = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.gouwuche, "field 'gouwuche'");
    target.gouwuche = (ImageView) view;
    view = finder.findRequiredView(source, R.id.shopGoods_tv_carNum, "field 'tvCarNum'");
    target.tvCarNum = (TextView) view;
    view = finder.findRequiredView(source, R.id.fl_count, "field 'flCount'");
    target.flCount = (FrameLayout) view;
    // The cart frame forwards to onViewClicked, which opens the cart popup when it holds items.
    view = finder.findRequiredView(source, R.id.shopGoods_relative_car, "field 'shopGoodsRelativeCar' and method 'onViewClicked'");
    target.shopGoodsRelativeCar = (FrameLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_content, "field 'llContent'");
    target.llContent = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_goods, "field 'llGoods'");
    target.llGoods = (LinearLayout) view;
    // The underscore names are used as they stand in the activity, and the description strings
    // repeat them.
    view = finder.findRequiredView(source, R.id.ll_no_data, "field 'll_no_data'");
    target.ll_no_data = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.img_no_data, "field 'img_no_data'");
    target.img_no_data = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_no_data, "field 'tv_no_data'");
    target.tv_no_data = (TextView) view;
  }

  /**
   * Sets each of the 25 fields back to null, in the same order inject assigned them; the click
   * listeners stay attached to the views themselves.
   */
  public static void reset(com.branetra.shangmenguser.activity.selfshop.SelfShopDetailAty target) {
    target.imgBack = null;
    target.tvOther = null;
    target.llOther = null;
    target.imgHead = null;
    target.tvName = null;
    target.tvDistance = null;
    target.tvAddress = null;
    target.tvActives = null;
    target.llActive = null;
    target.tabLayout = null;
    target.shopGoodsCat = null;
    target.shopGoodsGoodsListView = null;
    target.tvPriceSum = null;
    target.shopGoodsFree = null;
    target.llPrice = null;
    target.shopGoodsTvSubmit = null;
    target.gouwuche = null;
    target.tvCarNum = null;
    target.flCount = null;
    target.shopGoodsRelativeCar = null;
    target.llContent = null;
    target.llGoods = null;
    target.ll_no_data = null;
    target.img_no_data = null;
    target.tv_no_data = null;
  }
}

/*
 * Fills the thirteen view fields of HomeListAdapter.ViewHolder from source and clears them again.
 * inject looks up each id through the ButterKnife finder, which requires the view to be present.
 * It then casts the view to the field's declared type, including the project views CircleImagView,
 * MyRatingBar and ListViewForScrollView. reset nulls exactly the fields that inject sets, so after
 * reset the holder holds no view references.
 */
package com.branetra.shangmenguser.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.branetra.shangmenguser.R;
import com.branetra.shangmenguser.view.CircleImagView;
import com.branetra.shangmenguser.view.ListViewForScrollView;
import com.branetra.shangmenguser.view.MyRatingBar;

public class HomeListAdapter$ViewHolder$$ViewInjector {
  /**
   * The order of lookups doesn't matter, but every id must exist under source and every view must
   * match its field's type, or the row fails while being bound.
   */
  public static void inject(ButterKnife.Finder finder, final HomeListAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'tvEmpty'");
    target.tvEmpty = (TextView) view;
    view = finder.findRequiredView(source, R.id.img_head, "field 'imgHead'");
    target.imgHead = (CircleImagView) view;
    view = finder.findRequiredView(source, R.id.tv_shop_name, "field 'tvShopName'");
    target.tvShopName = (TextView) view;
    view = finder.findRequiredView(source, R.id.img_shop, "field 'imgShop'");
    target.imgShop = (ImageView) view;
    view = finder.findRequiredView(source, R.id.img_send, "field 'imgSend'");
    target.imgSend = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_distance, "field 'tvDistance'");
    target.tvDistance = (TextView) view;
    view = finder.findRequiredView(source, R.id.star, "field 'star'");
    target.star = (MyRatingBar) view;
    view = finder.findRequiredView(source, R.id.tv_count, "field 'tvCount'");
    target.tvCount = (TextView) view;
    // This id is written listView in camel case, unlike the snake-case ids around it. Renaming it
    // in the layout means changing this line and the holder's annotation together.
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = (ListViewForScrollView) view;
    view = finder.findRequiredView(source, R.id.tv_line, "field 'tvLine'");
    target.tvLine = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_send_time, "field 'tvSendTime'");
    target.tvSendTime = (TextView) view;
    // fl_conver must be a FrameLayout in the layout, as this cast requires.
    view = finder.findRequiredView(source, R.id.fl_conver, "field 'flConver'");
    target.flConver = (FrameLayout) view;
  }

  /**
   * Must clear every field that inject assigns; a field added to inject but not here would keep
   * its view.
   */
  public static void reset(HomeListAdapter.ViewHolder target) {
    target.tvEmpty = null;
    target.imgHead = null;
    target.tvShopName = null;
    target.imgShop = null;
    target.imgSend = null;
    target.tvDistance = null;
    target.star = null;
    target.tvCount = null;
    target.listView = null;
    target.tvLine = null;
    target.tvTime = null;
    target.tvSendTime = null;
    target.flConver = null;
  }
}

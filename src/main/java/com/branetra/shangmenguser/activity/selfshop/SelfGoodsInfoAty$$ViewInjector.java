/*
 * Binds the views of SelfGoodsInfoAty's layout to its fields and routes clicks to its single
 * onClick method, matching the @InjectView and @OnClick annotations on that class. inject looks up
 * each id under source through the ButterKnife Finder, casts the result to the field's type and
 * stores it on target. For each clickable id it also attaches a listener that passes the tapped
 * view to target.onClick, which then switches on the view id. reset later nulls the same fields,
 * and inject must run only after the layout has been set, because every lookup is required.
 */
package com.branetra.shangmenguser.activity.selfshop;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.custom.vg.list.CustomListView;
import com.branetra.pulltorefresh_lib.PullToRefreshLayout;
import com.branetra.shangmenguser.R;
import com.branetra.shangmenguser.view.ListViewForScrollView;
import com.branetra.shangmenguser.view.NumberEditView;
import com.branetra.shangmenguser.view.PullableScrollview;

/**
 * Holds only static methods and keeps no state of its own; everything it sets lives on the target
 * activity.
 */
public class SelfGoodsInfoAty$$ViewInjector {
  /**
   * target is final so the anonymous listeners below can capture it. Each findRequiredView call
   * passes a description naming the field, the method or both bound to that id, and ButterKnife
   * uses that text in its error when the id is not found under source.
   */
  public static void inject(ButterKnife.Finder finder,final  com.branetra.shangmenguser.activity.selfshop.SelfGoodsInfoAty target, Object source) {
    // One local is reused for every lookup. Each cast that follows must match the view class
    // declared in the layout, or the cast throws ClassCastException.
    View view;
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = (ViewPager) view;
    view = finder.findRequiredView(source, R.id.tv_cur, "field 'tvCur'");
    target.tvCur = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_total, "field 'tvTotal'");
    target.tvTotal = (TextView) view;
    view = finder.findRequiredView(source, R.id.framelayout, "field 'framelayout'");
    target.framelayout = (FrameLayout) view;
    view = finder.findRequiredView(source, R.id.tv_detail_name, "field 'tvDetailName'");
    target.tvDetailName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_send_top, "field 'tvSendTop'");
    target.tvSendTop = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_sale, "field 'tvSale'");
    target.tvSale = (TextView) view;
    // tv_detail_size is bound both to a field and to the click handler. The listener passes the
    // clicked view on, so target.onClick can tell it apart from the other clickable views by id.
    view = finder.findRequiredView(source, R.id.tv_detail_size, "field 'tvDetailSize' and method 'onClick'");
    target.tvDetailSize = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      }
    );
    view = finder.findRequiredView(source, R.id.tv_comment_count, "field 'tvCommentCount'");
    target.tvCommentCount = (TextView) view;
    view = finder.findRequiredView(source, R.id.list_marks, "field 'listMarks'");
    target.listMarks = (CustomListView) view;
    view = finder.findRequiredView(source, R.id.tv_comment_all, "field 'tvCommentAll' and method 'onClick'");
    target.tvCommentAll = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      }
    );
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = (WebView) view;
    view = finder.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onClick'");
    target.imgBack = (ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      }
    );
    view = finder.findRequiredView(source, R.id.tv_amount, "field 'tvAmount'");
    target.tvAmount = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_add, "field 'tvAdd' and method 'onClick'");
    target.tvAdd = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      }
    );
    view = finder.findRequiredView(source, R.id.gouwuche, "field 'gouwuche' and method 'onClick'");
    target.gouwuche = (ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      }
    );
    view = finder.findRequiredView(source, R.id.shopGoods_tv_carNum, "field 'shopGoodsTvCarNum'");
    target.shopGoodsTvCarNum = (TextView) view;
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = (ListViewForScrollView) view;
    view = finder.findRequiredView(source, R.id.ll_no_data, "field 'llNoData'");
    target.llNoData = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_refresh, "field 'tvRefresh' and method 'onClick'");
    target.tvRefresh = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      }
    );
    view = finder.findRequiredView(source, R.id.comment_line, "field 'commentLine'");
    target.commentLine = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_network_error, "field 'llNetworkError'");
    target.llNetworkError = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.refreshView, "field 'refreshView'");
    target.refreshView = (PullToRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = (PullableScrollview) view;
    view = finder.findRequiredView(source, R.id.item_goods_select, "field 'itemGoodsSelect' and method 'onClick'");
    target.itemGoodsSelect = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      }
    );
    // item_goods_add gets no click listener here; the activity wires its add and cut events itself
    // through NumberEditView's own listener in initView.
    view = finder.findRequiredView(source, R.id.item_goods_add, "field 'itemGoodsAdd'");
    target.itemGoodsAdd = (NumberEditView) view;
    view = finder.findRequiredView(source, R.id.tv_detail_second_name, "field 'secondName'");
    target.secondName = (TextView) view;
    view = finder.findRequiredView(source, R.id.fl_count, "field 'flCount'");
    target.flCount = (FrameLayout) view;
    // ll_price is bound only to the handler, so there is no field to assign here or to clear in
    // reset. In target.onClick it shares the cart-opening branch with gouwuche.
    view = finder.findRequiredView(source, R.id.ll_price, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      }
    );
  }
  /**
   * Clears each field that inject set, so the activity no longer holds those views. The click
   * listeners attached in inject stay on the views themselves.
   */
  public static void reset(com.branetra.shangmenguser.activity.selfshop.SelfGoodsInfoAty target) {
    target.viewPager = null;
    target.tvCur = null;
    target.tvTotal = null;
    target.framelayout = null;
    target.tvDetailName = null;
    target.tvPrice = null;
    target.tvSendTop = null;
    target.tvSale = null;
    target.tvDetailSize = null;
    target.tvCommentCount = null;
    target.listMarks = null;
    target.tvCommentAll = null;
    target.webView = null;
    target.imgBack = null;
    target.tvAmount = null;
    target.tvAdd = null;
    target.gouwuche = null;
    target.shopGoodsTvCarNum = null;
    target.listView = null;
    target.llNoData = null;
    target.tvRefresh = null;
    target.commentLine = null;
    target.llNetworkError = null;
    target.refreshView = null;
    target.scrollView = null;
    target.itemGoodsSelect = null;
    target.itemGoodsAdd = null;
    target.secondName = null;
    target.flCount = null;
  }
}

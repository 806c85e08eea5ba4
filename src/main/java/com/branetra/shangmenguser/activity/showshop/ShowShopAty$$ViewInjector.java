/*
 * Binds the views of the shop page layout onto fields of a ShowShopAty and routes its clicks.
 * inject looks each view up by resource id through the ButterKnife Finder, casts it to the field's
 * declared type and stores it on the target. Nine views, from the back arrow to the share button,
 * also get a listener that passes the tapped view to onViewClicked, which tells them apart by id.
 * reset sets the stored view fields back to null.
 */
package com.branetra.shangmenguser.activity.showshop;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.branetra.shangmenguser.R;
import com.branetra.shangmenguser.view.CircleImagView;
import com.branetra.shangmenguser.view.VerticalTextview;

public class ShowShopAty$$ViewInjector {
  /**
   * findRequiredView throws, with the quoted field or method description in its message, when the
   * id is not found under source. Every id here must therefore exist in the layout, and inject
   * stops at the first one that is missing. Each cast must match the real view class or a
   * ClassCastException follows. target is final so the anonymous listeners can capture it.
   */
  public static void inject(ButterKnife.Finder finder, final com.branetra.shangmenguser.activity.showshop.ShowShopAty target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = (ImageView) view;
    // Every clickable view gets its own listener, but each one calls the same onViewClicked. A new
    // clickable id therefore needs its own case in that method's switch, or taps on it do nothing.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.img_search, "field 'imgSearch'");
    target.imgSearch = (ImageView) view;
    view = finder.findRequiredView(source, R.id.img_head, "field 'imgHead'");
    // The cast is to the app's CircleImagView, so the layout must declare that class at img_head.
    target.imgHead = (CircleImagView) view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_video, "field 'tvVideo' and method 'onViewClicked'");
    target.tvVideo = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_video, "field 'llVideo'");
    target.llVideo = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_actives, "field 'tvActives'");
    // The cast is to the custom VerticalTextview, so the view at tv_actives must be that class and
    // not a plain TextView.
    target.tvActives = (VerticalTextview) view;
    view = finder.findRequiredView(source, R.id.ll_active, "field 'llActive'");
    target.llActive = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_goods, "field 'tvGoods' and method 'onViewClicked'");
    target.tvGoods = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.line_goods, "field 'lineGoods'");
    // The tab underlines are TextViews here, so the layout must use TextView, or a subclass, for
    // line_goods and line_des.
    target.lineGoods = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_des, "field 'tvDes' and method 'onViewClicked'");
    target.tvDes = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.line_des, "field 'lineDes'");
    target.lineDes = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_type, "field 'llType'");
    target.llType = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.framelayout, "field 'framelayout'");
    target.framelayout = (FrameLayout) view;
    view = finder.findRequiredView(source, R.id.tv_collect, "field 'tvCollect' and method 'onViewClicked'");
    target.tvCollect = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_map, "field 'tvMap' and method 'onViewClicked'");
    target.tvMap = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_mobile, "field 'tvMobile' and method 'onViewClicked'");
    target.tvMobile = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_content, "field 'llContent'");
    target.llContent = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_refresh, "field 'tvRefresh' and method 'onViewClicked'");
    target.tvRefresh = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_network_error, "field 'llNetworkError'");
    target.llNetworkError = (LinearLayout) view;
    // The share button only gets a click route and no field on the target. For that reason reset
    // has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.tv_share, "method 'onViewClicked'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
  }

  /**
   * Clears the same fields that inject filled, in the same order. Afterwards any use of these
   * fields on the target throws NullPointerException until inject runs again. It only touches
   * fields and does not detach the click listeners that inject set.
   */
  public static void reset(com.branetra.shangmenguser.activity.showshop.ShowShopAty target) {
    target.imgBack = null;
    target.imgSearch = null;
    target.imgHead = null;
    target.tvName = null;
    target.tvAddress = null;
    target.tvVideo = null;
    target.llVideo = null;
    target.tvActives = null;
    target.llActive = null;
    target.tvGoods = null;
    target.lineGoods = null;
    target.tvDes = null;
    target.lineDes = null;
    target.llType = null;
    target.framelayout = null;
    target.tvCollect = null;
    target.tvMap = null;
    target.tvMobile = null;
    target.llContent = null;
    target.tvRefresh = null;
    target.llNetworkError = null;
  }
}

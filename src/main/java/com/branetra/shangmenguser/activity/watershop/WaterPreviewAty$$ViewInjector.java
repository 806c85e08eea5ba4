/*
 * Binds the views of a WaterPreviewAty layout to its fields and sends their clicks to one handler.
 * inject looks up each view by resource id in the given source through the ButterKnife finder,
 * casts it to the field's widget type and stores it on the target. For the 13 clickable ids it
 * also attaches a listener that forwards the click to onViewClicked. reset clears every view field
 * that inject assigned, so inject must run before the fields are used and again after any reset.
 */
package com.branetra.shangmenguser.activity.watershop;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.branetra.shangmenguser.R;
import com.branetra.shangmenguser.view.NumberEditView;

/**
 * Holds no state: both methods are static and work only on the target passed in, so one injector
 * serves any number of WaterPreviewAty instances.
 */
public class WaterPreviewAty$$ViewInjector {
  /**
   * Every lookup is required, so the layout must already be set on the source; a missing id stops
   * the call, and the quoted description names the field or method the view was needed for. target
   * is final so the anonymous listeners below can call it later.
   */
  public static void inject(ButterKnife.Finder finder, final WaterPreviewAty target, Object source) {
    // view is reused for each lookup in turn. Each cast assumes the layout's element for that id
    // has the field's widget type; a different type throws ClassCastException during inject, not
    // later.
    View view;
    view = finder.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = (ImageView) view;
    // Each click listener in this method passes the clicked View to the same onViewClicked, which
    // switches on the view id. A new clickable id therefore also needs a matching case there, or
    // its clicks do nothing.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_to_home, "field 'tvToHome' and method 'onViewClicked'");
    target.tvToHome = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_to_shop, "field 'tvToShop' and method 'onViewClicked'");
    target.tvToShop = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    // Display-only views from here on get a field but no listener; the activity fills them in from
    // its preview data and price calculation.
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_address, "field 'llAddress'");
    target.llAddress = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_hint, "field 'tvHint'");
    target.tvHint = (TextView) view;
    view = finder.findRequiredView(source, R.id.img_right, "field 'imgRight'");
    target.imgRight = (ImageView) view;
    // The two LinearLayout rows ll_type1 and ll_type2 are both stored and clickable, because the
    // activity toggles their visibility and also opens a picker when they are tapped.
    view = finder.findRequiredView(source, R.id.ll_type1, "field 'llType1' and method 'onViewClicked'");
    target.llType1 = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_shop_name, "field 'tvShopName'");
    target.tvShopName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_shop_distance, "field 'tvShopDistance'");
    target.tvShopDistance = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_shop_address, "field 'tvShopAddress'");
    target.tvShopAddress = (TextView) view;
    view = finder.findRequiredView(source, R.id.img_call, "field 'imgCall' and method 'onViewClicked'");
    target.imgCall = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.img_daohang, "field 'imgDaohang' and method 'onViewClicked'");
    target.imgDaohang = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_type2, "field 'llType2' and method 'onViewClicked'");
    target.llType2 = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_refresh, "field 'tvRefresh' and method 'onViewClicked'");
    target.tvRefresh = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_network_error, "field 'llNetworkError'");
    target.llNetworkError = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_water_title, "field 'tvWaterTitle'");
    target.tvWaterTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_box_amount, "field 'tvBoxAmount'");
    target.tvBoxAmount = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_box_count, "field 'tvBoxCount'");
    target.tvBoxCount = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_box, "field 'llBox'");
    target.llBox = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_goods_amount, "field 'tvGoodsAmount'");
    target.tvGoodsAmount = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_fee, "field 'tvFee'");
    target.tvFee = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_ticket_count, "field 'tvTicketCount'");
    target.tvTicketCount = (TextView) view;
    view = finder.findRequiredView(source, R.id.img_ticket, "field 'imgTicket' and method 'onViewClicked'");
    target.imgTicket = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_coupon, "field 'tvCoupon'");
    target.tvCoupon = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_coupon, "field 'llCoupon' and method 'onViewClicked'");
    target.llCoupon = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_fee, "field 'llFee'");
    target.llFee = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_bonus, "field 'tvBonus'");
    target.tvBonus = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_bonus, "field 'llBonus' and method 'onViewClicked'");
    target.llBonus = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.edt_remark, "field 'edtRemark'");
    target.edtRemark = (EditText) view;
    view = finder.findRequiredView(source, R.id.tv_total, "field 'tvTotal'");
    target.tvTotal = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_cut, "field 'tvCut'");
    target.tvCut = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'onViewClicked'");
    target.tvCommit = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_box_hint, "field 'tvBoxHint'");
    target.tvBoxHint = (TextView) view;
    // The cast needs the layout to declare the app's own NumberEditView class for this id, since
    // the activity calls its setNum and listener methods.
    view = finder.findRequiredView(source, R.id.numberView, "field 'numberView'");
    target.numberView = (NumberEditView) view;
    // tv_box_desc has a click handler but no field, so it is looked up only to attach the
    // listener, and reset has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.tv_box_desc, "method 'onViewClicked'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onViewClicked(p0);
        }
      });
  }

  /**
   * Nulls each field that inject assigned, in the same order. After this the target's view fields
   * must not be read until inject runs again. The click listeners stay attached to the views,
   * because only the fields are cleared.
   */
  public static void reset(WaterPreviewAty target) {
    target.imgBack = null;
    target.tvToHome = null;
    target.tvToShop = null;
    target.tvName = null;
    target.tvAddress = null;
    target.llAddress = null;
    target.tvHint = null;
    target.imgRight = null;
    target.llType1 = null;
    target.tvShopName = null;
    target.tvShopDistance = null;
    target.tvShopAddress = null;
    target.imgCall = null;
    target.imgDaohang = null;
    target.llType2 = null;
    target.tvRefresh = null;
    target.llNetworkError = null;
    target.tvWaterTitle = null;
    target.tvPrice = null;
    target.tvBoxAmount = null;
    target.tvBoxCount = null;
    target.llBox = null;
    target.tvGoodsAmount = null;
    target.tvFee = null;
    target.tvTicketCount = null;
    target.imgTicket = null;
    target.tvCoupon = null;
    target.llCoupon = null;
    target.llFee = null;
    target.tvBonus = null;
    target.llBonus = null;
    target.edtRemark = null;
    target.tvTotal = null;
    target.tvCut = null;
    target.tvCommit = null;
    target.tvBoxHint = null;
    target.numberView = null;
  }
}

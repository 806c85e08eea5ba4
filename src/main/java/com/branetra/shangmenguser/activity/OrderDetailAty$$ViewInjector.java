/*
 * Binds OrderDetailAty's views to its fields. These include text views, image views, layouts, two
 * ListViewForScrollView lists, a ListView, an EditText, a PullableScrollview, and RoundImageView
 * and CircleImagView images. Eleven views get click listeners that all forward the clicked view to
 * target.onClick(View), so the handler must tell them apart by id. Every lookup is required, so
 * any missing id or mismatched view type stops injection partway with an exception. The fields
 * assigned before the failure keep their views, and the rest stay unset.
 */
package com.branetra.shangmenguser.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.branetra.shangmenguser.R;
import com.branetra.shangmenguser.view.CircleImagView;
import com.branetra.shangmenguser.view.ListViewForScrollView;
import com.branetra.shangmenguser.view.PullableScrollview;
import com.branetra.shangmenguser.view.RoundImageView;

public class OrderDetailAty$$ViewInjector {
  /**
   * target is final so that every anonymous listener below can capture it; each listener calls
   * target.onClick(p0) with the view that was clicked.
   */
  public static void inject(ButterKnife.Finder finder, final OrderDetailAty target, Object source) {
    View view;
    // The order of lookups sets which failure shows first. tv_refresh is bound before any other
    // view, so if it is missing, no field is assigned at all.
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
      });
    // Some lookups cast the finder result directly instead of going through view. This has the
    // same effect, because view is only needed when a listener is attached right after.
    target.llNetworkError = (LinearLayout) finder.findRequiredView(source, R.id.ll_network_error, "field 'llNetworkError'");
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
      });
    target.tvMerchant = (TextView) finder.findRequiredView(source, R.id.tv_merchant, "field 'tvMerchant'");
    view = finder.findRequiredView(source, R.id.img_mark, "field 'imgMark'");
    target.imgMark = (ImageView) view;
    // img_head is cast to RoundImageView, so the layout must declare that class, or a subclass,
    // under this id; a plain ImageView would throw here.
    view = finder.findRequiredView(source, R.id.img_head, "field 'imgHead' and method 'onClick'");
    target.imgHead = (RoundImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    target.tvStatus = (TextView) finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'");
    // btnLeft, btnRight and btnDelete are bound as TextViews with no listener from this binder.
    // Any clicks on them must be wired up in the activity itself.
    view = finder.findRequiredView(source, R.id.btn_left, "field 'btnLeft'");
    target.btnLeft = (TextView) view;
    view = finder.findRequiredView(source, R.id.btn_right, "field 'btnRight'");
    target.btnRight = (TextView) view;
    view = finder.findRequiredView(source, R.id.btn_delete, "field 'btnDelete'");
    target.btnDelete = (TextView) view;
    view = finder.findRequiredView(source, R.id.img_arrow, "field 'imgArrow'");
    target.imgArrow = (ImageView) view;
    // ll_shop_click is both a field and a click source, while img_shop and ll_shop near the end
    // are click sources only and have no fields.
    view = finder.findRequiredView(source, R.id.ll_shop_click, "field 'llShopClick' and method 'onClick'");
    target.llShopClick = (LinearLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // imgCode and tvCode sit next to each other, and both are fields only.
    target.imgCode = (ImageView) finder.findRequiredView(source, R.id.img_code, "field 'imgCode'");
    view = finder.findRequiredView(source, R.id.tv_code, "field 'tvCode'");
    target.tvCode = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_shop_content, "field 'llShopContent'");
    target.llShopContent = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_shop_order, "field 'llShopOrder'");
    target.llShopOrder = (LinearLayout) view;
    // listView and listMoney both use the project's ListViewForScrollView type, so the layout must
    // declare that class for both ids.
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = (ListViewForScrollView) view;
    view = finder.findRequiredView(source, R.id.list_money, "field 'listMoney'");
    target.listMoney = (ListViewForScrollView) view;
    // The fee, total, pay and pay-hint views, together with their layouts, are fields only;
    // nothing in this binder makes them clickable.
    view = finder.findRequiredView(source, R.id.tv_fee, "field 'tvFee'");
    target.tvFee = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_fee, "field 'llFee'");
    target.llFee = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_red, "field 'tvRed'");
    target.tvRed = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_total, "field 'tvTotal'");
    target.tvTotal = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_pay, "field 'tvPay'");
    target.tvPay = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_pay_hint, "field 'tvPayHint'");
    target.tvPayHint = (TextView) view;
    // The user name, address, send and order-info views are plain TextView or LinearLayout fields
    // without listeners.
    view = finder.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName'");
    target.tvUserName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_user_address, "field 'tvUserAddress'");
    target.tvUserAddress = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_send, "field 'tvSend'");
    target.tvSend = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_address, "field 'llAddress'");
    target.llAddress = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_order_code, "field 'tvOrderCode'");
    target.tvOrderCode = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_order_time, "field 'tvOrderTime'");
    target.tvOrderTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_pay_type, "field 'tvPayType'");
    target.tvPayType = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_arrive_time, "field 'tvArriveTime'");
    target.tvArriveTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_merchant_bottom, "field 'tvMerchantBottom'");
    target.tvMerchantBottom = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_merchant_address, "field 'tvMerchantAddress'");
    target.tvMerchantAddress = (TextView) view;
    // img_daohang and img_call are consecutive click sources that share the one handler, so
    // onClick must switch on their ids.
    view = finder.findRequiredView(source, R.id.img_daohang, "field 'imgDaohang' and method 'onClick'");
    target.imgDaohang = (ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.img_call, "field 'imgCall' and method 'onClick'");
    target.imgCall = (ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // scrollView is cast to the project's PullableScrollview, so the layout must use that type
    // under R.id.scrollView.
    target.scrollView = (PullableScrollview) finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.rl_top, "field 'rlTop'");
    target.rlTop = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.ll_stock, "field 'llStock'");
    target.llStock = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_remark, "field 'llRemark'");
    target.llRemark = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_remark, "field 'tvRemark'");
    target.tvRemark = (TextView) view;
    // tvStock is the only view among the stock and remark views that also gets a click listener.
    view = finder.findRequiredView(source, R.id.tv_stock, "field 'tvStock' and method 'onClick'");
    target.tvStock = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    target.tvRemain = (TextView) finder.findRequiredView(source, R.id.tv_remain, "field 'tvRemain'");
    view = finder.findRequiredView(source, R.id.ll_pay, "field 'llPay'");
    target.llPay = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_cut, "field 'tvCut'");
    target.tvCut = (TextView) view;
    // Several fields use underscore names such as ll_remain and tv_cut_remain. The binder assigns
    // them by their declared names, so renaming one in the activity also means renaming it here
    // and in reset.
    view = finder.findRequiredView(source, R.id.ll_remain, "field 'll_remain'");
    target.ll_remain = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_cut_remain, "field 'tv_cut_remain'");
    target.tv_cut_remain = (TextView) view;
    // The llDiliverly views, which are two layouts, two TextViews named btn_diliver_mobile and
    // btn_diliver_map, the name and mobile texts and the CircleImagView head, are bound as fields
    // only, and neither btn view gets a listener here.
    view = finder.findRequiredView(source, R.id.ll_diliverly, "field 'llDiliverly'");
    target.llDiliverly = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_diliverlying, "field 'llDiliverlying'");
    target.llDiliverlying = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.btn_diliver_mobile, "field 'btn_diliver_mobile'");
    target.btn_diliver_mobile = (TextView) view;
    view = finder.findRequiredView(source, R.id.btn_diliver_map, "field 'btn_diliver_map'");
    target.btn_diliver_map = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_diliver_name, "field 'tv_diliver_name'");
    target.tv_diliver_name = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_diliver_mobile, "field 'tv_diliver_mobile'");
    target.tv_diliver_mobile = (TextView) view;
    view = finder.findRequiredView(source, R.id.img_diliver_head, "field 'img_diliver_head'");
    target.img_diliver_head = (CircleImagView) view;
    view = finder.findRequiredView(source, R.id.tv_ready, "field 'tvReady'");
    target.tvReady = (TextView) view;
    // ll_que is the last view that is both a field and a click source.
    view = finder.findRequiredView(source, R.id.ll_que, "field 'llQue' and method 'onClick'");
    target.llQue = (LinearLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    target.ll_draw = (LinearLayout) finder.findRequiredView(source, R.id.ll_draw, "field 'll_draw'");
    view = finder.findRequiredView(source, R.id.tv_draw_time, "field 'tv_draw_time'");
    target.tv_draw_time = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_change, "field 'tvChange'");
    target.tvChange = (TextView) view;
    // listReasons is a plain ListView, unlike the two ListViewForScrollView lists above, and
    // edtRemark is the only EditText in this binder.
    view = finder.findRequiredView(source, R.id.list_reasons, "field 'listReasons'");
    target.listReasons = (ListView) view;
    view = finder.findRequiredView(source, R.id.edt_remark, "field 'edtRemark'");
    target.edtRemark = (EditText) view;
    // The three final lookups, img_shop, ll_shop and tv_sure, exist only for their clicks. Since
    // no field holds them, reset leaves them and their listeners untouched.
    view = finder.findRequiredView(source, R.id.img_shop, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_shop, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_sure, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Reset nulls every field that inject sets, in the same order. The eleven listeners stay on
   * their views and still capture target, so target remains reachable from those views after
   * reset.
   */
  public static void reset(OrderDetailAty target) {
    target.tvRefresh = null;
    target.llNetworkError = null;
    target.imgBack = null;
    target.tvMerchant = null;
    target.imgMark = null;
    target.imgHead = null;
    target.tvStatus = null;
    target.btnLeft = null;
    target.btnRight = null;
    target.btnDelete = null;
    target.imgArrow = null;
    target.llShopClick = null;
    target.imgCode = null;
    target.tvCode = null;
    target.llShopContent = null;
    target.llShopOrder = null;
    target.listView = null;
    target.listMoney = null;
    target.tvFee = null;
    target.llFee = null;
    target.tvRed = null;
    target.tvTotal = null;
    target.tvPay = null;
    target.tvPayHint = null;
    target.tvUserName = null;
    target.tvUserAddress = null;
    target.tvSend = null;
    target.llAddress = null;
    target.tvOrderCode = null;
    target.tvOrderTime = null;
    target.tvPayType = null;
    target.tvArriveTime = null;
    target.tvMerchantBottom = null;
    target.tvMerchantAddress = null;
    target.imgDaohang = null;
    target.imgCall = null;
    target.scrollView = null;
    target.rlTop = null;
    target.llStock = null;
    target.llRemark = null;
    target.tvRemark = null;
    target.tvStock = null;
    target.tvRemain = null;
    target.llPay = null;
    target.tvCut = null;
    target.ll_remain = null;
    target.tv_cut_remain = null;
    target.llDiliverly = null;
    target.llDiliverlying = null;
    target.btn_diliver_mobile = null;
    target.btn_diliver_map = null;
    target.tv_diliver_name = null;
    target.tv_diliver_mobile = null;
    target.img_diliver_head = null;
    target.tvReady = null;
    target.llQue = null;
    target.ll_draw = null;
    target.tv_draw_time = null;
    target.tvChange = null;
    target.listReasons = null;
    target.edtRemark = null;
  }
}

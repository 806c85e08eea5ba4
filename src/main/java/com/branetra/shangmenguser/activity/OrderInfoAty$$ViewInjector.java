/*
 * Binds the views of OrderInfoAty's layout to its fields and routes their clicks to it. inject
 * runs once per binding: each view is looked up in the source, cast and stored, and clickable ones
 * get a listener. reset nulls the same fields. Twelve views get listeners that all call
 * target.onClick, which tells them apart by view id. Five of those have no field and are bound
 * only for the click. Ten more views are bound only as fields.
 */
package com.branetra.shangmenguser.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.branetra.shangmenguser.R;
import com.branetra.shangmenguser.view.X5WebView;

public class OrderInfoAty$$ViewInjector {
  /**
   * Looks up every view through finder, which resolves ids against source. Each lookup is
   * required, so a layout without one of these ids fails at this call, not later when the activity
   * touches the field. target is final so the anonymous listeners below can capture it.
   */
  public static void inject(ButterKnife.Finder finder, final OrderInfoAty target, Object source) {
    View view;
    // The text names the field and method being bound and is used only in the error raised when
    // the id is missing from the layout.
    view = finder.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onClick'");
    target.imgBack = (ImageView) view;
    // Forwards the click with the clicked view as its argument, so one onClick method can serve
    // every bound button.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // A view bound without a listener is only cast and stored; the local view variable is left
    // unchanged.
    target.tvName = (TextView) finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_address, "field 'llAddress' and method 'onClick'");
    target.llAddress = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_hint, "field 'tvHint' and method 'onClick'");
    target.tvHint = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // The cast fixes the concrete type, so the layout element with id webView has to be an
    // X5WebView or this line throws a ClassCastException.
    target.webView = (X5WebView) finder.findRequiredView(source, R.id.webView, "field 'webView'");
    view = finder.findRequiredView(source, R.id.tv_cut, "field 'tvCut'");
    target.tvCut = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_total, "field 'tvTotal'");
    target.tvTotal = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'onClick'");
    target.tvCommit = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_refresh, "field 'tvRefresh' and method 'onClick'");
    target.tvRefresh = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    target.llNetworkError = (LinearLayout) finder.findRequiredView(source, R.id.ll_network_error, "field 'llNetworkError'");
    view = finder.findRequiredView(source, R.id.ll_que, "field 'llQue'");
    target.llQue = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_type1, "field 'llType1'");
    target.llType1 = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_type2, "field 'llType2'");
    target.llType2 = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.list_reasons, "field 'listReasons'");
    target.listReasons = (ListView) view;
    view = finder.findRequiredView(source, R.id.edt_remark, "field 'edtRemark'");
    target.edtRemark = (EditText) view;
    view = finder.findRequiredView(source, R.id.tv_to_home, "field 'tvToHome' and method 'onClick'");
    target.tvToHome = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_to_shop, "field 'tvToShop' and method 'onClick'");
    target.tvToShop = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    target.tvShopName = (TextView) finder.findRequiredView(source, R.id.tv_shop_name, "field 'tvShopName'");
    view = finder.findRequiredView(source, R.id.tv_shop_address, "field 'tvShopAddress'");
    target.tvShopAddress = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_shop_time, "field 'tvShopTime'");
    target.tvShopTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = (TextView) view;
    // Views from here on are bound only for their clicks, so no field is assigned and reset has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.img_daohang, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.img_call, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_sure, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_cancell, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.img_right, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Nulls all 22 fields that inject assigned, so the activity stops holding those views. The click
   * listeners stay attached to the views themselves.
   */
  public static void reset(OrderInfoAty target) {
    target.imgBack = null;
    target.tvName = null;
    target.tvAddress = null;
    target.llAddress = null;
    target.tvHint = null;
    target.webView = null;
    target.tvCut = null;
    target.tvTotal = null;
    target.tvCommit = null;
    target.tvRefresh = null;
    target.llNetworkError = null;
    target.llQue = null;
    target.llType1 = null;
    target.llType2 = null;
    target.listReasons = null;
    target.edtRemark = null;
    target.tvToHome = null;
    target.tvToShop = null;
    target.tvShopName = null;
    target.tvShopAddress = null;
    target.tvShopTime = null;
    target.tvTime = null;
  }
}

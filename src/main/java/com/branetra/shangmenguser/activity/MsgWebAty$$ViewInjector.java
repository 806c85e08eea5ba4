/*
 * Binds MsgWebAty's back image, title, web view and network error panel to its fields. Clicks on
 * the back image and on the refresh text both go to the same onClick(View) handler.
 */
package com.branetra.shangmenguser.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.branetra.shangmenguser.R;

public class MsgWebAty$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.branetra.shangmenguser.activity.MsgWebAty target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onClick'");
    target.imgBack = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    target.tvTitle = (TextView) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.webView = (WebView) finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.llNetworkError = (LinearLayout) finder.findRequiredView(source, R.id.ll_network_error, "field 'llNetworkError'");
    // tv_refresh is bound only for its click, so it has no field and reset does not touch it.
    // onClick must tell the two click sources apart by view id.
    view = finder.findRequiredView(source, R.id.tv_refresh, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Reset clears the four fields, but the listeners stay on their views and keep a reference to
   * target.
   */
  public static void reset(com.branetra.shangmenguser.activity.MsgWebAty target) {
    target.imgBack = null;
    target.tvTitle = null;
    target.webView = null;
    target.llNetworkError = null;
  }
}

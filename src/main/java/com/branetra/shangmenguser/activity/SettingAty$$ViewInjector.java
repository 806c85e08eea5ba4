/*
 * Binds three SettingAty fields and sends clicks from five views to its onClick. The
 * login-password, pay-password and agreement rows get listeners but no fields, so reset clears
 * only the three fields.
 */
package com.branetra.shangmenguser.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.branetra.shangmenguser.R;

public class SettingAty$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.branetra.shangmenguser.activity.SettingAty target, Object source) {
    View view;
    // The back image and the logout text each need both a field and a listener, so one lookup
    // serves both.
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
    target.tvPayPwd = (TextView) finder.findRequiredView(source, R.id.tv_pay_pwd, "field 'tvPayPwd'");
    view = finder.findRequiredView(source, R.id.tv_logout, "field 'tvLogout' and method 'onClick'");
    target.tvLogout = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // Rows bound only for clicks are looked up just to attach the listener. Nothing keeps a
    // reference to them, which is why reset has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.ll_pwd, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_pay_pwd, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_xieyi, "method 'onClick'");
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
   * Listeners on all five views stay in place; only the three field references are dropped.
   */
  public static void reset(com.branetra.shangmenguser.activity.SettingAty target) {
    target.imgBack = null;
    target.tvPayPwd = null;
    target.tvLogout = null;
  }
}

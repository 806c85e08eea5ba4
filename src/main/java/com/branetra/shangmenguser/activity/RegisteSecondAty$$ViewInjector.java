/*
 * Binds five RegisteSecondAty fields and routes clicks on the back image and the commit text to
 * its onClick. Views that are both a field and a click source are looked up once, and that one
 * view is used for both jobs. reset nulls the five fields again.
 */
package com.branetra.shangmenguser.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.branetra.shangmenguser.R;

public class RegisteSecondAty$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.branetra.shangmenguser.activity.RegisteSecondAty target, Object source) {
    View view;
    // The description names both the field and the method, so a missing id reports both uses.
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
    // Views with no listener are cast and assigned straight from the lookup, without the shared
    // variable.
    target.tvTitle = (TextView) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.edtPwd = (EditText) finder.findRequiredView(source, R.id.edt_pwd, "field 'edtPwd'");
    target.edtRepwd = (EditText) finder.findRequiredView(source, R.id.edt_repwd, "field 'edtRepwd'");
    view = finder.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'onClick'");
    target.tvCommit = (TextView) view;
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
   * Listeners set in inject are not removed here; only the references are dropped.
   */
  public static void reset(com.branetra.shangmenguser.activity.RegisteSecondAty target) {
    target.imgBack = null;
    target.tvTitle = null;
    target.edtPwd = null;
    target.edtRepwd = null;
    target.tvCommit = null;
  }
}

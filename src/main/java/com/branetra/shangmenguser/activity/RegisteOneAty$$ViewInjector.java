/*
 * Binds the views in RegisteOneAty's layout to that activity's fields and routes clicks on five of
 * those views to its onClick method. inject looks up each view by id through the finder; reset
 * clears the same fields afterwards.
 */
package com.branetra.shangmenguser.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.branetra.shangmenguser.R;

public class RegisteOneAty$$ViewInjector {
  /**
   * Each lookup uses findRequiredView, and the description string names the field or method the
   * view is bound to, for use in the finder's error when the view is missing.
   */
  public static void inject(ButterKnife.Finder finder, final com.branetra.shangmenguser.activity.RegisteOneAty target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onClick'");
    target.imgBack = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          // Every click listener forwards to the same target.onClick, which tells the views apart
          // by their ids.
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.img_code, "field 'imgCode' and method 'onClick'");
    target.imgCode = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // The text fields, title, checkbox and agreement row get a field binding only, with no
    // listener.
    target.edtMobile = (EditText) finder.findRequiredView(source, R.id.edt_mobile, "field 'edtMobile'");
    view = finder.findRequiredView(source, R.id.tv_code, "field 'tvCode' and method 'onClick'");
    target.tvCode = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    target.edtImgCode = (EditText) finder.findRequiredView(source, R.id.edt_img_code, "field 'edtImgCode'");
    target.edtCode = (EditText) finder.findRequiredView(source, R.id.edt_code, "field 'edtCode'");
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
    target.tvTitle = (TextView) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.cbXieyi = (CheckBox) finder.findRequiredView(source, R.id.cb_xieyi, "field 'cbXieyi'");
    target.llXieyi = (LinearLayout) finder.findRequiredView(source, R.id.ll_xieyi, "field 'llXieyi'");
    // The agreement text only gets a click listener and is not stored in a field.
    view = finder.findRequiredView(source, R.id.tv_xieyi, "method 'onClick'");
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
   * Sets every injected field back to null; the click listeners set by inject stay on the views.
   */
  public static void reset(com.branetra.shangmenguser.activity.RegisteOneAty target) {
    target.imgBack = null;
    target.imgCode = null;
    target.edtMobile = null;
    target.tvCode = null;
    target.edtImgCode = null;
    target.edtCode = null;
    target.tvCommit = null;
    target.tvTitle = null;
    target.cbXieyi = null;
    target.llXieyi = null;
  }
}

/*
 * Binds UserInfoAty's view fields and click handlers. inject finds each view by id through the
 * Finder's findRequiredView and casts it to the field's type; the description string names the
 * field or method the view is for. Back, head-row and save clicks all go to the target's single
 * onClick. reset nulls the same seven fields again; the head-row and save views are wired for
 * clicks only and are never stored in fields.
 */
package com.branetra.shangmenguser.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.branetra.shangmenguser.R;

public class UserInfoAty$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.branetra.shangmenguser.activity.UserInfoAty target, Object source) {
    View view;
    // img_back is both stored in imgBack and given a click listener.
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
    target.imgHead = (ImageView) finder.findRequiredView(source, R.id.img_head, "field 'imgHead'");
    target.edtNickname = (EditText) finder.findRequiredView(source, R.id.edt_nickname, "field 'edtNickname'");
    target.edtRealname = (EditText) finder.findRequiredView(source, R.id.edt_realname, "field 'edtRealname'");
    target.rbMan = (RadioButton) finder.findRequiredView(source, R.id.rb_man, "field 'rbMan'");
    target.rbWoman = (RadioButton) finder.findRequiredView(source, R.id.rb_woman, "field 'rbWoman'");
    target.tvMobile = (TextView) finder.findRequiredView(source, R.id.tv_mobile, "field 'tvMobile'");
    // ll_head and tv_save get click listeners but are not kept in any field.
    view = finder.findRequiredView(source, R.id.ll_head, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_save, "method 'onClick'");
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
   * Clears the seven view fields; the click listeners set by inject are left in place.
   */
  public static void reset(com.branetra.shangmenguser.activity.UserInfoAty target) {
    target.imgBack = null;
    target.imgHead = null;
    target.edtNickname = null;
    target.edtRealname = null;
    target.rbMan = null;
    target.rbWoman = null;
    target.tvMobile = null;
  }
}

/*
 * Connects the views in BindMobileAty's layout to its fields and sends their clicks to the
 * activity. inject finds each view by id through the finder and casts it to the field's type
 * before storing it in the target. For img_back, tv_code, tv_commit, img_code and tv_xieyi it also
 * sets a listener that passes the clicked view to target.onClick, which switches on the view id.
 * reset undoes the field part by setting every stored view reference back to null.
 */
package com.branetra.shangmenguser.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.branetra.shangmenguser.R;

// Generated code from Butter Knife. Do not modify!
public class BindMobileAty$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final BindMobileAty target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the source; the string names the field
    // and method that need it, for use in that failure message.
    view = finder.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onClick'");
    target.imgBack = (ImageView) view;
    // The anonymous listener holds on to the final target, so a click still reaches the same
    // activity object after reset has cleared its fields.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    target.edtMobile = (EditText) finder.findRequiredView(source, R.id.edt_mobile, "field 'edtMobile'");
    view = finder.findRequiredView(source, R.id.tv_code, "field 'tvCode' and method 'onClick'");
    target.tvCode = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    target.edtCode = (EditText) finder.findRequiredView(source, R.id.edt_code, "field 'edtCode'");
    view = finder.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'onClick'");
    target.tvCommit = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    target.cbXieyi = (CheckBox) finder.findRequiredView(source, R.id.cb_xieyi, "field 'cbXieyi'");
    // edt_img_code is only stored and gets no listener; its text is read in getCode.
    view = finder.findRequiredView(source, R.id.edt_img_code, "field 'edtImgCode'");
    target.edtImgCode = (EditText) view;
    view = finder.findRequiredView(source, R.id.img_code, "field 'imgCode' and method 'onClick'");
    target.imgCode = (ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // tv_xieyi gets only a click listener and no field, so reset has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.tv_xieyi, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the eight stored fields are cleared; the click listeners stay set on the views.
   */
  public static void reset(BindMobileAty target) {
    target.imgBack = null;
    target.edtMobile = null;
    target.tvCode = null;
    target.edtCode = null;
    target.tvCommit = null;
    target.cbXieyi = null;
    target.edtImgCode = null;
    target.imgCode = null;
  }
}

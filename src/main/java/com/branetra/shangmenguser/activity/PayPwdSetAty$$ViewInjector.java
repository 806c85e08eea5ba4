/*
 * Looks up each view the activity needs from the given source by resource id and casts it into the
 * matching field of a PayPwdSetAty. It also wires the back arrow, captcha image, send-code button
 * and submit button so their clicks reach the activity's onViewClicked. reset later clears every
 * field that inject filled, letting the views be released with the layout.
 */
package com.branetra.shangmenguser.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.branetra.shangmenguser.R;
import com.branetra.shangmenguser.view.PayPwdEditText;
import com.xw.repo.XEditText;

public class PayPwdSetAty$$ViewInjector {
  /**
   * Must run after the activity's content view is set, because every lookup is required and
   * findRequiredView fails when the id is absent. The quoted text names the field, and the method
   * if any, for that failure message.
   */
  public static void inject(ButterKnife.Finder finder, final PayPwdSetAty target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = (ImageView) view;
    // Each of the four listeners passes the clicked view on unchanged, so onViewClicked tells them
    // apart by view id.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    // Views with no click handler are cast and assigned directly, without keeping the view in the
    // local variable.
    target.etPhone = (XEditText) finder.findRequiredView(source, R.id.register_et_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.register_et_imgCode, "field 'etImgCode'");
    target.etImgCode = (XEditText) view;
    view = finder.findRequiredView(source, R.id.register_iv_imgCode, "field 'ivImgCode' and method 'onViewClicked'");
    target.ivImgCode = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    target.etPhoneCode = (XEditText) finder.findRequiredView(source, R.id.register_et_phoneCode, "field 'etPhoneCode'");
    view = finder.findRequiredView(source, R.id.register_btn_getPhoneCode, "field 'btnGetPhoneCode' and method 'onViewClicked'");
    target.btnGetPhoneCode = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    target.linearVerificationCode = (LinearLayout) finder.findRequiredView(source, R.id.register_linear_verification_code, "field 'linearVerificationCode'");
    view = finder.findRequiredView(source, R.id.ppe_pwd, "field 'payPwdEdit'");
    target.payPwdEdit = (PayPwdEditText) view;
    view = finder.findRequiredView(source, R.id.register_linear_password, "field 'linearPassword'");
    target.linearPassword = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_submit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    target.tvTitle = (TextView) finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
  }

  /**
   * Nulls the same eleven fields inject assigns; any later use of them on the target needs another
   * inject first.
   */
  public static void reset(PayPwdSetAty target) {
    target.imgBack = null;
    target.etPhone = null;
    target.etImgCode = null;
    target.ivImgCode = null;
    target.etPhoneCode = null;
    target.btnGetPhoneCode = null;
    target.linearVerificationCode = null;
    target.payPwdEdit = null;
    target.linearPassword = null;
    target.btnSubmit = null;
    target.tvTitle = null;
  }
}

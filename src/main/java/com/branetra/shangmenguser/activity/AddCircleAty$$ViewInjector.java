/*
 * Binds AddCircleAty's three views to its fields and routes the clicks of the back, add-picture
 * and commit views to its single onClick. reset nulls the fields again.
 */
package com.branetra.shangmenguser.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.branetra.shangmenguser.R;

public class AddCircleAty$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final AddCircleAty target, Object source) {
    View view;
    // Each lookup fails if the id is absent from source, and the quoted label names the binding in
    // that error.
    view = finder.findRequiredView(source, R.id.et_content, "field 'etContent'");
    target.etContent = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_address, "field 'etAddress'");
    target.etAddress = (EditText) view;
    view = finder.findRequiredView(source, R.id.ll_pics, "field 'llPics'");
    target.llPics = (LinearLayout) view;
    // img_back, tv_add_pic and tv_commit get no field; onClick tells them apart by view id.
    view = finder.findRequiredView(source, R.id.img_back, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_add_pic, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_commit, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View view) {
          target.onClick(view);
        }
      });
  }

  /**
   * Only the fields are nulled; the click listeners stay attached.
   */
  public static void reset(AddCircleAty target) {
    target.etContent = null;
    target.etAddress = null;
    target.llPics = null;
  }
}

/*
 * Connects an AddReportAty to its layout: inject looks up each required view in source, stores the
 * title, reason group and content views in the target's fields, and sends clicks on the back and
 * commit views to the target's onClick. reset clears those fields afterwards.
 */
package com.branetra.shangmenguser.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.branetra.shangmenguser.R;

public class AddReportAty$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final AddReportAty target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.rg_reason, "field 'rgReason'");
    target.rgReason = (RadioGroup) view;
    view = finder.findRequiredView(source, R.id.et_content, "field 'etContent'");
    target.etContent = (EditText) view;
    // The back view only gets a listener and is not stored, so reset has nothing to clear for it
    // or for the commit view.
    view = finder.findRequiredView(source, R.id.img_back, "method 'onClick'");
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

  public static void reset(AddReportAty target) {
    target.tvTitle = null;
    target.rgReason = null;
    target.etContent = null;
  }
}

/*
 * Binds WaterOrderSuccessAty's back button, message and two action labels to its fields and sends
 * clicks on three of them to its onClick. ButterKnife.inject calls inject and reset clears the
 * four fields, and findRequiredView makes inject fail if any id is missing.
 */
package com.branetra.shangmenguser.activity.watershop;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.branetra.shangmenguser.R;

public class WaterOrderSuccessAty$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final WaterOrderSuccessAty target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onClick'");
    target.imgBack = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // tv_success is held in a field only, since onCreate sets its text and nothing clicks it.
    view = finder.findRequiredView(source, R.id.tv_success, "field 'tvSuccess'");
    target.tvSuccess = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_order, "field 'tvOrder' and method 'onClick'");
    target.tvOrder = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_home, "field 'tvHome' and method 'onClick'");
    target.tvHome = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Nulls the four fields; the listeners remain on the views.
   */
  public static void reset(WaterOrderSuccessAty target) {
    target.imgBack = null;
    target.tvSuccess = null;
    target.tvOrder = null;
    target.tvHome = null;
  }
}

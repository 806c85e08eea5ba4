/*
 * Binds MsgDetailAty's back image and four text views to its fields, and clears them again in
 * reset.
 */
package com.branetra.shangmenguser.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.branetra.shangmenguser.R;

public class MsgDetailAty$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.branetra.shangmenguser.activity.MsgDetailAty target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onClick'");
    target.imgBack = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          // Unlike the other binders, this listener calls target.onClick with no argument, so the
          // activity's handler must take no parameters.
          target.onClick();
        }
      });
    // Each direct cast throws if the view under that id is not a TextView, and findRequiredView
    // throws first if the id is missing.
    target.tvTitle = (TextView) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvName = (TextView) finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvTime = (TextView) finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvContent = (TextView) finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
  }

  public static void reset(com.branetra.shangmenguser.activity.MsgDetailAty target) {
    target.imgBack = null;
    target.tvTitle = null;
    target.tvName = null;
    target.tvTime = null;
    target.tvContent = null;
  }
}

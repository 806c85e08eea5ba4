/*
 * Binds the five views of one ZhengfuFirstAdapter row into a ZhengfuFirstAdapter.ViewHolder by
 * resource id, and reset sets those fields back to null. The holder's constructor reaches inject
 * through ButterKnife.inject.
 */
package com.branetra.shangmenguser.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.branetra.shangmenguser.R;
import com.branetra.shangmenguser.view.CircleImagView;

public class ZhengfuFirstAdapter$ViewHolder$$ViewInjector {
  /**
   * Each lookup uses findRequiredView, which fails with the quoted field name when the id is
   * absent from the row layout. Every field set here is therefore non-null afterwards.
   */
  public static void inject(ButterKnife.Finder finder, final ZhengfuFirstAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_head, "field 'imgHead'");
    target.imgHead = (CircleImagView) view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_watch, "field 'tvWatch'");
    target.tvWatch = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_mobile, "field 'tvMobile'");
    target.tvMobile = (TextView) view;
  }

  public static void reset(ZhengfuFirstAdapter.ViewHolder target) {
    target.imgHead = null;
    target.tvTitle = null;
    target.tvAddress = null;
    target.tvWatch = null;
    target.tvMobile = null;
  }
}

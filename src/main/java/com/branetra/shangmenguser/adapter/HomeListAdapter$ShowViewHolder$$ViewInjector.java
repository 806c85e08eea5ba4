/*
 * Binds each field of HomeListAdapter.ShowViewHolder to the view with the matching id under
 * source, and casts that view to the field's type. reset sets the same six fields back to null.
 * findRequiredView is given a description of each field, so a view that can't be found can be
 * reported by field name.
 */
package com.branetra.shangmenguser.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.branetra.shangmenguser.R;
import com.branetra.shangmenguser.view.CircleImagView;

public class HomeListAdapter$ShowViewHolder$$ViewInjector {
  /**
   * A view whose class differs from the declared field type fails at its cast.
   */
  public static void inject(ButterKnife.Finder finder, final HomeListAdapter.ShowViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_head, "field 'imgHead'");
    target.imgHead = (CircleImagView) view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_distance, "field 'tvDistance'");
    target.tvDistance = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_mobile, "field 'tvMobile'");
    target.tvMobile = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_line, "field 'tvLine'");
    target.tvLine = (TextView) view;
  }

  public static void reset(HomeListAdapter.ShowViewHolder target) {
    target.imgHead = null;
    target.tvTitle = null;
    target.tvDistance = null;
    target.tvMobile = null;
    target.tvAddress = null;
    target.tvLine = null;
  }
}

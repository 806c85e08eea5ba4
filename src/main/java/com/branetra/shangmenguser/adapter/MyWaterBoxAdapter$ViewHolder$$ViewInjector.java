/*
 * Binds the four views of a water-box list row onto the fields of MyWaterBoxAdapter.ViewHolder by
 * resource id, and clears them again. ButterKnife reaches inject when the holder's constructor
 * calls ButterKnife.inject, so the fields are filled before getView reads them.
 */
package com.branetra.shangmenguser.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.branetra.shangmenguser.R;
import com.branetra.shangmenguser.view.NumberEditView;

// Generated code from Butter Knife. Do not modify!
public class MyWaterBoxAdapter$ViewHolder$$ViewInjector {
  /**
   * Each lookup uses findRequiredView, so a row layout missing any of these ids fails here instead
   * of leaving a null field; the quoted field name is the text used in that failure.
   */
  public static void inject(ButterKnife.Finder finder, final com.branetra.shangmenguser.adapter.MyWaterBoxAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_yaNumber, "field 'tvYaNumber'");
    target.tvYaNumber = (TextView) view;
    view = finder.findRequiredView(source, R.id.numberEditView, "field 'numberEditView'");
    target.numberEditView = (NumberEditView) view;
  }

  /**
   * Nulls all four fields that inject set, dropping the holder's references to the row's views.
   */
  public static void reset(com.branetra.shangmenguser.adapter.MyWaterBoxAdapter.ViewHolder target) {
    target.tvName = null;
    target.tvPrice = null;
    target.tvYaNumber = null;
    target.numberEditView = null;
  }
}

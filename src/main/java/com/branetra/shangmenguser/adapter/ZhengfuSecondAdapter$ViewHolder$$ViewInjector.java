/*
 * Binds the seven views of one ZhengfuSecondAdapter row into its ViewHolder by resource id, and
 * reset sets every bound field back to null.
 */
package com.branetra.shangmenguser.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.branetra.shangmenguser.R;
import com.branetra.shangmenguser.view.ListViewForScrollView;

public class ZhengfuSecondAdapter$ViewHolder$$ViewInjector {
  /**
   * Both layout sections, the nested list and the bottom divider are looked up for every row,
   * whatever type the adapter shows. The row layout must therefore contain all seven ids.
   * findRequiredView fails, naming the field, when one is missing.
   */
  public static void inject(ButterKnife.Finder finder, final ZhengfuSecondAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = (ListViewForScrollView) view;
    view = finder.findRequiredView(source, R.id.ll_type2, "field 'llType2'");
    target.llType2 = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.tvRight = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_country, "field 'tvCountry'");
    target.tvCountry = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_type1, "field 'llType1'");
    target.llType1 = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_line, "field 'tvLine'");
    target.tvLine = (TextView) view;
  }

  public static void reset(ZhengfuSecondAdapter.ViewHolder target) {
    target.listView = null;
    target.llType2 = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.tvCountry = null;
    target.llType1 = null;
    target.tvLine = null;
  }
}

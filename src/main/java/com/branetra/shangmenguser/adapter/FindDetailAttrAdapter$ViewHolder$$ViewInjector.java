/*
 * Binds the name and value text views of FindDetailAttrAdapter.ViewHolder, and clears them in
 * reset.
 */
package com.branetra.shangmenguser.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.branetra.shangmenguser.R;

public class FindDetailAttrAdapter$ViewHolder$$ViewInjector {
  /**
   * findRequiredView fails and quotes the field if tv_name or tv_value is missing from the row.
   */
  public static void inject(ButterKnife.Finder finder, final com.branetra.shangmenguser.adapter.FindDetailAttrAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_value, "field 'tvValue'");
    target.tvValue = (TextView) view;
  }

  public static void reset(com.branetra.shangmenguser.adapter.FindDetailAttrAdapter.ViewHolder target) {
    target.tvName = null;
    target.tvValue = null;
  }
}

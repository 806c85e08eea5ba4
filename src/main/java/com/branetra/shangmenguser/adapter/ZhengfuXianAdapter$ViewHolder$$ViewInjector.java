/*
 * Binds the name text and the address container of one ZhengfuXianAdapter row into its ViewHolder
 * through findRequiredView, which fails, naming the field, when the id is absent. reset sets both
 * fields back to null.
 */
package com.branetra.shangmenguser.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.branetra.shangmenguser.R;

public class ZhengfuXianAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ZhengfuXianAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_address, "field 'llAddress'");
    target.llAddress = (LinearLayout) view;
  }

  public static void reset(ZhengfuXianAdapter.ViewHolder target) {
    target.tvName = null;
    target.llAddress = null;
  }
}

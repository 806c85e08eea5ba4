/*
 * Binds the six fields of IntegralBuyAdapter.ViewHolder to their views in the row: img_head,
 * tv_name, tv_price, tv_jian, tv_count and tv_add. reset nulls them again.
 */
package com.branetra.shangmenguser.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.branetra.shangmenguser.R;
import com.branetra.shangmenguser.view.CircleImagView;

// Generated code from Butter Knife. Do not modify!
public class IntegralBuyAdapter$ViewHolder$$ViewInjector {
  /**
   * Each lookup uses findRequiredView, which fails and names the field when the id is absent.
   * img_head is cast to CircleImagView, so the layout must declare that type for it.
   */
  public static void inject(ButterKnife.Finder finder, final com.branetra.shangmenguser.adapter.IntegralBuyAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_head, "field 'imgHead'");
    target.imgHead = (CircleImagView) view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_jian, "field 'tvJian'");
    target.tvJian = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_count, "field 'tvCount'");
    target.tvCount = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_add, "field 'tvAdd'");
    target.tvAdd = (TextView) view;
  }

  /**
   * Drops all six view references.
   */
  public static void reset(com.branetra.shangmenguser.adapter.IntegralBuyAdapter.ViewHolder target) {
    target.imgHead = null;
    target.tvName = null;
    target.tvPrice = null;
    target.tvJian = null;
    target.tvCount = null;
    target.tvAdd = null;
  }
}

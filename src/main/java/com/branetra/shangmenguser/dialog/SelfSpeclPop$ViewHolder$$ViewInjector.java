/*
 * Binds each view of the spec picker's holder to its id in the inflated popup layout through
 * ButterKnife's Finder, and clears those references again in reset. ButterKnife.inject in the
 * holder's constructor routes here. findRequiredView fails with the quoted field description when
 * an id is absent, so the layout and these ids must stay in step.
 */
package com.branetra.shangmenguser.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.branetra.shangmenguser.R;
import com.branetra.shangmenguser.view.ListViewForScrollView;
import com.branetra.shangmenguser.view.RoundImageView;

public class SelfSpeclPop$ViewHolder$$ViewInjector {
  /**
   * Looks up each id in source and casts it to the holder field's type. A view of a different
   * class in the layout raises ClassCastException here, before the popup is ever shown.
   */
  public static void inject(ButterKnife.Finder finder, final SelfSpeclPop.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = (TextView) view;
    view = finder.findRequiredView(source, R.id.img_close, "field 'imgClose'");
    target.imgClose = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_left, "field 'tvLeft'");
    target.tvLeft = (TextView) view;
    view = finder.findRequiredView(source, R.id.img_min, "field 'imgMin'");
    target.imgMin = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_count, "field 'tvCount'");
    target.tvCount = (TextView) view;
    view = finder.findRequiredView(source, R.id.img_add, "field 'imgAdd'");
    target.imgAdd = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_commit, "field 'tvCommit'");
    target.tvCommit = (TextView) view;
    view = finder.findRequiredView(source, R.id.img_head, "field 'imgHead'");
    // imgHead and both lists are the app's own view classes, so the layout must declare those
    // exact classes for these casts to succeed.
    target.imgHead = (RoundImageView) view;
    view = finder.findRequiredView(source, R.id.ll_count, "field 'llCount'");
    target.llCount = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.list_spec, "field 'listSpec'");
    target.listSpec = (ListViewForScrollView) view;
    view = finder.findRequiredView(source, R.id.list_property, "field 'listProperty'");
    target.listProperty = (ListViewForScrollView) view;
  }

  /**
   * Nulls every bound field so the holder stops referencing views that are no longer needed; after
   * this, any use of the fields fails with a null reference.
   */
  public static void reset(SelfSpeclPop.ViewHolder target) {
    target.tvName = null;
    target.imgClose = null;
    target.tvPrice = null;
    target.tvLeft = null;
    target.imgMin = null;
    target.tvCount = null;
    target.imgAdd = null;
    target.tvCommit = null;
    target.imgHead = null;
    target.llCount = null;
    target.listSpec = null;
    target.listProperty = null;
  }
}

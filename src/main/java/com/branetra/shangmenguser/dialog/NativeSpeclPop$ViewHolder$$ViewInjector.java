/*
 * ButterKnife view injector for NativeSpeclPop.ViewHolder. inject looks up each of twelve ids in
 * the source through the finder, casts the views and stores them in the holder's fields. reset
 * nulls the same fields.
 */
package com.branetra.shangmenguser.dialog;

import android.view.View;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.branetra.shangmenguser.view.ListViewForScrollView;
import com.branetra.shangmenguser.view.RoundImageView;

import butterknife.ButterKnife;

import com.branetra.shangmenguser.R;

public class NativeSpeclPop$ViewHolder$$ViewInjector {
  /**
   * The finder decides how the source is searched, which lets one method serve a view or another
   * container. findRequiredView fails with the quoted field description when an id is absent. Each
   * cast must match the view's real type in the layout, or inject throws.
   */
  public static void inject(ButterKnife.Finder finder, final NativeSpeclPop.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_count, "field 'tvCount'");
    target.tvCount = (TextView) view;
    view = finder.findRequiredView(source, R.id.img_close, "field 'imgClose'");
    target.imgClose = (ImageView) view;
    view = finder.findRequiredView(source, R.id.img_head, "field 'imgHead'");
    target.imgHead = (RoundImageView) view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_left, "field 'tvLeft'");
    target.tvLeft = (TextView) view;
    // Both lists are custom ListViewForScrollView views, so the layout must declare that class for
    // these ids.
    view = finder.findRequiredView(source, R.id.list_spec, "field 'listSpec'");
    target.listSpec = (ListViewForScrollView) view;
    view = finder.findRequiredView(source, R.id.list_property, "field 'listProperty'");
    target.listProperty = (ListViewForScrollView) view;
    view = finder.findRequiredView(source, R.id.ll_count, "field 'llCount'");
    target.llCount = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.img_min, "field 'imgMin'");
    target.imgMin = (ImageView) view;
    view = finder.findRequiredView(source, R.id.img_add, "field 'imgAdd'");
    target.imgAdd = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_commit, "field 'tvCommit'");
    target.tvCommit = (TextView) view;
  }

  /**
   * Clears every field set by inject so the holder no longer references the views.
   */
  public static void reset(NativeSpeclPop.ViewHolder target) {
    target.tvCount = null;
    target.imgClose = null;
    target.imgHead = null;
    target.tvName = null;
    target.tvPrice = null;
    target.tvLeft = null;
    target.listSpec = null;
    target.listProperty = null;
    target.llCount = null;
    target.imgMin = null;
    target.imgAdd = null;
    target.tvCommit = null;
  }
}

/*
 * Binds each field of FindAdapter.ViewHolder to its view in the row layout, and nulls the fields
 * again in reset.
 */
package com.branetra.shangmenguser.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.branetra.shangmenguser.R;

public class FindAdapter$ViewHolder$$ViewInjector {
  /**
   * Each id is looked up under source through the finder and cast to the field's type.
   * findRequiredView fails with the quoted field name when the id is absent, so a layout that
   * lacks any of these six views cannot be bound.
   */
  public static void inject(ButterKnife.Finder finder, final com.branetra.shangmenguser.adapter.FindAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_pic, "field 'imgPic'");
    target.imgPic = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_read, "field 'tvRead'");
    target.tvRead = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = (TextView) view;
  }

  /**
   * Drops all six view references held by the holder.
   */
  public static void reset(com.branetra.shangmenguser.adapter.FindAdapter.ViewHolder target) {
    target.imgPic = null;
    target.tvTitle = null;
    target.tvContent = null;
    target.tvTime = null;
    target.tvRead = null;
    target.tvAddress = null;
  }
}

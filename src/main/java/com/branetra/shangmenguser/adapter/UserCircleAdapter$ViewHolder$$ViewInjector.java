/*
 * Fills a UserCircleAdapter.ViewHolder with the twelve child views of one circle row, found by id
 * through ButterKnife's Finder; reset clears the same twelve fields to null. source is whatever
 * the finder searches and is passed through unchanged. inject must run before the holder is read,
 * and any reuse after reset needs a fresh inject.
 */
package com.branetra.shangmenguser.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import com.branetra.shangmenguser.view.GridViewForScrollView;

import butterknife.ButterKnife;

import com.branetra.shangmenguser.R;

public class UserCircleAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.branetra.shangmenguser.adapter.UserCircleAdapter.ViewHolder target, Object source) {
    View view;
    // Every lookup is required: a missing id stops inject with an error naming the field, so the
    // fields after it stay unset.
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = (TextView) view;
    view = finder.findRequiredView(source, R.id.grid_pics, "field 'gridPics'");
    // grid_pics must be a GridViewForScrollView in the layout, or this cast throws.
    target.gridPics = (GridViewForScrollView) view;
    view = finder.findRequiredView(source, R.id.tv_watch, "field 'tvWatch'");
    target.tvWatch = (TextView) view;
    view = finder.findRequiredView(source, R.id.img_like, "field 'imgLike'");
    target.imgLike = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_count, "field 'tvCount'");
    target.tvCount = (TextView) view;
    view = finder.findRequiredView(source, R.id.img_comment, "field 'imgComment'");
    target.imgComment = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = (TextView) view;
    view = finder.findRequiredView(source, R.id.img_top, "field 'imgTop'");
    target.imgTop = (ImageView) view;
    view = finder.findRequiredView(source, R.id.fl_video, "field 'flVideo'");
    // fl_video is cast to FrameLayout, a container, unlike the text and image views around it.
    target.flVideo = (FrameLayout) view;
    view = finder.findRequiredView(source, R.id.img_pic, "field 'imgPic'");
    target.imgPic = (ImageView) view;
    view = finder.findRequiredView(source, R.id.img_delete, "field 'imgDelete'");
    target.imgDelete = (ImageView) view;
  }

  public static void reset(com.branetra.shangmenguser.adapter.UserCircleAdapter.ViewHolder target) {
    // Nulling every field drops the holder's references to the row's views.
    target.tvTime = null;
    target.tvContent = null;
    target.gridPics = null;
    target.tvWatch = null;
    target.imgLike = null;
    target.tvCount = null;
    target.imgComment = null;
    target.tvAddress = null;
    target.imgTop = null;
    target.flVideo = null;
    target.imgPic = null;
    target.imgDelete = null;
  }
}

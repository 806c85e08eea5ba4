/*
 * Binds the single picture view of a circle picture cell to its holder by id, failing with the
 * quoted field name if img_pic is absent. reset clears it.
 */
package com.branetra.shangmenguser.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.branetra.shangmenguser.R;

public class CirclePicAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.branetra.shangmenguser.adapter.CirclePicAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_pic, "field 'imgPic'");
    target.imgPic = (ImageView) view;
  }

  public static void reset(com.branetra.shangmenguser.adapter.CirclePicAdapter.ViewHolder target) {
    target.imgPic = null;
  }
}

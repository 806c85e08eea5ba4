/*
 * Binds the video player screen's views to its fields and sends clicks on the play and back images
 * to the activity's single onClick, which tells them apart by view id. reset nulls the three
 * stored field references again.
 */
package com.branetra.shangmenguser.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import butterknife.ButterKnife;

import com.branetra.shangmenguser.R;

public class VideoPlayerActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final VideoPlayerActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.videoView, "field 'videoView'");
    target.videoView = (VideoView) view;
    view = finder.findRequiredView(source, R.id.img_face, "field 'imgFace'");
    target.imgFace = (ImageView) view;
    view = finder.findRequiredView(source, R.id.img_play, "field 'imgPlay' and method 'onClick'");
    target.imgPlay = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View view) {
          target.onClick(view);
        }
      });
    // The back image gets a click listener but is never stored in a field, so reset has nothing of
    // it to clear.
    view = finder.findRequiredView(source, R.id.img_back, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View view) {
          target.onClick(view);
        }
      });
  }

  public static void reset(VideoPlayerActivity target) {
    target.videoView = null;
    target.imgFace = null;
    target.imgPlay = null;
  }
}

/*
 * Binds a circle comment row holder's six views by id: the round head image, name, date, content,
 * comment image and the tv_line text view. reset clears them again, and each lookup fails with its
 * quoted field description if the id is absent.
 */
package com.branetra.shangmenguser.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.branetra.shangmenguser.view.CircleImagView;

import butterknife.ButterKnife;

import com.branetra.shangmenguser.R;

public class CircleCommentAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.branetra.shangmenguser.adapter.CircleCommentAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_head, "field 'imgHead'");
    // The cast needs img_head to be the project's CircleImagView.
    target.imgHead = (CircleImagView) view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
    target.tvDate = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = (TextView) view;
    // img_comment is only stored, and any click handling is left to the adapter.
    view = finder.findRequiredView(source, R.id.img_comment, "field 'imgComment'");
    target.imgComment = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_line, "field 'tvLine'");
    target.tvLine = (TextView) view;
  }

  public static void reset(com.branetra.shangmenguser.adapter.CircleCommentAdapter.ViewHolder target) {
    target.imgHead = null;
    target.tvName = null;
    target.tvDate = null;
    target.tvContent = null;
    target.imgComment = null;
    target.tvLine = null;
  }
}

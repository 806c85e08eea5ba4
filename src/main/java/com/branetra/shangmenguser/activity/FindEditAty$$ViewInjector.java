/*
 * Finds each input and container of the post editor by id and casts it into the matching field of
 * FindEditAty. It attaches click listeners to the category and location text views and to the
 * back, add-picture and commit buttons, and every listener forwards to the target's single onClick
 * switch. reset clears the eight view fields but not the listeners.
 */
package com.branetra.shangmenguser.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.branetra.shangmenguser.R;

public class FindEditAty$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final FindEditAty target, Object source) {
    View view;
    // tv_category and tv_location are both stored in a field and given a listener, so the one view
    // found here is used both for the cast and for setOnClickListener.
    view = finder.findRequiredView(source, R.id.tv_category, "field 'tvCategory' and method 'onClick'");
    target.tvCategory = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.et_title, "field 'etTitle'");
    target.etTitle = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_content, "field 'etContent'");
    target.etContent = (EditText) view;
    // ll_attrs and ll_pics are empty containers that the activity fills at run time with attribute
    // rows and picture thumbnails.
    view = finder.findRequiredView(source, R.id.ll_attrs, "field 'llAttrs'");
    target.llAttrs = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.et_mobile, "field 'etMobile'");
    target.etMobile = (EditText) view;
    view = finder.findRequiredView(source, R.id.tv_location, "field 'tvLocation' and method 'onClick'");
    target.tvLocation = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.et_address, "field 'etAddress'");
    target.etAddress = (EditText) view;
    view = finder.findRequiredView(source, R.id.ll_pics, "field 'llPics'");
    target.llPics = (LinearLayout) view;
    // The last three ids are looked up only to attach listeners and are never stored, so reset has
    // nothing of theirs to clear.
    view = finder.findRequiredView(source, R.id.img_back, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_add_pic, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_commit, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View view) {
          target.onClick(view);
        }
      });
  }

  public static void reset(FindEditAty target) {
    target.tvCategory = null;
    target.etTitle = null;
    target.etContent = null;
    target.llAttrs = null;
    target.etMobile = null;
    target.tvLocation = null;
    target.etAddress = null;
    target.llPics = null;
  }
}

/*
 * Connects ShopDetailAty's fields and click handling to the views in its layout, and later clears
 * those fields. inject looks up each id through the ButterKnife Finder on the given source and
 * casts the result to the field's declared type. For clickable ids it attaches a listener that
 * passes the clicked view to target.onClick, which tells the buttons apart by view id. reset nulls
 * exactly the fields that inject assigned, so it only makes sense after inject has run. reset
 * leaves every click listener in place.
 */
package com.branetra.shangmenguser.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.branetra.shangmenguser.R;
import com.branetra.shangmenguser.view.CircleImagView;
import com.branetra.shangmenguser.view.VerticalTextview;

public class ShopDetailAty$$ViewInjector {
  /**
   * ShopDetailAty.onCreate reaches this through ButterKnife.inject(this), so source is the
   * activity itself. findRequiredView throws when an id is missing from the layout; the quoted
   * string names the field or method in that error message. Because the lookups run one after
   * another, the first missing id stops the binding, and the fields after it stay null.
   */
  public static void inject(ButterKnife.Finder finder, final com.branetra.shangmenguser.activity.ShopDetailAty target, Object source) {
    // A single local is reused for every lookup. Each cast follows its own lookup directly, so a
    // layout element of the wrong type fails with ClassCastException at that field, not later.
    View view;
    view = finder.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onClick'");
    target.imgBack = (ImageView) view;
    // Every clickable view gets its own anonymous listener, but all of them call the same
    // target.onClick. Adding a new clickable id therefore also needs a matching case in that
    // method's switch on getId.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.img_collete, "field 'imgCollete' and method 'onClick'");
    target.imgCollete = (ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.img_msg, "field 'imgMsg' and method 'onClick'");
    target.imgMsg = (ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.img_address, "field 'imgAddress' and method 'onClick'");
    target.imgAddress = (ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // imgHead is cast to the custom CircleImagView, so the layout must declare that view type for
    // img_head.
    view = finder.findRequiredView(source, R.id.img_head, "field 'imgHead'");
    target.imgHead = (CircleImagView) view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_count, "field 'tvCount'");
    target.tvCount = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress' and method 'onClick'");
    target.tvAddress = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_video, "field 'tvVideo' and method 'onClick'");
    target.tvVideo = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_goods, "field 'tvGoods'");
    target.tvGoods = (TextView) view;
    view = finder.findRequiredView(source, R.id.line_goods, "field 'lineGoods'");
    // The line_* ids are cast to TextView as well. The layout must therefore use a TextView, or a
    // subclass of it, for each of them, even though the activity only toggles their visibility.
    target.lineGoods = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_des, "field 'tvDes'");
    target.tvDes = (TextView) view;
    view = finder.findRequiredView(source, R.id.line_des, "field 'lineDes'");
    target.lineDes = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_card, "field 'tvCard'");
    target.tvCard = (TextView) view;
    view = finder.findRequiredView(source, R.id.line_card, "field 'lineCard'");
    target.lineCard = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_comment, "field 'tvComment'");
    target.tvComment = (TextView) view;
    view = finder.findRequiredView(source, R.id.line_omment, "field 'lineOmment'");
    target.lineOmment = (TextView) view;
    // The field keeps its snake_case name, and the description string quotes it the same way, so
    // error messages match the field.
    view = finder.findRequiredView(source, R.id.tv_send_time, "field 'tv_send_time'");
    target.tv_send_time = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_sleep, "field 'tvSleep'");
    target.tvSleep = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_type, "field 'llType'");
    target.llType = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_video, "field 'llVideo'");
    target.llVideo = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_content, "field 'llContent'");
    target.llContent = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_network_error, "field 'llNetworkError'");
    target.llNetworkError = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.framelayout, "field 'framelayout'");
    target.framelayout = (FrameLayout) view;
    view = finder.findRequiredView(source, R.id.img_cheng, "field 'imgCheng'");
    target.imgCheng = (ImageView) view;
    view = finder.findRequiredView(source, R.id.ll_active, "field 'llActive'");
    target.llActive = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_actives, "field 'tvActives'");
    // tvActives must be the custom VerticalTextview, because the activity calls its scrolling
    // methods.
    target.tvActives = (VerticalTextview) view;
    // From here on, ids are bound only for clicks. No field is assigned, so reset has nothing to
    // clear for these views.
    view = finder.findRequiredView(source, R.id.img_search, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.img_share, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_refresh, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_goods, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_des, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_card, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_comment, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Nulls the 27 fields that inject assigned, in the same order. After this, any activity code
   * that touches those fields gets a NullPointerException. The listeners still hold target, so a
   * click on a view that is still alive still reaches onClick.
   */
  public static void reset(com.branetra.shangmenguser.activity.ShopDetailAty target) {
    target.imgBack = null;
    target.imgCollete = null;
    target.imgMsg = null;
    target.imgAddress = null;
    target.imgHead = null;
    target.tvName = null;
    target.tvCount = null;
    target.tvAddress = null;
    target.tvVideo = null;
    target.tvGoods = null;
    target.lineGoods = null;
    target.tvDes = null;
    target.lineDes = null;
    target.tvCard = null;
    target.lineCard = null;
    target.tvComment = null;
    target.lineOmment = null;
    target.tv_send_time = null;
    target.tvSleep = null;
    target.llType = null;
    target.llVideo = null;
    target.llContent = null;
    target.llNetworkError = null;
    target.framelayout = null;
    target.imgCheng = null;
    target.llActive = null;
    target.tvActives = null;
  }
}

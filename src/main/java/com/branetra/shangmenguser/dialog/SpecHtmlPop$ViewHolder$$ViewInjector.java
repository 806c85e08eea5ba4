package com.branetra.shangmenguser.dialog;

import android.view.View;

import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.branetra.shangmenguser.view.RoundImageView;

import butterknife.ButterKnife;

import com.branetra.shangmenguser.R;

public class SpecHtmlPop$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SpecHtmlPop.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_head, "field 'imgHead'");
    target.imgHead = (RoundImageView) view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = (TextView) view;
    view = finder.findRequiredView(source, R.id.img_close, "field 'imgClose'");
    target.imgClose = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_left, "field 'tvLeft'");
    target.tvLeft = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_count, "field 'llCount'");
    target.llCount = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = (WebView) view;
    view = finder.findRequiredView(source, R.id.img_min, "field 'imgMin'");
    target.imgMin = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_count, "field 'tvCount'");
    target.tvCount = (TextView) view;
    view = finder.findRequiredView(source, R.id.img_add, "field 'imgAdd'");
    target.imgAdd = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_commit, "field 'tvCommit'");
    target.tvCommit = (TextView) view;
  }

  public static void reset(SpecHtmlPop.ViewHolder target) {
    target.imgHead = null;
    target.tvName = null;
    target.imgClose = null;
    target.tvPrice = null;
    target.tvLeft = null;
    target.llCount = null;
    target.webView = null;
    target.imgMin = null;
    target.tvCount = null;
    target.imgAdd = null;
    target.tvCommit = null;
  }
}

/*
 * Binds ShowDetailAty's six view fields and sends clicks on four views to its onViewClicked.
 * inject looks up each id with findRequiredView and casts the views that have fields to their
 * types. For the clickable ones, it attaches a listener that forwards the clicked view. img_back,
 * tv_map and tv_mobile get only a listener and no field. reset nulls the six fields but leaves the
 * listeners on the views.
 */
package com.branetra.shangmenguser.activity.showshop;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.branetra.shangmenguser.R;

public class ShowDetailAty$$ViewInjector {
	public static void inject(ButterKnife.Finder finder, final com.branetra.shangmenguser.activity.showshop.ShowDetailAty target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
		target.viewPager = (ViewPager) view;
		view = finder.findRequiredView(source, R.id.tv_cur, "field 'tvCur'");
		target.tvCur = (TextView) view;
		view = finder.findRequiredView(source, R.id.tv_total, "field 'tvTotal'");
		target.tvTotal = (TextView) view;
		view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
		target.tvTitle = (TextView) view;
		view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
		target.webView = (WebView) view;
		// tv_collect is both stored in a field and given a click listener, so its description
		// names both the field and the method.
		view = finder.findRequiredView(source, R.id.tv_collect, "field 'tvCollect' and method 'onViewClicked'");
		target.tvCollect = (TextView) view;
		view.setOnClickListener(
			new View.OnClickListener() {
				@Override public void onClick(
					View p0
				) {
					// The clicked view is passed on so that onViewClicked can tell the four views
					// apart by id.
					target.onViewClicked(p0);
				}
			});
		// No field keeps these views; they are looked up only so that the listener can be
		// attached.
		view = finder.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
		view.setOnClickListener(
			new View.OnClickListener() {
				@Override public void onClick(
					View p0
				) {
					target.onViewClicked(p0);
				}
			});
		view = finder.findRequiredView(source, R.id.tv_map, "method 'onViewClicked'");
		view.setOnClickListener(
			new View.OnClickListener() {
				@Override public void onClick(
					View p0
				) {
					target.onViewClicked(p0);
				}
			});
		view = finder.findRequiredView(source, R.id.tv_mobile, "method 'onViewClicked'");
		view.setOnClickListener(
			new View.OnClickListener() {
				@Override public void onClick(
					View p0
				) {
					target.onViewClicked(p0);
				}
			});
	}

	public static void reset(com.branetra.shangmenguser.activity.showshop.ShowDetailAty target) {
		// Only fields are cleared; the views that got a listener but no field are not touched
		// here.
		target.viewPager = null;
		target.tvCur = null;
		target.tvTotal = null;
		target.tvTitle = null;
		target.webView = null;
		target.tvCollect = null;
	}
}

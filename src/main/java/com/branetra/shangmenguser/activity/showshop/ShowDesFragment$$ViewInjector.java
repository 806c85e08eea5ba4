/*
 * Binds the six view fields of ShowDesFragment to views in a given layout source, and clears them
 * again. inject looks up each id and casts the view to its field's type. reset sets the same
 * fields back to null so the fragment no longer holds its views.
 */
package com.branetra.shangmenguser.activity.showshop;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.branetra.shangmenguser.R;
import com.branetra.shangmenguser.view.GridViewForScrollView;

public class ShowDesFragment$$ViewInjector {
	public static void inject(ButterKnife.Finder finder, final com.branetra.shangmenguser.activity.showshop.ShowDesFragment target, Object source) {
		View view;
		// The string only describes the field for the error message; if the id is missing,
		// findRequiredView throws here instead of leaving a null field.
		view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
		target.tvTime = (TextView) view;
		view = finder.findRequiredView(source, R.id.tv_mobile, "field 'tvMobile'");
		target.tvMobile = (TextView) view;
		view = finder.findRequiredView(source, R.id.img_zz, "field 'imgZz'");
		target.imgZz = (ImageView) view;
		view = finder.findRequiredView(source, R.id.grid_view, "field 'gridView'");
		target.gridView = (GridViewForScrollView) view;
		view = finder.findRequiredView(source, R.id.tv_hint, "field 'tvHint'");
		target.tvHint = (TextView) view;
		view = finder.findRequiredView(source, R.id.tv_desc, "field 'tvDesc'");
		target.tvDesc = (TextView) view;
	}

	public static void reset(com.branetra.shangmenguser.activity.showshop.ShowDesFragment target) {
		// Clears the same six fields that inject sets; the fragment reaches this through
		// ButterKnife.reset in onDestroyView.
		target.tvTime = null;
		target.tvMobile = null;
		target.imgZz = null;
		target.gridView = null;
		target.tvHint = null;
		target.tvDesc = null;
	}
}

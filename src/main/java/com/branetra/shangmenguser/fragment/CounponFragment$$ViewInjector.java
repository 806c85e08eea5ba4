/*
 * Binds the coupon fragment's views from the inflated layout into its fields and hooks the
 * tv_refresh click to onViewClicked. reset clears those same fields when the view is torn down.
 */
package com.branetra.shangmenguser.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.branetra.pulltorefresh_lib.PullToRefreshLayout;
import com.branetra.pulltorefresh_lib.PullableListView;
import com.branetra.shangmenguser.R;

public class CounponFragment$$ViewInjector {
	/**
	 * Every lookup uses findRequiredView, so a layout without one of these ids fails here instead
	 * of leaving a null field. The quoted string names the member for that failure's message.
	 */
	public static void inject(ButterKnife.Finder finder, final com.branetra.shangmenguser.fragment.CounponFragment target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.ll_network_error, "field 'llNetworkError'");
		target.llNetworkError = (LinearLayout) view;
		view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
		target.listView = (PullableListView) view;
		view = finder.findRequiredView(source, R.id.refreshView, "field 'refreshView'");
		target.refreshView = (PullToRefreshLayout) view;
		view = finder.findRequiredView(source, R.id.img_no_data, "field 'imgNoData'");
		target.imgNoData = (ImageView) view;
		view = finder.findRequiredView(source, R.id.tv_no_data, "field 'tvNoData'");
		target.tvNoData = (TextView) view;
		view = finder.findRequiredView(source, R.id.ll_no_data, "field 'llNoData'");
		target.llNoData = (LinearLayout) view;
		// tv_refresh is not stored in a field. Only a click listener is installed, and it forwards
		// to target.onViewClicked, which reloads page 1.
		view = finder.findRequiredView(source, R.id.tv_refresh, "method 'onViewClicked'");
		view.setOnClickListener(
			new android.view.View.OnClickListener() {
				@Override
				public void onClick(
					android.view.View p0
				) {
					target.onViewClicked();
				}
			}
		);
	}

	/**
	 * Nulls exactly the six fields that inject assigned. The listener on tv_refresh is not touched
	 * here.
	 */
	public static void reset(com.branetra.shangmenguser.fragment.CounponFragment target) {
		target.llNetworkError = null;
		target.listView = null;
		target.refreshView = null;
		target.imgNoData = null;
		target.tvNoData = null;
		target.llNoData = null;
	}
}

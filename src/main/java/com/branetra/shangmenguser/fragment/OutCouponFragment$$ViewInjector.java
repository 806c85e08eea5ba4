/*
 * Binds OutCouponFragment's tab strip and view pager from its layout, failing on a missing id.
 * reset nulls both fields, which getList's success callback checks to skip work after the view is
 * destroyed.
 */
package com.branetra.shangmenguser.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.branetra.shangmenguser.R;
import com.branetra.shangmenguser.view.tabview.PagerSlidingTabStrip;

public class OutCouponFragment$$ViewInjector {
	public static void inject(ButterKnife.Finder finder, final com.branetra.shangmenguser.fragment.OutCouponFragment target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.tabs, "field 'tabs'");
		target.tabs = (PagerSlidingTabStrip) view;
		view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
		target.viewpager = (ViewPager) view;
	}

	public static void reset(com.branetra.shangmenguser.fragment.OutCouponFragment target) {
		target.tabs = null;
		target.viewpager = null;
	}
}

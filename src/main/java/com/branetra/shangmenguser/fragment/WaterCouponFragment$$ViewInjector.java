/*
 * Binds the fragment's tab strip and pager fields to views found by id in the inflated layout, and
 * clears them again when the view is destroyed.
 */
package com.branetra.shangmenguser.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.branetra.shangmenguser.R;
import com.branetra.shangmenguser.view.tabview.PagerSlidingTabStrip;

public class WaterCouponFragment$$ViewInjector {
  /**
   * Both lookups are required, so a layout lacking either id fails here instead of leaving a field
   * null.
   */
  public static void inject(ButterKnife.Finder finder, final com.branetra.shangmenguser.fragment.WaterCouponFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tabs, "field 'tabs'");
    target.tabs = (PagerSlidingTabStrip) view;
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = (ViewPager) view;
  }

  public static void reset(com.branetra.shangmenguser.fragment.WaterCouponFragment target) {
    target.tabs = null;
    target.viewpager = null;
  }
}

/*
 * Copies the tab strip and the view pager out of the fragment's inflated layout into the
 * fragment's fields, and clears them again. inject fails through findRequiredView if either id is
 * missing.
 */
package com.branetra.shangmenguser.activity.selfshop;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.branetra.shangmenguser.R;
import com.branetra.shangmenguser.view.tabview.PagerSlidingTabStrip;

public class SelfShopOrderFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.branetra.shangmenguser.activity.selfshop.SelfShopOrderFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tabs, "field 'tabs'");
    target.tabs = (PagerSlidingTabStrip) view;
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = (ViewPager) view;
  }

  /**
   * Nulls both fields so the fragment holds no references to a destroyed view.
   */
  public static void reset(com.branetra.shangmenguser.activity.selfshop.SelfShopOrderFragment target) {
    target.tabs = null;
    target.viewpager = null;
  }
}

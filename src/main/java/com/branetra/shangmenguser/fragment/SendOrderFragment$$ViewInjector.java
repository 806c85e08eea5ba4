/*
 * ButterKnife view injector for SendOrderFragment. It binds the tab strip and the view pager by
 * id, and reset nulls both.
 */
package com.branetra.shangmenguser.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.branetra.shangmenguser.R;
import com.branetra.shangmenguser.view.tabview.PagerSlidingTabStrip;

public class SendOrderFragment$$ViewInjector {
    /**
     * A missing id fails with the quoted description. The views must be PagerSlidingTabStrip and
     * ViewPager.
     */
    public static void inject(ButterKnife.Finder finder, final com.branetra.shangmenguser.fragment.SendOrderFragment target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tabs, "field 'tabs'");
        target.tabs = (PagerSlidingTabStrip) view;
        view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
        target.viewpager = (ViewPager) view;
    }

    /**
     * Clears both fields set by inject.
     */
    public static void reset(com.branetra.shangmenguser.fragment.SendOrderFragment target) {
        target.tabs = null;
        target.viewpager = null;
    }
}

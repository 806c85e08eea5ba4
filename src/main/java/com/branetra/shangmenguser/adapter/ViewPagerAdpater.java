/*
 * Serves a fixed list of prebuilt views as pager pages, returning each view itself as the page
 * key.
 */
package com.branetra.shangmenguser.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * ViewPager 的页面就是给定的 View 列表
 */
public class ViewPagerAdpater extends PagerAdapter {
    List<View> views;

    public ViewPagerAdpater(List<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity works because instantiateItem returns the view itself as the key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        // A view that already has a parent is not added again, because addView on an attached
        // child throws IllegalStateException.
        if (view.getParent() == null) {
            container.addView(view);
        }
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}

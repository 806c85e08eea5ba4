/*
 * Feeds a ViewPager from a fragment list and a matching title list, both given after construction
 * through setmFragments. Until a fragment list is set, getCount returns 0 and getItem returns
 * null. getPageTitle reads the title at the same position, so it needs the two-argument setter
 * with at least as many titles as fragments.
 */
package com.branetra.shangmenguser.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

public class FragmentPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
    private Context mContext;
    private List<Fragment> mFragments;
    private List<String> mPageTitleList;

    public FragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public FragmentPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.mContext = context;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments == null ? null : mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments == null ? 0 : mFragments.size();
    }

    public List<Fragment> getmFragments() {
        return mFragments;
    }


    @Override
    public java.lang.CharSequence getPageTitle(int position) {
        return mPageTitleList.get(position);
    }

    public void setmFragments(List<Fragment> fragments, List<String> titles) {

        this.mFragments = fragments;
        this.mPageTitleList = titles;
    }

    /**
     * Replaces only the fragments; any title list set earlier stays in place.
     */
    public void setmFragments(List<Fragment> fragments) {

        this.mFragments = fragments;

    }

}

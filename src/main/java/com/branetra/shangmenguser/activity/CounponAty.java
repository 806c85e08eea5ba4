/*
 * Builds a coupon centre with one pager page per category. Gson turns the "types" intent extra, a
 * JSON array, into TypeModel objects, and each one yields a CounponFragment keyed by its id and a
 * tab label taken from its cat_name. The fragments, titles and tab entries are filled in a single
 * loop, so index i in each list describes the same category.
 */
package com.branetra.shangmenguser.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.branetra.shangmenguser.R;
import com.branetra.shangmenguser.fragment.CounponFragment;
import com.branetra.shangmenguser.adapter.FragmentPagerAdapter;
import com.branetra.shangmenguser.model.TypeModel;
import com.branetra.shangmenguser.view.tabview.PagerSlidingTabStrip;
import com.branetra.shangmenguser.view.tabview.TabCode;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 领券中心：每个分类一页（extra "types" 是分类列表的 JSON），每页是该分类的优惠券。
 */
public class CounponAty extends BaseActivity {
    PagerSlidingTabStrip tabs;
    ViewPager viewpager;
    FragmentPagerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_counpon);
        tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The anonymous TypeToken subclass carries the generic List<TypeModel> type through to
        // Gson.
        List<TypeModel> types = new Gson().fromJson(getIntent().getStringExtra("types"), new TypeToken<List<TypeModel>>() {
        }.getType());
        List<Fragment> fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        List<TabCode> tabList = new ArrayList<>();
        for (TypeModel type : types) {
            // The numeric id becomes a string because the fragment factory takes a String; for
            // example, id 12 becomes "12".
            fragments.add(counponFragment(String.valueOf(type.id)));
            titles.add(type.cat_name);
            tabList.add(new TabCode(type.cat_name, ""));
        }
        adapter = new FragmentPagerAdapter(this, getSupportFragmentManager());
        adapter.setmFragments(fragments, titles);
        viewpager.setAdapter(adapter);
        // The tab labels are set on the strip before it is attached to the pager.
        tabs.setTabList(tabList);
        tabs.setViewPager(viewpager);
    }

    /**
     * The one place where a category page is created.
     */
    Fragment counponFragment(String id) {
        return CounponFragment.newInstance(id);
    }
}

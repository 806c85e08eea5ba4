/*
 * Binds AfterOrderAty's back button, list and empty-state layout to its fields by id, and forwards
 * the back button's clicks to target.onClick. reset clears the three fields.
 */
package com.branetra.shangmenguser.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.branetra.shangmenguser.R;

public class AfterOrderAty$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.branetra.shangmenguser.activity.AfterOrderAty target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onClick'");
        target.imgBack = (ImageView) view;
        // The listener is set on the back button's view before view is reused for the list lookup.
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
        // The cast must match the view class in the layout, or it fails when inject runs.
        target.listView = (ListView) view;
        view = finder.findRequiredView(source, R.id.ll_no_data, "field 'llNoData'");
        target.llNoData = (LinearLayout) view;
    }

    public static void reset(com.branetra.shangmenguser.activity.AfterOrderAty target) {
        target.imgBack = null;
        target.listView = null;
        target.llNoData = null;
    }
}

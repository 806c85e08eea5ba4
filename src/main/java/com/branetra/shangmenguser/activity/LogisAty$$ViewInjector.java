/*
 * Binds the four views of LogisAty's logistics screen to the target's fields and gives the back
 * image a click listener; reset clears those fields again. Every lookup uses findRequiredView,
 * which throws when an id is absent from the source. The string passed with each lookup names the
 * field and method that are waiting for that view.
 */
package com.branetra.shangmenguser.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.branetra.shangmenguser.R;

public class LogisAty$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.branetra.shangmenguser.activity.LogisAty target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onClick'");
        target.imgBack = (ImageView) view;
        // The anonymous listener forwards the clicked view to target.onClick, so the activity's
        // handler receives the same View that was tapped.
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'");
        target.tvStatus = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_shop, "field 'tvShop'");
        target.tvShop = (TextView) view;
        view = finder.findRequiredView(source, R.id.ll_list, "field 'llList'");
        target.llList = (LinearLayout) view;
    }

    /**
     * Reset nulls only the four fields; the listener stays on the view and still captures target.
     */
    public static void reset(com.branetra.shangmenguser.activity.LogisAty target) {
        target.imgBack = null;
        target.tvStatus = null;
        target.tvShop = null;
        target.llList = null;
    }
}

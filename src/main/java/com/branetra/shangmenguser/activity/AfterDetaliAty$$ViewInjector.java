/*
 * Binds AfterDetaliAty's views. inject looks up each required view by id in source, casts it to
 * the field's type and stores it on target. For the back button it also installs a click listener
 * that forwards to target.onClick. reset sets the same nine fields back to null.
 */
package com.branetra.shangmenguser.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.branetra.shangmenguser.R;

public class AfterDetaliAty$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.branetra.shangmenguser.activity.AfterDetaliAty target, Object source) {
        // One local view variable is reused for each lookup. The string passed with each id names
        // the field or method it is for, so a missing view can be reported by name.
        View view;
        view = finder.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onClick'");
        target.imgBack = (ImageView) view;
        // The listener is attached before view is reassigned to the next lookup, so it lands on
        // the back button.
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'");
        // Each cast must match the class of that id in the layout, or inject fails at this point.
        target.tvStatus = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_code, "field 'tvCode'");
        target.tvCode = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_shop, "field 'tvShop'");
        target.tvShop = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_goods, "field 'tvGoods'");
        target.tvGoods = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_amount, "field 'tvAmount'");
        target.tvAmount = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_reason, "field 'tvReason'");
        target.tvReason = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_remark, "field 'tvRemark'");
        target.tvRemark = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
        target.tvTime = (TextView) view;
    }

    public static void reset(com.branetra.shangmenguser.activity.AfterDetaliAty target) {
        target.imgBack = null;
        target.tvStatus = null;
        target.tvCode = null;
        target.tvShop = null;
        target.tvGoods = null;
        target.tvAmount = null;
        target.tvReason = null;
        target.tvRemark = null;
        target.tvTime = null;
    }
}

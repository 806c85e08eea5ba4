/*
 * Looks up the seven child views of a ticket row by id and stores them in a
 * TicketAdapter.ViewHolder; reset sets the same fields back to null. inject must run before the
 * holder's fields are used. After reset they stay null until inject runs again.
 */
package com.branetra.shangmenguser.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.branetra.shangmenguser.R;
import com.branetra.shangmenguser.view.CircleImagView;

public class TicketAdapter$ViewHolder$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.branetra.shangmenguser.adapter.TicketAdapter.ViewHolder target, Object source) {
        View view;
        // findRequiredView fails when an id is absent from source, and the quoted text names the
        // field in that failure.
        view = finder.findRequiredView(source, R.id.img_head, "field 'imgHead'");
        // Each cast assumes the layout's view type; a view of another type throws
        // ClassCastException here.
        target.imgHead = (CircleImagView) view;
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'");
        target.tvMoney = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_total, "field 'tvTotal'");
        target.tvTotal = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_bottom, "field 'tvBottom'");
        target.tvBottom = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_use, "field 'tvUse'");
        target.tvUse = (TextView) view;
        view = finder.findRequiredView(source, R.id.ll_content, "field 'llContent'");
        target.llContent = (LinearLayout) view;
    }

    public static void reset(com.branetra.shangmenguser.adapter.TicketAdapter.ViewHolder target) {
        target.imgHead = null;
        target.tvTitle = null;
        target.tvMoney = null;
        target.tvTotal = null;
        target.tvBottom = null;
        target.tvUse = null;
        target.llContent = null;
    }
}

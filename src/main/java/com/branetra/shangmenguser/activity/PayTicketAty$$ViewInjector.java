/*
 * Binds the views of a PayTicketAty screen to its fields and connects its clickable views to the
 * screen's single onClick handler. inject takes a Finder and a source to search. For each view id
 * in turn, it looks the view up, casts it into the matching target field and, for clickable ids,
 * attaches a listener in the same step. reset later sets those same fields back to null. inject
 * must run after the source holds the layout, because every lookup is required: the first missing
 * id ends the method with an exception and leaves every later field unassigned.
 */
package com.branetra.shangmenguser.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.branetra.pulltorefresh_lib.PullToRefreshLayout;
import com.branetra.shangmenguser.R;
import com.branetra.shangmenguser.view.ListViewForScrollView;
import com.branetra.shangmenguser.view.PullableScrollview;

/**
 * Holds no state of its own; both methods are static and act only on the target they are handed.
 */
public class PayTicketAty$$ViewInjector {
    /**
     * target is final so the anonymous listeners below can capture it, and each listener keeps the
     * screen reachable for as long as its view holds it. source is whatever the finder searches,
     * such as the activity itself or a root view.
     */
    public static void inject(ButterKnife.Finder finder, final com.branetra.shangmenguser.activity.PayTicketAty target, Object source) {
        View view;
        // One lookup serves both the field and the click binding, which is why the description
        // names both. If img_back is absent, the failure message carries this text; if the view
        // has another type, the cast on the next line fails instead.
        view = finder.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onClick'");
        target.imgBack = (ImageView) view;
        // Passes the clicked view itself on, so all six clickable views share one entry point in
        // the target, and the handler has to tell them apart by the view it receives.
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        // Ids bound only to a field, like this one, get no listener; the screen simply keeps the
        // view to fill in or show and hide.
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = (TextView) view;
        view = finder.findRequiredView(source, R.id.img_question, "field 'imgQuestion' and method 'onClick'");
        target.imgQuestion = (ImageView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_refresh, "field 'tvRefresh' and method 'onClick'");
        target.tvRefresh = (TextView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        // headView and llType are field-only; unlike the tab labels after them, they get no
        // listener here.
        view = finder.findRequiredView(source, R.id.head_view, "field 'headView'");
        target.headView = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.ll_type, "field 'llType'");
        target.llType = (LinearLayout) view;
        // The three tab labels tv_normal, tv_used and tv_inval each get a field and a listener in
        // one step, while the line_ views between them are fields only.
        view = finder.findRequiredView(source, R.id.tv_normal, "field 'tvNormal' and method 'onClick'");
        target.tvNormal = (TextView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.line_normal, "field 'lineNormal'");
        target.lineNormal = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_used, "field 'tvUsed' and method 'onClick'");
        target.tvUsed = (TextView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.line_used, "field 'lineUsed'");
        target.lineUsed = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_inval, "field 'tvInval' and method 'onClick'");
        target.tvInval = (TextView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.line_inval, "field 'lineInval'");
        target.lineInval = (TextView) view;
        // From here to the end, every binding is field-only, covering the list, the hint row, the
        // no-data and network-error views, and the pull-to-refresh parts of the layout.
        view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
        target.listView = (ListViewForScrollView) view;
        view = finder.findRequiredView(source, R.id.ll_hint, "field 'll_hint'");
        target.ll_hint = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.tv_hint, "field 'tvHint'");
        target.tvHint = (TextView) view;
        view = finder.findRequiredView(source, R.id.img_no_data, "field 'imgNoData'");
        target.imgNoData = (ImageView) view;
        view = finder.findRequiredView(source, R.id.tv_no_data, "field 'tvNoData'");
        target.tvNoData = (TextView) view;
        view = finder.findRequiredView(source, R.id.ll_no_data, "field 'llNoData'");
        target.llNoData = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.ll_network_error, "field 'llNetworkError'");
        target.llNetworkError = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
        target.scrollView = (PullableScrollview) view;
        // The pull header and load-more footer views are required just like the rest, so the
        // layout must include every one of them or inject stops at the first that is missing.
        view = finder.findRequiredView(source, R.id.pull_icon, "field 'pullIcon'");
        target.pullIcon = (ImageView) view;
        view = finder.findRequiredView(source, R.id.state_iv, "field 'stateIv'");
        target.stateIv = (ImageView) view;
        view = finder.findRequiredView(source, R.id.state_tv, "field 'stateTv'");
        target.stateTv = (TextView) view;
        view = finder.findRequiredView(source, R.id.pull_title_bg, "field 'pullTitleBg'");
        target.pullTitleBg = (ImageView) view;
        view = finder.findRequiredView(source, R.id.loading_icon, "field 'loadingIcon'");
        target.loadingIcon = (ImageView) view;
        view = finder.findRequiredView(source, R.id.loadstate_tv, "field 'loadstateTv'");
        target.loadstateTv = (TextView) view;
        view = finder.findRequiredView(source, R.id.loadstate_iv, "field 'loadstateIv'");
        target.loadstateIv = (ImageView) view;
        view = finder.findRequiredView(source, R.id.loadmore_view, "field 'loadmoreView'");
        target.loadmoreView = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.pullup_icon, "field 'pullupIcon'");
        target.pullupIcon = (ImageView) view;
        view = finder.findRequiredView(source, R.id.refreshing_icon, "field 'refreshingIcon'");
        target.refreshingIcon = (ImageView) view;
        // refreshView is the last lookup, so a missing id anywhere above leaves it null.
        view = finder.findRequiredView(source, R.id.refreshView, "field 'refreshView'");
        target.refreshView = (PullToRefreshLayout) view;
    }

    /**
     * Sets each of the 31 fields that inject assigned back to null, in the same order. It does not
     * remove the click listeners, which stay on the views until the views themselves are released.
     * Calling it before inject only writes nulls.
     */
    public static void reset(com.branetra.shangmenguser.activity.PayTicketAty target) {
        target.imgBack = null;
        target.tvTitle = null;
        target.imgQuestion = null;
        target.tvRefresh = null;
        target.headView = null;
        target.llType = null;
        target.tvNormal = null;
        target.lineNormal = null;
        target.tvUsed = null;
        target.lineUsed = null;
        target.tvInval = null;
        target.lineInval = null;
        target.listView = null;
        target.ll_hint = null;
        target.tvHint = null;
        target.imgNoData = null;
        target.tvNoData = null;
        target.llNoData = null;
        target.llNetworkError = null;
        target.scrollView = null;
        target.pullIcon = null;
        target.stateIv = null;
        target.stateTv = null;
        target.pullTitleBg = null;
        target.loadingIcon = null;
        target.loadstateTv = null;
        target.loadstateIv = null;
        target.loadmoreView = null;
        target.pullupIcon = null;
        target.refreshingIcon = null;
        target.refreshView = null;
    }
}

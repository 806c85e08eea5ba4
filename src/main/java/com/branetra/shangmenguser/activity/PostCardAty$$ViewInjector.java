/*
 * Binds seventeen views of the PostCardAty screen into its @InjectView fields and attaches its
 * click handler to six views. inject assigns the fields first, and the three tab labels get their
 * listener in the same lookup. It then looks up img_back, img_question and tv_refresh purely for
 * listeners, since the screen keeps no fields for them. reset nulls the seventeen fields. Every
 * lookup is required, so the layout the screen inflates must contain all twenty ids.
 */
package com.branetra.shangmenguser.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.branetra.pulltorefresh_lib.PullToRefreshLayout;
import com.branetra.shangmenguser.R;
import com.branetra.shangmenguser.view.ListViewForScrollView;
import com.branetra.shangmenguser.view.PullableScrollview;

public class PostCardAty$$ViewInjector {
    /**
     * target is final so the anonymous listeners can capture it; they keep the activity reachable
     * while the views hold them.
     */
    public static void inject(ButterKnife.Finder finder, final com.branetra.shangmenguser.activity.PostCardAty target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = (TextView) view;
        view = finder.findRequiredView(source, R.id.ll_type, "field 'llType'");
        target.llType = (LinearLayout) view;
        // One lookup serves both the field and the listener for each tab label. The listener
        // passes the view on, and PostCardAty.onClick tells tv_normal, tv_used and tv_inval apart
        // by its id.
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
        // The list, hint row, no-data view, network-error view, scroll view and refresh layout are
        // field-only; PostCardAty toggles their visibility after each load.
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
        view = finder.findRequiredView(source, R.id.refreshView, "field 'refreshView'");
        target.refreshView = (PullToRefreshLayout) view;
        // Click-only bindings follow: no field stores these three views, and the description names
        // only the method, so a missing id reports the click binding.
        view = finder.findRequiredView(source, R.id.img_back, "method 'onClick'");
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        // img_question reaches the same onClick, which opens the help page for it.
        view = finder.findRequiredView(source, R.id.img_question, "method 'onClick'");
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_refresh, "method 'onClick'");
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
    }

    /**
     * Nulls the 17 fields in inject's order; the six listeners stay on their views.
     */
    public static void reset(com.branetra.shangmenguser.activity.PostCardAty target) {
        target.tvTitle = null;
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
        target.refreshView = null;
    }
}

/*
 * Binds the views of a SelfShopListAty to its fields and wires two click handlers, then clears
 * those fields again on reset. inject looks up each required view by resource id in the source
 * through the finder, casts it to the field's type and stores it. The last two lookups attach a
 * listener that forwards the click to target.onViewClicked instead. reset nulls the seven fields
 * but leaves the listeners on the views.
 */
package com.branetra.shangmenguser.activity.selfshop;

import android.view.View;

import butterknife.ButterKnife;

import com.branetra.shangmenguser.R;

public class SelfShopListAty$$ViewInjector {
    public static void inject(final ButterKnife.Finder finder, final com.branetra.shangmenguser.activity.selfshop.SelfShopListAty target, Object source) {
        View view;
        // The text passed to findRequiredView names the field and is used in the failure message
        // if the view is missing from source.
        view = finder.findRequiredView(source, R.id.ll_network_error, "field 'llNetworkError'");
        target.llNetworkError = (android.widget.LinearLayout) view;
        view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
        // The cast throws ClassCastException if the layout declares a different view type under
        // this id.
        target.listView = (com.branetra.shangmenguser.view.ListViewForScrollView) view;
        view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
        target.scrollView = (com.branetra.shangmenguser.view.PullableScrollview) view;
        view = finder.findRequiredView(source, R.id.refreshView, "field 'refreshView'");
        target.refreshView = (com.branetra.pulltorefresh_lib.PullToRefreshLayout) view;
        view = finder.findRequiredView(source, R.id.img_no_data, "field 'imgNoData'");
        target.imgNoData = (android.widget.ImageView) view;
        view = finder.findRequiredView(source, R.id.tv_no_data, "field 'tvNoData'");
        target.tvNoData = (android.widget.TextView) view;
        view = finder.findRequiredView(source, R.id.ll_no_data, "field 'llNoData'");
        target.llNoData = (android.widget.LinearLayout) view;
        // Both img_back and tv_refresh call the same method, which tells them apart by view id.
        view = finder.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0
                    ) {
                        // The listener holds target, so the view keeps a reference to the
                        // activity.
                        target.onViewClicked(p0);
                    }
                }
        );
        view = finder.findRequiredView(source, R.id.tv_refresh, "method 'onViewClicked'");
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0
                    ) {
                        target.onViewClicked(p0);
                    }
                }
        );
    }

    /**
     * Only the seven fields are cleared; the click listeners set in inject stay attached to their
     * views.
     */
    public static void reset(com.branetra.shangmenguser.activity.selfshop.SelfShopListAty target) {
        target.llNetworkError = null;
        target.listView = null;
        target.scrollView = null;
        target.refreshView = null;
        target.imgNoData = null;
        target.tvNoData = null;
        target.llNoData = null;
    }
}

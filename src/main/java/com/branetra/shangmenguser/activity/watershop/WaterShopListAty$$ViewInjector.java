/*
 * Looks up each required view of the shop list screen by id from the given source, casts it to the
 * field's type and stores it on the target activity. The back and retry views get click listeners
 * that forward to the target's onViewClicked. reset nulls the same seven fields but leaves those
 * listeners in place, so inject has to run before the activity touches any of these fields.
 */
package com.branetra.shangmenguser.activity.watershop;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.branetra.pulltorefresh_lib.PullToRefreshLayout;
import com.branetra.shangmenguser.R;
import com.branetra.shangmenguser.view.ListViewForScrollView;
import com.branetra.shangmenguser.view.PullableScrollview;

public class WaterShopListAty$$ViewInjector {
    /**
     * findRequiredView reports a missing id using the quoted description, so every listed id must
     * exist in the layout. Each cast assumes the view under that id matches the field's declared
     * type.
     */
    public static void inject(ButterKnife.Finder finder, final WaterShopListAty target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ll_network_error, "field 'llNetworkError'");
        target.llNetworkError = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
        target.listView = (ListViewForScrollView) view;
        view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
        target.scrollView = (PullableScrollview) view;
        view = finder.findRequiredView(source, R.id.refreshView, "field 'refreshView'");
        target.refreshView = (PullToRefreshLayout) view;
        view = finder.findRequiredView(source, R.id.img_no_data, "field 'imgNoData'");
        target.imgNoData = (ImageView) view;
        view = finder.findRequiredView(source, R.id.tv_no_data, "field 'tvNoData'");
        target.tvNoData = (TextView) view;
        view = finder.findRequiredView(source, R.id.ll_no_data, "field 'llNoData'");
        target.llNoData = (LinearLayout) view;
        // The back and retry views are kept on no field, only by their listeners. Both route to
        // the same handler, which tells them apart by the clicked view's id.
        view = finder.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View clickedView) {
                        target.onViewClicked(clickedView);
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_refresh, "method 'onViewClicked'");
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View clickedView) {
                        target.onViewClicked(clickedView);
                    }
                });
    }

    /**
     * Clears only the stored fields; the listeners set by inject stay attached to their views.
     */
    public static void reset(WaterShopListAty target) {
        target.llNetworkError = null;
        target.listView = null;
        target.scrollView = null;
        target.refreshView = null;
        target.imgNoData = null;
        target.tvNoData = null;
        target.llNoData = null;
    }
}

/*
 * Attaches the ticket detail screen's views to the target activity's fields by id and routes
 * clicks on the commit, back and retry views to its onViewClicked handler. The commit view is both
 * stored and given a listener, while back and retry only get listeners. reset nulls the six stored
 * fields and leaves the listeners attached.
 */
package com.branetra.shangmenguser.activity.watershop;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.branetra.shangmenguser.R;

public class WaterTicketDetailAty$$ViewInjector {
    /**
     * Each lookup must succeed, since findRequiredView reports a missing id using the quoted
     * description. The casts rely on the layout using the matching widget types.
     */
    public static void inject(ButterKnife.Finder finder, final WaterTicketDetailAty target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
        target.tvPrice = (TextView) view;
        view = finder.findRequiredView(source, R.id.ll_network_error, "field 'llNetworkError'");
        target.llNetworkError = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
        target.listView = (ListView) view;
        view = finder.findRequiredView(source, R.id.tv_amount, "field 'tvAmount'");
        target.tvAmount = (TextView) view;
        // One lookup serves both the tvCommit field and the click listener, so the stored view and
        // the wired view are the same instance.
        view = finder.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'onViewClicked'");
        target.tvCommit = (TextView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View clickedView) {
                        target.onViewClicked(clickedView);
                    }
                });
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
     * Only the fields are cleared; the three click listeners still reference the target.
     */
    public static void reset(WaterTicketDetailAty target) {
        target.tvTitle = null;
        target.tvPrice = null;
        target.llNetworkError = null;
        target.listView = null;
        target.tvAmount = null;
        target.tvCommit = null;
    }
}

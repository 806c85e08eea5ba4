/*
 * Binds ZhengfuFirstAty's views by id, including the pull-to-refresh header and the load-more
 * footer inside the refresh layout. inject stores each looked-up view in the same-named field of
 * the target. Only img_back and tv_refresh get click listeners, and both forward to
 * target.onClick(View), which switches on the id. reset clears every field that inject sets, so
 * the views can be released.
 */
package com.branetra.shangmenguser.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.branetra.pulltorefresh_lib.PullToRefreshLayout;
import com.branetra.shangmenguser.R;
import com.branetra.shangmenguser.view.ListViewForScrollView;
import com.branetra.shangmenguser.view.PullableScrollview;

public class ZhengfuFirstAty$$ViewInjector
{
    /**
     * Every lookup uses findRequiredView, so a layout without one of these ids makes inject throw
     * before the remaining fields are set.
     */
    public static void inject(ButterKnife.Finder finder, final ZhengfuFirstAty target, Object source) {
        View view;
        // The back image forwards clicks, and the activity finishes in response.
        view = finder.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onClick'");
        target.imgBack = (ImageView) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(android.view.View p0)
            {
                target.onClick(p0);
            }
        });
        // This run of views, pull_title_bg through head_view, is the pull-down header that
        // PullToRefreshLayout animates; the activity stores them but does not use them in its own
        // logic.
        view = finder.findRequiredView(source, R.id.pull_title_bg, "field 'pullTitleBg'");
        target.pullTitleBg = (ImageView) view;
        view = finder.findRequiredView(source, R.id.pull_icon, "field 'pullIcon'");
        target.pullIcon = (ImageView) view;
        view = finder.findRequiredView(source, R.id.refreshing_icon, "field 'refreshingIcon'");
        target.refreshingIcon = (ImageView) view;
        view = finder.findRequiredView(source, R.id.state_iv, "field 'stateIv'");
        target.stateIv = (ImageView) view;
        view = finder.findRequiredView(source, R.id.state_tv, "field 'stateTv'");
        target.stateTv = (TextView) view;
        view = finder.findRequiredView(source, R.id.head_view, "field 'headView'");
        target.headView = (RelativeLayout) view;
        // The banner image is filled by Glide from the list reply's imgs field.
        view = finder.findRequiredView(source, R.id.img_banner, "field 'imgBanner'");
        target.imgBanner = (ImageView) view;
        // The keyword box triggers a search from the activity's editor-action listener, not from a
        // click.
        view = finder.findRequiredView(source, R.id.edt_keyword, "field 'edtKeyword'");
        target.edtKeyword = (EditText) view;
        // The list uses the ListViewForScrollView type, matching the field declared in the
        // activity.
        view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
        target.listView = (ListViewForScrollView) view;
        // The PullableScrollview inside the refresh layout holds the banner, the search box and
        // the list.
        view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
        target.scrollView = (PullableScrollview) view;
        // This run of views, pullup_icon through loadmore_view, is the pull-up footer shown while
        // the next page loads.
        view = finder.findRequiredView(source, R.id.pullup_icon, "field 'pullupIcon'");
        target.pullupIcon = (ImageView) view;
        view = finder.findRequiredView(source, R.id.loading_icon, "field 'loadingIcon'");
        target.loadingIcon = (ImageView) view;
        view = finder.findRequiredView(source, R.id.loadstate_iv, "field 'loadstateIv'");
        target.loadstateIv = (ImageView) view;
        view = finder.findRequiredView(source, R.id.loadstate_tv, "field 'loadstateTv'");
        target.loadstateTv = (TextView) view;
        view = finder.findRequiredView(source, R.id.loadmore_view, "field 'loadmoreView'");
        target.loadmoreView = (RelativeLayout) view;
        // refreshView's listener drives both refresh and load-more paging in the activity.
        view = finder.findRequiredView(source, R.id.refreshView, "field 'refreshView'");
        target.refreshView = (PullToRefreshLayout) view;
        // tv_refresh sits inside the network-error layout; its click reloads page 1.
        view = finder.findRequiredView(source, R.id.tv_refresh, "field 'tvRefresh' and method 'onClick'");
        target.tvRefresh = (TextView) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(android.view.View p0)
            {
                target.onClick(p0);
            }
        });
        // The activity shows ll_network_error and hides refreshView when a request fails.
        view = finder.findRequiredView(source, R.id.ll_network_error, "field 'llNetworkError'");
        target.llNetworkError = (LinearLayout) view;
        // ll_no_data is set as the list's empty view and is also toggled directly after each load.
        view = finder.findRequiredView(source, R.id.ll_no_data, "field 'llNoData'");
        target.llNoData = (LinearLayout) view;
    }

    /**
     * Clears each of the twenty bound fields.
     */
    public static void reset(ZhengfuFirstAty target) {
        target.imgBack = null;
        target.pullTitleBg = null;
        target.pullIcon = null;
        target.refreshingIcon = null;
        target.stateIv = null;
        target.stateTv = null;
        target.headView = null;
        target.imgBanner = null;
        target.edtKeyword = null;
        target.listView = null;
        target.scrollView = null;
        target.pullupIcon = null;
        target.loadingIcon = null;
        target.loadstateIv = null;
        target.loadstateTv = null;
        target.loadmoreView = null;
        target.refreshView = null;
        target.tvRefresh = null;
        target.llNetworkError = null;
        target.llNoData = null;
    }
}

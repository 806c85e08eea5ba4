/*
 * Binds the home screen's layout views to HomeAty's fields and routes their taps to
 * HomeAty.onClick, then clears those fields again. inject looks up each view id in source through
 * the ButterKnife finder, casts it to the field's declared type and stores it in target. For views
 * that are clickable it also attaches a listener that hands the tapped view to target.onClick,
 * which tells them apart by view id. reset nulls the same 43 fields that inject fills but leaves
 * the listeners on the views. inject needs the activity's content view to be set already, since
 * every lookup here is required.
 */
package com.branetra.shangmenguser.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.branetra.pulltorefresh_lib.PullToRefreshLayout;
import com.branetra.shangmenguser.R;
import com.branetra.shangmenguser.view.ListViewForScrollView;
import com.branetra.shangmenguser.view.PullableScrollview;
import com.branetra.shangmenguser.view.gridgallery.GridViewGallery;

/**
 * Holds only static methods and no state; everything it produces lives in the target activity.
 */
public class HomeAty$$ViewInjector
{
    /**
     * source is the object whose view tree is searched (HomeAty passes itself through
     * ButterKnife.inject). target is final because every anonymous listener below captures it.
     * Each lookup is required, so a layout missing any of these ids makes the finder fail with the
     * quoted description naming the field or method, and the assignments after that point never
     * happen.
     */
    public static void inject(final ButterKnife.Finder finder, final HomeAty target, Object source)
    {
        // Reused for every view that needs both a field and a click listener, so the cast and the
        // listener go to the same looked-up view.
        View view;
        target.viewPager = ((ViewPager)finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'"));
        target.linearDian = ((LinearLayout)finder.findRequiredView(source, R.id.linear_dian, "field 'linearDian'"));
        target.framelayout = ((FrameLayout)finder.findRequiredView(source, R.id.framelayout, "field 'framelayout'"));
        // Two separate GridViewGallery instances are bound here; HomeAty fills home_showGallery
        // and home_gridViewGallery from different lists in the index response.
        target.showGallery = ((GridViewGallery)finder.findRequiredView(source, R.id.home_showGallery, "field 'showGallery'"));
        target.homeGridViewGallery = ((GridViewGallery)finder.findRequiredView(source, R.id.home_gridViewGallery, "field 'homeGridViewGallery'"));
        // img_top gets a field only; HomeAty attaches its click listener itself once the index
        // data arrives, because the target depends on that data.
        target.imgTop = ((ImageView)finder.findRequiredView(source, R.id.img_top, "field 'imgTop'"));
        // The description names both the field and onClick because this single lookup serves both
        // bindings.
        view = finder.findRequiredView(source, R.id.img_market, "field 'imgMarket' and method 'onClick'");
        target.imgMarket = ((ImageView)view);
        // Every listener passes the view itself, so HomeAty.onClick separates the sources with
        // view.getId(); the ids wired here match its @OnClick list one for one, 18 in all.
        view.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.img_water, "field 'imgWater' and method 'onClick'");
        target.imgWater = ((ImageView)view);
        view.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.img_ticket, "field 'imgTicket' and method 'onClick'");
        target.imgTicket = ((ImageView)view);
        view.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.img_bouns, "field 'imgBouns' and method 'onClick'");
        target.imgBouns = ((ImageView)view);
        view.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_distance, "field 'tvDistance' and method 'onClick'");
        target.tvDistance = ((TextView)view);
        view.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                target.onClick(v);
            }
        });
        // The line_* views only underline the active sort tab, so they are bound as fields without
        // a listener.
        target.lineDistance = ((TextView)finder.findRequiredView(source, R.id.line_distance, "field 'lineDistance'"));
        view = finder.findRequiredView(source, R.id.tv_deal, "field 'tvDeal' and method 'onClick'");
        target.tvDeal = ((TextView)view);
        view.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                target.onClick(v);
            }
        });
        target.lineDeal = ((TextView)finder.findRequiredView(source, R.id.line_deal, "field 'lineDeal'"));
        view = finder.findRequiredView(source, R.id.tv_score, "field 'tvScore' and method 'onClick'");
        target.tvScore = ((TextView)view);
        view.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                target.onClick(v);
            }
        });
        target.lineScore = ((TextView)finder.findRequiredView(source, R.id.line_score, "field 'lineScore'"));
        view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType' and method 'onClick'");
        target.tvType = ((TextView)view);
        view.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                target.onClick(v);
            }
        });
        // HomeAty compares ll_type's window position with ll_type_copy's on each scroll to decide
        // which of the two is visible, so both containers must be found.
        target.llType = ((LinearLayout)finder.findRequiredView(source, R.id.ll_type, "field 'llType'"));
        target.listView = ((ListViewForScrollView)finder.findRequiredView(source, R.id.listView, "field 'listView'"));
        target.scrollView = ((PullableScrollview)finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'"));
        target.pullupIcon = ((ImageView)finder.findRequiredView(source, R.id.pullup_icon, "field 'pullupIcon'"));
        target.loadingIcon = ((ImageView)finder.findRequiredView(source, R.id.loading_icon, "field 'loadingIcon'"));
        target.loadstateIv = ((ImageView)finder.findRequiredView(source, R.id.loadstate_iv, "field 'loadstateIv'"));
        target.loadstateTv = ((TextView)finder.findRequiredView(source, R.id.loadstate_tv, "field 'loadstateTv'"));
        target.loadmoreView = ((RelativeLayout)finder.findRequiredView(source, R.id.loadmore_view, "field 'loadmoreView'"));
        // refreshView is the pull-to-refresh container whose refresh and load-more callbacks drive
        // paging in HomeAty.
        target.refreshView = ((PullToRefreshLayout)finder.findRequiredView(source, R.id.refreshView, "field 'refreshView'"));
        view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress' and method 'onClick'");
        target.tvAddress = ((TextView)view);
        view.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_open, "field 'tvOpen' and method 'onClick'");
        target.tvOpen = ((TextView)view);
        view.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                target.onClick(v);
            }
        });
        // ll_network_error is shown in place of refreshView when the index request fails;
        // tv_refresh just below reruns that request.
        target.llNetworkError = ((LinearLayout)finder.findRequiredView(source, R.id.ll_network_error, "field 'llNetworkError'"));
        view = finder.findRequiredView(source, R.id.tv_refresh, "field 'tvRefresh' and method 'onClick'");
        target.tvRefresh = ((TextView)view);
        view.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                target.onClick(v);
            }
        });
        target.llNoData = ((LinearLayout)finder.findRequiredView(source, R.id.ll_no_data, "field 'llNoData'"));
        // The *_copy views duplicate the sort tabs inside ll_type_copy and share onClick with
        // their originals, so tapping either row changes the sort the same way.
        view = finder.findRequiredView(source, R.id.tv_distance_copy, "field 'tvDistanceCopy' and method 'onClick'");
        target.tvDistanceCopy = ((TextView)view);
        view.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                target.onClick(v);
            }
        });
        target.lineDistanceCopy = ((TextView)finder.findRequiredView(source, R.id.line_distance_copy, "field 'lineDistanceCopy'"));
        view = finder.findRequiredView(source, R.id.tv_deal_copy, "field 'tvDealCopy' and method 'onClick'");
        target.tvDealCopy = ((TextView)view);
        view.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                target.onClick(v);
            }
        });
        target.lineDealCopy = ((TextView)finder.findRequiredView(source, R.id.line_deal_copy, "field 'lineDealCopy'"));
        view = finder.findRequiredView(source, R.id.tv_score_copy, "field 'tvScoreCopy' and method 'onClick'");
        target.tvScoreCopy = ((TextView)view);
        view.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                target.onClick(v);
            }
        });
        target.lineScoreCopy = ((TextView)finder.findRequiredView(source, R.id.line_score_copy, "field 'lineScoreCopy'"));
        view = finder.findRequiredView(source, R.id.tv_type_copy, "field 'tvTypeCopy' and method 'onClick'");
        target.tvTypeCopy = ((TextView)view);
        view.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_search_content, "field 'tvSearchContent' and method 'onClick'");
        target.tvSearchContent = ((TextView)view);
        view.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                target.onClick(v);
            }
        });
        target.llTypeCopy = ((LinearLayout)finder.findRequiredView(source, R.id.ll_type_copy, "field 'llTypeCopy'"));
        target.rlTop = ((RelativeLayout)finder.findRequiredView(source, R.id.rl_top, "field 'rlTop'"));
        target.seachlayout = ((LinearLayout)finder.findRequiredView(source, R.id.ll_search, "field 'seachlayout'"));
        target.listContent = ((LinearLayout)finder.findRequiredView(source, R.id.ll_list_content, "field 'listContent'"));
        // img_share and tv_search have no field in HomeAty, so only a listener is attached,
        // directly on the returned view.
        finder.findRequiredView(source, R.id.img_share, "method 'onClick'").setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                target.onClick(v);
            }
        });
        finder.findRequiredView(source, R.id.tv_search, "method 'onClick'").setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                target.onClick(v);
            }
        });
    }
    
    /**
     * Drops every reference inject stored, so the activity no longer holds the old view tree; the
     * click listeners stay on the views and still point at target. Only the banner handler in
     * HomeAty checks viewPager for null, the rest of its view code assumes these fields are set,
     * so it must not run after this.
     */
    public static void reset(HomeAty target)
    {
        target.viewPager = null;
        target.linearDian = null;
        target.framelayout = null;
        target.showGallery = null;
        target.homeGridViewGallery = null;
        target.imgTop = null;
        target.imgMarket = null;
        target.imgWater = null;
        target.imgTicket = null;
        target.imgBouns = null;
        target.tvDistance = null;
        target.lineDistance = null;
        target.tvDeal = null;
        target.lineDeal = null;
        target.tvScore = null;
        target.lineScore = null;
        target.tvType = null;
        target.llType = null;
        target.listView = null;
        target.scrollView = null;
        target.pullupIcon = null;
        target.loadingIcon = null;
        target.loadstateIv = null;
        target.loadstateTv = null;
        target.loadmoreView = null;
        target.refreshView = null;
        target.tvAddress = null;
        target.tvOpen = null;
        target.llNetworkError = null;
        target.tvRefresh = null;
        target.llNoData = null;
        target.tvDistanceCopy = null;
        target.lineDistanceCopy = null;
        target.tvDealCopy = null;
        target.lineDealCopy = null;
        target.tvScoreCopy = null;
        target.lineScoreCopy = null;
        target.tvTypeCopy = null;
        target.tvSearchContent = null;
        target.llTypeCopy = null;
        target.rlTop = null;
        target.seachlayout = null;
        target.listContent = null;
    }
}

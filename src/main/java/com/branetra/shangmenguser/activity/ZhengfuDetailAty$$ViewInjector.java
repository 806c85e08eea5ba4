/*
 * Binds ZhengfuDetailAty's views by id and sends their clicks to it. inject looks up each required
 * view, stores it in the matching field of the target, and for four of them sets a listener that
 * forwards to target.onClick(View). That method then tells the views apart by id. reset clears
 * every field that inject sets.
 */
package com.branetra.shangmenguser.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.branetra.shangmenguser.R;

public class ZhengfuDetailAty$$ViewInjector
{
    /**
     * source is the object the finder searches for views; for an activity this is the activity
     * itself.
     */
    public static void inject(ButterKnife.Finder finder, final ZhengfuDetailAty target, Object source) {
        View view;
        // findRequiredView throws when no view with this id exists; the quoted text names the
        // field and method in that error.
        view = finder.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onClick'");
        target.imgBack = (ImageView) view;
        // Each of the four click listeners forwards the clicked view, so one onClick in the target
        // can switch on view.getId().
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(android.view.View p0)
            {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.img_collete, "field 'imgCollete' and method 'onClick'");
        target.imgCollete = (ImageView) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(android.view.View p0)
            {
                target.onClick(p0);
            }
        });
        // rl_title, web_view, tv_name and tv_address are bound without listeners and only receive
        // content.
        view = finder.findRequiredView(source, R.id.rl_title, "field 'rlTitle'");
        target.rlTitle = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
        target.webView = (WebView) view;
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
        target.tvAddress = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_mobile, "field 'tvMobile' and method 'onClick'");
        target.tvMobile = (TextView) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(android.view.View p0)
            {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_daohang, "field 'tvDaohang' and method 'onClick'");
        target.tvDaohang = (TextView) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(android.view.View p0)
            {
                target.onClick(p0);
            }
        });
    }

    /**
     * Nulls each bound field so the target keeps no references to its old views.
     */
    public static void reset(ZhengfuDetailAty target) {
        target.imgBack = null;
        target.imgCollete = null;
        target.rlTitle = null;
        target.webView = null;
        target.tvName = null;
        target.tvAddress = null;
        target.tvMobile = null;
        target.tvDaohang = null;
    }
}

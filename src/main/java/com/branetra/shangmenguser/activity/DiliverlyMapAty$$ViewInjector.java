/*
 * Connects DiliverlyMapAty to its layout. The back button and four text views are stored in the
 * activity's fields, and the back, refresh and call buttons all forward their clicks to the
 * activity's single onClick, which branches on the view id. reset nulls exactly the five stored
 * fields; the refresh and call buttons only get listeners and are never stored.
 */
package com.branetra.shangmenguser.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.branetra.shangmenguser.R;

public class DiliverlyMapAty$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.branetra.shangmenguser.activity.DiliverlyMapAty target, Object source) {
        View view;
        // The description names the field and the method, so a view missing from the layout gives
        // a readable error from findRequiredView.
        view = finder.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onClick'");
        target.imgBack = (ImageView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_position, "field 'tvPosition'");
        target.tvPosition = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_distance, "field 'tvDistance'");
        target.tvDistance = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
        target.tvAddress = (TextView) view;
        // Bound only for its click, so there is no matching field.
        view = finder.findRequiredView(source, R.id.tv_refresh, "method 'onClick'");
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        // The call button is likewise click-only; the activity reads the phone number from its own
        // state when this fires.
        view = finder.findRequiredView(source, R.id.tv_call, "method 'onClick'");
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
    }

    public static void reset(com.branetra.shangmenguser.activity.DiliverlyMapAty target) {
        target.imgBack = null;
        target.tvName = null;
        target.tvPosition = null;
        target.tvDistance = null;
        target.tvAddress = null;
    }
}

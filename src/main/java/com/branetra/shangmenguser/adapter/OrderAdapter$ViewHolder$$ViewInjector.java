/*
 * Binds the twelve row views of OrderAdapter.ViewHolder from a source and clears them again.
 * inject looks up each id through the ButterKnife finder and casts the result into the matching
 * holder field, and reset sets the same fields back to null. The lookups run top to bottom, so a
 * missing id stops inject part way through: earlier fields are already set and later ones are left
 * as they were.
 */
package com.branetra.shangmenguser.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.branetra.shangmenguser.R;
import com.branetra.shangmenguser.view.CircleImagView;

public class OrderAdapter$ViewHolder$$ViewInjector {
    /**
     * source is the object the finder searches. Each findRequiredView fails when the id is absent,
     * and its error message names the field quoted in the third argument.
     */
    public static void inject(ButterKnife.Finder finder, final com.branetra.shangmenguser.adapter.OrderAdapter.ViewHolder target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.img_head, "field 'imgHead'");
        target.imgHead = (CircleImagView) view;
        view = finder.findRequiredView(source, R.id.tv_shop_name, "field 'tvShopName'");
        target.tvShopName = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'");
        target.tvStatus = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
        target.tvTime = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_goods, "field 'tvGoods'");
        target.tvGoods = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_amount, "field 'tvAmount'");
        target.tvAmount = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_left, "field 'tvLeft'");
        target.tvLeft = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_remain, "field 'tvRemain'");
        target.tvRemain = (TextView) view;
        // btnLeft, btnRight and btnSure are cast to TextView, so the layout may declare them as a
        // TextView or any subclass of it, such as Button. A view of an unrelated type throws
        // ClassCastException at the cast.
        view = finder.findRequiredView(source, R.id.btn_left, "field 'btnLeft'");
        target.btnLeft = (TextView) view;
        view = finder.findRequiredView(source, R.id.btn_right, "field 'btnRight'");
        target.btnRight = (TextView) view;
        view = finder.findRequiredView(source, R.id.btn_sure, "field 'btnSure'");
        target.btnSure = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_line, "field 'tvLine'");
        target.tvLine = (TextView) view;
    }

    /**
     * Nulls every field that inject assigns, in the same order. A field added to inject must also
     * be added here, or the holder keeps its reference to that view.
     */
    public static void reset(com.branetra.shangmenguser.adapter.OrderAdapter.ViewHolder target) {
        target.imgHead = null;
        target.tvShopName = null;
        target.tvStatus = null;
        target.tvTime = null;
        target.tvGoods = null;
        target.tvAmount = null;
        target.tvLeft = null;
        target.tvRemain = null;
        target.btnLeft = null;
        target.btnRight = null;
        target.btnSure = null;
        target.tvLine = null;
    }
}

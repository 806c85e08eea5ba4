/*
 * ButterKnife view injector for ShipFeeDialog.ViewHolder. It binds the fee, time, rule and sure
 * text views by id, and reset nulls them.
 */
package com.branetra.shangmenguser.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.branetra.shangmenguser.R;

public class ShipFeeDialog$ViewHolder$$ViewInjector {
    /**
     * A missing id fails with the quoted field description, and each view must be a TextView.
     */
    public static void inject(ButterKnife.Finder finder, final com.branetra.shangmenguser.dialog.ShipFeeDialog.ViewHolder target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_fee, "field 'tvFee'");
        target.tvFee = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
        target.tvTime = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_rule, "field 'tvRule'");
        target.tvRule = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_sure, "field 'tvSure'");
        target.tvSure = (TextView) view;
    }

    /**
     * Clears the four fields set by inject.
     */
    public static void reset(com.branetra.shangmenguser.dialog.ShipFeeDialog.ViewHolder target) {
        target.tvFee = null;
        target.tvTime = null;
        target.tvRule = null;
        target.tvSure = null;
    }
}

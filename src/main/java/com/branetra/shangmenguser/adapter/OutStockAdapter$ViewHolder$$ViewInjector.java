/*
 * Binds the label TextView and the check ImageView of OutStockAdapter.ViewHolder by id from
 * source, and nulls both in reset. If the label id is missing, inject fails before imgCheck is
 * set.
 */
package com.branetra.shangmenguser.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.branetra.shangmenguser.R;

public class OutStockAdapter$ViewHolder$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.branetra.shangmenguser.adapter.OutStockAdapter.ViewHolder target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_label, "field 'tvLabel'");
        target.tvLabel = (TextView) view;
        view = finder.findRequiredView(source, R.id.img_check, "field 'imgCheck'");
        target.imgCheck = (ImageView) view;
    }

    public static void reset(com.branetra.shangmenguser.adapter.OutStockAdapter.ViewHolder target) {
        target.tvLabel = null;
        target.imgCheck = null;
    }
}

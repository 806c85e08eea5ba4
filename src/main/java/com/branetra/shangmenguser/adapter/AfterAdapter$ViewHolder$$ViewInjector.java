/*
 * Fills an after-sale row holder's ten view fields from the row view by id. These include a round
 * head image of the project's CircleImagView type and a LinearLayout at ll_btn. Each lookup fails
 * with the quoted field description when the id is missing, and reset clears all ten fields.
 */
package com.branetra.shangmenguser.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.branetra.shangmenguser.R;
import com.branetra.shangmenguser.view.CircleImagView;

public class AfterAdapter$ViewHolder$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.branetra.shangmenguser.adapter.AfterAdapter.ViewHolder target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_code, "field 'tvCode'");
        target.tvCode = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'");
        target.tvStatus = (TextView) view;
        view = finder.findRequiredView(source, R.id.img_head, "field 'imgHead'");
        // The img_head element must be a CircleImagView and not a plain ImageView, or this cast
        // throws.
        target.imgHead = (CircleImagView) view;
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_goods, "field 'tvGoods'");
        target.tvGoods = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_amount, "field 'tvAmount'");
        target.tvAmount = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_count, "field 'tvCount'");
        target.tvCount = (TextView) view;
        view = finder.findRequiredView(source, R.id.ll_btn, "field 'llBtn'");
        target.llBtn = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.tv_plant, "field 'tvPlant'");
        target.tvPlant = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_shop, "field 'tvShop'");
        target.tvShop = (TextView) view;
    }

    /**
     * Clears the same ten fields that inject sets, in the same order. A field added to inject
     * needs a matching line here.
     */
    public static void reset(com.branetra.shangmenguser.adapter.AfterAdapter.ViewHolder target) {
        target.tvCode = null;
        target.tvStatus = null;
        target.imgHead = null;
        target.tvName = null;
        target.tvGoods = null;
        target.tvAmount = null;
        target.tvCount = null;
        target.llBtn = null;
        target.tvPlant = null;
        target.tvShop = null;
    }
}

/*
 * Fills an address row holder's nine view fields from its row view, looking each one up by id with
 * findRequiredView, which fails with the quoted field description when the layout lacks that id.
 * No click listeners are attached here, and reset sets every field back to null so the holder
 * stops referring to the row's views.
 */
package com.branetra.shangmenguser.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.branetra.shangmenguser.R;

public class AddressAdapter$ViewHolder$$ViewInjector {
    /**
     * source is the view the lookups search. Each cast needs the layout element to be the named
     * widget type, or a ClassCastException follows.
     */
    public static void inject(ButterKnife.Finder finder, final com.branetra.shangmenguser.adapter.AddressAdapter.ViewHolder target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_area, "field 'tvArea'");
        target.tvArea = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
        target.tvAddress = (TextView) view;
        view = finder.findRequiredView(source, R.id.img_default, "field 'imgDefault'");
        target.imgDefault = (ImageView) view;
        view = finder.findRequiredView(source, R.id.ll_default, "field 'llDefault'");
        target.llDefault = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.tv_edit, "field 'tvEdit'");
        target.tvEdit = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_delete, "field 'tvDelete'");
        target.tvDelete = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_line, "field 'tvLine'");
        target.tvLine = (TextView) view;
        view = finder.findRequiredView(source, R.id.img_over, "field 'imgOver'");
        target.imgOver = (ImageView) view;
    }

    public static void reset(com.branetra.shangmenguser.adapter.AddressAdapter.ViewHolder target) {
        target.tvName = null;
        target.tvArea = null;
        target.tvAddress = null;
        target.imgDefault = null;
        target.llDefault = null;
        target.tvEdit = null;
        target.tvDelete = null;
        target.tvLine = null;
        target.imgOver = null;
    }
}

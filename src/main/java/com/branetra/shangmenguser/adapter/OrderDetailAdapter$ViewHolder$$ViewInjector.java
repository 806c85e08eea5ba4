/*
 * Fills the seven OrderDetailAdapter.ViewHolder fields from a goods row and clears them again. The
 * holder reaches inject through ButterKnife.inject in its constructor, and the ids here match the
 * @InjectView annotations on that holder.
 */
package com.branetra.shangmenguser.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.branetra.shangmenguser.R;

public class OrderDetailAdapter$ViewHolder$$ViewInjector {
    /**
     * Each id is looked up in source and cast to its field's type. imgIcon is the only ImageView
     * and the other six are TextViews, so changing one of those view types in the layout breaks
     * the cast here.
     */
    public static void inject(ButterKnife.Finder finder, final com.branetra.shangmenguser.adapter.OrderDetailAdapter.ViewHolder target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.img_icon, "field 'imgIcon'");
        target.imgIcon = (ImageView) view;
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_property, "field 'tvProperty'");
        target.tvProperty = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
        target.tvPrice = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_number, "field 'tvNumber'");
        target.tvNumber = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_after, "field 'tvAfter'");
        target.tvAfter = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_comment, "field 'tvComment'");
        target.tvComment = (TextView) view;
    }

    /**
     * Sets back to null exactly the seven fields that inject assigns.
     */
    public static void reset(com.branetra.shangmenguser.adapter.OrderDetailAdapter.ViewHolder target) {
        target.imgIcon = null;
        target.tvName = null;
        target.tvProperty = null;
        target.tvPrice = null;
        target.tvNumber = null;
        target.tvAfter = null;
        target.tvComment = null;
    }
}

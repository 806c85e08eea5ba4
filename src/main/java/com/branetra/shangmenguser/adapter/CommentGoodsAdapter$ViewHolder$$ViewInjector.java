/*
 * Binds a goods review row holder's icon, name, rating bar, content edit box and picture grid by
 * id, and findRequiredView fails with the quoted field description for a missing id. The holder's
 * goods field is not a view, so neither inject nor reset touches it, and reset nulls only the five
 * views.
 */
package com.branetra.shangmenguser.adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.branetra.shangmenguser.R;
import com.branetra.shangmenguser.view.GridViewForScrollView;

public class CommentGoodsAdapter$ViewHolder$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.branetra.shangmenguser.adapter.CommentGoodsAdapter.ViewHolder target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.img_icon, "field 'imgIcon'");
        target.imgIcon = (ImageView) view;
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = (TextView) view;
        view = finder.findRequiredView(source, R.id.rating_bar, "field 'ratingBar'");
        target.ratingBar = (RatingBar) view;
        view = finder.findRequiredView(source, R.id.edt_content, "field 'edtContent'");
        target.edtContent = (EditText) view;
        // The grid_pic element must be the project's GridViewForScrollView for this cast to
        // succeed.
        view = finder.findRequiredView(source, R.id.grid_pic, "field 'gridPic'");
        target.gridPic = (GridViewForScrollView) view;
    }

    public static void reset(com.branetra.shangmenguser.adapter.CommentGoodsAdapter.ViewHolder target) {
        target.imgIcon = null;
        target.tvName = null;
        target.ratingBar = null;
        target.edtContent = null;
        target.gridPic = null;
    }
}

/*
 * Binds a review picture cell's image and its tv_add text by id for CommentGridAdapter's holder,
 * failing with the quoted field name on a missing id. reset clears both fields.
 */
package com.branetra.shangmenguser.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.branetra.shangmenguser.R;

public class CommentGridAdapter$ViewHolder$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.branetra.shangmenguser.adapter.CommentGridAdapter.ViewHolder target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.img_pic, "field 'imgPic'");
        target.imgPic = (ImageView) view;
        // The adapter shows tvAdd only on the trailing add cell.
        view = finder.findRequiredView(source, R.id.tv_add, "field 'tvAdd'");
        target.tvAdd = (TextView) view;
    }

    public static void reset(com.branetra.shangmenguser.adapter.CommentGridAdapter.ViewHolder target) {
        target.imgPic = null;
        target.tvAdd = null;
    }
}

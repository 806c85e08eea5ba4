/*
 * Binds an AddressAty to its layout. inject finds each required view in source, stores the list,
 * edit-form and header views in the target's fields, and attaches click listeners. Every listener
 * forwards to the target's single onClick, which tells the views apart by id. reset nulls the
 * stored fields.
 */
package com.branetra.shangmenguser.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.branetra.shangmenguser.R;

public class AddressAty$$ViewInjector {
    /**
     * Lookups run in declaration order. findRequiredView fails with the quoted description when an
     * id is not found, so every id here must exist in the activity's layout.
     */
    public static void inject(ButterKnife.Finder finder, final com.branetra.shangmenguser.activity.AddressAty target, Object source) {
        View view;
        // The back view is both stored and clickable, so the same looked-up view is cast into the
        // field and given a listener.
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
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = (TextView) view;
        // listView and the three layouts are stored so the target can switch between the address
        // list, the empty-list notice and the edit form.
        view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
        target.listView = (ListView) view;
        view = finder.findRequiredView(source, R.id.ll_no_data, "field 'llNoData'");
        target.llNoData = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.ll_list, "field 'llList'");
        target.llList = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.ll_edit, "field 'llEdit'");
        target.llEdit = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.edt_name, "field 'edtName'");
        target.edtName = (EditText) view;
        // The two gender views share the same forwarding listener; the target's onClick decides
        // which gender to set from the view id.
        view = finder.findRequiredView(source, R.id.tv_man, "field 'tvMan' and method 'onClick'");
        target.tvMan = (TextView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_woman, "field 'tvWoman' and method 'onClick'");
        target.tvWoman = (TextView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.edt_mobile, "field 'edtMobile'");
        target.edtMobile = (EditText) view;
        // A click on the location view reaches the target's onClick, which opens the map picker.
        view = finder.findRequiredView(source, R.id.tv_location, "field 'tvLocation' and method 'onClick'");
        target.tvLocation = (TextView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.edt_street, "field 'edtStreet'");
        target.edtStreet = (EditText) view;
        // The add and save views are bound for clicks only, so they have no field and reset does
        // not touch them.
        view = finder.findRequiredView(source, R.id.tv_add, "method 'onClick'");
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_save, "method 'onClick'");
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
    }

    /**
     * Clears only the fields; the listeners set by inject stay on the views. tvTitle, listView and
     * the layouts are nulled along with the inputs.
     */
    public static void reset(com.branetra.shangmenguser.activity.AddressAty target) {
        target.imgBack = null;
        target.tvTitle = null;
        target.listView = null;
        target.llNoData = null;
        target.llList = null;
        target.llEdit = null;
        target.edtName = null;
        target.tvMan = null;
        target.tvWoman = null;
        target.edtMobile = null;
        target.tvLocation = null;
        target.edtStreet = null;
    }
}

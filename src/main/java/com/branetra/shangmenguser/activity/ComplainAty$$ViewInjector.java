/*
 * Connects ComplainAty to its layout. It stores the back button, the reason list and the text box
 * in the activity's fields, and sends clicks on the back and commit buttons to the activity's
 * onClick, which tells them apart by view id. reset clears the same three fields; the commit
 * button only gets a listener, so there is no field for it to clear.
 */
package com.branetra.shangmenguser.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.branetra.shangmenguser.R;

public class ComplainAty$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.branetra.shangmenguser.activity.ComplainAty target, Object source) {
        View view;
        // findRequiredView fails rather than returning null when an id is missing, so each cast
        // that follows works on a real view.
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
        view = finder.findRequiredView(source, R.id.list_reasons, "field 'listReasons'");
        target.listReasons = (ListView) view;
        view = finder.findRequiredView(source, R.id.edt_content, "field 'edtContent'");
        target.edtContent = (EditText) view;
        view = finder.findRequiredView(source, R.id.tv_commit, "method 'onClick'");
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
    }

    public static void reset(com.branetra.shangmenguser.activity.ComplainAty target) {
        target.imgBack = null;
        target.listReasons = null;
        target.edtContent = null;
    }
}

/*
 * ButterKnife view injector for PayPwdDialog.ViewHolder. It binds the close icon, the password
 * field, forget and sure by id, and reset nulls those four fields.
 */
package com.branetra.shangmenguser.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.branetra.shangmenguser.R;
import com.branetra.shangmenguser.view.PayPwdEditText;

public class PayPwdDialog$ViewHolder$$ViewInjector {
    /**
     * Fails with the quoted description if any id is missing. ppe_pwd must be a PayPwdEditText for
     * its cast to succeed.
     */
    public static void inject(ButterKnife.Finder finder, final com.branetra.shangmenguser.dialog.PayPwdDialog.ViewHolder target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.img_close, "field 'imgClose'");
        target.imgClose = (ImageView) view;
        view = finder.findRequiredView(source, R.id.ppe_pwd, "field 'ppePwd'");
        target.ppePwd = (PayPwdEditText) view;
        view = finder.findRequiredView(source, R.id.tv_forget, "field 'tvForget'");
        target.tvForget = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_sure, "field 'tvSure'");
        target.tvSure = (TextView) view;
    }

    /**
     * Clears exactly the four fields that inject set.
     */
    public static void reset(com.branetra.shangmenguser.dialog.PayPwdDialog.ViewHolder target) {
        target.imgClose = null;
        target.ppePwd = null;
        target.tvForget = null;
        target.tvSure = null;
    }
}

/*
 * Binds PayAty's views to its fields and routes every tap to PayAty.onClick, which tells the views
 * apart by id. Each lookup goes through finder on source and is required, so inject fails on a
 * layout that lacks any of these ids. The three rows ll_wechat, ll_ali and ll_amount get listeners
 * but no field. reset undoes only the field half of this work.
 */
package com.branetra.shangmenguser.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.branetra.shangmenguser.R;

public class PayAty$$ViewInjector {
    /**
     * The single view local is reused for each lookup; the quoted text only names the field and
     * method in the error raised for a missing view.
     */
    public static void inject(ButterKnife.Finder finder, final com.branetra.shangmenguser.activity.PayAty target, Object source) {
        View view;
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
        // The WeChat icon and its ll_wechat row both set payType to 1 in onClick, so a tap on
        // either one selects WeChat.
        view = finder.findRequiredView(source, R.id.img_wechat, "field 'imgWechat' and method 'onClick'");
        target.imgWechat = (ImageView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.img_ali, "field 'imgAli' and method 'onClick'");
        target.imgAli = (ImageView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        // tvAmount is only filled in by getPay, so it gets a field and no listener.
        view = finder.findRequiredView(source, R.id.tv_amount, "field 'tvAmount'");
        target.tvAmount = (TextView) view;
        // The id keeps its double t as it stands; onClick treats it and ll_amount alike and picks
        // balance pay, payType 3.
        view = finder.findRequiredView(source, R.id.img_amountt, "field 'imgAmountt' and method 'onClick'");
        target.imgAmountt = (ImageView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'");
        target.tvMoney = (TextView) view;
        // Commit goes through the same onClick, which then pays by whatever payType holds at that
        // moment, Alipay if nothing was picked.
        view = finder.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'onClick'");
        target.tvCommit = (TextView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        // Rows have no field, only a listener, so a tap anywhere on a row does what its icon does.
        view = finder.findRequiredView(source, R.id.ll_wechat, "method 'onClick'");
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.ll_ali, "method 'onClick'");
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.ll_amount, "method 'onClick'");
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
     * Nulls the seven fields inject set; the listeners stay on the views and still hold target.
     */
    public static void reset(com.branetra.shangmenguser.activity.PayAty target) {
        target.imgBack = null;
        target.imgWechat = null;
        target.imgAli = null;
        target.tvAmount = null;
        target.imgAmountt = null;
        target.tvMoney = null;
        target.tvCommit = null;
    }
}

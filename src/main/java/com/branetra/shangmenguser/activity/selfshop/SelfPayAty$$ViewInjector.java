package com.branetra.shangmenguser.activity.selfshop;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.branetra.shangmenguser.R;

/**
 * Binds the views and click handlers that SelfPayAty declares with InjectView and OnClick.
 */
public class SelfPayAty$$ViewInjector {
    /**
     * Every view is looked up with findRequiredView, so an id missing from the layout fails with
     * an error that names the field or method given in the description string. Each clickable view
     * forwards to target.onClick, which switches on the view id.
     */
    public static void inject(ButterKnife.Finder finder, final com.branetra.shangmenguser.activity.selfshop.SelfPayAty target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onClick'");
        target.imgBack = (ImageView) view;
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    public void onClick(
                            android.view.View p0) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.img_wechat, "field 'imgWechat' and method 'onClick'");
        target.imgWechat = (ImageView) view;
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    public void onClick(
                            android.view.View p0) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.img_ali, "field 'imgAli' and method 'onClick'");
        target.imgAli = (ImageView) view;
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    public void onClick(
                            android.view.View p0) {
                        target.onClick(p0);
                    }
                });
        // tvAmount and tvMoney get no listener because they only show amounts.
        view = finder.findRequiredView(source, R.id.tv_amount, "field 'tvAmount'");
        target.tvAmount = (TextView) view;
        view = finder.findRequiredView(source, R.id.img_amountt, "field 'imgAmountt' and method 'onClick'");
        target.imgAmountt = (ImageView) view;
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    public void onClick(
                            android.view.View p0) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'");
        target.tvMoney = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'onClick'");
        target.tvCommit = (TextView) view;
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    public void onClick(
                            android.view.View p0) {
                        target.onClick(p0);
                    }
                });
        // The three row layouts get only a click listener and no field, so a tap anywhere on a row
        // picks the same pay method as its icon.
        view = finder.findRequiredView(source, R.id.ll_wechat, "method 'onClick'");
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    public void onClick(
                            android.view.View p0) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.ll_ali, "method 'onClick'");
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    public void onClick(
                            android.view.View p0) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.ll_amount, "method 'onClick'");
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    public void onClick(
                            android.view.View p0) {
                        target.onClick(p0);
                    }
                });
    }

    /**
     * Only the fields are set to null; the click listeners set in inject stay on their views.
     */
    public static void reset(com.branetra.shangmenguser.activity.selfshop.SelfPayAty target) {
        target.imgBack = null;
        target.imgWechat = null;
        target.imgAli = null;
        target.tvAmount = null;
        target.imgAmountt = null;
        target.tvMoney = null;
        target.tvCommit = null;
    }
}

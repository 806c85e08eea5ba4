/*
 * Binds the views of the order preview screen to its fields and wires up their clicks. inject
 * looks up each layout id in the source through the ButterKnife finder, casts the result to the
 * field's widget type and stores it on the target. For ids bound to the click method, it also
 * attaches a listener that calls target.onClick with the tapped view, so one switch on the view id
 * in the screen handles every tap. reset sets the stored fields back to null.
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
import com.branetra.shangmenguser.view.ListViewForScrollView;

/**
 * Holds only static methods and keeps no state of its own, so every result lands on the target
 * that is passed in.
 */
public class OrderpreviewAty$$ViewInjector {
    /**
     * target is final because each anonymous listener below captures it. source is the object the
     * finder searches for the ids. The lookups run in the order written, and a failing lookup
     * stops injection, which leaves the later fields unset.
     */
    public static void inject(ButterKnife.Finder finder, final com.branetra.shangmenguser.activity.OrderpreviewAty target, Object source) {
        View view;
        // findRequiredView fails with an error that names the text in its last argument when the
        // id is missing. If a layout change drops one of these ids, the screen breaks at start-up
        // instead of keeping a null field.
        view = finder.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onClick'");
        // The cast must match the widget class declared in the layout, or it throws
        // ClassCastException here.
        target.imgBack = (ImageView) view;
        // Each listener only forwards the view, and the screen's onClick tells the sources apart
        // by getId. A new clickable id therefore needs both a listener here and a case in that
        // switch.
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        // This is a field-only binding. No listener is attached, so taps on this view never reach
        // onClick.
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
        target.tvAddress = (TextView) view;
        view = finder.findRequiredView(source, R.id.ll_address, "field 'llAddress' and method 'onClick'");
        target.llAddress = (LinearLayout) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        // The hint and the address row share one click path. Both land in the onClick case that
        // opens the address picker.
        view = finder.findRequiredView(source, R.id.tv_hint, "field 'tvHint' and method 'onClick'");
        target.tvHint = (TextView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_cut, "field 'tvCut'");
        target.tvCut = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_total, "field 'tvTotal'");
        target.tvTotal = (TextView) view;
        // The submit control. Its onClick case checks the consumption mode and the address before
        // sending the order.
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
        view = finder.findRequiredView(source, R.id.tv_refresh, "field 'tvRefresh' and method 'onClick'");
        target.tvRefresh = (TextView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.ll_network_error, "field 'llNetworkError'");
        target.llNetworkError = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.ll_que, "field 'llQue'");
        target.llQue = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.ll_type1, "field 'llType1'");
        target.llType1 = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.ll_type2, "field 'llType2'");
        target.llType2 = (LinearLayout) view;
        // The reasons list gets its adapter and its checking logic from the screen itself, not
        // from this binder.
        view = finder.findRequiredView(source, R.id.list_reasons, "field 'listReasons'");
        target.listReasons = (ListView) view;
        view = finder.findRequiredView(source, R.id.edt_remark, "field 'edtRemark'");
        target.edtRemark = (EditText) view;
        view = finder.findRequiredView(source, R.id.tv_to_home, "field 'tvToHome' and method 'onClick'");
        target.tvToHome = (TextView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_to_shop, "field 'tvToShop' and method 'onClick'");
        target.tvToShop = (TextView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_shop_name, "field 'tvShopName'");
        target.tvShopName = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_shop_address, "field 'tvShopAddress'");
        target.tvShopAddress = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_shop_time, "field 'tvShopTime'");
        target.tvShopTime = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
        target.tvTime = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = (TextView) view;
        // listGoods is cast to the project's own ListView subclass, so the layout must declare
        // that class for this id.
        view = finder.findRequiredView(source, R.id.list_goods, "field 'listGoods'");
        target.listGoods = (ListViewForScrollView) view;
        view = finder.findRequiredView(source, R.id.tv_time_title, "field 'tvTimeTitle'");
        target.tvTimeTitle = (TextView) view;
        // tvTimeShow shows the chosen time and is also the trigger that opens the time picker.
        view = finder.findRequiredView(source, R.id.tv_time_show, "field 'tvTimeShow' and method 'onClick'");
        target.tvTimeShow = (TextView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        // tvShipFee shows the fee. A tap opens the fee dialog, but only once a fee has been
        // fetched.
        view = finder.findRequiredView(source, R.id.tv_ship_fee, "field 'tvShipFee' and method 'onClick'");
        target.tvShipFee = (TextView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_box_fee, "field 'tvBoxFee'");
        target.tvBoxFee = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_active, "field 'tvActive'");
        target.tvActive = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_first, "field 'tvFirst'");
        target.tvFirst = (TextView) view;
        view = finder.findRequiredView(source, R.id.ll_first, "field 'llFirst'");
        target.llFirst = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.ll_fee, "field 'llFee'");
        target.llFee = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.tv_red_bag, "field 'tvRedBag' and method 'onClick'");
        target.tvRedBag = (TextView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_ticket, "field 'tvTicket' and method 'onClick'");
        target.tvTicket = (TextView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.ll_ticket, "field 'llTicket'");
        target.llTicket = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.tv_post_card, "field 'tvPostCard'");
        target.tvPostCard = (TextView) view;
        // A LinearLayout row can take clicks too. Here the whole post-card row forwards to
        // onClick.
        view = finder.findRequiredView(source, R.id.ll_post_card, "field 'llPostCard' and method 'onClick'");
        target.llPostCard = (LinearLayout) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_stock, "field 'tvStock' and method 'onClick'");
        target.tvStock = (TextView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        // edtShop is the last field binding. The lookups after it only attach click handlers.
        view = finder.findRequiredView(source, R.id.edt_shop, "field 'edtShop'");
        target.edtShop = (EditText) view;
        // This is a method-only binding. The view is found and given a listener but is stored in
        // no field, so the screen cannot reach it later through a field.
        view = finder.findRequiredView(source, R.id.img_daohang, "method 'onClick'");
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.img_call, "method 'onClick'");
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_sure, "method 'onClick'");
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_cancell, "method 'onClick'");
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        // img_right goes to the same onClick case as the address hint and the address row.
        view = finder.findRequiredView(source, R.id.img_right, "method 'onClick'");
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
     * Nulls every field that inject stored, which drops the screen's references to the views. The
     * listeners set on the views stay attached, and the five click-only views have no field to
     * clear.
     */
    public static void reset(com.branetra.shangmenguser.activity.OrderpreviewAty target) {
        // Fields are cleared in the same order they were bound, so each injected field can be
        // checked against its reset line.
        target.imgBack = null;
        target.tvName = null;
        target.tvAddress = null;
        target.llAddress = null;
        target.tvHint = null;
        target.tvCut = null;
        target.tvTotal = null;
        target.tvCommit = null;
        target.tvRefresh = null;
        target.llNetworkError = null;
        target.llQue = null;
        target.llType1 = null;
        target.llType2 = null;
        target.listReasons = null;
        target.edtRemark = null;
        target.tvToHome = null;
        target.tvToShop = null;
        target.tvShopName = null;
        target.tvShopAddress = null;
        target.tvShopTime = null;
        target.tvTime = null;
        target.tvTitle = null;
        target.listGoods = null;
        target.tvTimeTitle = null;
        target.tvTimeShow = null;
        target.tvShipFee = null;
        target.tvBoxFee = null;
        target.tvActive = null;
        target.tvFirst = null;
        target.llFirst = null;
        target.llFee = null;
        target.tvRedBag = null;
        target.tvTicket = null;
        target.llTicket = null;
        target.tvPostCard = null;
        target.llPostCard = null;
        target.tvStock = null;
        target.edtShop = null;
    }
}

/*
 * Shows one order fetched from the server and lets the user act on it. onCreate reads the order id
 * and an optional message id from the launching intent, then getDetail posts them; on an accepted
 * reply it stores the parsed order in detail and calls setView, which rebuilds the goods list,
 * totals, action buttons, courier block and countdowns from it. Each action either goes through
 * dealOrder, which posts a cancel, remove, receive or reminder request to an endpoint picked by
 * orderType, or starts another screen for a result. onActivityResult, the countdowns and some
 * dealOrder outcomes call getDetail again, so the page is always redrawn from a fresh fetch. The
 * two countdown timers are shared state that setView cancels before replacing them and onDestroy
 * cancels on exit.
 */
package com.branetra.shangmenguser.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.baidu.mapapi.model.LatLng;
import com.bumptech.glide.Glide;
import com.branetra.shangmenguser.MyApplication;
import com.branetra.shangmenguser.R;
import com.branetra.shangmenguser.adapter.OrderDetailAdapter;
import com.branetra.shangmenguser.adapter.OrderMonetAdapter;
import com.branetra.shangmenguser.adapter.OutStockAdapter;
import com.branetra.shangmenguser.callback.HttpHelper;
import com.branetra.shangmenguser.dialog.CallDialog;
import com.branetra.shangmenguser.dialog.HintDialog;
import com.branetra.shangmenguser.dialog.MapPop;
import com.branetra.shangmenguser.model.OrderDetailModel;
import com.branetra.shangmenguser.model.OrderParams;
import com.branetra.shangmenguser.util.MyJsonUtil;
import com.branetra.shangmenguser.util.StringUtil;
import com.branetra.shangmenguser.view.CircleImagView;
import com.branetra.shangmenguser.view.ListViewForScrollView;
import com.branetra.shangmenguser.view.PullableScrollview;
import com.branetra.shangmenguser.view.RoundImageView;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;

/**
 * 商家订单详情（外卖配送 / 到店消费），也由推送打开（id）。自营店的订单详情（SelfOrderDetailAty）是它的子类，
 * 用 orderType 2 和自营店的页面。
 */

public class OrderDetailAty extends BaseActivity {
    @InjectView(R.id.tv_refresh)
    TextView tvRefresh;
    @InjectView(R.id.ll_network_error)
    LinearLayout llNetworkError;
    @InjectView(R.id.img_back)
    ImageView imgBack;
    @InjectView(R.id.tv_merchant)
    TextView tvMerchant;
    @InjectView(R.id.img_mark)
    ImageView imgMark;
    @InjectView(R.id.img_head)
    RoundImageView imgHead;
    @InjectView(R.id.tv_status)
    TextView tvStatus;
    @InjectView(R.id.btn_left)
    protected TextView btnLeft;
    @InjectView(R.id.btn_right)
    protected TextView btnRight;
    @InjectView(R.id.btn_delete)
    TextView btnDelete;
    @InjectView(R.id.img_arrow)
    ImageView imgArrow;
    @InjectView(R.id.ll_shop_click)
    LinearLayout llShopClick;
    @InjectView(R.id.img_code)
    ImageView imgCode;
    @InjectView(R.id.tv_code)
    TextView tvCode;
    @InjectView(R.id.ll_shop_content)
    LinearLayout llShopContent;
    @InjectView(R.id.ll_shop_order)
    LinearLayout llShopOrder;
    @InjectView(R.id.listView)
    ListViewForScrollView listView;
    @InjectView(R.id.list_money)
    ListViewForScrollView listMoney;
    @InjectView(R.id.tv_fee)
    TextView tvFee;
    @InjectView(R.id.ll_fee)
    LinearLayout llFee;
    @InjectView(R.id.tv_red)
    TextView tvRed;
    @InjectView(R.id.tv_total)
    TextView tvTotal;
    @InjectView(R.id.tv_pay)
    TextView tvPay;
    @InjectView(R.id.tv_pay_hint)
    TextView tvPayHint;
    @InjectView(R.id.tv_user_name)
    TextView tvUserName;
    @InjectView(R.id.tv_user_address)
    TextView tvUserAddress;
    @InjectView(R.id.tv_send)
    TextView tvSend;
    @InjectView(R.id.ll_address)
    LinearLayout llAddress;
    @InjectView(R.id.tv_order_code)
    TextView tvOrderCode;
    @InjectView(R.id.tv_order_time)
    TextView tvOrderTime;
    @InjectView(R.id.tv_pay_type)
    TextView tvPayType;
    @InjectView(R.id.tv_arrive_time)
    TextView tvArriveTime;
    @InjectView(R.id.tv_merchant_bottom)
    TextView tvMerchantBottom;
    @InjectView(R.id.tv_merchant_address)
    TextView tvMerchantAddress;
    @InjectView(R.id.img_daohang)
    ImageView imgDaohang;
    @InjectView(R.id.img_call)
    ImageView imgCall;
    @InjectView(R.id.scrollView)
    PullableScrollview scrollView;
    @InjectView(R.id.rl_top)
    RelativeLayout rlTop;
    @InjectView(R.id.ll_stock)
    LinearLayout llStock;
    @InjectView(R.id.ll_remark)
    LinearLayout llRemark;
    @InjectView(R.id.tv_remark)
    TextView tvRemark;
    @InjectView(R.id.tv_stock)
    TextView tvStock;
    @InjectView(R.id.tv_remain)
    TextView tvRemain;
    @InjectView(R.id.ll_pay)
    LinearLayout llPay;
    @InjectView(R.id.tv_cut)
    TextView tvCut;
    @InjectView(R.id.ll_remain)
    LinearLayout ll_remain;
    @InjectView(R.id.tv_cut_remain)
    TextView tv_cut_remain;
    @InjectView(R.id.ll_diliverly)
    LinearLayout llDiliverly;
    @InjectView(R.id.ll_diliverlying)
    LinearLayout llDiliverlying;
    @InjectView(R.id.btn_diliver_mobile)
    TextView btn_diliver_mobile;
    @InjectView(R.id.btn_diliver_map)
    TextView btn_diliver_map;
    @InjectView(R.id.tv_diliver_name)
    TextView tv_diliver_name;
    @InjectView(R.id.tv_diliver_mobile)
    TextView tv_diliver_mobile;
    @InjectView(R.id.img_diliver_head)
    CircleImagView img_diliver_head;
    @InjectView(R.id.tv_ready)
    TextView tvReady;
    @InjectView(R.id.ll_que)
    LinearLayout llQue;
    @InjectView(R.id.ll_draw)
    LinearLayout ll_draw;//自取布局
    @InjectView(R.id.tv_draw_time)
    TextView tv_draw_time;//自取时间
    @InjectView(R.id.tv_change)
    TextView tvChange;
    @InjectView(R.id.list_reasons)
    ListView listReasons;
    @InjectView(R.id.edt_remark)
    EditText edtRemark;

    /**
     * Whether the shop content block is expanded; it starts false, so the first tap on
     * ll_shop_click expands the block and the next one collapses it.
     */
    boolean showShop;

    /**
     * The order id from the "id" extra; it is sent as order_id in every request and reused by each
     * refresh, each dealOrder call and the logistics screen.
     */
    protected String id;
    /**
     * Extra id of the message that opened the screen; it is forwarded with the detail request only
     * when non-empty.
     */
    String message_id;

    /** 1 a merchant's order ("order/..." endpoints), 2 a self-run store's ("storeOrder/..."). */
    protected int orderType = 1;
    /** The screens that pay, ask for after-sale and review the order, which the store has its own of. */
    protected Class<?> payAty = PayAty.class, afterAty = AfterCommitAty.class, commentAty = AddCommentAty.class;

    /**
     * Null until a fetch succeeds, and set back to null when a reply carries no data; the click
     * handlers guard on null, but setView assumes it is non-null and also dereferences param,
     * order, delivery and shortage_handing without checks.
     */
    protected OrderDetailModel.OrderDetail detail;
    /**
     * Rebuilt on every setView so that its row buttons match the current status.
     */
    OrderDetailAdapter adapter;
    /**
     * payTimer counts down the payment window for status 1, and takeTimer counts down the expected
     * take time for status 2; both are cancelled before a redraw and in onDestroy, so an old timer
     * never keeps ticking and refetching.
     */
    CountDownTimer payTimer, takeTimer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.inject, otherwise the injected view fields and
        // @OnClick bindings would find nothing.
        setContentView(R.layout.activity_order_detail);
        ButterKnife.inject(this);
        id = getIntent().getStringExtra("id");
        message_id = getIntent().getStringExtra("message_id");
        // The top bar starts fully transparent and is faded in by the scroll listener below.
        rlTop.getBackground().setAlpha(0);
        scrollView.setOnMyTouchListener(new PullableScrollview.MyOnTouchLisener() {
            @Override
            public void onMyTouchLisener(int y) {
                // Maps the scroll offset linearly onto alpha, clamped at 1: for example y=100
                // gives 0.5, so alpha is 127, and any y from 200 up gives 255.
                float al = (float) y / 200;
                if (al >= 1) {
                    al = 1;
                }
                int alpha = (int) (al * 255);
                rlTop.getBackground().setAlpha(alpha);
            }
        });
        // orderType must already hold its final value here, because the first request URL is built
        // from it.
        getDetail(id);
    }

    void getDetail(String id) {
        // The loading dialog is dismissed in both callbacks, so it never stays up after a reply or
        // an error.
        showLoadingDialog();
        HashMap<String, String> map = getHashMap();
        map.put("order_id", id);
        if (!TextUtils.isEmpty(message_id))
            map.put("message_id", message_id);
        // url() picks the "order" or "storeOrder" path from orderType; the reply is handled on the
        // callbacks below.
        HttpHelper.postString(this, url("getOrderDetail"), map, "order detail", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                disLoadingDialog();
                // Once any reply arrives, the content is shown again even if the check below
                // rejects it, so the previous content stays visible in that case.
                llNetworkError.setVisibility(View.GONE);
                scrollView.setVisibility(View.VISIBLE);
                if (MyJsonUtil.checkJsonFormat(result, getApplicationContext())) {
                    // Gson maps the whole reply onto OrderDetailModel and keeps only its data; if
                    // data is missing, detail becomes null, setView is skipped, and the shop,
                    // navigation and call buttons then report an error.
                    detail = new Gson().fromJson(result, OrderDetailModel.class).data;
                    if (detail != null)
                        setView();
                }
            }

            @Override
            public void onError(String error) {
                disLoadingDialog();
                // Shows the error panel, whose tv_refresh button calls getDetail again, and hides
                // the content.
                showNetErrorToast();
                llNetworkError.setVisibility(View.VISIBLE);
                scrollView.setVisibility(View.GONE);
            }
        });
    }

    void setView() {
        // The after-sale row buttons show for statuses 2 to 4, and the review row button shows
        // only for status 4.
        adapter = new OrderDetailAdapter(this, detail.list);
        if (detail.status == 2 || detail.status == 3 || detail.status == 4)
            adapter.setShowAfter(true);
        if (detail.status == 4)
            adapter.setShowComment(true);
        // Row clicks go through the overridable onGoodsComment and onGoodsAfter, so a subclass can
        // change where they lead.
        adapter.setClcik(new OrderDetailAdapter.MyClcik() {
            @Override
            public void onComment(OrderDetailModel.Goods goods) {
                onGoodsComment(goods);
            }

            @Override
            public void onAfter(OrderDetailModel.Goods goods) {
                onGoodsAfter(goods);
            }
        });
        listView.setAdapter(adapter);
        tvMerchant.setText(detail.shop_name);
        ImageLoader.getInstance().displayImage(detail.shop_icon, imgHead, MyApplication.getOptions());
        tvStatus.setText(detail.status_desc);
        // Every action view is hidden first because setView runs again after each refresh; without
        // this reset, buttons from a previous status would stay visible after the status changes.
        btnLeft.setVisibility(View.GONE);
        btnRight.setVisibility(View.GONE);
        btnDelete.setVisibility(View.GONE);
        llPay.setVisibility(View.GONE);
        ll_remain.setVisibility(View.GONE);
        if (detail.expense_type == 1) {// 外卖
            imgMark.setImageResource(R.mipmap.ic_order_send);
            llAddress.setVisibility(View.VISIBLE);
            llFee.setVisibility(View.VISIBLE);
            llShopOrder.setVisibility(View.GONE);
            ll_draw.setVisibility(View.GONE);
            // Delivery orders: status 1 offers cancel and pay, 2 offers cancel and a reminder, 3
            // hands over to showDelivering, 4 offers after-sale and review, 5 offers delete and
            // reorder, and 6 to 8 offer delete only; any other value leaves everything hidden.
            switch (detail.status) {
                case 1:
                    btnLeft.setVisibility(View.VISIBLE);
                    btnLeft.setText("取消订单");
                    btnLeft.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new HintDialog("温馨提醒", "是否确认取消订单？", OrderDetailAty.this, new HintDialog.MyClick() {
                                @Override
                                public void onSureClick() {
                                    // Type 1 cancels the order; on an accepted reply dealOrder
                                    // closes the screen.
                                    dealOrder(1, id);
                                }
                            }).show();
                        }
                    });
                    llPay.setVisibility(View.VISIBLE);
                    llPay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getApplicationContext(), payAty);
                            intent.putExtra("code", detail.code);
                            // Request code 1; onActivityResult refetches whatever the result, so
                            // the page shows the status after payment.
                            startActivityForResult(intent, 1);
                        }
                    });
                    break;
                case 2:
                    btnLeft.setVisibility(View.VISIBLE);
                    btnLeft.setText("取消订单");
                    btnLeft.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new HintDialog("温馨提醒", "是否确认取消订单？", OrderDetailAty.this, new HintDialog.MyClick() {
                                @Override
                                public void onSureClick() {
                                    dealOrder(1, id);
                                }
                            }).show();
                        }
                    });
                    ll_remain.setVisibility(View.VISIBLE);
                    ll_remain.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //催单
                            dealOrder(4, id);
                        }
                    });
                    // Type 4 reminds the merchant; on success dealOrder refetches rather than
                    // closing the screen.
                    break;
                case 3:
                    showDelivering();
                    break;
                case 4:
                    btnLeft.setVisibility(View.VISIBLE);
                    btnLeft.setText("申请售后");
                    btnLeft.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getApplicationContext(), afterAty);
                            intent.putExtra("order_id", detail.id);
                            // The after-sale screen gets the order id, the paid amount, the order
                            // code and the order time, read from detail when the button is
                            // clicked.
                            intent.putExtra("price", detail.param.reality_amount);
                            intent.putExtra("order_code", detail.code);
                            intent.putExtra("order_time", detail.order.addtime);
                            startActivityForResult(intent, 1);
                        }
                    });
                    btnRight.setVisibility(View.VISIBLE);
                    btnRight.setText("评价订单");
                    btnRight.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getApplicationContext(), commentAty);
                            intent.putExtra("order_id", detail.id);
                            startActivityForResult(intent, 1);
                        }
                    });
                    // The after-sale button stays visible only when after_sale is 1 or 4;
                    // otherwise it is hidden, although its listener remains set.
                    if (detail.after_sale == 1 || detail.after_sale == 4) {//售后
                        btnLeft.setVisibility(View.VISIBLE);
                    } else {
                        btnLeft.setVisibility(View.GONE);
                    }
                    break;
                case 5:
                    btnDelete.setVisibility(View.VISIBLE);
                    btnDelete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new HintDialog("温馨提醒", "是否确认删除订单？", OrderDetailAty.this, new HintDialog.MyClick() {
                                @Override
                                public void onSureClick() {
                                    dealOrder(2, id);
                                }
                            }).show();
                        }
                    });
                    btnRight.setVisibility(View.VISIBLE);
                    btnRight.setText("再来一单");
                    btnRight.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens the same shop that the order came from, through shopIntent.
                            startActivity(shopIntent());
                        }
                    });
                    break;
                case 6:
                case 7:
                case 8:
                    btnDelete.setVisibility(View.VISIBLE);
                    btnDelete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new HintDialog("温馨提醒", "是否确认删除订单？", OrderDetailAty.this, new HintDialog.MyClick() {
                                @Override
                                public void onSureClick() {
                                    dealOrder(2, id);
                                }
                            }).show();
                        }
                    });
                    break;
            }
        } else {
            // Any expense_type other than 1 uses the in-store layout, without an address or fee,
            // and with the pickup time taken from delivery.arrivetime.
            imgMark.setImageResource(R.mipmap.ic_order_shop);
            llAddress.setVisibility(View.GONE);
            llFee.setVisibility(View.GONE);
            ll_draw.setVisibility(View.VISIBLE);
            tv_draw_time.setText(detail.delivery.arrivetime);
            switch (detail.status) {
                case 1:
                    btnLeft.setVisibility(View.VISIBLE);
                    btnLeft.setText("取消订单");
                    btnLeft.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new HintDialog("温馨提醒", "是否确认取消订单？", OrderDetailAty.this, new HintDialog.MyClick() {
                                @Override
                                public void onSureClick() {
                                    dealOrder(1, id);
                                }
                            }).show();
                        }
                    });
                    llPay.setVisibility(View.VISIBLE);
                    llPay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getApplicationContext(), payAty);
                            intent.putExtra("code", detail.code);
                            startActivityForResult(intent, 1);
                        }
                    });
                    break;
                case 2:

                    // For in-store orders, statuses 2 and 3 only reveal the shop order block with
                    // the verification code and offer no buttons.
                    llShopOrder.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    llShopOrder.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    llShopOrder.setVisibility(View.VISIBLE);
                    btnLeft.setVisibility(View.VISIBLE);
                    btnLeft.setText("申请售后");
                    btnLeft.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getApplicationContext(), afterAty);
                            intent.putExtra("order_id", detail.id);
                            intent.putExtra("price", detail.param.reality_amount);
                            intent.putExtra("order_code", detail.code);
                            intent.putExtra("order_time", detail.order.addtime);
                            startActivityForResult(intent, 1);
                        }
                    });
                    btnRight.setVisibility(View.VISIBLE);
                    btnRight.setText("评价订单");
                    btnRight.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getApplicationContext(), commentAty);
                            intent.putExtra("order_id", detail.id);
                            startActivityForResult(intent, 1);
                        }
                    });
                    if (detail.after_sale == 1 || detail.after_sale == 4) {//售后
                        btnLeft.setVisibility(View.VISIBLE);
                    } else {
                        btnLeft.setVisibility(View.GONE);
                    }
                    break;
                case 5:
                    llShopOrder.setVisibility(View.VISIBLE);
                    btnDelete.setVisibility(View.VISIBLE);
                    btnDelete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new HintDialog("温馨提醒", "是否确认删除订单？", OrderDetailAty.this, new HintDialog.MyClick() {
                                @Override
                                public void onSureClick() {
                                    dealOrder(2, id);
                                }
                            }).show();
                        }
                    });
                    btnRight.setVisibility(View.VISIBLE);
                    btnRight.setText("再来一单");
                    btnRight.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(shopIntent());
                        }
                    });
                    break;
                case 6:
                case 7:
                case 8:
                    // For in-store orders, statuses 6 to 8 put delete on btnRight, whereas
                    // delivery orders use btnDelete for it.
                    btnRight.setVisibility(View.VISIBLE);
                    btnRight.setText("删除订单");
                    btnRight.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new HintDialog("温馨提醒", "是否确认删除订单？", OrderDetailAty.this, new HintDialog.MyClick() {
                                @Override
                                public void onSureClick() {
                                    dealOrder(2, id);
                                }
                            }).show();
                        }
                    });
                    break;

            }
        }
        // A null or empty fee is shown as ￥0 rather than a bare currency sign.
        if (TextUtils.isEmpty(detail.shipping_fee))
            tvFee.setText("￥0");
        else
            tvFee.setText("￥" + detail.shipping_fee);
        // The activity adapter is replaced only when there are entries; otherwise listMoney keeps
        // whatever it already had.
        if (detail.param.active != null && detail.param.active.size() > 0) {
            //活动
            listMoney.setAdapter(new OrderMonetAdapter(this, detail.param.active));
        }
        // A positive change_amount means the price was adjusted: with total_amount 50 and
        // change_amount 45, the note shows the old 50 and the total shows 45. A null or
        // non-numeric value throws, and the catch falls back to total_amount.
        try {
            // 检查调价单
            float amount = Float.valueOf(detail.change_amount);
            if (amount > 0) {
                tvChange.setVisibility(View.VISIBLE);
                tvChange.setText("（调价前：￥" + detail.total_amount + "）");
                tvTotal.setText("总计：￥" + detail.change_amount);
            } else {
                tvChange.setVisibility(View.GONE);
                tvTotal.setText("总计：￥" + detail.total_amount);
            }
        } catch (Exception e) {
            tvChange.setVisibility(View.GONE);
            tvTotal.setText("总计：￥" + detail.total_amount);

        }
        // The paid amount is shown only for statuses 2 to 5, formatted from reality_amount by
        // StringUtil.double2Str.
        if (detail.status != 2 && detail.status != 3 && detail.status != 4 && detail.status != 5) {
            tvPay.setVisibility(View.GONE);
            tvPayHint.setVisibility(View.GONE);
        } else {
            tvPay.setText("￥" + StringUtil.double2Str(detail.param.reality_amount));
            tvPay.setVisibility(View.VISIBLE);
            tvPayHint.setVisibility(View.VISIBLE);
        }

        // Builds one line from the contact name, gender and mobile, separated by spaces; delivery
        // must be non-null here even though later code checks it for null.
        tvUserName.setText(detail.delivery.contacts + "  " + detail.delivery.gender + "    " + detail.delivery.mobile);
        tvUserAddress.setText(detail.delivery.address);
        tvSend.setText(detail.delivery.delivery_service);

        tvOrderCode.setText(detail.order.code);
        tvOrderTime.setText(detail.order.addtime);
        tvPayType.setText(detail.order.pay_type);
        tvArriveTime.setText(detail.delivery.arrivetime);

        tvCode.setText(detail.verification_code);
        // The barcode is loaded as an image from the URL in verification_bar_code.
        ImageLoader.getInstance().displayImage(detail.verification_bar_code, imgCode);

        tvMerchantAddress.setText(detail.shop_address);
        tvMerchantBottom.setText(detail.shop_name);
        if (TextUtils.isEmpty(detail.remark)) {
            llRemark.setVisibility(View.GONE);
        } else {
            llRemark.setVisibility(View.VISIBLE);
            tvRemark.setText(detail.remark);
        }
        // The shortage block is hidden only when both the remark and the value are empty, and
        // shortage_handing itself must be non-null.
        if (TextUtils.isEmpty(detail.shortage_handing.remark) && TextUtils.isEmpty(detail.shortage_handing.value)) {
            //没有缺货处理
            llStock.setVisibility(View.GONE);
        } else {
            //缺货处理
            llStock.setVisibility(View.VISIBLE);
            edtRemark.setText(detail.shortage_handing.remark);
            // onCheck does nothing, so the reason list is display-only here.
            OutStockAdapter stockAdapter = new OutStockAdapter(detail.shortage_handing.list, this, new OutStockAdapter.MyClick() {
                @Override
                public void onCheck(OrderParams.OrderMerchant.Reason reason) {
                }
            });
            listReasons.setAdapter(stockAdapter);
        }
        // The server tip is shown when present, but statuses 1 and 2 overwrite it with fixed text
        // below.
        if (TextUtils.isEmpty(detail.tips))
            tvRemain.setVisibility(View.GONE);
        else {
            tvRemain.setVisibility(View.VISIBLE);

            tvRemain.setText(detail.tips);
        }
        // Stops any timer left from the previous draw before new ones may be created; a redraw
        // caused by a timer's own refetch stops that timer this way.
        cancelTimers();
        // Clears the countdown text so that an order no longer waiting for payment shows no stale
        // remaining time.
        tvCut.setText("");
        if (detail.status == 1) {
            //待付款
            tvRemain.setVisibility(View.VISIBLE);
            tvRemain.setText("逾期未支付，订单将自动取消");
            //倒计时
            if (detail.time_expire > 0)
            payTimer = new CountDownTimer(detail.time_expire * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Ticks under one second are skipped; for example, 125000 ms left gives 125 s,
                    // which is 2 minutes and 5 seconds, shown in the 分/秒 form.
                    if (millisUntilFinished >= 1000) {
                        String time = "";
                        long second = (long) (millisUntilFinished / 1000);
                        int min = (int) (second / 60);
                        int cutSecond = (int) (second % 60);
                        if (min > 0)
                            time = min + "分" + cutSecond + "秒";
                        else
                            time = cutSecond + "秒";
                        tvCut.setText("(还剩" + time + ")");
                    }
                }

                @Override
                public void onFinish() {
                    // When the payment window ends, the order is refetched so the page redraws
                    // from the server's reply.
                    getDetail(id);
                    tvCut.setText("");
                }
            }.start();
        }
        tv_cut_remain.setText("");
        if (detail.status == 2) {
            tvRemain.setVisibility(View.VISIBLE);
            tvRemain.setText("亲，商家将在约定时间内为您配送到家");
            //商家剩余送达时间
            if (detail.expect_take_time > 0)
                takeTimer = new CountDownTimer(detail.expect_take_time * 1000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // For example, 59000 ms gives 0 minutes, so only the seconds are shown. A
                        // tick under one second triggers a refetch here, in addition to the one in
                        // onFinish.
                        if (millisUntilFinished >= 1000) {
                            long second = (long) (millisUntilFinished / 1000);
                            //剩余分钟数
                            int min = (int) (second / 60);
                            int cutSecond = (int) (second % 60);
                            String time;
                            if (min > 0)
                                time = min + "分" + cutSecond + "秒";
                            else
                                time = cutSecond + "秒";
                            tv_cut_remain.setText("(还剩" + time + ")");
                        } else
                            getDetail(id);
                    }

                    @Override
                    public void onFinish() {
                        tv_cut_remain.setText("");
                        // Refetches when the expected time runs out, so the page redraws with the
                        // current status.
                        getDetail(id);
                    }
                }.start();
        }
        //外送
        llDiliverly.setVisibility(View.GONE);
        llDiliverlying.setVisibility(View.GONE);
        tvReady.setVisibility(View.GONE);
        btn_diliver_mobile.setVisibility(View.GONE);
        btn_diliver_map.setVisibility(View.GONE);
        if (detail.expense_type == 1) {
            llDiliverly.setVisibility(View.VISIBLE);
            if (detail.status == 2)
                tvReady.setVisibility(View.VISIBLE);
            // shipping_type 1 shows merchant delivery and no courier; any other value shows the
            // city courier label, overwriting the delivery_service text set earlier.
            if (detail.shipping_type == 1) {
                tvSend.setText("商家配送");
            } else {
                tvSend.setText("同城专送");
                // While delivering, the courier block appears only once the reply names a courier;
                // its map button opens live tracking, with self set to 1 for orderType 2.
                if (detail.status == 3 && detail.delivery != null && !TextUtils.isEmpty(detail.delivery.delivery_name)) {
                    //配送员信息
                    llDiliverlying.setVisibility(View.VISIBLE);
                    Glide.with(this).load(detail.delivery.delivery_portrait).into(img_diliver_head);
                    tv_diliver_name.setText(detail.delivery.delivery_name);
                    tv_diliver_mobile.setText(detail.delivery.delivery_mobile);
                    btn_diliver_mobile.setVisibility(View.VISIBLE);
                    btn_diliver_map.setVisibility(View.VISIBLE);
                    btn_diliver_map.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getApplicationContext(), DiliverlyMapAty.class);
                            intent.putExtra("order_id", detail.id);
                            if (orderType == 2)
                                intent.putExtra("self", 1);
                            startActivity(intent);
                        }
                    });
                }
                // For statuses 4 and 5 the courier block is shown even when no courier is named,
                // and then it is left without details or buttons.
                if (detail.status == 4 || detail.status == 5) {
                    //配送员信息
                    llDiliverlying.setVisibility(View.VISIBLE);
                    if (detail.delivery != null && !TextUtils.isEmpty(detail.delivery.delivery_name)) {
                        //配送员信息
                        Glide.with(this).load(detail.delivery.delivery_portrait).into(img_diliver_head);
                        tv_diliver_name.setText(detail.delivery.delivery_name);
                        tv_diliver_mobile.setText(detail.delivery.delivery_mobile);
                        btn_diliver_mobile.setVisibility(View.VISIBLE);
                        // The same button is reused: it becomes a complaint button when is_report
                        // is 2, and its listener and label replace the tracking ones.
                        if (detail.delivery.is_report == 2) {
                            btn_diliver_map.setVisibility(View.VISIBLE);
                            btn_diliver_map.setText("  投诉  ");
                            btn_diliver_map.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(getApplicationContext(), ComplainAty.class);
                                    intent.putExtra("order_id", detail.id);
                                    intent.putExtra("man_id", detail.delivery.deliveryman_id);
                                    // Passes orderType so the complaint screen knows which kind of
                                    // order it is for.
                                    intent.putExtra("type", orderType);
                                    startActivityForResult(intent, 1);
                                }
                            });
                        } else
                            btn_diliver_map.setVisibility(View.GONE);
                    }

                }
                //打电话
                btn_diliver_mobile.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(detail.delivery.delivery_mobile))
                            new CallDialog(OrderDetailAty.this, detail.delivery.delivery_mobile, 1).show();
                        else
                            showToast("配送员电话为空");
                    }
                });
            }
        }

    }

    /** A delivering order: its logistics, and confirming receipt. */
    protected void showDelivering() {
        // Opens the logistics screen for the current order id.
        btnLeft.setVisibility(View.VISIBLE);
        btnLeft.setText("查看物流");
        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), LogisAty.class);
                intent.putExtra("id", id);
                startActivity(intent);
            }
        });
        btnRight.setVisibility(View.VISIBLE);
        btnRight.setText("确认收货");
        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new HintDialog("温馨提醒", "是否确认已收货？", OrderDetailAty.this, new HintDialog.MyClick() {
                    @Override
                    public void onSureClick() {
                        // Type 3 confirms receipt; on an accepted reply the page is refetched, not
                        // closed.
                        dealOrder(3, id);
                    }
                }).show();
            }
        });
    }

    /** A goods row's review button. */
    protected void onGoodsComment(OrderDetailModel.Goods goods) {
        // Opens the review screen for the whole order by its id; request code 1 causes a refetch
        // on return.
        Intent intent = new Intent(getApplicationContext(), commentAty);
        intent.putExtra("order_id", detail.id);
        startActivityForResult(intent, 1);
    }

    /** A goods row's after-sale button. */
    protected void onGoodsAfter(OrderDetailModel.Goods goods) {
        Intent intent = new Intent(getApplicationContext(), afterAty);
        intent.putExtra("order_id", detail.id);
        intent.putExtra("price", detail.param.reality_amount);
        intent.putExtra("order_code", detail.code);
        intent.putExtra("order_time", detail.order.addtime);
        startActivityForResult(intent, 1);
    }

    /** The shop of the order. */
    protected Intent shopIntent() {
        // Passes the order's merchant_id as the shop id.
        Intent intent = new Intent(getApplicationContext(), ShopDetailAty.class);
        intent.putExtra("id", detail.merchant_id);
        return intent;
    }

    String url(String action) {
        // For example, action "orderCancel" with orderType 2 goes to the storeOrder path, and with
        // orderType 1 it goes to the order path, under the same base.
        return "https://shop.example/consumer/app/" + (orderType == 2 ? "storeOrder" : "order") + "/" + action;
    }

    void dealOrder(final int type, final String id) {
        //1 取消订单 2 删除订单 3 确认收货 4 催单
        showLoadingDialog();
        // Stays empty for any type outside 1 to 4, and the request is then posted with that empty
        // URL.
        String url = "";
        HashMap<String, String> map = getHashMap();
        map.put("order_id", id);
        switch (type) {
            case 1:
                url = url("orderCancel");
                break;
            case 2:
                url = url("orderRemove");
                break;
            case 3:
                url = url("orderReceive");
                break;
            case 4:
                url = url("push");
                break;
        }
        // Only order_id and the common parameters from getHashMap are sent; the action is chosen
        // by the URL alone.
        HttpHelper.postString(this, url, map, "deal order", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                disLoadingDialog();
                if (MyJsonUtil.checkJsonFormatShowToast(result, getApplicationContext())) {
                    // Receipt and reminder leave the order on screen, so it is refetched; cancel
                    // and remove end the order for this view, so the screen closes.
                    if (type == 3 || type == 4) {
                        //更新订单
                        getDetail(OrderDetailAty.this.id);
                    } else
                        finish();
                }
            }

            @Override
            public void onError(String error) {
                disLoadingDialog();
                showNetErrorToast();
            }
        });
    }

    /**
     * ButterKnife.inject in onCreate binds all these view ids to this one handler, which then
     * dispatches on the id.
     */
    @OnClick({R.id.img_back, R.id.ll_shop, R.id.img_head, R.id.img_shop, R.id.img_daohang, R.id.img_call, R.id.tv_sure, R.id.tv_refresh, R.id.ll_shop_click, R.id.tv_stock, R.id.ll_que})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_refresh:
                getDetail(id);
                break;
            case R.id.img_back:
                finish();
                break;
            //商家详情
            case R.id.ll_shop:
            case R.id.img_head:
            case R.id.img_shop:
                //商家详情
                if (detail != null) {
                    startActivity(shopIntent());
                }
                break;
            case R.id.img_daohang:
                //导航
                if (detail == null) {
                    showToast("商家信息异常");
                    return;
                }
                if (detail != null && !TextUtils.isEmpty(detail.latitude) && !TextUtils.isEmpty(detail.longitude)) {
                    // Parses the stored strings into a latitude and longitude point for the map
                    // popup, anchored at the bottom of the screen.
                    LatLng center = new LatLng(Double.valueOf(detail.latitude), Double.valueOf(detail.longitude));
                    MapPop mapPop = new MapPop(OrderDetailAty.this, center, detail.shop_address);
                    mapPop.showAtLocation(imgDaohang, Gravity.BOTTOM, 0, 0);
                } else
                    showToast("商家定位为空");
                break;
            case R.id.img_call:
                //打电话
                if (detail == null) {
                    showToast("商家信息异常");
                    return;
                }
                // Calls the merchant's number, or shows a toast when it is empty.
                if (!TextUtils.isEmpty(detail.merchant_mobile))
                    new CallDialog(OrderDetailAty.this, detail.merchant_mobile, 101).show();
                else
                    showToast("商家电话为空");
                break;
            case R.id.tv_sure:
                // Closes the shortage panel that tv_stock opens.
                llQue.setVisibility(View.GONE);
                break;
            case R.id.ll_shop_click:
                // Flips showShop, and with it the content visibility and the arrow icon, keeping
                // the three in step.
                if (!showShop) {
                    //展开
                    showShop = true;
                    llShopContent.setVisibility(View.VISIBLE);
                    imgArrow.setImageResource(R.mipmap.ic_arrow_suggest);
                } else {
                    showShop = false;
                    //收起
                    llShopContent.setVisibility(View.GONE);
                    imgArrow.setImageResource(R.mipmap.ic_arrow_right);
                }
                break;
            case R.id.tv_stock:
                //缺货处理
                llQue.setVisibility(View.VISIBLE);
                break;
        }
    }


    private void cancelTimers() {
        // Each timer exists only after a status 1 or 2 draw with a positive time, hence the null
        // checks; cancelling an already cancelled timer again is harmless.
        if (payTimer != null)
            payTimer.cancel();
        if (takeTimer != null)
            takeTimer.cancel();
    }

    @Override
    protected void onDestroy() {
        // Cancels before the screen is torn down, so later ticks do not update views or start
        // refetches.
        cancelTimers();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Refetches on any return, whatever the request or result code, so changes made by the
        // payment, after-sale, review or complaint screens show up.
        getDetail(id);
    }
}

/*
 * Shows one water order and lets the user act on it. onCreate reads the order id and an optional
 * message id from the intent and calls getDetail, which posts them to the order-detail endpoint,
 * parses the JSON with Gson into the shared detail field and then calls setView. setView rebuilds
 * the page from detail: which blocks and buttons appear depends on expense type "1" versus any
 * other value and on the status, and the buttons open payment, review or reorder screens or call
 * dealOrder to cancel or delete. Each reload (refresh tap, return from a screen started for
 * result, end of the unpaid countdown) repeats getDetail and so setView, which therefore resets
 * what it may have shown before.
 */
package com.branetra.shangmenguser.activity.watershop;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.baidu.mapapi.model.LatLng;
import com.bumptech.glide.Glide;
import com.branetra.shangmenguser.MyApplication;
import com.branetra.shangmenguser.R;
import com.branetra.shangmenguser.activity.BaseActivity;
import com.branetra.shangmenguser.activity.DiliverlyMapAty;
import com.branetra.shangmenguser.adapter.WaterMoneyAdapter;
import com.branetra.shangmenguser.adapter.WaterOrderDetailAdapter;
import com.branetra.shangmenguser.callback.HttpHelper;
import com.branetra.shangmenguser.dialog.CallDialog;
import com.branetra.shangmenguser.dialog.HintDialog;
import com.branetra.shangmenguser.dialog.MapPop;
import com.branetra.shangmenguser.model.WaterOrderDetailModel;
import com.branetra.shangmenguser.util.ImgUtils;
import com.branetra.shangmenguser.util.MyJsonUtil;
import com.branetra.shangmenguser.view.CircleImagView;
import com.branetra.shangmenguser.view.ListViewForScrollView;
import com.branetra.shangmenguser.view.PullableScrollview;
import com.branetra.shangmenguser.view.RoundImageView;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;

public class WaterOrderDetailAty extends BaseActivity {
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
    TextView btnLeft;
    @InjectView(R.id.btn_right)
    TextView btnRight;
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
    @InjectView(R.id.ll_remark)
    LinearLayout llRemark;
    @InjectView(R.id.tv_remark)
    TextView tvRemark;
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
    @InjectView(R.id.ll_draw)
    LinearLayout ll_draw;
    @InjectView(R.id.tv_draw_time)
    TextView tv_draw_time;
    @InjectView(R.id.ll_bottom)
    LinearLayout llBottom;

    /**
     * id is the order id used by every request and action; message_id is optional and is only sent
     * with the detail request when it is non-empty.
     */
    String id,message_id;
    WaterOrderDetailAdapter adapter;
    /**
     * showShop records whether the shop content block is expanded; it starts false and flips on
     * each tap of the shop header.
     */
    boolean showShop;
    /**
     * detail stays null until a load succeeds; the navigation and call cases in onClick check it
     * first, and the other handlers that read it are only wired inside setView.
     */
    WaterOrderDetailModel.DataBean detail;
    /**
     * At most one countdown runs: setView cancels the previous timer before it may start a new
     * one, and onDestroy cancels it so it cannot trigger a reload once the activity is gone.
     */
    CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_water_order_detail);
        ButterKnife.inject(this);
        // getStringExtra returns null for an absent extra; message_id is checked before use in
        // getDetail.
        id = getIntent().getStringExtra("id");
        message_id=getIntent().getStringExtra("message_id");
        // The header starts fully transparent and becomes opaque as the content is scrolled.
        rlTop.getBackground().setAlpha(0);
        scrollView.setOnMyTouchListener(new PullableScrollview.MyOnTouchLisener() {
            @Override
            public void onMyTouchLisener(int y) {
                // Dividing y by 200 and capping at 1 maps y 0 to 200 onto 0 to 1: y=100 gives 0.5
                // and alpha (int)(0.5*255)=127, while any y of 200 or more gives 255.
                float al = (float) y / 200;
                if (al >= 1) {
                    al = 1;
                }
                int alpha = (int) (al * 255);
                rlTop.getBackground().setAlpha(alpha);
            }
        });
        getDetail(id);
    }

    void getDetail(String id) {
        // The loading dialog is closed in both callbacks, so every request path dismisses it.
        showLoadingDialog();
        HashMap<String, String> map = getHashMap();
        map.put("order_id", id);
        // The request carries code "0" next to the order id, the same pair dealOrder sends.
        map.put("code", "0");
        if (!TextUtils.isEmpty(message_id))
            map.put("message_id",message_id);
        HttpHelper.postString(this, "https://shop-api.example/consumer/app/water/getWaterOrderDetail", map, "order detail", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                disLoadingDialog();
                // Any response, even one the format check rejects, hides the error panel and shows
                // the content, so a successful retry after a network error brings the page back.
                llNetworkError.setVisibility(View.GONE);
                scrollView.setVisibility(View.VISIBLE);
                // When the format check fails, detail and the views stay as they were; when data
                // is null, detail becomes null but the views keep their last contents.
                if (MyJsonUtil.checkJsonFormat(result, getApplicationContext())) {
                    Gson gson = new Gson();
                    WaterOrderDetailModel model = gson.fromJson(result, WaterOrderDetailModel.class);
                    detail = model.getData();
                    if (detail != null) {
                        setView();
                    }
                }
            }

            @Override
            public void onError(String error) {
                // On failure the content is hidden behind the network error panel, whose refresh
                // text calls getDetail again.
                disLoadingDialog();
                showNetErrorToast();
                llNetworkError.setVisibility(View.VISIBLE);
                scrollView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Rebuilds the page from detail and is only called when detail is non-null; it sets visibility
     * on each section it manages, since on reloads it runs over views left in an earlier state.
     */
    void setView() {
        adapter = new WaterOrderDetailAdapter(this, detail.getProduct());
        listView.setAdapter(adapter);
        ImageLoader.getInstance().displayImage(detail.getWater().getIcon().sm, imgHead, MyApplication.getOptions());
        tvStatus.setText(detail.getStatus_desc());
        //设置按钮,配送类型，订单类型
        btnLeft.setVisibility(View.GONE);
        // The action buttons and the pay bar start hidden, so after a reload only the controls
        // chosen for the current status remain.
        btnRight.setVisibility(View.GONE);
        btnDelete.setVisibility(View.GONE);
        llPay.setVisibility(View.GONE);
        // Expense type "1" takes the delivery branch (per the inline note); any other value takes
        // the pickup branch.
        if (detail.getExpense_type().equals("1")) {//送水
            imgMark.setImageResource(R.mipmap.ic_order_send);
            llAddress.setVisibility(View.VISIBLE);
            llFee.setVisibility(View.GONE);
            llShopOrder.setVisibility(View.GONE);
            ll_draw.setVisibility(View.GONE);
            llBottom.setVisibility(View.GONE);
            // The status is parsed as an integer here but compared as a string further down, so
            // the two forms must agree; status "5", for example, shows delete and reorder in this
            // branch.
            switch (Integer.valueOf(detail.getStatus())) {
                case 1://未支付
                    btnLeft.setVisibility(View.VISIBLE);
                    btnLeft.setText("取消订单");
                    btnLeft.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new HintDialog("温馨提醒", "是否确认取消订单？", WaterOrderDetailAty.this, new HintDialog.MyClick() {
                                @Override
                                public void onSureClick() {
                                    // Cancelling runs dealOrder with type 1, which closes this
                                    // screen once the server accepts it.
                                    dealOrder(1, id);
                                }
                            }).show();
                        }
                    });
                    llPay.setVisibility(View.VISIBLE);
                    llPay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getApplicationContext(), WaterPayAty.class);
                            intent.putExtra("code", detail.getCode());
                            // Payment and review screens are started with request code 1;
                            // onActivityResult ignores the code and result, so returning from
                            // either reloads the order.
                            startActivityForResult(intent, 1);
                        }
                    });
                    break;
                case 4://已完成
                    btnRight.setVisibility(View.VISIBLE);
                    btnRight.setText("评价订单");
                    btnRight.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getApplicationContext(), WaterCommentAty.class);
                            intent.putExtra("order_id", detail.getId());
                            startActivityForResult(intent, 1);
                        }
                    });
                    break;
                // Status 5 offers both deleting the order and ordering the same water again;
                // reordering opens the preview screen with the water id and waits for no result.
                case 5:
                    btnDelete.setVisibility(View.VISIBLE);
                    btnDelete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new HintDialog("温馨提醒", "是否确认删除订单？", WaterOrderDetailAty.this, new HintDialog.MyClick() {
                                @Override
                                public void onSureClick() {
                                    dealOrder(2, id);
                                }
                            }).show();
                        }
                    });
                    btnRight.setVisibility(View.VISIBLE);
                    btnRight.setText("再次订水");
                    btnRight.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getApplicationContext(), WaterPreviewAty.class);
                            intent.putExtra("water_id", detail.getWater().getWater_id());
                            startActivity(intent);
                        }
                    });
                    break;
                // Statuses 6, 7 and 8 share one branch that only offers deletion; any other
                // status, such as 2 or 3 here, leaves every action hidden.
                case 6:
                case 7:
                case 8:
                    btnDelete.setVisibility(View.VISIBLE);
                    btnDelete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new HintDialog("温馨提醒", "是否确认删除订单？", WaterOrderDetailAty.this, new HintDialog.MyClick() {
                                @Override
                                public void onSureClick() {
                                    dealOrder(2, id);
                                }
                            }).show();
                        }
                    });
                    break;
                default://其他
                    break;
            }

        } else {//自取
            // Pickup orders hide the address and show the bottom shop block; the pickup time text
            // comes from the delivery object's arrivetime.
            imgMark.setImageResource(R.mipmap.ic_order_shop);
            llAddress.setVisibility(View.GONE);
            llFee.setVisibility(View.GONE);
            ll_draw.setVisibility(View.GONE);
            llBottom.setVisibility(View.VISIBLE);
            tv_draw_time.setText(detail.getDelivery().arrivetime);
            switch (Integer.valueOf(detail.getStatus())) {
                case 1://未支付
                    btnLeft.setVisibility(View.VISIBLE);
                    btnLeft.setText("取消订单");
                    btnLeft.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new HintDialog("温馨提醒", "是否确认取消订单？", WaterOrderDetailAty.this, new HintDialog.MyClick() {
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
                            Intent intent = new Intent(getApplicationContext(), WaterPayAty.class);
                            intent.putExtra("code", detail.getCode());
                            startActivityForResult(intent, 1);
                        }
                    });
                    break;
                case 3://待自取
                    // In the pickup branch statuses 3, 4 and 5 reveal the shop order block, which
                    // holds the verification code and barcode filled in further down.
                    llShopOrder.setVisibility(View.VISIBLE);
                    break;
                case 4://已完成
                    llShopOrder.setVisibility(View.VISIBLE);
                    btnRight.setVisibility(View.VISIBLE);
                    btnRight.setText("评价订单");
                    btnRight.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getApplicationContext(), WaterCommentAty.class);
                            intent.putExtra("order_id", detail.getId());
                            startActivityForResult(intent, 1);
                        }
                    });
                    break;
                case 5:
                    llShopOrder.setVisibility(View.VISIBLE);
                    btnDelete.setVisibility(View.VISIBLE);
                    btnDelete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new HintDialog("温馨提醒", "是否确认删除订单？", WaterOrderDetailAty.this, new HintDialog.MyClick() {
                                @Override
                                public void onSureClick() {
                                    dealOrder(2, id);
                                }
                            }).show();
                        }
                    });

                    btnRight.setVisibility(View.VISIBLE);
                    btnRight.setText("再次订水");
                    btnRight.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getApplicationContext(), WaterPreviewAty.class);
                            intent.putExtra("water_id", detail.getWater().getWater_id());
                            startActivity(intent);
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
                            new HintDialog("温馨提醒", "是否确认删除订单？", WaterOrderDetailAty.this, new HintDialog.MyClick() {
                                @Override
                                public void onSureClick() {
                                    dealOrder(2, id);
                                }
                            }).show();
                        }
                    });
                    break;
                default://其他
                    break;
            }
        }
        // An empty or null shipping fee is shown as ￥0 rather than a bare currency sign.
        if (TextUtils.isEmpty(detail.getShipping_fee())) {
            tvFee.setText("￥0");
        } else {
            tvFee.setText("￥" + detail.getShipping_fee());
        }
        // The promotion list only gets a new adapter when the order has at least one promotion
        // entry.
        if (detail.getPromotion() != null && detail.getPromotion().size() > 0) {
            listMoney.setAdapter(new WaterMoneyAdapter(this, detail.getPromotion()));
        }
        tvTotal.setText("总计：￥" + detail.getTotal_amount());
        // The paid amount and its label appear only for statuses 2 to 5; status 1 and statuses 6
        // to 8 hide them.
        if (detail.getStatus().equals("2") || detail.getStatus().equals("3") || detail.getStatus().equals("4") || detail.getStatus().equals("5")) {
            tvPay.setText("￥" + detail.getReality_amount());
            tvPay.setVisibility(View.VISIBLE);
            tvPayHint.setVisibility(View.VISIBLE);
        } else {
            tvPay.setVisibility(View.GONE);
            tvPayHint.setVisibility(View.GONE);
        }

        // The contact line joins name, gender and mobile with fixed runs of spaces; the service
        // text set on tvSend just after may be replaced below for delivery orders.
        tvUserName.setText(detail.getDelivery().contacts + "  " + detail.getDelivery().gender + "    " + detail.getDelivery().mobile);
        tvUserAddress.setText(detail.getDelivery().address);
        tvSend.setText(detail.getDelivery().delivery_service);
        tvOrderCode.setText(detail.getCode());
        tvOrderTime.setText(detail.getAddtime());
        tvPayType.setText(detail.getPay_type_str());

        tvCode.setText(detail.getVerification_code());
        // The verification code and barcode are filled for every order, whether or not their block
        // is visible.
        ImgUtils.loadImg(this, detail.getVerification_bar_code(), imgCode);
        tvMerchantAddress.setText(detail.getWaterShop().getAddress());
        tvMerchantBottom.setText(detail.getWaterShop().getShop_name());

        // A non-empty remark shows the remark row; otherwise the row is hidden so an earlier
        // remark does not linger.
        if (!TextUtils.isEmpty(detail.getRemark())) {
            llRemark.setVisibility(View.VISIBLE);
            tvRemark.setText(detail.getRemark());
        } else
            llRemark.setVisibility(View.GONE);
        //提示信息
        if (TextUtils.isEmpty(detail.getTips())) {
            tvRemain.setVisibility(View.GONE);
        } else {
            tvRemain.setVisibility(View.VISIBLE);
            tvRemain.setText(detail.getTips());
        }
        // The countdown text is cleared and any earlier timer cancelled before deciding on a new
        // one, so a reload never leaves two timers writing to tvCut.
        tvCut.setText("");
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // For unpaid orders the auto-cancel notice replaces the server tips set just above.
        if (detail.getStatus().equals("1")) {//未支付显示剩余时间
            tvRemain.setVisibility(View.VISIBLE);
            tvRemain.setText("逾期未支付，订单将自动取消");
            // surplus_time is counted in seconds and converted to milliseconds, ticking once a
            // second: 90 gives a 90000 ms timer.
            countDownTimer = new CountDownTimer(detail.getSurplus_time() * 1000, 1000) {
                @Override
                public void onTick(long l) {
                    // Ticks under one second are skipped, so the text never shows zero. For
                    // l=125000: 125 seconds, 2 minutes and 5 seconds, shown as "(还剩2分5秒)"; l=45000
                    // shows only "45秒".
                    if (l >= 1000) {
                        int seconds = (int) (l / 1000);
                        String str = "";
                        int minute, second;
                        minute = seconds / 60;
                        second = seconds % 60;
                        if (minute > 0)
                            str = minute + "分" + second + "秒";
                        else
                            str = second + "秒";
                        tvCut.setText("(还剩" + str + ")");
                    }
                }

                @Override
                public void onFinish() {
                    // When time runs out the order is reloaded so the page takes the status the
                    // server now reports; the reload's setView cancels and replaces this timer
                    // reference.
                    getDetail(id);
                    tvCut.setText("");
                }
            }.start();
        }
        //配送信息
        tv_cut_remain.setText("");
        // The delivery and courier sections are hidden first and reopened below only for delivery
        // orders.
        llDiliverly.setVisibility(View.GONE);
        llDiliverlying.setVisibility(View.GONE);
        tvReady.setVisibility(View.GONE);
        btn_diliver_mobile.setVisibility(View.GONE);
        btn_diliver_map.setVisibility(View.GONE);
        if (detail.getExpense_type().equals("1")) {//送水，设置一些配送信息
            if (detail.getDelivery() != null) {
                llDiliverly.setVisibility(View.VISIBLE);
                // Shipping type "1" labels the order as merchant delivery and shows no courier;
                // any other shipping type is labelled city courier delivery, where the courier
                // details depend on the status.
                if (detail.getDelivery().shipping_type.equals("1"))
                    tvSend.setText("商家配送");
                else {
                    tvSend.setText("同城专送");
                    // Status 3 with a named courier shows the courier card with call and map
                    // buttons; no other path in this method shows the map button.
                    if (detail.getStatus().equals("3") && detail.getDelivery() != null && !TextUtils.isEmpty(detail.getDelivery().delivery_name)) {
                        llDiliverlying.setVisibility(View.VISIBLE);
                        Glide.with(this).load(detail.getDelivery().delivery_portrait).into(img_diliver_head);
                        tv_diliver_name.setText(detail.getDelivery().delivery_name);
                        tv_diliver_mobile.setText(detail.getDelivery().delivery_mobile);
                        btn_diliver_mobile.setVisibility(View.VISIBLE);
                        btn_diliver_map.setVisibility(View.VISIBLE);
                    }
                    // For statuses 4 and 5 the courier block is shown even without a courier name,
                    // but the avatar, name, mobile and call button are only filled when a name
                    // exists.
                    if (detail.getStatus().equals("4") || detail.getStatus().equals("5")) {
                        llDiliverlying.setVisibility(View.VISIBLE);
                        if (detail.getDelivery() != null && !TextUtils.isEmpty(detail.getDelivery().delivery_name)) {
                            Glide.with(this).load(detail.getDelivery().delivery_portrait).into(img_diliver_head);
                            tv_diliver_name.setText(detail.getDelivery().delivery_name);
                            tv_diliver_mobile.setText(detail.getDelivery().delivery_mobile);
                            btn_diliver_mobile.setVisibility(View.VISIBLE);
                            btn_diliver_map.setVisibility(View.GONE);
                        }
                    }
                    //配送员电话拨打
                    btn_diliver_mobile.setOnClickListener(new View.OnClickListener() {
                        // The courier's number is read from detail at tap time, so after a reload
                        // it uses the latest data; an empty number shows a toast instead of the
                        // dialog.
                        @Override
                        public void onClick(View v) {
                            if (!TextUtils.isEmpty(detail.getDelivery().delivery_mobile))
                                new CallDialog(WaterOrderDetailAty.this, detail.getDelivery().delivery_mobile, 1).show();
                            else
                                showToast("配送员电话为空");
                        }
                    });
                    //查看地图
                    btn_diliver_map.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The map screen gets the order id and a water extra of 1; this button
                            // is only visible for status 3 city-courier orders with a named
                            // courier.
                            Intent intent = new Intent(getApplicationContext(), DiliverlyMapAty.class);
                            intent.putExtra("order_id", detail.getId());
                            intent.putExtra("water", 1);
                            startActivity(intent);
                        }
                    });
                }
            }
        }
    }

    //处理订单 1取消订单 2删除订单
    void dealOrder(int type, String id) {
        // Type 1 cancels and type 2 deletes the order with this id; both send the same order id
        // and code pair, and on success the screen closes instead of reloading.
        showLoadingDialog();
        HashMap<String, String> map = getHashMap();
        map.put("order_id", id);
        map.put("code", "0");
        String url = "";
        switch (type) {
            case 1:
                url = "https://shop-api.example/consumer/app/water/cancelWaterOrder";
                break;
            case 2:
                url = "https://shop-api.example/consumer/app/water/deleteWaterOrder";
                break;
        }
        HttpHelper.postString(this, url, map, "deal order", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                disLoadingDialog();
                // The finish depends on checkJsonFormatShowToast, so a rejected request leaves the
                // screen open.
                if (MyJsonUtil.checkJsonFormatShowToast(result, getApplicationContext())) {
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

    @Override
    protected void onDestroy() {
        // Cancelling here stops a pending tick or finish from touching views or calling getDetail
        // after the activity is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every return from an activity started for result reloads the order, whatever the request
        // code, result code or data.
        getDetail(id);
    }

    @OnClick({R.id.tv_refresh, R.id.img_back, R.id.img_head, R.id.img_daohang, R.id.img_call, R.id.ll_shop_click, R.id.img_shop, R.id.ll_shop})
    public void onClick(View view) {
        // Dispatches on the id of the view whose listener forwarded the tap.
        switch (view.getId()) {
            case R.id.tv_refresh:
                getDetail(id);
                break;
            case R.id.img_back:
                finish();
                break;
            case R.id.img_daohang://导航
                // Navigation and calling need loaded order details; before a successful load they
                // show a toast and stop.
                if (detail == null) {
                    showToast("商家信息异常");
                    break;
                }
                // Both coordinates must be non-empty strings; they are parsed with Double.valueOf
                // into a LatLng, and the map popup opens at the bottom of the screen with the
                // shop's address description.
                if (detail != null && !TextUtils.isEmpty(detail.getWaterShop().getLatitude()) && !TextUtils.isEmpty(detail.getWaterShop().getLongitude())) {
                    MapPop mapPop = new MapPop(this, new LatLng(Double.valueOf(detail.getWaterShop().getLatitude()), Double.valueOf(detail.getWaterShop().getLongitude())), detail.getWaterShop().getAddress_desc());
                    mapPop.showAtLocation(imgDaohang, Gravity.BOTTOM, 0, 0);
                } else showToast("商家定位为空");
                break;
            case R.id.img_call:
                if (detail == null) {
                    showToast("商家信息异常");
                    break;
                }
                // The shop phone goes to CallDialog with argument 101, while the courier call in
                // setView uses 1.
                if (!TextUtils.isEmpty(detail.getWaterShop().getStore_tel())) {
                    new CallDialog(this, detail.getWaterShop().getStore_tel(), 101).show();
                } else showToast("商家电话为空");
                break;
            case R.id.ll_shop_click:
                // Each tap flips showShop together with the content visibility and the arrow icon,
                // so the three stay in step; the first tap expands the block.
                if (!showShop) {
                    showShop = true;
                    llShopContent.setVisibility(View.VISIBLE);
                    imgArrow.setImageResource(R.mipmap.ic_arrow_suggest);
                } else {
                    showShop = false;
                    llShopContent.setVisibility(View.GONE);
                    imgArrow.setImageResource(R.mipmap.ic_arrow_right);
                }
                break;
        }
    }
}

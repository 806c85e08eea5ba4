/*
 * Shows an order preview for one merchant and submits the order. onCreate reads the goods JSON,
 * the cart ids and a preloaded preview response from the intent, and initData parses that response
 * into merchant. Every later step reads and writes merchant. The default-address request leads to
 * a shipping-fee request. The delivery and pickup buttons, the time picker, and the results from
 * the red-bag, coupon and post-card screens all set fields on merchant and then call setPrice to
 * redraw the discount and the total. commit sends the collected fields and then either closes the
 * screen or opens payment, depending on the amount due.
 */
package com.branetra.shangmenguser.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.baidu.mapapi.model.LatLng;
import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.model.IPickerViewData;
import com.branetra.shangmenguser.R;
import com.branetra.shangmenguser.adapter.OutStockAdapter;
import com.branetra.shangmenguser.adapter.PreviewGoodsAdapter;
import com.branetra.shangmenguser.callback.HttpHelper;
import com.branetra.shangmenguser.dialog.CallDialog;
import com.branetra.shangmenguser.dialog.MapPop;
import com.branetra.shangmenguser.dialog.ShipFeeDialog;
import com.branetra.shangmenguser.model.AddressInfo;
import com.branetra.shangmenguser.model.OrderParams;
import com.branetra.shangmenguser.model.OrderShopModel;
import com.branetra.shangmenguser.model.PostCardModel;
import com.branetra.shangmenguser.model.RedBagModel;
import com.branetra.shangmenguser.model.ShipFeeModel;
import com.branetra.shangmenguser.model.TicketModel;
import com.branetra.shangmenguser.util.StringUtil;
import com.branetra.shangmenguser.view.ListViewForScrollView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderpreviewAty extends BaseActivity {

    @InjectView(R.id.img_back)
    ImageView imgBack;
    @InjectView(R.id.tv_name)
    TextView tvName;
    @InjectView(R.id.tv_address)
    TextView tvAddress;
    @InjectView(R.id.ll_address)
    LinearLayout llAddress;
    @InjectView(R.id.tv_hint)
    TextView tvHint;
    @InjectView(R.id.tv_cut)
    TextView tvCut;
    @InjectView(R.id.tv_total)
    TextView tvTotal;
    @InjectView(R.id.tv_commit)
    TextView tvCommit;
    @InjectView(R.id.tv_refresh)
    TextView tvRefresh;
    @InjectView(R.id.ll_network_error)
    LinearLayout llNetworkError;
    @InjectView(R.id.ll_que)
    LinearLayout llQue;
    @InjectView(R.id.ll_type1)
    LinearLayout llType1;
    @InjectView(R.id.ll_type2)
    LinearLayout llType2;
    @InjectView(R.id.list_reasons)
    ListView listReasons;
    @InjectView(R.id.edt_remark)
    EditText edtRemark;
    @InjectView(R.id.tv_to_home)
    TextView tvToHome;
    @InjectView(R.id.tv_to_shop)
    TextView tvToShop;
    @InjectView(R.id.tv_shop_name)
    TextView tvShopName;
    @InjectView(R.id.tv_shop_address)
    TextView tvShopAddress;
    @InjectView(R.id.tv_shop_time)
    TextView tvShopTime;
    @InjectView(R.id.tv_time)
    TextView tvTime;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.list_goods)
    ListViewForScrollView listGoods;
    @InjectView(R.id.tv_time_title)
    TextView tvTimeTitle;
    @InjectView(R.id.tv_time_show)
    TextView tvTimeShow;
    @InjectView(R.id.tv_ship_fee)
    TextView tvShipFee;
    @InjectView(R.id.tv_box_fee)
    TextView tvBoxFee;
    @InjectView(R.id.tv_active)
    TextView tvActive;
    @InjectView(R.id.tv_first)
    TextView tvFirst;
    @InjectView(R.id.ll_first)
    LinearLayout llFirst;
    @InjectView(R.id.ll_fee)
    LinearLayout llFee;
    @InjectView(R.id.tv_red_bag)
    TextView tvRedBag;
    @InjectView(R.id.tv_ticket)
    TextView tvTicket;
    @InjectView(R.id.ll_ticket)
    LinearLayout llTicket;
    @InjectView(R.id.tv_post_card)
    TextView tvPostCard;
    @InjectView(R.id.ll_post_card)
    LinearLayout llPostCard;
    @InjectView(R.id.tv_stock)
    TextView tvStock;
    @InjectView(R.id.edt_shop)
    EditText edtShop;
    /**
     * Raw JSON object from the intent. getFee copies each of its keys into the fee request.
     */
    String goods;
    /**
     * Cart ids, passed through unchanged as cart_id on commit.
     */
    String carIds;
    /**
     * The parsed preview. It also carries the user's choices (mode, time, discounts, remark,
     * shortage handling) that commit sends, and most handlers read it without a null check.
     */
    OrderShopModel merchant;
    /**
     * The delivery address in use. It is null, or has an empty id, until one is loaded or picked,
     * and getFee needs it non-null.
     */
    AddressInfo.Address address;
    /**
     * The last fee response. It stays null until getFee succeeds, and while it is null the fee
     * dialog cannot open.
     */
    ShipFeeModel shipFee;
    OutStockAdapter stockAdapter;
    /**
     * Backs stockAdapter. initView creates it and initData fills it with the merchant's shortage
     * options.
     */
    List<OrderParams.OrderMerchant.Reason> list;
    /**
     * Copied from merchant.shop.shop_type. Value 2 allows pickup only and value 1 allows delivery
     * only, as the two mode buttons enforce.
     */
    int shopType;
    /**
     * The readable chosen time, prefixed with a today or tomorrow label. It is shown in tvTime and
     * passed to the fee dialog.
     */
    String shipTime;
    /**
     * Shop contact and location, copied from merchant.shop in initData for the call and navigation
     * buttons. lat and lng stay strings until navigation parses them.
     */
    String shopMobile;
    String shopAddress;
    String lat;
    String lng;
    String sId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ADJUST_RESIZE shrinks the layout above the keyboard, and STATE_HIDDEN keeps the keyboard
        // closed when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.activity_preview_order);
        // Injection must come before initView and initData, because both use the bound views.
        ButterKnife.inject(this);
        goods = getIntent().getStringExtra("goods");
        carIds = getIntent().getStringExtra("carIds");
        // initView must run first. It creates list and stockAdapter, which initData clears and
        // fills.
        initView();
        initData();
    }

    void initView() {
        list = new ArrayList<>();
        stockAdapter = new OutStockAdapter(list, this, new OutStockAdapter.MyClick() {
            @Override
            public void onCheck(OrderParams.OrderMerchant.Reason reason) {
                // choose uses 2 for checked and 1 for unchecked. Tapping an unchecked reason
                // (choose 1) gives selected 0, so the reason becomes 2 and its value is stored.
                // Tapping the checked one (choose 2) gives selected 1, so it returns to 1 and the
                // stored value goes back to "0", meaning no choice.
                int selected = (reason.choose + 1) % 2;
                // Every reason is unchecked first, so at most one stays checked after the tap.
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).choose = 1;
                }
                reason.choose = selected == 1 ? 1 : 2;
                if (selected == 1) {
                    // The list only has rows after initData filled it from a non-null merchant, so
                    // any tap here finds merchant set.
                    merchant.shortage_handing_selected.value = "0";
                } else {
                    merchant.shortage_handing_selected.value = reason.value;
                }
                stockAdapter.notifyDataSetChanged();
            }
        });
        listReasons.setAdapter(stockAdapter);
        // The empty listener makes the overlay clickable. Taps on its background are consumed
        // instead of reaching the views beneath it.
        llQue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        edtShop.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The watcher can fire before initData sets merchant, hence the null check. The
                // trimmed text becomes the remark that commit sends.
                if (merchant != null) {
                    merchant.remark = edtShop.getText().toString().trim();
                }
            }
        });
    }

    /**
     * Parses the preview response from the intent extra "data". A status other than 1 shows the
     * server message and closes the screen, and a parse error shows a generic message and closes
     * it. When merchant parses, the method starts the default-address request, fills the summary
     * views, picks a default mode and time from the shop type, and draws the price.
     */
    public void initData() {
        String result = getIntent().getStringExtra("data");
        try {
            JSONObject obj = new JSONObject(result);
            if (obj.getInt("status") == 1) {
                merchant = new Gson().fromJson(obj.getString("data"), OrderShopModel.class);
                if (merchant != null) {
                    // The address result arrives through a callback. Its success calls getFee,
                    // which calls setPrice again once the fee is stored.
                    getAddress();
                    list.clear();
                    list.addAll(merchant.shortage_handing);
                    stockAdapter.notifyDataSetChanged();
                    // A fresh selection with value "0" means no shortage choice. commit leaves
                    // shortage out while the value is "0" and the remark is empty.
                    merchant.shortage_handing_selected = new OrderShopModel.OutStock();
                    merchant.shortage_handing_selected.value = "0";
                    tvTitle.setText(merchant.shop.shop_name);
                    PreviewGoodsAdapter adapter = new PreviewGoodsAdapter(this, merchant.products);
                    listGoods.setAdapter(adapter);
                    tvBoxFee.setText("￥" + merchant.lunch_box_fee);
                    // A full-cut amount above zero is copied into full_cut so that setPrice
                    // subtracts it. Otherwise full_cut is left as it was parsed.
                    if (Float.valueOf(merchant.fullcut.money) > 0) {
                        merchant.full_cut = Float.valueOf(merchant.fullcut.money);
                        tvActive.setText("满" + merchant.fullcut.max_money + "减" + merchant.fullcut.money);
                    } else {
                        tvActive.setText("暂无活动");
                    }
                    // The first-order reduction works the same way, and its row is hidden when the
                    // amount is zero or less.
                    if (Float.valueOf(merchant.firstOrder) > 0) {
                        merchant.first_order_reduce = Float.valueOf(merchant.firstOrder);
                        tvFirst.setText("首单立减" + merchant.firstOrder + "元");
                        llFirst.setVisibility(View.VISIBLE);
                    } else {
                        llFirst.setVisibility(View.GONE);
                    }
                    if (merchant.tBonus.size() > 0) {
                        tvRedBag.setText(merchant.tBonus.size() + "个可用");
                    } else {
                        tvRedBag.setText("暂无可用");
                    }
                    if ("2".equals(merchant.shop.able_cash_coupon)) {
                        llTicket.setVisibility(View.VISIBLE);
                        if (merchant.tCoupon.size() > 0) {
                            tvTicket.setText(merchant.tCoupon.size() + "个可用");
                        } else {
                            tvTicket.setText("暂无可用");
                        }
                    } else {
                        llTicket.setVisibility(View.VISIBLE);
                        if (merchant.tCoupon.size() > 0) {
                            tvTicket.setText(merchant.tCoupon.size() + "个可用");
                        } else {
                            tvTicket.setText("暂无可用");
                        }
                    }
                    // Any shop type other than 2 starts in delivery mode (expense_type 1). Type 2
                    // starts in pickup mode (expense_type 2).
                    shopType = merchant.shop.shop_type;
                    if (shopType != 2) {
                        merchant.expense_type = 1;
                        tvToHome.setTextColor(getResources().getColor(R.color.text_red));
                        tvToHome.setBackgroundResource(R.drawable.bg_red_radios);
                        tvToShop.setTextColor(getResources().getColor(R.color.text_gray_9));
                        tvToShop.setBackgroundResource(R.drawable.bg_gray9_radios);
                        llType1.setVisibility(View.VISIBLE);
                        llType2.setVisibility(View.GONE);
                        tvTimeTitle.setText("送达时间");
                        String chooseTime;
                        boolean isToday;
                        Calendar calendar = Calendar.getInstance();
                        // The first of today's slots is used when today has any. Otherwise the
                        // first slot of other is used and dated tomorrow by adding one day, which
                        // also rolls over month and year ends. When today is empty, other must be
                        // non-empty, or get(0) throws.
                        if (merchant.expect_arrive_time.today.size() > 0) {
                            chooseTime = merchant.expect_arrive_time.today.get(0);
                            isToday = true;
                        } else {
                            chooseTime = merchant.expect_arrive_time.other.get(0);
                            isToday = false;
                            calendar.add(Calendar.DAY_OF_MONTH, 1);
                        }
                        // When is_business is "2", the view shows an immediate label with the
                        // estimate in brackets, and shipTime always gets the today prefix.
                        // Otherwise the prefix depends on whether the slot came from today.
                        if ("2".equals(merchant.is_business)) {
                            tvTimeShow.setText("立即送达(预计：" + chooseTime + ")");
                            shipTime = "今日" + chooseTime;
                        } else {
                            if (isToday) {
                                shipTime = "今日" + chooseTime;
                            } else {
                                shipTime = "明日" + chooseTime;
                            }
                            tvTimeShow.setText(shipTime);
                        }
                        int month = calendar.get(Calendar.MONTH) + 1;
                        int day = calendar.get(Calendar.DAY_OF_MONTH);
                        int year = calendar.get(Calendar.YEAR);
                        // The date part is not zero-padded: month 3 and day 7 give "-3-7", and the
                        // slot follows after a space. commit sends this string as
                        // expect_arrive_time.
                        merchant.expect_arrive_time_selected = year + "-" + month + "-" + day + " " + chooseTime;
                        tvTime.setText("预计" + shipTime + "送达");
                        // The fee and post-card rows apply only to delivery, which matches
                        // setPrice adding fee and postCard_amount only for expense_type 1.
                        llFee.setVisibility(View.VISIBLE);
                        llPostCard.setVisibility(View.VISIBLE);
                    } else {
                        merchant.expense_type = 2;
                        tvToHome.setTextColor(getResources().getColor(R.color.text_gray_9));
                        tvToHome.setBackgroundResource(R.drawable.bg_gray9_radios);
                        tvToShop.setTextColor(getResources().getColor(R.color.text_red));
                        tvToShop.setBackgroundResource(R.drawable.bg_red_radios);
                        llType1.setVisibility(View.GONE);
                        llType2.setVisibility(View.VISIBLE);
                        // Mirrors the delivery branch with pickup labels, hides the fee and
                        // post-card rows, and leaves tvTime untouched.
                        tvTimeTitle.setText("自提时间");
                        String chooseTime;
                        boolean isToday;
                        Calendar calendar = Calendar.getInstance();
                        if (merchant.expect_arrive_time.today.size() > 0) {
                            chooseTime = merchant.expect_arrive_time.today.get(0);
                            isToday = true;
                        } else {
                            chooseTime = merchant.expect_arrive_time.other.get(0);
                            isToday = false;
                            calendar.add(Calendar.DAY_OF_MONTH, 1);
                        }
                        if ("2".equals(merchant.is_business)) {
                            tvTimeShow.setText("立即提取(预计：" + chooseTime + ")");
                            shipTime = "今日" + chooseTime;
                        } else {
                            if (isToday) {
                                shipTime = "今日" + chooseTime;
                            } else {
                                shipTime = "明日" + chooseTime;
                            }
                            tvTimeShow.setText(shipTime);
                        }
                        int month = calendar.get(Calendar.MONTH) + 1;
                        int day = calendar.get(Calendar.DAY_OF_MONTH);
                        int year = calendar.get(Calendar.YEAR);
                        merchant.expect_arrive_time_selected = year + "-" + month + "-" + day + " " + chooseTime;
                        llFee.setVisibility(View.GONE);
                        llPostCard.setVisibility(View.GONE);
                    }

                    OrderShopModel.ShopInfo info = merchant.shop;
                    shopMobile = info.mobile;
                    shopAddress = info.address;
                    lat = info.latitude;
                    lng = info.longitude;
                    tvShopName.setText(info.shop_name);
                    tvShopAddress.setText(shopAddress);
                    String time = "";
                    // Joins each opening period as "start - end" with one space between periods
                    // and none after the last. Two periods give "s1 - e1 s2 - e2", and a newline
                    // and the week text follow.
                    for (int i = 0; i < info.time.size(); i++) {
                        OrderShopModel.SETime setime = info.time.get(i);
                        time += setime.business_time_start + " - " + setime.business_time_end;
                        if (i != info.time.size() - 1) {
                            time += " ";
                        }
                    }
                    tvShopTime.setText(time + "\n" + info.week);
                    // Draws the price from the data known so far. The fee-dependent parts change
                    // when getFee returns.
                    setPrice();
                }
            } else {
                showToast(obj.getString("message"));
                finish();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            showToast("获取订单预览信息异常");
            finish();
        }
    }

    /**
     * Requests the shipping fee for the current address and merchant. It needs address to be
     * non-null, and both callers set one before calling.
     */
    void getFee() {
        showLoadingDialog();
        HashMap params = getHashMap();
        try {
            // Every key of the goods JSON is added as a string parameter. If goods is not valid
            // JSON, the exception is printed and the request still goes out with the keys copied
            // so far plus the ids below.
            JSONObject obj = new JSONObject(goods);
            Iterator<String> keys = obj.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                String value = obj.getString(key);
                params.put(key, value);
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        params.put("address_id", address.id);
        params.put("merchant_id", merchant.merchant_id);
        HttpHelper.postString(this, "https://api.example/consumer/app/product/getShippingFee", params, "get fee", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                disLoadingDialog();
                try {
                    JSONObject obj = new JSONObject(result);
                    if (obj.getInt("status") == 1) {
                        // A parsed fee is shown and stored in merchant.fee, so that setPrice adds
                        // it for delivery. setPrice runs even when the data parses to null.
                        shipFee = new Gson().fromJson(obj.getString("data"), ShipFeeModel.class);
                        if (shipFee != null) {
                            tvShipFee.setText("￥" + shipFee.shipping_fee);
                            merchant.fee = shipFee.shipping_fee;
                        }
                        setPrice();
                    } else {
                        showToast(obj.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // On failure the loading dialog closes, a network message appears, and the previous
            // fee stays in effect.
            @Override
            public void onError(String error) {
                disLoadingDialog();
                showNetErrorToast();
            }
        });
    }

    /**
     * Loads the user's default address and sends the shop's coordinates with the request. An
     * address with a non-empty id replaces the hint with the address row and triggers getFee. Any
     * other result leaves the hint showing, so no fee is fetched until the user picks an address.
     */
    public void getAddress() {
        showLoadingDialog();
        HashMap hashMap = getHashMap();
        hashMap.put("latitude", merchant.shop.latitude);
        hashMap.put("longitude", merchant.shop.longitude);
        HttpHelper.postString(this, "https://api.example/consumer/app/user/getAddressDefault", hashMap, "default address", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                disLoadingDialog();
                try {
                    JSONObject obj = new JSONObject(result);
                    if (obj.getInt("status") == 1) {
                        address = new Gson().fromJson(obj.getString("data"), AddressInfo.Address.class);
                        if (address != null && !TextUtils.isEmpty(address.id)) {
                            tvHint.setVisibility(View.GONE);
                            llAddress.setVisibility(View.VISIBLE);
                            // Gender "1" picks one form of address and any other value picks the
                            // other. Name, title and phone are separated by runs of spaces.
                            tvName.setText(address.consignee + "  " + ("1".equals(address.gender) ? "先生" : "女士") + "        " + address.mobile);
                            tvAddress.setText(address.address_desc);
                            getFee();
                        }
                    } else {
                        showToast(obj.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            // An error only closes the loading dialog and shows no message.
            @Override
            public void onError(String error) {
                disLoadingDialog();
            }
        });
    }

    @OnClick({R.id.tv_refresh, R.id.tv_stock, R.id.ll_address, R.id.tv_commit, R.id.img_daohang, R.id.tv_hint, R.id.tv_to_home, R.id.tv_to_shop, R.id.img_call,
            R.id.tv_cancell, R.id.tv_ticket, R.id.img_back, R.id.tv_red_bag, R.id.tv_time_show, R.id.tv_ship_fee, R.id.ll_post_card, R.id.tv_sure, R.id.img_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_commit:
                // expense_type 0 means no mode was chosen, and it blocks the submit. Delivery (1)
                // also needs an address with an id, while pickup (2) submits without one.
                boolean canSend = merchant.expense_type == 1 ? true : false;
                boolean cant = merchant.expense_type == 0 ? true : false;
                if (cant) {
                    showToast("请选择消费方式");
                    break;
                }
                if (canSend && (address == null || TextUtils.isEmpty(address.id))) {
                    showToast("请选择收货地址");
                    break;
                }
                commit();
                break;
            case R.id.img_right:
            case R.id.tv_hint:
            // Opens the address picker with request code 1 and the shop's coordinates. The chosen
            // address comes back in onActivityResult.
            case R.id.ll_address:
                Intent addressIntent = new Intent(OrderpreviewAty.this, AddressAty.class);
                addressIntent.putExtra("from", 1);
                addressIntent.putExtra("latitude", merchant.shop.latitude);
                addressIntent.putExtra("longitude", merchant.shop.longitude);
                startActivityForResult(addressIntent, 1);
                break;
            case R.id.tv_to_home:
                if (merchant != null) {
                    // shopType 2 is pickup-only, so delivery is refused with a message and nothing
                    // changes.
                    if (shopType == 2) {
                        showToast("商家暂不支持送货上门");
                        return;
                    }
                    tvToHome.setTextColor(getResources().getColor(R.color.text_red));
                    tvToHome.setBackgroundResource(R.drawable.bg_red_radios);
                    tvToShop.setTextColor(getResources().getColor(R.color.text_gray_9));
                    tvToShop.setBackgroundResource(R.drawable.bg_gray9_radios);
                    llType1.setVisibility(View.VISIBLE);
                    llType2.setVisibility(View.GONE);
                    // setPrice reads no time field, so calling it before the time is recomputed
                    // does not change the result.
                    shipTime = "";
                    merchant.expense_type = 1;
                    setPrice();
                    tvTimeTitle.setText("送达时间");
                    String chooseTime;
                    boolean isToday;
                    Calendar calendar = Calendar.getInstance();
                    // Resets the time to the first available slot, as initData does for delivery,
                    // which discards any earlier picker choice.
                    if (merchant.expect_arrive_time.today.size() > 0) {
                        chooseTime = merchant.expect_arrive_time.today.get(0);
                        isToday = true;
                    } else {
                        chooseTime = merchant.expect_arrive_time.other.get(0);
                        isToday = false;
                        calendar.add(Calendar.DAY_OF_MONTH, 1);
                    }
                    if ("2".equals(merchant.is_business)) {
                        tvTimeShow.setText("立即送达(预计：" + chooseTime + ")");
                        shipTime = "今日" + chooseTime;
                    } else {
                        if (isToday) {
                            shipTime = "今日" + chooseTime;
                        } else {
                            shipTime = "明日" + chooseTime;
                        }
                        tvTimeShow.setText(shipTime);
                    }
                    int month = calendar.get(Calendar.MONTH) + 1;
                    int day = calendar.get(Calendar.DAY_OF_MONTH);
                    int year = calendar.get(Calendar.YEAR);
                    merchant.expect_arrive_time_selected = year + "-" + month + "-" + day + " " + chooseTime;
                    llFee.setVisibility(View.VISIBLE);
                    llPostCard.setVisibility(View.VISIBLE);

                }
                break;
            case R.id.tv_to_shop:
                if (merchant != null) {
                    // shopType 1 is delivery-only, so pickup is refused with a message and nothing
                    // changes.
                    if (shopType == 1) {
                        showToast("商家暂不支持到店自取");
                        return;
                    }
                    tvToShop.setTextColor(getResources().getColor(R.color.text_red));
                    tvToShop.setBackgroundResource(R.drawable.bg_red_radios);
                    tvToHome.setTextColor(getResources().getColor(R.color.text_gray_9));
                    tvToHome.setBackgroundResource(R.drawable.bg_gray9_radios);
                    llType1.setVisibility(View.GONE);
                    llType2.setVisibility(View.VISIBLE);
                    merchant.expense_type = 2;
                    setPrice();
                    tvTimeTitle.setText("自提时间");
                    String chooseTime;
                    boolean isToday;
                    Calendar calendar = Calendar.getInstance();
                    if (merchant.expect_arrive_time.today.size() > 0) {
                        chooseTime = merchant.expect_arrive_time.today.get(0);
                        isToday = true;
                    } else {
                        chooseTime = merchant.expect_arrive_time.other.get(0);
                        isToday = false;
                        calendar.add(Calendar.DAY_OF_MONTH, 1);
                    }
                    if ("2".equals(merchant.is_business)) {
                        tvTimeShow.setText("立即提取(预计：" + chooseTime + ")");
                        shipTime = "今日" + chooseTime;
                    } else {
                        if (isToday) {
                            shipTime = "今日" + chooseTime;
                        } else {
                            shipTime = "明日" + chooseTime;
                        }
                        tvTimeShow.setText(shipTime);
                    }
                    int month = calendar.get(Calendar.MONTH) + 1;
                    int day = calendar.get(Calendar.DAY_OF_MONTH);
                    int year = calendar.get(Calendar.YEAR);
                    merchant.expect_arrive_time_selected = year + "-" + month + "-" + day + " " + chooseTime;
                    llPostCard.setVisibility(View.GONE);
                    llFee.setVisibility(View.GONE);
                }
                break;
            case R.id.img_daohang:
                // Navigation needs both coordinates. The stored strings are parsed with
                // Double.valueOf only at this point.
                if (TextUtils.isEmpty(lat) || TextUtils.isEmpty(lng)) {
                    showToast("商家定位为空");
                    return;
                }
                MapPop mapPop = new MapPop(this, new LatLng(Double.valueOf(lat), Double.valueOf(lng)), shopAddress);
                mapPop.showAtLocation(llType2, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.img_call:
                if (TextUtils.isEmpty(shopMobile)) {
                    showToast("商家电话为空");
                    return;
                }
                CallDialog dialog = new CallDialog(this, shopMobile, 101);
                dialog.show();
                break;
            case R.id.tv_stock:
                // Opens the shortage overlay. Taps on its list update
                // merchant.shortage_handing_selected directly.
                llQue.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_cancell:
                if (merchant != null) {
                    // Cancel resets the stored shortage value to "0". It does not touch the list's
                    // checked state or the stored remark.
                    merchant.shortage_handing_selected.value = "0";
                }
                llQue.setVisibility(View.GONE);
                break;
            case R.id.tv_sure:
                llQue.setVisibility(View.GONE);
                if (merchant != null) {
                    // Confirm keeps the tapped reason and stores the trimmed remark with it.
                    merchant.shortage_handing_selected.remark = edtRemark.getText().toString().trim();
                }
                break;
            case R.id.tv_red_bag:
                Intent redBagIntent = new Intent(getApplicationContext(), PayRedBagAty.class);
                redBagIntent.putExtra("from", 1);
                // The condition passed on is goods amount plus box fee, without shipping. The
                // chosen red bag comes back with request code 101.
                redBagIntent.putExtra("condition", "" + (merchant.goods_amount + merchant.lunch_box_fee));
                startActivityForResult(redBagIntent, 101);
                break;
            case R.id.tv_ticket:
                Intent ticketIntent = new Intent(getApplicationContext(), PayTicketAty.class);
                ticketIntent.putExtra("from", 1);
                // Coupons use the same condition plus the merchant id, and the result comes back
                // with code 102.
                ticketIntent.putExtra("condition", "" + (merchant.goods_amount + merchant.lunch_box_fee));
                ticketIntent.putExtra("merchant_id", merchant.merchant_id);
                startActivityForResult(ticketIntent, 102);
                break;
            case R.id.ll_post_card:
                // The chosen post card comes back with code 103, where its amount is capped at the
                // shipping fee.
                Intent postIntent = new Intent(getApplicationContext(), PostCardAty.class);
                postIntent.putExtra("from", 1);
                startActivityForResult(postIntent, 103);
                break;
            case R.id.tv_time_show:
                chooseTime();
                break;
            case R.id.tv_ship_fee:
                // The fee dialog needs a fetched fee. Before getFee succeeds, this tap only shows
                // a message.
                if (shipFee == null) {
                    showToast("暂无运费信息");
                    return;
                }
                new ShipFeeDialog(this, new ShipFeeDialog.MyClick() {
                    @Override
                    public void onRuleClick() {
                        Intent webIntent = new Intent(getApplicationContext(), WebAty.class);
                        webIntent.putExtra("title", "计价规则");
                        webIntent.putExtra("url", "https://api.example/consumer/app/common/getFeeDesc");
                        startActivity(webIntent);
                    }
                }, shipFee, shipTime).show();
                break;
        }
    }

    /**
     * Builds the order request from merchant and sends it. address_id, postal_card_id and remark
     * are added only when non-empty. coupon_id and bonus_id are put as they are, and only the
     * chooser results set them.
     */
    void commit() {
        showLoadingDialog();
        HashMap hashMap = getHashMap();
        if (address != null && !TextUtils.isEmpty(address.id)) {
            hashMap.put("address_id", address.id);
        }
        hashMap.put("cart_id", carIds);
        hashMap.put("merchant_id", merchant.merchant_id);
        hashMap.put("coupon_id", merchant.coupon_id);
        hashMap.put("bonus_id", merchant.bonus_id);
        if (!TextUtils.isEmpty(merchant.postal_card_id)) {
            hashMap.put("postal_card_id", merchant.postal_card_id);
        }
        if (!TextUtils.isEmpty(merchant.remark)) {
            hashMap.put("remark", merchant.remark);
        }
        hashMap.put("expense_type", "" + merchant.expense_type);
        hashMap.put("expect_arrive_time", merchant.expect_arrive_time_selected);
        // The selection is sent as JSON unless it is null, or unless its value is "0" and its
        // remark is empty. For example, value "0" with remark text is still sent.
        if (merchant.shortage_handing_selected != null && !("0".equals(merchant.shortage_handing_selected.value) && TextUtils.isEmpty(merchant.shortage_handing_selected.remark))) {
            hashMap.put("shortage", new Gson().toJson(merchant.shortage_handing_selected));
        }
        HttpHelper.postString(this, "https://api.example/consumer/app/product/done", hashMap, "commit order", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                disLoadingDialog();
                try {
                    JSONObject obj = new JSONObject(result);
                    // The server message is shown whatever the status is.
                    showToast(obj.getString("message"));
                    if (obj.getInt("status") == 1) {
                        JSONObject data = obj.getJSONObject("data");
                        double total = data.getDouble("total_amount");
                        // A total of zero or less means nothing is left to pay. A positive total
                        // first opens the payment screen with the returned code. In both cases the
                        // screen returns RESULT_OK and closes.
                        if (total <= 0) {
                            showToast("订单支付成功");
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            Intent intent = new Intent(getApplicationContext(), PayAty.class);
                            intent.putExtra("code", data.getString("code"));
                            intent.putExtra("orderType", 1);
                            startActivity(intent);
                            setResult(RESULT_OK);
                            finish();
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                showNetErrorToast();
                disLoadingDialog();
            }
        });
    }

    /**
     * Sums the charges and the discounts for the current mode and shows them. For delivery, goods
     * 30, box 2 and fee 5 give a total of 37, and discounts of red 3 and full cut 5 give a cut of
     * 8 and a shown total of 29. Pickup leaves out the fee and the post-card amount. When the cut
     * reaches or passes the total, the total shows 0.
     */
    void setPrice() {
        double total = 0;
        // cut is a float and total is a double. cut is widened to double for the comparison and
        // the subtraction.
        float cut = 0;
        if (merchant.expense_type == 1) {
            total += merchant.goods_amount;
            total += merchant.lunch_box_fee;
            total += merchant.fee;
            cut += merchant.red;
            cut += merchant.ticket;
            cut += merchant.full_cut;
            cut += merchant.first_order_reduce;
            cut += merchant.postCard_amount;
        } else {
            total += merchant.goods_amount;
            total += merchant.lunch_box_fee;
            cut += merchant.red;
            cut += merchant.ticket;
            cut += merchant.full_cut;
            cut += merchant.first_order_reduce;
        }
        if (cut < total) {
            tvCut.setText(StringUtil.double2Str(cut));
            tvTotal.setText("￥" + StringUtil.double2Str(total - cut));
        } else {
            tvCut.setText(StringUtil.double2Str(cut));
            tvTotal.setText("￥" + 0);
        }
    }

    /**
     * Applies each chooser's result by request code. Each OK branch reads from data and writes to
     * merchant, so both must be non-null.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            address = (AddressInfo.Address) data.getSerializableExtra("address");
            if (address != null) {
                tvHint.setVisibility(View.GONE);
                llAddress.setVisibility(View.VISIBLE);
                // A picked address uses different fields (_mobile, and _address_str plus _address)
                // from the default-address response. A new address fetches the fee again.
                tvName.setText(address.consignee + "  " + ("1".equals(address.gender) ? "先生" : "女士") + "        " + address._mobile);
                tvAddress.setText(address._address_str + address._address);
                getFee();
            }
        }
        if (requestCode == 101 && resultCode == RESULT_OK) {
            RedBagModel.RedBag redBag = (RedBagModel.RedBag) data.getSerializableExtra("data");
            if (redBag != null) {
                merchant.bonus_id = redBag.id;
                // The money string is parsed to a float and stored as red, which setPrice
                // subtracts.
                merchant.red = Float.valueOf(redBag.money);
                setPrice();
                tvRedBag.setText("-￥" + redBag.money);
            }
        }
        if (requestCode == 102 && resultCode == RESULT_OK) {
            TicketModel.Ticket ticket = (TicketModel.Ticket) data.getSerializableExtra("data");
            if (ticket != null) {
                merchant.coupon_id = ticket.id;
                merchant.ticket = Float.valueOf(ticket.money);
                tvTicket.setText("-￥" + ticket.money);
                setPrice();
            }
        }
        if (requestCode == 103 && resultCode == RESULT_OK) {
            PostCardModel.PostCard postCard = (PostCardModel.PostCard) data.getSerializableExtra("data");
            if (postCard != null) {
                merchant.postal_card_id = postCard.id;
                // The card value is capped at the current shipping fee: a card of 8 with a fee of
                // 5 gives 5, and a card of 3 gives 3. getFee does not touch postCard_amount, so a
                // later fee change leaves the capped value as it is.
                merchant.postCard_amount = Float.valueOf(postCard.money) < merchant.fee ? Float.valueOf(postCard.money) : merchant.fee;
                tvPostCard.setText("-￥" + merchant.postCard_amount);
                setPrice();
            }
        }
        // For request code 10001 the screen always closes. It passes RESULT_OK on only when the
        // child returned it.
        if (requestCode == 10001) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
            }
            finish();
        }
    }

    /**
     * A picker entry that pairs the first-column label (showDate) with the date string (upDate)
     * that starts expect_arrive_time_selected.
     */
    class MyDay implements IPickerViewData {

        public String showDate;
        public String upDate;

        public MyDay(String showDate, String upDate) {
            this.showDate = showDate;
            this.upDate = upDate;
        }

        @Override
        public String getPickerViewText() {
            return showDate;
        }
    }

    /**
     * Opens a two-column picker with one day and that day's slots. Both mode branches use the same
     * merchant.expect_arrive_time, and only the labels differ.
     */
    void chooseTime() {
        if (merchant == null || merchant.expect_arrive_time == null) {
            showToast("获取消费时间失败");
            return;
        }
        String xiaofeiTime;
        String chooseTitle;
        final OrderShopModel.Hours expect_arrive_time_s;
        if (merchant.expense_type == 2) {
            xiaofeiTime = "立即提取";
            chooseTitle = "选择自提时间";
            expect_arrive_time_s = merchant.expect_arrive_time;
        } else {
            xiaofeiTime = "立即送达";
            chooseTitle = "选择送达时间";
            expect_arrive_time_s = merchant.expect_arrive_time;
        }
        final List<MyDay> days = new ArrayList<>();
        final List<List<String>> hours = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int maxDay = calendar.getActualMaximum(Calendar.DATE);
        int year = calendar.get(Calendar.YEAR);
        // With today slots, the day is today. When is_business is "2", the first slot in the
        // picker's copy is replaced by the immediate label, and merchant's own list stays
        // unchanged.
        if (expect_arrive_time_s.today.size() > 0) {
            days.add(new MyDay("今日", year + "-" + month + "-" + day));
            List<String> times = new ArrayList<>();
            times.addAll(expect_arrive_time_s.today);
            if ("2".equals(merchant.is_business)) {
                times.remove(0);
                times.add(0, xiaofeiTime);
            }
            hours.add(times);
        } else {
            // Without today slots, the day is tomorrow. lastDay counts the days left in the month,
            // so on the last day (lastDay 0) tomorrow becomes day 1 of the next month, and in
            // December the year also goes up by one.
            int lastDay = maxDay - day;
            if (lastDay < 1) {
                if (month == 12) {
                    year += 1;
                }
                month += 1;
                // December rolls over to January
                if (month > 12) {
                    month = 1;
                }
                days.add(new MyDay("明日", year + "-" + month + "-" + 1));
            } else {
                days.add(new MyDay("明日", year + "-" + month + "-" + (day + 1)));
            }
            // The other list is handed to the picker directly, without a copy.
            hours.add(expect_arrive_time_s.other);
        }
        OptionsPickerView.Builder builder = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // days holds exactly one entry, so options1 is 0 and the slot is read from the
                // source list. For the immediate entry this gives the real first slot, not the
                // label.
                MyDay myDay = days.get(options1);
                String show;
                if (options1 == 0) {
                    if (expect_arrive_time_s.today.size() > 0) {
                        show = expect_arrive_time_s.today.get(option2);
                    } else {
                        show = expect_arrive_time_s.other.get(option2);
                    }
                } else {
                    show = hours.get(options1).get(option2);
                }
                if (merchant != null) {
                    // Stores the date and the slot in the format that commit sends.
                    merchant.expect_arrive_time_selected = myDay.upDate + " " + show;
                }
                String xiaofeiTime;
                if (merchant.expense_type == 2) {
                    xiaofeiTime = "立即提取";
                } else {
                    xiaofeiTime = "立即送达";
                }
                String showTime;
                // The immediate label is shown only for the first slot of today when is_business
                // is "2". Any other choice shows the day label and the slot.
                if (options1 == 0 && option2 == 0 && expect_arrive_time_s.today.size() > 0 && "2".equals(merchant.is_business)) {
                    showTime = xiaofeiTime + "（预计:" + show + "）";
                } else {
                    showTime = myDay.showDate + "  " + show;
                }
                tvTimeShow.setText(showTime);
                // shipTime uses one space where the display uses two. The fee dialog and tvTime
                // read shipTime.
                shipTime = myDay.showDate + " " + show;
                tvTime.setText("预计" + shipTime + "送达");
            }
        });
        setBaseProt(builder);
        builder.setTitleText(chooseTitle);
        OptionsPickerView pvOptions = builder.build();
        // days and hours are index-aligned: hours.get(i) lists the slots of days.get(i), which the
        // linkage in setBaseProt relies on.
        pvOptions.setPicker(days, hours);
        pvOptions.show();
    }

    /**
     * Sets the picker's fixed texts, sizes and colours. Linkage is on, so the second column
     * follows the chosen day. Columns do not cycle, the first options start selected, and a tap
     * outside closes the picker.
     */
    void setBaseProt(OptionsPickerView.Builder builder) {
        builder.setSubmitText("确定").setCancelText("取消")
                .setSubCalSize(15)
                .setTitleSize(16)
                .setTitleColor(0xff333333)
                .setSubmitColor(0xff2E52E6)
                .setCancelColor(0xff2E52E6)
                .setTitleBgColor(0xfffafafa)
                .setBgColor(0xffffffff)
                .setContentTextSize(16)
                .setTextColorCenter(0xff666666)
                .setLinkage(true)
                .setLabels("", "", "")
                .setCyclic(false, false, false)
                .setSelectOptions(0, 0, 0)
                .setOutSideCancelable(true);
    }
}

/*
 * Shows a pre-order summary for one shop's cart and lets the user pick delivery or pickup, a time
 * slot, an address, a red packet, a coupon, a post card and how to handle out-of-stock items, then
 * submits the order. onCreate reads the preview JSON and cart data from the intent. initData
 * parses it into the merchant model, fills the views and starts getAddress, whose success chains
 * into getFee and then setPrice. The merchant object is the shared state: click handlers, picker
 * callbacks and activity results write into it and call setPrice, and commit reads it to build the
 * request.
 */
package com.branetra.shangmenguser.activity.selfshop;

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
import com.branetra.shangmenguser.activity.AddressAty;
import com.branetra.shangmenguser.activity.BaseActivity;
import com.branetra.shangmenguser.activity.PayRedBagAty;
import com.branetra.shangmenguser.activity.PayTicketAty;
import com.branetra.shangmenguser.activity.PostCardAty;
import com.branetra.shangmenguser.activity.WebAty;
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

/**
 * Keeps the address, fee and time choices in fields and in merchant; most handlers assume initData
 * has already set merchant.
 */
public class SelfOrderpreviewAty extends BaseActivity {

    @InjectView(R.id.img_back)
    ImageView imgBack;
    @InjectView(R.id.tv_name)
    TextView tvName;//收货人姓名
    @InjectView(R.id.tv_address)
    TextView tvAddress;//收货人地址
    @InjectView(R.id.ll_address)
    LinearLayout llAddress;
    @InjectView(R.id.tv_hint)
    TextView tvHint;
    @InjectView(R.id.tv_cut)
    TextView tvCut;//节省
    @InjectView(R.id.tv_total)
    TextView tvTotal;//合计
    @InjectView(R.id.tv_commit)
    TextView tvCommit;//提交
    @InjectView(R.id.tv_refresh)
    TextView tvRefresh;//重试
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
    TextView tvToHome;//送货上门
    @InjectView(R.id.tv_to_shop)
    TextView tvToShop;//到店自取
    @InjectView(R.id.tv_shop_name)
    TextView tvShopName;
    @InjectView(R.id.tv_shop_address)
    TextView tvShopAddress;
    @InjectView(R.id.tv_shop_time)
    TextView tvShopTime;
    @InjectView(R.id.tv_time)
    TextView tvTime;//预计抵达
    @InjectView(R.id.tv_title)
    TextView tvTitle;//顶部标题 店铺名称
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
    TextView tvActive;//满减活动
    @InjectView(R.id.tv_first)
    TextView tvFirst;
    @InjectView(R.id.ll_first)
    LinearLayout llFirst;
    @InjectView(R.id.ll_fee)
    LinearLayout llFee;//运费布局，自取隐藏，送货上门显示
    @InjectView(R.id.tv_red_bag)
    TextView tvRedBag;//红包
    @InjectView(R.id.tv_ticket)
    TextView tvTicket;//优惠券
    @InjectView(R.id.ll_ticket)
    LinearLayout llTicket;
    @InjectView(R.id.tv_post_card)
    TextView tvPostCard;//明信片
    @InjectView(R.id.ll_post_card)
    LinearLayout llPostCard;

    @InjectView(R.id.tv_stock)
    TextView tvStock;
    @InjectView(R.id.edt_shop)
    EditText edtShop;

    /**
     * Adapter over list; its onCheck callback, set up in initView, changes entries of list and the
     * selection held in merchant.
     */
    OutStockAdapter stockAdapter;
    /**
     * Shortage reasons copied from merchant.shortage_handing. After a tap, the choose value on
     * each is 2 for the picked one and 1 for the rest.
     */
    List<OrderParams.OrderMerchant.Reason> list;

    OrderShopModel merchant;
    /**
     * Delivery address, null until the default-address request or the address picker returns one;
     * commit and getFee read its id.
     */
    AddressInfo.Address address;
    /**
     * JSON object string from the intent; getFee copies each of its keys into the fee request.
     */
    String goods;
    /**
     * Cart ids, sent unchanged as cart_id when the order is committed.
     */
    String carIds;
    /**
     * Fee breakdown from the last successful getFee; while it is null, the fee detail dialog does
     * not open.
     */
    ShipFeeModel shipFee;

    /**
     * Copied from merchant.shop in initData for the call dialog and the map popup.
     */
    String shopMobile;
    String shopAddress;

    int shopType;//1 仅送达，2 仅自提

    /**
     * Shop coordinates as strings; both must be non-empty before the map popup parses them with
     * Double.valueOf.
     */
    String lat;
    String lng;

    /**
     * Readable time label, a day word plus a slot, shown in tvTime and passed to the fee dialog.
     */
    String shipTime;
    String sId;

    /**
     * type 1{送达} 2{自提}
     * 默认选择我的地址
     * 支付方式选择 {自提到店,送达上门}
     * 显示商铺信息，营业时间
     * 送达上门 送达模式 {立即送达，预约送达}
     * 自提到店 时间模式   {预约时间}
     **/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard hidden on entry and makes the window resize when it opens, instead of
        // the keyboard covering the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(R.layout.activity_preview_order);
        // Fields must be bound before initView and initData touch any view.
        ButterKnife.inject(this);

        // Both extras are only stored here: goods is parsed later in getFee, and carIds goes into
        // commit.
        goods = getIntent().getStringExtra("goods");
        carIds = getIntent().getStringExtra("carIds");

        // initView must come first, because initData fills list and calls notifyDataSetChanged on
        // stockAdapter, which initView creates.
        initView();
        initData();
    }

    void initView() {
        list = new ArrayList<>();
        // Toggles the tapped reason and clears all others, so the choice is single-select and can
        // also be undone.
        stockAdapter = new OutStockAdapter(list, this, new OutStockAdapter.MyClick() {
            @Override
            public void onCheck(OrderParams.OrderMerchant.Reason reason) {
                // Worked values: choose 2 gives want 1, so the tapped reason goes back to 1 and
                // the selected value resets to "0". choose 1 or 0 gives want 0, so the reason
                // becomes 2 and its value is taken.
                int want = (reason.choose + 1) % 2;

                // Resetting every entry first keeps at most one reason at 2.
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).choose = 1;
                }
                reason.choose = (want == 1) ? 1 : 2;

                if (want == 1) {
                    // "0" is the no-choice marker that commit checks before sending shortage data.
                    merchant.shortage_handing_selected.value = "0";
                } else {
                    merchant.shortage_handing_selected.value = reason.value;
                }
                stockAdapter.notifyDataSetChanged();
            }
        });
        listReasons.setAdapter(stockAdapter);
        // consume clicks so they don't reach views behind the overlay
        llQue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        // Only afterTextChanged acts. It copies the trimmed text on each edit, so merchant.remark
        // is current whenever commit runs.
        edtShop.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Edits made before initData sets merchant are dropped rather than stored.
                if (merchant != null) {
                    merchant.remark = edtShop.getText().toString().trim();
                }
            }
        });
    }

    public void initData() {
        // Expects a JSON string with status, message and data fields, like the server responses
        // parsed elsewhere in this class.
        String result = getIntent().getStringExtra("data");
        try {
            JSONObject obj = new JSONObject(result);
            // Any status other than 1 shows the server message and closes the screen.
            if (obj.getInt("status") == 1) {
                merchant = new Gson().fromJson(obj.getString("data"), OrderShopModel.class);
                // Starts the default address request, which reads merchant.shop for its
                // coordinates.
                getAddress();
                if (merchant != null) {
                    list.clear();
                    // The reason list comes from the server. The selection object is created fresh
                    // with value "0", so nothing counts as chosen yet.
                    list.addAll(merchant.shortage_handing);
                    stockAdapter.notifyDataSetChanged();
                    merchant.shortage_handing_selected = new OrderShopModel.OutStock();
                    merchant.shortage_handing_selected.value = "0";

                    tvTitle.setText(merchant.shop.shop_name);
                    PreviewGoodsAdapter adapter = new PreviewGoodsAdapter(this, merchant.products);
                    listGoods.setAdapter(adapter);
                    tvBoxFee.setText("￥" + merchant.lunch_box_fee);

                    // A positive money turns on the spend-and-cut offer. For example, max_money 50
                    // and money 10 read as spend 50, cut 10, and that 10 becomes full_cut for
                    // setPrice.
                    if (Float.valueOf(merchant.fullcut.money) > 0) {
                        merchant.full_cut = Float.valueOf(merchant.fullcut.money);
                        tvActive.setText("满" + merchant.fullcut.max_money + "减" + merchant.fullcut.money);
                    } else {
                        tvActive.setText("暂无活动");
                    }

                    // A positive firstOrder becomes first_order_reduce for setPrice and shows its
                    // row; otherwise the row is hidden and the reduction is not set here.
                    if (Float.valueOf(merchant.firstOrder) > 0) {
                        merchant.first_order_reduce = Float.valueOf(merchant.firstOrder);
                        tvFirst.setText("首单立减" + merchant.firstOrder + "元");

                        llFirst.setVisibility(View.VISIBLE);
                    } else {
                        llFirst.setVisibility(View.GONE);
                    }

                    // Only counts are shown here; a red packet is chosen in PayRedBagAty and comes
                    // back through onActivityResult with code 101.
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

                    // shop_type decides the default mode: any value other than 2 starts in
                    // delivery, and 2 starts in pickup.
                    shopType = merchant.shop.shop_type;

                    // Delivery branch: highlights the home tab and shows the address section and
                    // the fee row.
                    if (shopType != 2) {//送货上门
                        merchant.expense_type = 1;

                        tvToHome.setTextColor(getResources().getColor(R.color.text_red));
                        tvToHome.setBackgroundResource(R.drawable.bg_red_radios);
                        tvToShop.setTextColor(getResources().getColor(R.color.text_gray_9));
                        tvToShop.setBackgroundResource(R.drawable.bg_gray9_radios);

                        llType1.setVisibility(View.VISIBLE);
                        llType2.setVisibility(View.GONE);

                        tvTimeTitle.setText("送达时间");

                        Calendar calendar = Calendar.getInstance();
                        String now = "";
                        boolean isToday = false;

                        // Earliest slot: the first entry for today if there is one, else the first
                        // entry of other, with the calendar moved one day ahead. In that case
                        // other must hold at least one entry.
                        if (merchant.expect_arrive_time.today.size() > 0) {
                            now = merchant.expect_arrive_time.today.get(0);
                            isToday = true;
                        } else {
                            now = merchant.expect_arrive_time.other.get(0);
                            calendar.add(Calendar.DAY_OF_MONTH, 1);
                        }
                        // When is_business is "2", the slot is labelled as immediate and shipTime
                        // says today even if the slot came from other. Otherwise the label names
                        // today or tomorrow by where the slot came from.
                        if ("2".equals(merchant.is_business)) {//立即送达
                            tvTimeShow.setText("立即送达(预计：" + now + ")");
                            shipTime = "今日" + now;
                        } else {
                            if (isToday) {
                                shipTime = "今日" + now;
                            } else {
                                shipTime = "明日" + now;
                            }
                            tvTimeShow.setText(shipTime);
                        }

                        // Calendar.MONTH counts from 0, hence the +1.
                        int nowMonth = calendar.get(Calendar.MONTH) + 1;
                        int nowDay = calendar.get(Calendar.DAY_OF_MONTH);
                        int nowYear = calendar.get(Calendar.YEAR);

                        // The date is written without zero padding; for example, month 3 and day 5
                        // give year-3-5, then a space and the slot. commit sends this string as
                        // expect_arrive_time.
                        merchant.expect_arrive_time_selected = nowYear + "-" + nowMonth + "-" + nowDay + " " + now;
                        tvTime.setText("预计" + shipTime + "送达");
                        llFee.setVisibility(View.VISIBLE);
                        llPostCard.setVisibility(View.GONE);
                    } else {//自提
                        // Pickup branch: picks the slot the same way as delivery, but hides the
                        // fee row and leaves tvTime unchanged.
                        merchant.expense_type = 2;

                        tvToHome.setTextColor(getResources().getColor(R.color.text_gray_9));
                        tvToHome.setBackgroundResource(R.drawable.bg_gray9_radios);
                        tvToShop.setTextColor(getResources().getColor(R.color.text_red));
                        tvToShop.setBackgroundResource(R.drawable.bg_red_radios);

                        llType1.setVisibility(View.GONE);
                        llType2.setVisibility(View.VISIBLE);

                        tvTimeTitle.setText("自提时间");

                        Calendar calendar = Calendar.getInstance();
                        String now = "";
                        boolean isToday = false;
                        if (merchant.expect_arrive_time.today.size() > 0) {
                            now = merchant.expect_arrive_time.today.get(0);
                            isToday = true;
                        } else {
                            now = merchant.expect_arrive_time.other.get(0);
                            calendar.add(Calendar.DAY_OF_MONTH, 1);
                        }

                        if ("2".equals(merchant.is_business)) {//立即提取
                            tvTimeShow.setText("立即提取(预计：" + now + ")");
                            shipTime = "今日" + now;
                        } else {
                            if (isToday) {
                                shipTime = "今日" + now;
                            } else {
                                shipTime = "明日" + now;
                            }
                            tvTimeShow.setText(shipTime);
                        }

                        int nowMonth = calendar.get(Calendar.MONTH) + 1;
                        int nowDay = calendar.get(Calendar.DAY_OF_MONTH);
                        int nowYear = calendar.get(Calendar.YEAR);
                        merchant.expect_arrive_time_selected = nowYear + "-" + nowMonth + "-" + nowDay + " " + now;

                        // Hiding llFee matches setPrice, which leaves fee out of the total when
                        // expense_type is 2.
                        llFee.setVisibility(View.GONE);
                        llPostCard.setVisibility(View.GONE);
                    }

                    // Shop contact data feeds the call, map and address actions.
                    OrderShopModel.ShopInfo shop = merchant.shop;

                    shopMobile = shop.mobile;
                    shopAddress = shop.address;
                    lat = shop.latitude;
                    lng = shop.longitude;

                    tvShopName.setText(shop.shop_name);
                    tvShopAddress.setText(shopAddress);

                    // Each opening window is joined as start - end, with one space between
                    // windows; two windows give "09:00 - 12:00 14:00 - 20:00". The week text
                    // follows after a newline.
                    String time = "";
                    for (int i = 0; i < shop.time.size(); i++) {
                        OrderShopModel.SETime time1 = shop.time.get(i);
                        time += time1.business_time_start + " - " + time1.business_time_end;
                        if (i != shop.time.size() - 1) {
                            time += " ";
                        }
                    }
                    tvShopTime.setText(time + "\n" + shop.week);
                }
                // Runs after the branches set expense_type and the reductions, so the first total
                // includes them; the fee is added when getFee returns and calls setPrice again.
                setPrice();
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
     * One handler serves every clickable view, and the id decides the action. The same ids are
     * listed here and attached by the view injector.
     */
    @OnClick({R.id.tv_refresh, R.id.tv_cancell, R.id.tv_sure, R.id.img_back,
            R.id.img_daohang, R.id.img_call, R.id.img_right, R.id.ll_address,
            R.id.tv_to_home, R.id.tv_to_shop, R.id.tv_time_show, R.id.tv_ship_fee,
            R.id.tv_red_bag, R.id.tv_ticket, R.id.tv_commit, R.id.ll_post_card, R.id.tv_stock, R.id.tv_hint})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_commit://提交订单

                // expense_type 1 is delivery, 2 is pickup and 0 is none chosen; only delivery
                // requires an address with a non-empty id.
                boolean isHome = (merchant.expense_type == 1);
                boolean isNo = (merchant.expense_type == 0);


                if (isNo) {
                    showToast("请选择消费方式");
                    return;
                }

                if (isHome && (address == null || TextUtils.isEmpty(address.id))) {
                    showToast("请选择收货地址");
                    return;
                }
                commit();
                break;
            case R.id.img_daohang:
                // Both coordinates must be present; Double.valueOf then builds the LatLng, and the
                // map popup is anchored to the bottom of llType2.
                if (TextUtils.isEmpty(lat) || TextUtils.isEmpty(lng)) {
                    showToast("商家定位为空");
                } else {
                    LatLng latLng = new LatLng(Double.valueOf(lat), Double.valueOf(lng));
                    MapPop mapPop = new MapPop(SelfOrderpreviewAty.this, latLng, shopAddress);
                    mapPop.showAtLocation(llType2, Gravity.BOTTOM, 0, 0);
                }
                break;
            // All three open the address list with from 1 and the shop coordinates; its result
            // comes back with request code 1.
            case R.id.tv_hint://添加地址
            case R.id.img_right:
            case R.id.ll_address:
                Intent addressIntent = new Intent(SelfOrderpreviewAty.this, AddressAty.class);
                // from 1 is also the marker passed to the red packet, coupon and post card screens
                // opened below.
                addressIntent.putExtra("from", 1);
                addressIntent.putExtra("latitude", merchant.shop.latitude);
                addressIntent.putExtra("longitude", merchant.shop.longitude);
                startActivityForResult(addressIntent, 1);
                break;
            case R.id.tv_to_home://送货上门
                // Ignored until initData has set merchant; a pickup-only shop (shopType 2) gets a
                // toast instead.
                if (merchant != null) {
                    if (shopType != 2) {
                        tvToHome.setTextColor(getResources().getColor(R.color.text_red));
                        tvToHome.setBackgroundResource(R.drawable.bg_red_radios);
                        tvToShop.setTextColor(getResources().getColor(R.color.text_gray_9));
                        tvToShop.setBackgroundResource(R.drawable.bg_gray9_radios);
                        llType1.setVisibility(View.VISIBLE);
                        llType2.setVisibility(View.GONE);

                        // Switching to delivery rebuilds the earliest slot the same way initData
                        // does, and recomputes the total so the fee is counted again.
                        shipTime = "";
                        merchant.expense_type = 1;
                        setPrice();
                        tvTimeTitle.setText("送达时间");

                        Calendar calendar = Calendar.getInstance();
                        String now = "";
                        boolean isToday = false;

                        if (merchant.expect_arrive_time.today.size() > 0) {
                            now = merchant.expect_arrive_time.today.get(0);
                            isToday = true;
                        } else {
                            now = merchant.expect_arrive_time.other.get(0);
                            calendar.add(Calendar.DAY_OF_MONTH, 1);
                        }

                        if ("2".equals(merchant.is_business)) {//立即送达
                            tvTimeShow.setText("立即送达(预计：" + now + ")");
                            shipTime = "今日" + now;
                        } else {
                            if (isToday) {
                                shipTime = "今日" + now;
                            } else {
                                shipTime = "明日" + now;
                            }
                            tvTimeShow.setText(shipTime);
                        }
                        int nowMonth = calendar.get(Calendar.MONTH) + 1;
                        int nowDay = calendar.get(Calendar.DAY_OF_MONTH);
                        int nowYear = calendar.get(Calendar.YEAR);
                        merchant.expect_arrive_time_selected = nowYear + "-" + nowMonth + "-" + nowDay + " " + now;

                        llFee.setVisibility(View.VISIBLE);
                        llPostCard.setVisibility(View.GONE);
                    } else {
                        showToast("商家暂不支持送货上门");
                    }
                }
                break;
            case R.id.tv_to_shop://到店自取
                if (merchant != null) {
                    // Switching to pickup is refused only for delivery-only shops (shopType 1);
                    // setPrice then drops fee and post card from the total.
                    if (shopType != 1) {
                        tvToShop.setTextColor(getResources().getColor(R.color.text_red));
                        tvToShop.setBackgroundResource(R.drawable.bg_red_radios);
                        tvToHome.setTextColor(getResources().getColor(R.color.text_gray_9));
                        tvToHome.setBackgroundResource(R.drawable.bg_gray9_radios);
                        llType1.setVisibility(View.GONE);
                        llType2.setVisibility(View.VISIBLE);

                        merchant.expense_type = 2;
                        setPrice();

                        tvTimeTitle.setText("自提时间");

                        Calendar calendar = Calendar.getInstance();
                        String now = "";
                        boolean isToday = false;

                        if (merchant.expect_arrive_time.today.size() > 0) {
                            now = merchant.expect_arrive_time.today.get(0);
                            isToday = true;
                        } else {
                            now = merchant.expect_arrive_time.other.get(0);
                            calendar.add(Calendar.DAY_OF_MONTH, 1);
                        }

                        if ("2".equals(merchant.is_business)) {//立即提取
                            tvTimeShow.setText("立即提取(预计：" + now + ")");
                            shipTime = "今日" + now;
                        } else {
                            if (isToday) {
                                shipTime = "今日" + now;
                            } else {
                                shipTime = "明日" + now;
                            }
                            tvTimeShow.setText(shipTime);
                        }

                        int nowMonth = calendar.get(Calendar.MONTH) + 1;
                        int nowDay = calendar.get(Calendar.DAY_OF_MONTH);
                        int nowYear = calendar.get(Calendar.YEAR);
                        merchant.expect_arrive_time_selected = nowYear + "-" + nowMonth + "-" + nowDay + " " + now;

                        llPostCard.setVisibility(View.GONE);
                        llFee.setVisibility(View.GONE);
                    } else {
                        showToast("商家暂不支持到店自取");
                    }
                }
                break;
            case R.id.img_call://拨打电话
                if (!TextUtils.isEmpty(shopMobile)) {
                    new CallDialog(SelfOrderpreviewAty.this, shopMobile, 101).show();
                } else {
                    showToast("商家电话为空");
                }
                break;
            case R.id.tv_cancell://取消
                // Cancel discards the chosen reason by resetting value to "0"; a remark kept from
                // an earlier confirm stays.
                if (merchant != null) {
                    merchant.shortage_handing_selected.value = "0";
                }
                llQue.setVisibility(View.GONE);
                break;
            case R.id.tv_sure://确定
                llQue.setVisibility(View.GONE);
                // Confirm keeps the reason picked in the list and stores the trimmed remark beside
                // it.
                if (merchant != null) {
                    merchant.shortage_handing_selected.remark = edtRemark.getText().toString().trim();
                }
                break;
            case R.id.tv_refresh://重试

                break;
            case R.id.tv_red_bag:
                Intent intent1 = new Intent(getApplicationContext(), PayRedBagAty.class);
                intent1.putExtra("from", 1);
                // The threshold passed on is goods plus lunch box fee, without shipping, sent as a
                // string; goods 30 and box fee 2 give a condition of 32.
                intent1.putExtra("condition", "" + (merchant.goods_amount + merchant.lunch_box_fee));
                startActivityForResult(intent1, 101);
                break;
            case R.id.tv_ticket:
                Intent intent2 = new Intent(getApplicationContext(), PayTicketAty.class);
                intent2.putExtra("from", 1);
                intent2.putExtra("condition", "" + (merchant.goods_amount + merchant.lunch_box_fee));
                // The coupon screen also gets the merchant id; its pick comes back with request
                // code 102.
                intent2.putExtra("merchant_id", merchant.merchant_id);
                startActivityForResult(intent2, 102);
                break;
            case R.id.ll_post_card:
                Intent postIntent = new Intent(getApplicationContext(), PostCardAty.class);
                postIntent.putExtra("from", 1);
                // The post card pick comes back with request code 103 and only affects the total
                // in delivery mode.
                startActivityForResult(postIntent, 103);
                break;
            case R.id.tv_stock:
                llQue.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_time_show://选择送达时间
                chooseTime();
                break;
            case R.id.tv_ship_fee://运费详情
                // The fee detail dialog needs a loaded fee. It receives shipTime for display and
                // opens the pricing rule page when its rule link is tapped.
                if (shipFee == null) {
                    showToast("暂无运费信息");
                    return;
                }
                ShipFeeDialog dialog = new ShipFeeDialog(this, new ShipFeeDialog.MyClick() {
                    @Override
                    public void onRuleClick() {
                        Intent intent = new Intent(getApplicationContext(), WebAty.class);
                        intent.putExtra("title", "计价规则");
                        intent.putExtra("url", "https://api.shop.example/consumer/app/common/getFeeDesc");
                        startActivity(intent);
                    }
                }, shipFee, shipTime);
                dialog.show();
                break;
        }
    }

    /**
     * Builds the fee request from the goods JSON plus the address and merchant ids, then stores
     * the answer in shipFee and merchant.fee. Callers must set address first, since its id is read
     * without a check.
     */
    void getFee() {
        showLoadingDialog();
        HashMap<String, String> params = getHashMap();
        try {
            // Each top-level key of goods becomes a request parameter, with its value as a string.
            // If goods cannot be parsed, the request still goes out with only the ids.
            JSONObject obj = new JSONObject(goods);
            Iterator<String> iterator = obj.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                String value = obj.getString(key);
                params.put(key, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        params.put("address_id", address.id);
        params.put("merchant_id", merchant.merchant_id);

        // On status 1 the fee is shown and the total recomputed; any other status only shows the
        // server message.
        HttpHelper.postString(this, "https://api.shop.example/consumer/app/store/getShippingFee", params, "get fee", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                disLoadingDialog();
                try {
                    JSONObject obj = new JSONObject(result);
                    if (obj.getInt("status") == 1) {
                        shipFee = new Gson().fromJson(obj.getString("data"), ShipFeeModel.class);
                        if (shipFee != null) {
                            tvShipFee.setText("￥" + shipFee.shipping_fee);
                            // merchant.fee is what setPrice adds for delivery and what caps the
                            // post card discount.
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

            @Override
            public void onError(String error) {
                // On network failure the old fee and total stay as they were.
                disLoadingDialog();
                showNetErrorToast();
            }
        });
    }

    /**
     * Asks for the user's default address near the shop. A result with a non-empty id fills the
     * address section and chains into getFee; an empty result leaves the add-address hint visible.
     */
    public void getAddress() {
        showLoadingDialog();
        HashMap<String, String> hashMap = getHashMap();
        hashMap.put("latitude", merchant.shop.latitude);
        hashMap.put("longitude", merchant.shop.longitude);
        HttpHelper.postString(this, "https://api.shop.example/consumer/app/user/getAddressDefault", hashMap, "default address", new HttpHelper.HttpResult() {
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
                            // Gender "1" shows the male form of address and any other value the
                            // female one. This response uses mobile and address_desc, while a
                            // picked address uses differently named fields.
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

            @Override
            public void onError(String error) {
                // Failure only closes the loading dialog; the hint stays, and the user can pick an
                // address by hand.
                disLoadingDialog();
            }
        });
    }

    /**
     * Sends the order. address_id is added only for an address with an id, so pickup orders can go
     * without one; coupon_id and bonus_id are always put, even if unset.
     */
    void commit() {
        showLoadingDialog();
        HashMap<String, String> hashMap = getHashMap();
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

        // Shortage data is sent only when a reason is picked (value not "0") or a remark was
        // typed, as the Gson JSON of the selection object.
        if (merchant.shortage_handing_selected != null) {
            if (!"0".equals(merchant.shortage_handing_selected.value)
                    || !TextUtils.isEmpty(merchant.shortage_handing_selected.remark)) {
                hashMap.put("shortage", new Gson().toJson(merchant.shortage_handing_selected));
            }
        }
        HttpHelper.postString(SelfOrderpreviewAty.this, "https://api.shop.example/consumer/app/store/done", hashMap, "commit order", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                disLoadingDialog();
                try {
                    JSONObject obj = new JSONObject(result);
                    // The server message is shown for every status; only status 1 moves on.
                    showToast(obj.getString("message"));
                    if (obj.getInt("status") == 1) {
                        JSONObject data = obj.getJSONObject("data");
                        // A total of zero or less means nothing is left to pay, so the screen
                        // closes with RESULT_OK. Otherwise the order code goes to SelfPayAty, and
                        // this screen closes as well.
                        if (data.getDouble("total_amount") <= 0) {
                            showToast("订单支付成功");
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            Intent intent = new Intent(getApplicationContext(), SelfPayAty.class);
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
                // The loading dialog is closed after a failure too, so the user can tap commit
                // again.
                showNetErrorToast();
                disLoadingDialog();
            }
        });
    }

    /**
     * Recomputes the shown saving and total from merchant. Delivery adds fee to the price and the
     * post card to the saving; pickup leaves both out. Worked example for delivery: goods 30, box
     * 2 and fee 5 give 37; red 3 and full cut 5 give 8; the total shows 37 - 8 = 29.
     */
    void setPrice() {
        double price = 0;
        float cut = 0;
        if (merchant.expense_type == 1) {//送货上门
            price = merchant.goods_amount + price + merchant.lunch_box_fee + merchant.fee;
            cut += merchant.red + merchant.ticket + merchant.full_cut + merchant.first_order_reduce + merchant.postCard_amount;
        } else {
            price = merchant.goods_amount + price + merchant.lunch_box_fee;
            cut += merchant.red + merchant.ticket + merchant.full_cut + merchant.first_order_reduce;
        }

        // A saving equal to or above the price clamps the total to ￥0, while tvCut still shows the
        // full saving.
        if (cut < price) {
            tvCut.setText(StringUtil.double2Str(cut));
            tvTotal.setText("￥" + StringUtil.double2Str((price - cut)));
        } else {
            tvCut.setText(StringUtil.double2Str(cut));
            tvTotal.setText("￥0");
        }
    }

    /**
     * Request codes: 1 is the address, 101 the red packet, 102 the coupon, 103 the post card, and
     * 10001 closes this screen. Each pick writes its id and amount into merchant and then calls
     * setPrice.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picked address replaces the current one and reloads the fee for it.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            address = (AddressInfo.Address) data.getSerializableExtra("address");
            if (address != null) {
                tvHint.setVisibility(View.GONE);
                llAddress.setVisibility(View.VISIBLE);
                // The picked address uses _mobile, _address_str and _address, unlike the default
                // address response.
                tvName.setText(address.consignee + "  " + ("1".equals(address.gender) ? "先生" : "女士") + "        " + address._mobile);
                tvAddress.setText(address._address_str + address._address);
                getFee();
            }
        }

        if (requestCode == 101 && resultCode == RESULT_OK) {
            RedBagModel.RedBag redBag = (RedBagModel.RedBag) data.getSerializableExtra("data");
            if (redBag != null) {
                merchant.bonus_id = redBag.id;
                // Float.valueOf expects money as a numeric string; the red packet amount joins the
                // saving in setPrice.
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
            PostCardModel.PostCard card = (PostCardModel.PostCard) data.getSerializableExtra("data");
            if (card != null) {
                merchant.postal_card_id = card.id;
                // The post card discount is capped at the current fee: card 8 with fee 5 gives 5,
                // and card 3 with fee 5 gives 3.
                merchant.postCard_amount = Float.valueOf(card.money) < merchant.fee?Float.valueOf(card.money) : merchant.fee;
                tvPostCard.setText("-￥" + merchant.postCard_amount);
                setPrice();
            }
        }

        // For 10001 the screen closes whatever the result, passing RESULT_OK on only when it
        // received one.
        if (requestCode == 10001) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
            }
            finish();
        }
    }

    /**
     * Builds a two-column picker, with days in the first column and each day's slots in the
     * second. Only one day is added, today when today has slots, else tomorrow. The pick writes
     * the dated slot into expect_arrive_time_selected and updates the labels.
     */
    void chooseTime() {
        if (merchant != null && merchant.expect_arrive_time != null) {
            String use = "";
            String dialogTitle = "";
            OrderShopModel.Hours allData = null;
            // Both modes read the same expect_arrive_time; the mode only changes the immediate
            // label and the title.
            if (merchant.expense_type == 2) {
                use = "立即提取";
                dialogTitle = "选择自提时间";
                allData = merchant.expect_arrive_time;
            } else {
                use = "立即送达";
                dialogTitle = "选择送达时间";
                allData = merchant.expect_arrive_time;
            }

            List<MyDay> days = new ArrayList<>();
            List<List<String>> hours = new ArrayList<>();

            Calendar calendar = Calendar.getInstance();
            int nowMonth = calendar.get(Calendar.MONTH) + 1;
            int nowDay = calendar.get(Calendar.DAY_OF_MONTH);
            // The days left in the month decide whether tomorrow rolls into the next month.
            int allDaysMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            int nowYear = calendar.get(Calendar.YEAR);

            if (allData.today.size() > 0) {
                days.add(new MyDay("今日", nowYear + "-" + nowMonth + "-" + nowDay));
                List<String> temp1 = new ArrayList<>();
                temp1.addAll(allData.today);
                // In immediate mode the first today slot is shown as the immediate label instead
                // of its time. The copy leaves allData.today intact, and the callback reads the
                // real time from it.
                if ("2".equals(merchant.is_business)) {
                    temp1.remove(0);
                    temp1.add(0, use);
                }
                hours.add(temp1);
            } else {
                // lastDay 0 means today is the last day of the month, so tomorrow is day 1 of the
                // next month, and month 12 moves to month 1 of the next year (12 % 12 + 1 = 1).
                // Otherwise tomorrow is nowDay + 1 in the same month.
                int lastDay = allDaysMonth - nowDay;
                if (lastDay < 1) {
                    if (nowMonth == 12) {
                        nowYear++;
                    }
                    nowMonth = nowMonth % 12 + 1;

                    days.add(new MyDay("明日", nowYear + "-" + nowMonth + "-" + 1));
                    hours.add(allData.other);
                } else {
                    days.add(new MyDay("明日", nowYear + "-" + nowMonth + "-" + (nowDay + 1)));
                    hours.add(allData.other);
                }
            }

            final OrderShopModel.Hours hours1 = allData;
            OptionsPickerView.Builder builder = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int option3, View v) {
                    MyDay day = days.get(options1);
                    String hour = "";
                    // For the first day the slot is read from the original lists, not from hours,
                    // so the immediate label is replaced by its real time.
                    if (options1 == 0) {
                        if (hours1.today.size() > 0) {
                            hour = hours1.today.get(options2);
                        } else {
                            hour = hours1.other.get(options2);
                        }
                    } else {
                        hour = hours.get(options1).get(options2);
                    }
                    if (merchant != null) {
                        // The upload form joins the day's unpadded date and the slot with a space,
                        // as initData does.
                        merchant.expect_arrive_time_selected = day.upDate + " " + hour;
                    }

                    String use = "";
                    if (merchant.expense_type == 2) {
                        use = "立即提取";
                    } else {
                        use = "立即送达";
                    }
                    String result = "";
                    // The immediate text appears only for the first slot of today while
                    // is_business is "2"; any other pick shows the day word and the slot.
                    if (options1 == 0 && options2 == 0 && hours1.today.size() > 0 &&
                            ("2".equals(merchant.is_business))) {//营业状态为 2 时立即送达
                        result = use + "（预计:" + hour + "）";
                    } else {
                        result = day.showDate + "  " + hour;
                    }
                    tvTimeShow.setText(result);
                    // shipTime gets the day word and the slot, which tvTime shows here and the fee
                    // dialog shows later.
                    shipTime = day.showDate + " " + hour;
                    tvTime.setText("预计" + shipTime + "送达");
                }
            });

            // The shared styling has to be on the builder before build, because the built picker
            // takes its settings from the builder.
            setBaseProt(builder);
            builder.setTitleText(dialogTitle);

            OptionsPickerView pvOptions = builder.build();
            pvOptions.setPicker(days, hours);
            pvOptions.show();
        } else {
            showToast("获取消费时间失败");
        }
    }

    /**
     * Applies the shared look: confirm and cancel labels, sizes and colours, linked columns so the
     * second column follows the first, no wrapping, and first entries selected. Tapping outside
     * dismisses the picker.
     */
    void setBaseProt(OptionsPickerView.Builder builder) {

        builder.setSubmitText("确定")
                .setCancelText("取消")
                .setSubCalSize(15)
                .setTitleSize(16)
                .setTitleColor(0xFF333333)
                .setSubmitColor(0xFF2E52E6)
                .setCancelColor(0xFF2E52E6)
                .setTitleBgColor(0xFFFAFAFA)
                .setBgColor(0xFFFFFFFF)
                .setContentTextSize(16)
                .setTextColorCenter(0xFF666666)
                .setLinkage(true)
                .setLabels("", "", "")
                .setCyclic(false, false, false)
                .setSelectOptions(0, 0, 0)
                .setOutSideCancelable(true);

    }

    /**
     * Picker entry for one day: showDate is the word shown in the first column, and upDate is the
     * year-month-day string sent with the order.
     */
    class MyDay implements IPickerViewData {

        public String showDate;
        public String upDate;

        public MyDay(String show, String up) {
            showDate = show;
            upDate = up;
        }

        @Override
        public String getPickerViewText() {
            return showDate;
        }
    }
}

/*
 * Drives an order preview and checkout screen. A web view renders server-built HTML for the order,
 * while native views show the delivery address, the delivery or pickup choice, shop details, a
 * shortage-handling overlay and the running total. The merchant list parsed from the preview JSON
 * is the shared state. Native clicks, page callbacks through the jsCxsm bridge, child activity
 * results and fee replies all change it, each change is followed by setPrice and often by a
 * javascript: call that mirrors it on the page, and commit sends the list as the order. Data come
 * first from the intent in initData, then getAddress loads the default address, which in turn
 * triggers getFee.
 */
package com.branetra.shangmenguser.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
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
import com.branetra.shangmenguser.callback.HttpHelper;
import com.branetra.shangmenguser.dialog.CallDialog;
import com.branetra.shangmenguser.dialog.MapPop;
import com.branetra.shangmenguser.dialog.ShipFeeDialog;
import com.branetra.shangmenguser.model.AddressInfo;
import com.branetra.shangmenguser.model.OrderParams;
import com.branetra.shangmenguser.model.PostCardModel;
import com.branetra.shangmenguser.model.RedBagModel;
import com.branetra.shangmenguser.model.ShipFeeModel;
import com.branetra.shangmenguser.model.TicketModel;
import com.branetra.shangmenguser.util.MyLog;
import com.branetra.shangmenguser.util.StringUtil;
import com.branetra.shangmenguser.view.X5WebView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderInfoAty extends BaseActivity {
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
    @InjectView(R.id.webView)
    X5WebView webView;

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


    /**
     * JSON object string from the "goods" extra. Each of its top-level keys is copied as a string
     * field into the previewOrder and getShippingFee requests.
     */
    String goods;
    /**
     * Set either by getAddress from the server default or by onActivityResult from AddressAty. It
     * is sent on commit only when it has a non-empty id.
     */
    AddressInfo.Address address;//地址
    /**
     * First entry of the latest getShippingFee reply. It stays null until a reply with at least
     * one entry arrives, and while null the fee request from the page only shows a toast.
     */
    ShipFeeModel shipFee;//运费信息
    /**
     * Merchant id last reported by the page through showType. The handler and the activity results
     * use it to pick which merchant entry to change.
     */
    String sId;//商家id
    /**
     * Order parameters per merchant, parsed from the "param" JSON. Every selection on this screen
     * mutates it, and commit serializes the whole list. Most single-shop logic reads only index 0.
     */
    List<OrderParams.OrderMerchant> merchants;

    OutStockAdapter stockAdapter;
    /**
     * Backing list of stockAdapter. It is refilled with clear and addAll rather than replaced, so
     * the adapter keeps working on the same instance.
     */
    List<OrderParams.OrderMerchant.Reason> list;//缺货列表
    /**
     * Shop type of the first merchant. tv_to_home refuses type 2 and tv_to_shop refuses type 1,
     * matching chooseType, where 1 is delivery only, 2 pickup only and 3 both.
     */
    int shopType;//商家类型
    String shopMobile, shopAddress, lat, lng;//商家信息
    /**
     * Label shown in tvTime and handed to ShipFeeDialog. It is either a slot taken straight from
     * the hour lists, a slot with a 明日 prefix, or a day label plus slot set by chooseTime.
     */
    String shipTime;//消费时间


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard hidden on entry and resizes the layout, instead of overlapping it,
        // when the keyboard does open for the remark field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(R.layout.activity_get_order);
        // Binding has to follow setContentView and precede initView and initData, which both
        // dereference the injected fields.
        ButterKnife.inject(this);
        goods = getIntent().getStringExtra("goods");
        // initView has to run before initData because it creates list and stockAdapter, which
        // initData fills.
        initView();
        initData();
    }

    void initView() {
        WebSettings settings = webView.getSettings();
        settings.setDefaultTextEncodingName("utf-8");
        settings.setJavaScriptEnabled(true);
        // Exposes JavaScriptObject to page script under the name jsCxsm, which is how the rendered
        // HTML reaches showType.
        webView.addJavascriptInterface(new JavaScriptObject(OrderInfoAty.this), "jsCxsm");
        webView.setWebViewClient(new WebViewClient());
        settings.setSupportZoom(true);
        settings.setAllowFileAccess(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setCacheMode(1);//优先使用缓存
        // DOM storage, the database and the app cache all point at the app's cache directory, and
        // the app cache size is left unbounded.
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setDatabasePath(getApplicationContext().getCacheDir().getAbsolutePath());
        settings.setAppCacheEnabled(true);
        settings.setAppCachePath(getApplicationContext().getCacheDir().getAbsolutePath());
        settings.setAppCacheMaxSize(Integer.MAX_VALUE);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings()
                    .setMixedContentMode(0);
        }
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(webView, newProgress);

            }
        });
        // Starting with an empty list lets setPrice and the click handlers loop over merchants
        // before any data are parsed.
        merchants = new ArrayList<>();
        list = new ArrayList<>();
        stockAdapter = new OutStockAdapter(list, OrderInfoAty.this, new OutStockAdapter.MyClick() {
            @Override
            public void onCheck(OrderParams.OrderMerchant.Reason reason) {
                // Single-choice toggle where choose 2 means selected and 1 means not selected. A
                // reason with choose 1 gives (1+1)%2 = 0, so it becomes 2 and its value goes to
                // the first merchant. A reason with choose 2 gives 3%2 = 1, so it drops back to 1
                // and the value becomes "0". Every reason is reset to 1 first, so at most one
                // stays selected. This needs merchants to be non-empty.
                int shortage_handing;
                shortage_handing = (reason.choose + 1) % 2;

                for (int i = 0; i < list.size(); i++) {
                    list.get(i).choose = 1;
                }
                reason.choose = shortage_handing == 1 ? 1 : 2;

                if (shortage_handing == 1) {
                    // "0" stands for no handling chosen; tv_cancell writes the same value.
                    merchants.get(0).shortage_handing.value = "0";
                } else {
                    merchants.get(0).shortage_handing.value = reason.value;
                }


                stockAdapter.notifyDataSetChanged();
            }
        });
        listReasons.setAdapter(stockAdapter);
        // An empty listener still makes the overlay clickable, so taps on it are consumed instead
        // of reaching the views beneath.
        llQue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

    }


    /**
     * Refetches the preview from the server with the goods fields and repeats initData's parsing
     * on success. It is reached only from tv_refresh, the button on the panel shown after a failed
     * request.
     */
    public void getData() {
        showLoadingDialog();
        HashMap hashMap = getHashMap();
        try {
            // If goods is not valid JSON, the exception is only printed and the request goes out
            // with the base fields alone.
            JSONObject obj = new JSONObject(goods);
            Iterator<String> keys = obj.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                String value = obj.getString(key);
                hashMap.put(key, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpHelper.postString(OrderInfoAty.this, "https://shop.example/consumer/app/product/previewOrder", hashMap, "show order", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                disLoadingDialog();
                llNetworkError.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
                try {
                    JSONObject obj = new JSONObject(result);
                    // Any status other than 1 shows the server message and closes the screen, as
                    // does a reply that fails to parse.
                    if (obj.getInt("status") == 1) {

                        JSONObject data = obj.getJSONObject("data");

                        merchants = new Gson().fromJson(data.getString("param"), new TypeToken<ArrayList<OrderParams.OrderMerchant>>() {
                        }.getType());
                        // setPrice runs before the asynchronous address request. The total is
                        // first shown without shipping and is recomputed once getFee has filled in
                        // the fees.
                        setPrice();
                        getAddress();
                        webView.loadDataWithBaseURL("androidwebdata:", data.getString("html"), "text/html", "utf-8", "");

                        // With an empty merchant list, only the price, the address request and the
                        // page load happen; the native shop and time views are left untouched.
                        if (merchants.size() > 0) {
                            list.clear();
                            list.addAll(merchants.get(0).shortage_handing_s);
                            stockAdapter.notifyDataSetChanged();

                            shopType = merchants.get(0).shop_type;
                            // Where delivery is allowed, the first merchant defaults to
                            // expense_type 1 and the delivery tab is highlighted. For shop type 2,
                            // expense_type keeps whatever the JSON held, and commit refuses 0.
                            if (shopType != 2) {//支持送货上门
                                merchants.get(0).expense_type = 1;
                                tvToHome.setTextColor(getResources().getColor(R.color.text_red));
                                tvToHome.setBackgroundResource(R.drawable.bg_red_radios);
                                tvToShop.setTextColor(getResources().getColor(R.color.text_gray_9));
                                tvToShop.setBackgroundResource(R.drawable.bg_gray9_radios);
                                llType1.setVisibility(View.VISIBLE);
                                llType2.setVisibility(View.GONE);
                            }

                            // Delivery shops use their arrival slots and pickup-only shops their
                            // pickup slots. With no slot left today, the first slot of the next
                            // day is used with a 明日 prefix, which requires other to hold at least
                            // one entry.
                            OrderParams.OrderMerchant.Hours hours = shopType != 2 ? merchants.get(0).expect_arrive_time_s : merchants.get(0).self_lifting_time;
                            if (hours.today.size() > 0) {
                                shipTime = hours.today.get(0);
                            } else {
                                shipTime = "明日 " + hours.other.get(0);
                            }
                            Calendar calendar = Calendar.getInstance();
                            int month = calendar.get(Calendar.MONTH) + 1;
                            int day = calendar.get(Calendar.DAY_OF_MONTH);
                            int year = calendar.get(Calendar.YEAR);
                            tvTime.setText("预计" + shipTime + "送达");


                            OrderParams.ShopInfo shopInfo = merchants.get(0).shop_info;
                            shopMobile = shopInfo.mobile;

                            shopAddress = shopInfo.address;

                            lat = shopInfo.latitude;
                            lng = shopInfo.longitude;
                            tvShopName.setText(shopInfo.shop_name);
                            tvShopAddress.setText(shopAddress);

                            String time = "";
                            // Joins the opening ranges with a space and puts week on a second
                            // line. Ranges 09:00–12:00 and 14:00–20:00 give "09:00 - 12:00 14:00 -
                            // 20:00" above the week text.
                            for (int i = 0; i < shopInfo.time.size(); i++) {
                                OrderParams.SETime seTime = shopInfo.time.get(i);
                                time = time + seTime.business_time_start + " - " + seTime.business_time_end;
                                if (i != shopInfo.time.size() - 1) {
                                    time = time + " ";
                                }
                            }
                            tvShopTime.setText(time + "\n" + shopInfo.week);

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

            @Override
            public void onError(String error) {
                disLoadingDialog();
                showNetErrorToast();
                // On a network failure the page is hidden and the refresh panel shown; its button
                // calls getData again.
                llNetworkError.setVisibility(View.VISIBLE);
                webView.setVisibility(View.GONE);
            }
        });
    }


    /**
     * Parses the preview reply passed in the "data" extra instead of requesting it. The steps
     * mirror getData's success path, including closing the screen on a non-1 status or malformed
     * JSON.
     */
    public void initData() {
        String result = getIntent().getStringExtra("data");
        try {
            JSONObject obj = new JSONObject(result);
            if (obj.getInt("status") == 1) {

                JSONObject data = obj.getJSONObject("data");

                merchants = new Gson().fromJson(data.getString("param"), new TypeToken<ArrayList<OrderParams.OrderMerchant>>() {
                }.getType());
                setPrice();
                getAddress();
                webView.loadDataWithBaseURL("androidwebdata:", data.getString("html"), "text/html", "utf-8", "");
                if (merchants.size() > 0) {
                    list.clear();
                    list.addAll(merchants.get(0).shortage_handing_s);
                    stockAdapter.notifyDataSetChanged();

                    shopType = merchants.get(0).shop_type;
                    OrderParams.OrderMerchant.Hours hours;
                    if (shopType != 2) {//支持送货上门
                        merchants.get(0).expense_type = 1;
                        tvToHome.setTextColor(getResources().getColor(R.color.text_red));
                        tvToHome.setBackgroundResource(R.drawable.bg_red_radios);
                        tvToShop.setTextColor(getResources().getColor(R.color.text_gray_9));
                        tvToShop.setBackgroundResource(R.drawable.bg_gray9_radios);
                        llType1.setVisibility(View.VISIBLE);
                        llType2.setVisibility(View.GONE);
                        hours = merchants.get(0).expect_arrive_time_s;
                    } else {
                        hours = merchants.get(0).self_lifting_time;
                    }

                    if (hours.today.size() > 0) {
                        shipTime = hours.today.get(0);
                    } else {
                        shipTime = "明日 " + hours.other.get(0);
                    }
                    Calendar calendar = Calendar.getInstance();
                    int month = calendar.get(Calendar.MONTH) + 1;
                    int day = calendar.get(Calendar.DAY_OF_MONTH);
                    int year = calendar.get(Calendar.YEAR);
                    tvTime.setText("预计" + shipTime + "送达");


                    OrderParams.ShopInfo shopInfo = merchants.get(0).shop_info;
                    shopMobile = shopInfo.mobile;

                    shopAddress = shopInfo.address;

                    lat = shopInfo.latitude;
                    lng = shopInfo.longitude;
                    tvShopName.setText(shopInfo.shop_name);
                    tvShopAddress.setText(shopAddress);

                    String time = "";
                    for (int i = 0; i < shopInfo.time.size(); i++) {
                        OrderParams.SETime seTime = shopInfo.time.get(i);
                        time = time + seTime.business_time_start + " - " + seTime.business_time_end;
                        if (i != shopInfo.time.size() - 1) {
                            time = time + " ";
                        }
                    }
                    tvShopTime.setText(time + "\n" + shopInfo.week);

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
     * All twelve click-bound views arrive here, and the branch is chosen by view id.
     */
    @OnClick({R.id.img_back, R.id.tv_commit, R.id.tv_hint, R.id.ll_address, R.id.tv_to_shop, R.id.tv_to_home, R.id.img_daohang,
            R.id.img_right, R.id.img_call, R.id.tv_cancell, R.id.tv_sure, R.id.tv_refresh})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_commit://提交订单

                //判断地址
                //判断消费方式
                boolean hasPost = false;
                boolean hasNoType = false;
                // A merchant with expense_type 0 blocks submission. Any merchant set to delivery
                // (1) requires an address with a non-empty id, so an order that is pickup only can
                // go through without an address.
                for (int i = 0; i < merchants.size(); i++) {
                    //0 没选 1 送货上门 2 店内消费
                    if (merchants.get(i).expense_type == 0) {
                        hasNoType = true;
                    }
                    if (merchants.get(i).expense_type == 1) {
                        hasPost = true;
                    }
                }
                if (hasNoType) {
                    showToast("请选择消费方式");
                    return;
                }
                if (hasPost) {
                    if (address == null || TextUtils.isEmpty(address.id)) {
                        showToast("请选择收货地址");
                        return;
                    }
                }
                commit();
                break;

            case R.id.img_daohang:
                // lat and lng are the shop coordinates saved from shop_info, and Double.valueOf
                // below needs both to parse as numbers.
                if (TextUtils.isEmpty(lat) || TextUtils.isEmpty(lng)) {
                    showToast("商家定位为空");
                    return;
                }
                MapPop mapPop = new MapPop(OrderInfoAty.this, new LatLng(Double.valueOf(lat), Double.valueOf(lng)), shopAddress);
                // The popup is placed at the bottom of the window that holds llType2.
                mapPop.showAtLocation(llType2, Gravity.BOTTOM, 0, 0);
                break;

            case R.id.tv_hint:
            case R.id.ll_address://选择地址
            case R.id.img_right:
                // Request code 1 is matched in onActivityResult. The first merchant's shop
                // coordinates are passed along, so merchants must not be empty here.
                Intent intent = new Intent(OrderInfoAty.this, AddressAty.class);
                intent.putExtra("from", 1);
                intent.putExtra("latitude", merchants.get(0).shop_info.latitude);
                intent.putExtra("longitude", merchants.get(0).shop_info.longitude);
                startActivityForResult(intent, 1);
                break;
            case R.id.tv_to_home:
                if (merchants.size() > 0) {
                    // Switches the first merchant to delivery: it clears expect_arrive_time,
                    // recomputes shipTime from the first delivery slot, recalculates the total
                    // including the shipping fee, and tells the page through setType with text
                    // 送货上门 and type 1.
                    if (shopType != 2) {//支持送货上门
                        tvToHome.setTextColor(getResources().getColor(R.color.text_red));
                        tvToHome.setBackgroundResource(R.drawable.bg_red_radios);
                        tvToShop.setTextColor(getResources().getColor(R.color.text_gray_9));
                        tvToShop.setBackgroundResource(R.drawable.bg_gray9_radios);
                        llType1.setVisibility(View.VISIBLE);
                        llType2.setVisibility(View.GONE);

                        if (merchants.get(0).expect_arrive_time_s.today.size() > 0) {
                            shipTime = merchants.get(0).expect_arrive_time_s.today.get(0);
                        } else {
                            shipTime = "明日 " + merchants.get(0).expect_arrive_time_s.other.get(0);
                        }
                        merchants.get(0).expect_arrive_time = "";
                        merchants.get(0).expense_type = 1;

                        setPrice();

                        JSONObject obj = new JSONObject();
                        try {
                            obj.put("text", "送货上门");
                            obj.put("type", 1);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The JSON text is placed inside single quotes, e.g.
                        // setType('{"text":"送货上门","type":1}'), so the page receives it as one
                        // string argument.
                        String js = "javascript:setType('" + obj.toString() + "')";
                        MyLog.out("js =" + js);
                        webView.loadUrl(js);
                    } else
                        showToast("商家暂不支持送货上门");
                }

                break;

            case R.id.tv_to_shop:
                if (merchants.size() > 0) {
                    // Mirror of tv_to_home for pickup. It is refused only for shop type 1, sets
                    // expense_type 2 so setPrice leaves out the fee, and sends type 2 to the page.
                    if (shopType != 1) { //支持到店自提
                        tvToShop.setTextColor(getResources().getColor(R.color.text_red));
                        tvToShop.setBackgroundResource(R.drawable.bg_red_radios);
                        tvToHome.setTextColor(getResources().getColor(R.color.text_gray_9));
                        tvToHome.setBackgroundResource(R.drawable.bg_gray9_radios);
                        llType1.setVisibility(View.GONE);
                        llType2.setVisibility(View.VISIBLE);

                        if (merchants.get(0).self_lifting_time.today.size() > 0) {
                            shipTime = merchants.get(0).self_lifting_time.today.get(0);
                        } else {
                            shipTime = "明日 " + merchants.get(0).self_lifting_time.other.get(0);
                        }
                        merchants.get(0).expect_arrive_time = "";
                        merchants.get(0).expense_type = 2;


                        setPrice();

                        JSONObject obj = new JSONObject();
                        try {
                            obj.put("text", "到店消费");
                            obj.put("type", 2);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        String js = "javascript:setType('" + obj.toString() + "')";
                        MyLog.out("js =" + js);
                        webView.loadUrl(js);
                    } else
                        showToast("商家暂不支持到店自取");
                }

                break;
            case R.id.img_call:
                if (!TextUtils.isEmpty(shopMobile)) {
                    CallDialog callDialog = new CallDialog(OrderInfoAty.this, shopMobile, 101);
                    callDialog.show();
                } else {
                    showToast("商家电话为空");
                }
                break;
            case R.id.tv_cancell:
                // Cancel only resets the merchant's handling value to "0"; the choose flags in
                // list keep their current state.
                if (merchants != null && merchants.size() > 0) {
                    merchants.get(0).shortage_handing.value = "0";
                }

                llQue.setVisibility(View.GONE);
                break;
            case R.id.tv_sure:
                llQue.setVisibility(View.GONE);
                // Confirm keeps the value already chosen through onCheck and adds the trimmed
                // remark.
                if (merchants != null && merchants.size() > 0) {
                    merchants.get(0).shortage_handing.remark = edtRemark.getText().toString().trim();
                }
                break;
            case R.id.tv_refresh:
                getData();
                break;
        }
    }


    /**
     * Posts the order. address_id is included only when an address with an id exists, and param
     * carries the Gson JSON of the whole merchant list with every choice made on this screen.
     */
    void commit() {
        showLoadingDialog();
        HashMap hashMap = getHashMap();
        if (address != null && !TextUtils.isEmpty(address.id)) {
            hashMap.put("address_id", address.id);
        }

        String param = new Gson().toJson(merchants);
        hashMap.put("param", param);

        HttpHelper.postString(OrderInfoAty.this, "https://shop.example/consumer/app/product/orderSm", hashMap, "commit order", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                disLoadingDialog();
                try {
                    JSONObject obj = new JSONObject(result);
                    // The server message is shown for any status; the screen stays open unless the
                    // status is 1.
                    showToast(obj.getString("message"));
                    if (obj.getInt("status") == 1) {
                        JSONObject data = obj.getJSONObject("data");
                        // A total_amount of zero or less means nothing is left to pay, so the
                        // screen closes with RESULT_OK. Otherwise PayAty opens with the order
                        // code, and this screen still closes with RESULT_OK.
                        if (data.getDouble("total_amount") <= 0) {
                            showToast("订单支付成功");
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            Intent intent = new Intent(getApplicationContext(), PayAty.class);
                            intent.putExtra("code", data.getString("code"));
                            startActivity(intent);
                            setResult(RESULT_OK);
                            finish();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A reply that cannot be parsed leaves the screen open and only shows a toast
                    // telling the user to check the order list.
                    showToast("提交订单结果异常，请在订单列表中确认");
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
     * Requests the default address near the first merchant's shop and returns at once when there
     * are no merchants. If the reply holds an address with an id, it fills the address views and
     * calls getFee, so fees are requested only once an address exists.
     */
    public void getAddress() {
        if (merchants.size() == 0) return;
        HashMap hashMap = getHashMap();
        hashMap.put("latitude", merchants.get(0).shop_info.latitude);
        hashMap.put("longitude", merchants.get(0).shop_info.longitude);
        showLoadingDialog();
        HttpHelper.postString(OrderInfoAty.this, "https://shop.example/consumer/app/user/getAddressDefault", hashMap, "default address", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                disLoadingDialog();
                try {
                    JSONObject obj = new JSONObject(result);
                    if (obj.getInt("status") == 1) {
                        address = new Gson().fromJson(obj.getString("data"), AddressInfo.Address.class);
                        if (address != null && !TextUtils.isEmpty(address.id)) {//地址存在
                            tvHint.setVisibility(View.GONE);
                            llAddress.setVisibility(View.VISIBLE);
                            // gender "1" shows 先生 and any other value 女士. The server address
                            // supplies mobile and address_desc, while the AddressAty result in
                            // onActivityResult uses different fields.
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
                disLoadingDialog();
            }
        });

    }


    /**
     * Requests shipping fees for the goods to the current address. address must be non-null, which
     * both callers check before calling.
     */
    void getFee() {
        showLoadingDialog();
        HashMap hashMap = getHashMap();
        try {
            JSONObject obj = new JSONObject(goods);
            Iterator<String> keys = obj.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                String value = obj.getString(key);
                hashMap.put(key, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        hashMap.put("address_id", address.id);

        HttpHelper.postString(OrderInfoAty.this, "https://shop.example/consumer/app/product/getShippingFee", hashMap, "get fee", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                disLoadingDialog();
                try {
                    JSONObject obj = new JSONObject(result);
                    if (obj.getInt("status") == 1) {
                        // 转义后作为JS单引号字符串参数传入
                        String js = "javascript:setShippingFee('" + result.replace("\\", "\\\\").replace("'", "\\'") + "')";

                        // The whole reply, not just its data part, is handed to the page's
                        // setShippingFee.
                        webView.loadUrl(js);

                        // The first entry is kept for the fee dialog. Each entry is then matched
                        // to merchants by merchant_id, so merchants without a matching entry keep
                        // their previous fee, and a later entry with the same id overwrites an
                        // earlier one.
                        List<ShipFeeModel> shipFee = new Gson().fromJson(obj.getString("data"), new TypeToken<List<ShipFeeModel>>() {
                        }.getType());
                        if (shipFee.size() > 0) {
                            OrderInfoAty.this.shipFee = shipFee.get(0);
                        }
                        for (int i = 0; i < shipFee.size(); i++) {
                            String merchant_id = shipFee.get(i).merchant_id;
                            float fee = shipFee.get(i).shipping_fee;
                            for (int j = 0; j < merchants.size(); j++) {
                                if (merchants.get(j).merchant_id.equals(merchant_id)) {
                                    merchants.get(j).fee = fee;
                                }
                            }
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
                disLoadingDialog();
                showNetErrorToast();
            }
        });
    }


    /**
     * Recomputes the discount and payable labels from merchants. Each merchant adds amount plus
     * lunch_box_fee, and fee only for delivery. The discount adds red, ticket, full_cut,
     * first_order_reduce and, for delivery, the smaller of fee and card. With amount 50,
     * lunch_box_fee 2, fee 5, card 3 and red 4, the total is 57 and the discount 7, so the payable
     * is 50.
     */
    void setPrice() {
        double total = 0;
        float cat = 0;
        for (int i = 0; i < merchants.size(); i++) {
            OrderParams.OrderMerchant merchant = merchants.get(i);
            if (merchant.expense_type == 1) {
                total = total + merchant.amount + merchant.lunch_box_fee + merchant.fee;
            } else {
                total = total + merchant.amount + merchant.lunch_box_fee;
            }

            // A pickup merchant's card discount counts as 0, since no fee is charged to offset.
            float fee = merchant.expense_type == 1 ? (merchant.fee < merchant.card ? merchant.fee : merchant.card) : 0;
            cat = cat + merchant.red + merchant.ticket + merchant.full_cut + merchant.first_order_reduce
                    + fee;
        }

        // A discount equal to or above the total shows ￥0 rather than a negative amount; the
        // discount label shows the full sum either way.
        if (cat < total) {
            tvCut.setText(StringUtil.double2Str(cat));
            tvTotal.setText("￥" + StringUtil.double2Str(total - cat));
        } else {
            tvCut.setText(StringUtil.double2Str(cat));
            tvTotal.setText("￥0");
        }
    }

    /**
     * Handles results from the screens this activity opens: 1 address, 101 red bag, 102 coupon,
     * 103 post card. Codes 101 to 103 apply the pick to the merchant whose id equals sId,
     * recompute the total and push a "-amount" label to the page through setValue.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // A returned address triggers getFee, because the shipping fee depends on where the
            // order goes.
            address = (AddressInfo.Address) data.getSerializableExtra("address");
            if (address != null) {
                tvHint.setVisibility(View.GONE);
                llAddress.setVisibility(View.VISIBLE);
                tvName.setText(address.consignee + "  " + ("1".equals(address.gender) ? "先生" : "女士") + "        " + address._mobile);
                tvAddress.setText(address._address_str + address._address);
                getFee();
            }
        }
        if (requestCode == 101 && resultCode == RESULT_OK) {
            RedBagModel.RedBag data1 = (RedBagModel.RedBag) data.getSerializableExtra("data");
            if (data1 != null) {
                for (int i = 0; i < merchants.size(); i++) {
                    if (sId.equals(merchants.get(i).merchant_id)) {
                        merchants.get(i).bonus_id = data1.id;
                        // money is parsed with Float.valueOf, so it must be numeric text.
                        merchants.get(i).red = Float.valueOf(data1.money);
                    }
                }
                setPrice();
                JSONObject obj = new JSONObject();
                try {
                    obj.put("text", "-" + data1.money);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String js = "javascript:setValue('" + obj.toString() + "')";
                MyLog.out("js = +js");
                webView.loadUrl(js);
            }
        }
        if (requestCode == 102 && resultCode == RESULT_OK) {
            TicketModel.Ticket data1 = (TicketModel.Ticket) data.getSerializableExtra("data");
            if (data1 != null) {
                for (int i = 0; i < merchants.size(); i++) {
                    if (sId.equals(merchants.get(i).merchant_id)) {
                        merchants.get(i).coupon_id = data1.id;
                        merchants.get(i).ticket = Float.valueOf(data1.money);


                    }
                }
                setPrice();
                JSONObject obj = new JSONObject();
                try {
                    obj.put("text", "-" + data1.money);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String js = "javascript:setValue('" + obj.toString() + "')";
                MyLog.out("js = +js");
                webView.loadUrl(js);
            }
        }

        if (requestCode == 103 && resultCode == RESULT_OK) {
            PostCardModel.PostCard data1 = (PostCardModel.PostCard) data.getSerializableExtra("data");
            if (data1 != null) {
                // The label shows what the card actually saves, which is the smaller of card and
                // the matched merchant's fee. With card 8 and fee 5 the page gets -5; if no
                // merchant matches, cat stays 0.
                float cat = 0;
                for (int i = 0; i < merchants.size(); i++) {
                    if (sId.equals(merchants.get(i).merchant_id)) {
                        merchants.get(i).postal_card_id = data1.id;
                        merchants.get(i).card = Float.valueOf(data1.money);
                        if (merchants.get(i).card < merchants.get(i).fee) {
                            cat = merchants.get(i).card;
                        } else {
                            cat = merchants.get(i).fee;
                        }
                    }
                }
                setPrice();
                JSONObject obj = new JSONObject();
                try {
                    obj.put("text", "-" + StringUtil.double2Str(cat));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String js = "javascript:setValue('" + obj.toString() + "')";
                MyLog.out("js = +js");
                webView.loadUrl(js);
            }
        }

        // Request 10001 always closes this screen, passing RESULT_OK on only when the child
        // returned it.
        if (requestCode == 10001) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
            }
            finish();
        }
    }

    /**
     * 所有作为数据源的javascript方法都放在这个类中
     */
    public class JavaScriptObject {
        Context mContxt;

        public JavaScriptObject(Context mContxt) {
            this.mContxt = mContxt;
        }

        /**
         * Called by page script with a type code, a merchant id and free text. It stores id in
         * sId, ignores calls with an empty id, and posts type and mark as a Message so the work
         * runs on the thread of handler, whose no-argument constructor ties it to the looper of
         * the thread that builds the activity.
         */
        @JavascriptInterface
        public void showType(int type, String id, String mark) {
            MyLog.out("show  type= " + type + "   id = " + id + " mark = " + mark);
            // sId is replaced before the empty check, so even an ignored call with an empty id
            // overwrites the previous value.
            sId = id;
            if (TextUtils.isEmpty(sId)) return;
            Message message = new Message();
            message.what = type;
            message.obj = mark;
            handler.sendMessage(message);
        }
    }

    /**
     * Dispatches page requests by type code: 1 delivery or pickup choice, 2 red bag picker, 3
     * coupon picker, 4 remark, 5 shortage overlay, 6 time picker, 7 shipping fee dialog, 8 post
     * card picker. Cases 2, 3 and 8 return through onActivityResult with codes 101, 102 and 103.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1://送货 到店消费
                    // Stays 0 if no merchant matches sId, and chooseType then offers an empty
                    // list.
                    int shop_type = 0;
                    for (int i = 0; i < merchants.size(); i++) {
                        if (sId.equals(merchants.get(i).merchant_id)) {
                            shop_type = merchants.get(i).shop_type;
                        }
                    }
                    chooseType(shop_type);
                    break;
                case 2://商家红包
                    Intent intent = new Intent(getApplicationContext(), PayRedBagAty.class);
                    intent.putExtra("from", 1);
                    String money = "";
                    for (int i = 0; i < merchants.size(); i++) {
                        if (sId.equals(merchants.get(i).merchant_id)) {
                            money = merchants.get(i).amount + "";
                        }
                    }
                    // The matched merchant's amount is passed as text under "condition"; it stays
                    // an empty string if no merchant matches.
                    intent.putExtra("condition", money);
                    startActivityForResult(intent, 101);
                    break;
                case 3://商家优惠券

                    Intent intent1 = new Intent(getApplicationContext(), PayTicketAty.class);
                    String ticket = "";
                    intent1.putExtra("from", 1);
                    for (int i = 0; i < merchants.size(); i++) {
                        if (sId.equals(merchants.get(i).merchant_id)) {
                            ticket = merchants.get(i).amount + "";
                        }
                    }
                    intent1.putExtra("condition", ticket);
                    intent1.putExtra("merchant_id", sId);
                    startActivityForResult(intent1, 102);
                    break;

                case 4://备注
                    for (int i = 0; i < merchants.size(); i++) {
                        if (sId.equals(merchants.get(i).merchant_id)) {
                            merchants.get(i).remark = (String) msg.obj;//备注
                        }
                    }


                    break;
                case 5://缺货处理提示窗

                    llQue.setVisibility(View.VISIBLE);
                    break;

                case 8://周边符卡
                    Intent intent2 = new Intent(getApplicationContext(), PostCardAty.class);
                    intent2.putExtra("from", 1);
                    startActivityForResult(intent2, 103);
                    break;

                case 6://消费时间
                    chooseTime();
                    break;

                case 7://运费

                    // This return only leaves handleMessage.
                    if (shipFee == null) {
                        showToast("暂无运费信息");
                        return;
                    } else {
                        ShipFeeDialog shipDialog = new ShipFeeDialog(OrderInfoAty.this, new ShipFeeDialog.MyClick() {
                            @Override
                            public void onRuleClick() {//计价规则
                                Intent intent = new Intent(getApplicationContext(), WebAty.class);
                                intent.putExtra("title", "计价规则");
                                intent.putExtra("url", "https://shop.example/consumer/app/common/getFeeDesc");
                                startActivity(intent);
                            }
                        }, shipFee, shipTime);
                        shipDialog.show();
                    }
                    break;

            }
        }
    };


    /**
     * Builds a two-column picker of days and slots from the first merchant: pickup slots when
     * expense_type is 2, delivery slots otherwise. days and hours2 are parallel lists, so the day
     * at index i owns the slot list at index i.
     */
    void chooseTime() {
        if (merchants == null || merchants.size() == 0) {
            showToast("获取消费时间失败");
            return;
        }
        String soon;
        String title;
        OrderParams.OrderMerchant.Hours hours;
        if (merchants.get(0).expense_type == 2) {
            soon = "立即提取";
            title = "选择自提时间";
            hours = merchants.get(0).self_lifting_time;
        } else {
            soon = "立即送达";
            title = "选择送达时间";
            hours = merchants.get(0).expect_arrive_time_s;
        }

        final List<MyDay> days = new ArrayList<>();
        final List<List<String>> hours2 = new ArrayList<>();
        Calendar calendar1 = Calendar.getInstance();
        int month = calendar1.get(Calendar.MONTH) + 1;
        int day = calendar1.get(Calendar.DAY_OF_MONTH);
        int maxDay = calendar1.getActualMaximum(Calendar.DAY_OF_MONTH);
        int year = calendar1.get(Calendar.YEAR);

        // A 今日 column exists only when today has slots. For is_business "2", its first label
        // becomes the immediate option on a copy, so hours.today keeps the real time.
        if (hours.today.size() > 0) {
            days.add(new MyDay("今日", year + "-" + month + "-" + day));

            List<String> ho = new ArrayList<>();
            ho.addAll(hours.today);
            if ("2".equals(merchants.get(0).is_business)) {
                ho.remove(0);
                ho.add(0, soon);
            }
            hours2.add(ho);
        }
        // When today is the last day of the month, tomorrow is day 1 of the next month. In month
        // 12 the year goes up, and month 13 wraps through (13-1)%12+1 = 1. Otherwise tomorrow is
        // day+1 in the same month. Dates are written as year-month-day without zero padding, e.g.
        // year-3-5.
        int num = maxDay - day;
        if (num < 1) {
            if (month == 12) {
                year++;
            }
            month++;
            month = (month - 1) % 12 + 1;
            days.add(new MyDay("明日", year + "-" + month + "-" + 1));
            hours2.add(hours.other);
        } else {
            days.add(new MyDay("明日", year + "-" + month + "-" + (day + 1)));
            hours2.add(hours.other);
        }

        OptionsPickerView.Builder builder = new OptionsPickerView.Builder(OrderInfoAty.this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {

                MyDay day = days.get(options1);
                String h;
                // A today pick is read from hours.today rather than the relabelled copy, so
                // choosing the immediate option still yields its real time.
                if (options1 == 0 && hours.today.size() > 0) {
                    h = hours.today.get(options2);
                } else {
                    h = hours2.get(options1).get(options2);
                }
                if (merchants.size() > 0) {
                    // The server receives upDate followed by the slot, e.g. the numeric date and
                    // then the chosen time.
                    merchants.get(0).expect_arrive_time = day.upDate + " " + h;
                }

                JSONObject obj = new JSONObject();
                try {
                    String soon;
                    if (merchants.get(0).expense_type == 2) {
                        soon = "立即提取";
                    } else {
                        soon = "立即送达";
                    }
                    // Only the first today slot of a merchant with is_business "2" shows the
                    // immediate wording with the expected time in brackets; every other pick shows
                    // the day label and slot.
                    if (options1 == 0 && options2 == 0 && hours.today.size() > 0 && "2".equals(merchants.get(0).is_business)) {
                        obj.put("text", soon + "（预计:" + h + "）");
                    } else {
                        obj.put("text", day.showDate + "  " + h);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String js = "javascript:setValue('" + obj.toString() + "')";
                MyLog.out("js = +js");
                webView.loadUrl(js);

                // shipTime uses the day label (今日 or 明日), not the numeric date.
                shipTime = day.showDate + " " + h;
                tvTime.setText("预计" + shipTime + "送达");
            }
        });
        setBaseProt(builder);
        builder.setTitleText(title);
        OptionsPickerView pvOptions = builder.build();

        pvOptions.setPicker(days, hours2);
        pvOptions.show();
    }


    /**
     * Offers the types the shop type allows: 1 delivery only, 2 pickup only, 3 both; any other
     * value yields an empty list. The chosen index maps to expense_type as index+1, except that
     * shop type 2 maps to 2, since its single entry sits at index 0.
     */
    void chooseType(final int shop_type) {
        final List<String> data = new ArrayList<>();
        if (shop_type == 1) {//送货上门
            data.add("送货上门");
        } else if (shop_type == 2) {//到店自提
            data.add("到店自提");
        } else if (shop_type == 3) {//两者都支持
            data.add("送货上门");
            data.add("到店自提");
        }


        OptionsPickerView.Builder builder = new OptionsPickerView.Builder(OrderInfoAty.this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                try {
                    for (int i = 0; i < merchants.size(); i++) {
                        if (sId.equals(merchants.get(i).merchant_id)) {
                            if (shop_type == 2) {
                                merchants.get(i).expense_type = 2;
                            } else {
                                merchants.get(i).expense_type = options1 + 1;
                            }
                        }
                    }
                    setPrice();
                    JSONObject obj = new JSONObject();
                    try {
                        obj.put("text", data.get(options1));
                        obj.put("type", shop_type == 2 ? 2 : options1 + 1);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    String js = "javascript:setType('" + obj.toString() + "')";
                    MyLog.out("js =" + js);
                    webView.loadUrl(js);
                } catch (Exception e) {
                    // Any exception while applying the choice is logged, and that pick has no
                    // effect past the point where it was thrown.
                    MyLog.out("showBusTypeDialog dismiss = " + e);
                }
            }
        });
        setBaseProt(builder);
        builder.setTitleText("");
        OptionsPickerView pvOptions = builder.build();

        pvOptions.setPicker(data);
        pvOptions.show();

    }

    /**
     * Shared styling for both pickers. The first option of each column is preselected, and linkage
     * makes the second column follow the first.
     */
    void setBaseProt(OptionsPickerView.Builder builder) {
        builder.setSubmitText("确定")//确定按钮文字
                .setCancelText("取消")//取消按钮文字
                .setSubCalSize(15)//确定和取消文字大小
                .setTitleSize(16)//标题文字大小
                .setTitleColor(0xff333333)//标题文字颜色
                .setSubmitColor(0xff2e52e6)//确定按钮文字颜色
                .setCancelColor(0xff2e52e6)//取消按钮文字颜色
                .setTitleBgColor(0xfffafafa)//标题背景颜色
                .setBgColor(0xffffffff)//滚轮背景颜色
                .setContentTextSize(16)//滚轮文字大小
                .setTextColorCenter(0xff666666)//设置选中项文字颜色
                .setLinkage(true)//设置是否联动，默认true
                .setLabels("", "", "")//设置选择的三级单位
                .setCyclic(false, false, false)//循环与否
                .setSelectOptions(0, 0, 0)  //设置默认选中项
                .setOutSideCancelable(true)//点击外部dismiss default true
        ;
    }

    /**
     * Picker row for one day. showDate is the label shown in the picker and in shipTime, and
     * upDate is the numeric date written into expect_arrive_time.
     */
    class MyDay implements IPickerViewData {
        public String showDate;
        public String upDate;

        public MyDay(String showtime, String uptime) {
            this.showDate = showtime;
            this.upDate = uptime;
        }

        @Override
        public String getPickerViewText() {
            return showDate;
        }
    }
}

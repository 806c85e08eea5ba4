/*
 * Shows one store product's detail page with a per-store shopping-cart bar, and drives cart edits
 * and checkout through a chain of HTTP posts. onCreate reads merchant_id, product_id and minTotal
 * from the Intent, wires adapters and listeners in initView, then fires getDetail and getShopCar
 * concurrently. getDetail fills the banner, texts, comment tags and HTML description. Each
 * cart-changing call (addGoods, editCar, deleteCar, clearCar) ends in getShopCar, which reloads
 * carList, pushes it into ShoppingCart and, through setShowType, updates the badge, total and
 * checkout button. commit turns the cart into order JSON, and getOrder fetches a preview before
 * opening SelfOrderpreviewAty.
 */
package com.branetra.shangmenguser.activity.selfshop;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.custom.vg.list.CustomListView;
import com.custom.vg.list.OnItemClickListener;
import com.branetra.pulltorefresh_lib.PullToRefreshLayout;
import com.branetra.shangmenguser.R;
import com.branetra.shangmenguser.activity.BaseActivity;
import com.branetra.shangmenguser.activity.GoodsCommentAty;
import com.branetra.shangmenguser.activity.LoginActivity;
import com.branetra.shangmenguser.activity.PicActivity;
import com.branetra.shangmenguser.adapter.CommentContentAdapter;
import com.branetra.shangmenguser.adapter.CommentMarkAdapter;
import com.branetra.shangmenguser.adapter.ViewPagerAdpater;
import com.branetra.shangmenguser.callback.HttpHelper;
import com.branetra.shangmenguser.dialog.SelfSpeclPop;
import com.branetra.shangmenguser.model.CommentModel;
import com.branetra.shangmenguser.model.ShopCarModel;
import com.branetra.shangmenguser.model.ShopGoodsDetailModel;
import com.branetra.shangmenguser.util.ImgUtils;
import com.branetra.shangmenguser.util.MyJsonUtil;
import com.branetra.shangmenguser.util.MyLog;
import com.branetra.shangmenguser.util.MySharedPrefrenceUtil;
import com.branetra.shangmenguser.view.ListViewForScrollView;
import com.branetra.shangmenguser.view.NumberEditView;
import com.branetra.shangmenguser.view.PullableScrollview;
import com.branetra.shangmenguser.view.ShoppingCart;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * ButterKnife.inject in onCreate fills the annotated view fields, so nothing may touch them before
 * that call.
 */
public class SelfGoodsInfoAty extends BaseActivity {
    @InjectView(R.id.viewPager)
    ViewPager viewPager;
    @InjectView(R.id.tv_cur)
    TextView tvCur;
    @InjectView(R.id.tv_total)
    TextView tvTotal;
    @InjectView(R.id.framelayout)
    FrameLayout framelayout;
    @InjectView(R.id.tv_detail_name)
    TextView tvDetailName;
    @InjectView(R.id.tv_price)
    TextView tvPrice;
    @InjectView(R.id.tv_send_top)
    TextView tvSendTop;
    @InjectView(R.id.tv_sale)
    TextView tvSale;
    @InjectView(R.id.tv_detail_size)
    TextView tvDetailSize;
    @InjectView(R.id.tv_comment_count)
    TextView tvCommentCount;
    @InjectView(R.id.list_marks)
    CustomListView listMarks;
    @InjectView(R.id.tv_comment_all)
    TextView tvCommentAll;
    @InjectView(R.id.webView)
    WebView webView;
    @InjectView(R.id.img_back)
    ImageView imgBack;

    @InjectView(R.id.tv_amount)
    TextView tvAmount;
    @InjectView(R.id.tv_add)
    TextView tvAdd;
    @InjectView(R.id.gouwuche)
    ImageView gouwuche;
    @InjectView(R.id.shopGoods_tv_carNum)
    TextView shopGoodsTvCarNum;
    @InjectView(R.id.comment_line)
    TextView commentLine;
    @InjectView(R.id.ll_network_error)
    LinearLayout llNetworkError;
    @InjectView(R.id.refreshView)
    PullToRefreshLayout refreshView;
    @InjectView(R.id.listView)
    ListViewForScrollView listView;
    @InjectView(R.id.ll_no_data)
    LinearLayout llNoData;
    @InjectView(R.id.tv_refresh)
    TextView tvRefresh;
    @InjectView(R.id.scrollView)
    PullableScrollview scrollView;
    @InjectView(R.id.item_goods_add)
    NumberEditView itemGoodsAdd;
    @InjectView(R.id.tv_detail_second_name)
    TextView secondName;
    @InjectView(R.id.item_goods_select)
    TextView itemGoodsSelect;
    @InjectView(R.id.fl_count)
    FrameLayout flCount;
    /**
     * Index of the current banner page, shared by the page-change listener and the auto-advance
     * handler so the two stay in step.
     */
    private int index;
    String merchant_id;
    String product_id;
    /**
     * Minimum order amount for checkout. It starts as the Intent extra (0 if absent), is passed to
     * ShoppingCart in initView, and is replaced by data.min_consume each time getDetail succeeds.
     */
    float minTotal;
    List<CommentModel> list;
    CommentMarkAdapter markAdapter;
    /**
     * Labels for the comment tag list, one per tag. It starts with a single empty entry until a
     * getDetail reply replaces it.
     */
    List<String> mark;
    boolean hasPro;


    CommentContentAdapter contentAdapter;


    // Advances the banner every five seconds
    private Handler imageHander = new Handler() {
        // Message 0 moves the banner one page forward, wrapping from the last page back to the
        // first, then schedules itself again after 5000 ms. With 3 images, index goes 0 → 1 → 2 →
        // 0.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // Drops any other pending 0 messages first. setViewPager posts one on every
                    // successful getDetail and onPageSelected posts another, so without this
                    // several timers would advance the banner at once.
                    imageHander.removeMessages(0);
                    // The adapter must already be set; the first message is posted only from
                    // setViewPager, after setAdapter. With an empty adapter, count - 1 is -1, so
                    // index falls back to 0.
                    if (viewPager != null) {
                        if (index >= viewPager.getAdapter().getCount() - 1) {
                            index = 0;
                        } else {
                            index++;
                        }
                        // setCurrentItem fires onPageSelected when the page changes, and that
                        // listener reposts the delayed message too; its removeMessages call keeps
                        // only one pending.
                        viewPager.setCurrentItem(index);
                        imageHander.sendEmptyMessageDelayed(0, 5 * 1000);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_detail);
        // Must follow setContentView, since injection looks the views up in the inflated layout.
        ButterKnife.inject(this);
        isOpen = getIntent().getIntExtra("isOpen", 1);
        merchant_id = getIntent().getStringExtra("merchant_id");
        product_id = getIntent().getStringExtra("product_id");
        // Read before initView because the ShoppingCart created there takes minTotal.
        minTotal = getIntent().getFloatExtra("minTotal", 0);
        initView();
        // The detail and cart requests run concurrently. setShowType in the cart reply compares
        // against minTotal, which still holds the Intent value if the cart reply lands before the
        // detail reply.
        getDetail();
        getShopCar();
    }


    /**
     * Sets up adapters over the mark and list collections, the cart bar, pull-to-refresh and both
     * sets of quantity callbacks. Later code clears and refills those same collections and then
     * notifies the adapters, so they are never reassigned.
     */
    public void initView() {
        mark = new ArrayList<>();
        mark.add("");
        markAdapter = new CommentMarkAdapter(this, mark);
        listMarks.setAdapter(markAdapter);
        listMarks.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

            }
        });

        list = new ArrayList<>();
        contentAdapter = new CommentContentAdapter(this, list);
        listView.setAdapter(contentAdapter);
        // Created with fee "0" and the Intent minTotal; each getShopCar reply then updates it with
        // the server list, lunch_box_fee and the current minTotal.
        shoppingCart = new ShoppingCart(this, "邮费", "0", minTotal);
        // Only pull-down is used; onLoadMore below does nothing.
        scrollView.setCanPullUp(false);
        refreshView.setHorFirst(true);
        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // A pull-down reloads both the detail and the cart, the same pair reloaded after
                // returning from login.
                getDetail();
                getShopCar();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

            }
        });

        shoppingCart.setCarClick(new ShoppingCart.MyCarClick() {
            // Raises a cart row's quantity by one with type "2"; a quantity of 3 is sent as 4.
            // sort is added only when the row has a non-empty value.
            @Override
            public void onAdd(ShopCarModel.ShopCar car) {
                HashMap<String, String> param = getHashMap();
                param.put("product_id", car.product_id);
                param.put("quantity", "" + (car.quantity + 1));
                if (!TextUtils.isEmpty(car.sort)) {
                    param.put("sort", car.sort);
                }
                param.put("type", "2");
                editCar(param, null);
            }

            // Above 1, sends quantity - 1 with type "1", so 3 becomes 2. At exactly 1 the row is
            // deleted rather than edited down to 0.
            @Override
            public void onMiu(ShopCarModel.ShopCar car) {
                int number = car.quantity;
                HashMap<String, String> param = getHashMap();
                param.put("product_id", car.product_id);
                if (!TextUtils.isEmpty(car.sort)) {
                    param.put("sort", car.sort);
                }
                if (car.quantity > 1) {
                    param.put("quantity", "" + (number - 1));
                    param.put("type", "1");
                    editCar(param, null);
                } else {
                    deleteCar(param);
                }
            }

            @Override
            public void onClear() {
                // A clear needs only merchant_id, which clearCar adds itself.
                clearCar(getHashMap());
            }

            @Override
            public void onCommit() {
                commit();
            }
        });
        itemGoodsAdd.setNumAddOrCutListener(new NumberEditView.NumAddOrCutListener() {
            // num is treated as the current count, and the request asks for num + 1. With num 0
            // the product is not yet in the cart, so addGoods creates it with quantity 1;
            // otherwise the existing row is edited with type "2".
            @Override
            public void getAddNowNum(int num) {
                // Writes the shared param field, which the spec popup's callback also overwrites.
                param = getHashMap();
                param.put("product_id", product_id);
                param.put("quantity", "" + (num + 1));
                if (num > 0) {
                    param.put("type", "2");
                    editCar(param, null);
                } else {
                    addGoods(param);
                }
            }

            // Mirrors onMiu for this product: num 3 sends 2 with type "1", while num 1 or less
            // deletes the row.
            @Override
            public void getcutNowNum(int num) {
                param = getHashMap();
                param.put("product_id", product_id);
                param.put("quantity", "" + (num - 1));
                if (num > 1) {
                    param.put("type", "1");
                    editCar(param, null);
                } else {
                    deleteCar(param);
                }
            }
        });
    }

    /**
     * Last product detail from getDetail. It stays null until a reply succeeds, and showSpecPop
     * reads it.
     */
    ShopGoodsDetailModel.GoodsDetail data;
    /**
     * Cart rows for this merchant, cleared and refilled in place by each getShopCar reply.
     */
    public List<ShopCarModel.ShopCar> carList = new ArrayList<>();

    /**
     * Posts merchant_id and product_id and, on a valid reply, rebuilds the whole page from
     * ShopGoodsDetailModel. The loading dialog opened here is closed on both success and error.
     */
    public void getDetail() {
        showLoadingDialog();
        HashMap<String, String> params = getHashMap();
        params.put("merchant_id", merchant_id);
        params.put("product_id", product_id);
        HttpHelper.
                postString(this, "https://shop-api.example/consumer/app/store/getProductInfo", params, "goods detail",
                        new HttpHelper.HttpResult() {
                            @Override
                            public void onSuccess(String s) {
                                disLoadingDialog();
                                // Visibility and refresh state are reset before the JSON check. An
                                // invalid reply therefore still ends the pull-to-refresh and hides
                                // the error panel, but leaves the old content in place.
                                refreshView.setVisibility(View.VISIBLE);
                                llNetworkError.setVisibility(View.GONE);
                                refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
                                if (MyJsonUtil.checkJsonFormat(s, getApplicationContext())) {
                                    ShopGoodsDetailModel model = new Gson().fromJson(s, ShopGoodsDetailModel.class);
                                    data = model.data;

                                    // Copied into an ArrayList because setViewPager hands the list
                                    // to putStringArrayListExtra, which requires that type.
                                    ArrayList<String> img = new ArrayList<>();
                                    for (int i = 0; i < data.img.size(); i++) {
                                        img.add(data.img.get(i));
                                    }
                                    setViewPager(img);
                                    tvDetailName.setText(data.name);
                                    tvPrice.setText("￥" + data.goods_price);
                                    // Overrides the Intent value; setShowType reads it on the next
                                    // cart refresh.
                                    minTotal = data.min_consume;
                                    boolean jxOffer = false;
                                    boolean isNew = false;
                                    // property 2 or tags 2 shows the spec-picker button instead of
                                    // the inline stepper. tv_detail_size is hidden in both
                                    // branches.
                                    if (data.property == 2) {
                                        jxOffer = true;
                                    }
                                    if (data.tags == 2) {
                                        isNew = true;
                                    }
                                    if (jxOffer || isNew) {
                                        hasPro = true;
                                        tvDetailSize.setVisibility(View.GONE);
                                        itemGoodsSelect.setVisibility(View.VISIBLE);
                                        itemGoodsAdd.setVisibility(View.GONE);
                                    } else {
                                        hasPro = false;
                                        tvDetailSize.setVisibility(View.GONE);
                                        itemGoodsAdd.setVisibility(View.VISIBLE);
                                        itemGoodsSelect.setVisibility(View.GONE);
                                    }
                                    tvSale.setText("销量:" + data.sale_quantity + "笔");
                                    ShopGoodsDetailModel.Comment comment = data.comment;
                                    if (comment != null) {
                                        tvCommentCount.setText("商品评价（" + comment.total_comment + "）");
                                        // mark and list are cleared and refilled in place because
                                        // the adapters hold these same instances. Each tag becomes
                                        // name(count), so tags "fresh" with count 4 gives
                                        // "fresh(4)".
                                        mark.clear();
                                        for (int i = 0; i < comment.desc.size(); i++) {
                                            ShopGoodsDetailModel.Desc desc = comment.desc.get(i);
                                            mark.add(desc.tags + "(" + desc.count + ")");
                                        }
                                        markAdapter.notifyDataSetChanged();
                                        list.clear();
                                        list.addAll(comment.list);
                                        // The content adapter is notified only when comments
                                        // arrive. When the list is empty, the list view is hidden
                                        // below instead.
                                        if (comment.list.size() > 0) {
                                            contentAdapter.notifyDataSetChanged();
                                        }
                                        if (list.size() > 0) {
                                            tvCommentAll.setVisibility(View.VISIBLE);
                                            listView.setVisibility(View.VISIBLE);
                                            commentLine.setVisibility(View.VISIBLE);
                                        } else {
                                            tvCommentAll.setVisibility(View.GONE);
                                            listView.setVisibility(View.GONE);
                                            commentLine.setVisibility(View.GONE);
                                        }
                                        // The subtitle is applied only inside the comment block,
                                        // so when comment is null secondName keeps whatever state
                                        // it had before.
                                        if (!TextUtils.isEmpty(data.subtitle)) {
                                            secondName.setVisibility(View.VISIBLE);
                                            secondName.setText(data.subtitle);
                                        } else {
                                            secondName.setVisibility(View.GONE);
                                        }
                                    }
                                    // Renders the product's HTML description as UTF-8 text/html,
                                    // with no base URL given.
                                    webView.loadDataWithBaseURL(null, data.detail, "text/html", "utf-8", null);
                                }
                            }

                            @Override
                            public void onError(String e) {
                                disLoadingDialog();
                                showNetErrorToast();
                                // Swaps the content for the network-error panel, whose tv_refresh
                                // button calls getDetail again.
                                refreshView.setVisibility(View.GONE);
                                llNetworkError.setVisibility(View.VISIBLE);
                            }
                        }
                );
    }


    /**
     * Builds one ImageView page per URL, sets the counter to "1" of the image count and starts the
     * 5-second auto-advance. It runs on every successful getDetail and replaces the adapter each
     * time.
     */
    private void setViewPager(final ArrayList<String> img) {
        tvCur.setText("1");
        tvTotal.setText("" + img.size());
        List<View> listViews_top = new ArrayList<>();
        for (int i = 0; i < img.size(); i++) {
            // Copied to a final local so each click listener opens PicActivity at its own image.
            final int position = i;
            ImageView iv = new ImageView(this);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Shows the banner placeholder until ImgUtils.loadImg fills the view; the same
            // resource id is also passed to loadImg.
            iv.setImageResource(R.mipmap.ic_banner);
            ImgUtils.loadImg(this, img.get(i), R.mipmap.ic_banner, iv);
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(getActivity(), PicActivity.class);
                    i.putExtra("index", position);
                    i.putStringArrayListExtra("pics", img);
                    startActivity(i);
                }
            });
            listViews_top.add(iv);
        }
        viewPager.setAdapter(new ViewPagerAdpater(listViews_top));
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
                // A manual swipe updates the shared index and the 1-based counter (page 0 shows
                // "1"). It also restarts the 5-second delay, so auto-advance does not move the
                // banner right after a swipe.
                index = position;
                tvCur.setText("" + (position + 1));
                imageHander.removeMessages(0);
                imageHander.sendEmptyMessageDelayed(0, 5 * 1000);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Posts the first timer message; from here on the handler keeps scheduling itself.
        imageHander.sendEmptyMessageDelayed(0, 5 * 1000);
    }

    /**
     * Read from the Intent extra "isOpen", defaulting to 1.
     */
    int isOpen;

    /**
     * The injector wires each id listed here to call this method, so each case runs when that view
     * is tapped.
     */
    @OnClick({R.id.tv_detail_size, R.id.img_back, R.id.tv_add, R.id.tv_comment_all, R.id.tv_refresh,
            R.id.ll_price, R.id.gouwuche, R.id.item_goods_select})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_add:
                commit();
                break;
            case R.id.tv_comment_all:
                Intent i = new Intent(this, GoodsCommentAty.class);
                i.putExtra("merchant_id", merchant_id);
                i.putExtra("product_id", product_id);
                startActivity(i);
                break;
            case R.id.item_goods_select:
                // Choosing a spec requires a logged-in user. Otherwise LoginActivity is started
                // with request code 1, and onActivityResult reloads the detail and cart when it
                // returns RESULT_OK.
                if (MySharedPrefrenceUtil.isLogin(this)) {
                    showSpecPop(v, true);
                } else {
                    startActivityForResult(new Intent(this, LoginActivity.class), 1);
                }
                break;
            case R.id.tv_detail_size:
                if (MySharedPrefrenceUtil.isLogin(this)) {
                    showSpecPop(v, false);
                } else {
                    startActivityForResult(new Intent(this, LoginActivity.class), 1);
                }
                break;
            case R.id.ll_price:
            case R.id.gouwuche:
                // The cart popup opens only when the cart holds at least one item.
                if (shoppingCart.getCrtNum() > 0) {
                    shoppingCart.show(v);
                }
                break;
            case R.id.tv_refresh:
                // Reloads only the detail; the cart is left as it is.
                getDetail();
                break;
        }
    }

    /**
     * Request parameters shared by the stepper callbacks and the spec popup; each path replaces
     * the map before sending.
     */
    HashMap<String, String> param;

    /**
     * Adds merchant_id to the given params and posts the add request. setResult(RESULT_OK) runs on
     * any server reply, before its status is checked. On a valid reply the loading dialog stays
     * open for getShopCar to close; otherwise it is closed here.
     */
    public void addGoods(HashMap<String, String> params) {
        showLoadingDialog();
        params.put("merchant_id", merchant_id);
        HttpHelper.
                postString(this, "https://shop-api.example/consumer/app/store/add", params, "add cars",
                        new HttpHelper.HttpResult() {
                            @Override
                            public void onSuccess(String s) {
                                setResult(RESULT_OK);
                                if (MyJsonUtil.checkJsonFormatShowToast(s, getApplicationContext())) {
                                    getShopCar();
                                } else {
                                    disLoadingDialog();
                                }
                            }

                            @Override
                            public void onError(String e) {
                                disLoadingDialog();
                                showNetErrorToast();
                            }
                        }
                );
    }

    /**
     * Opens SelfSpeclPop with goods_price, quantity, name and the small icon taken from data, so
     * getDetail must have succeeded first. The popup's commit callback stores the chosen params in
     * param and posts them through addGoods.
     */
    void showSpecPop(View v, boolean addCar) {
        SelfSpeclPop pop = new SelfSpeclPop(this, product_id, data.goods_price, data.quantity,
                data.name, data.icon.sm, merchant_id);
        pop.setClick(new SelfSpeclPop.MyClick() {
            @Override
            public void onCommit(final HashMap<String, String> params) {
                param = params;
                MyLog.out(param);
                addGoods(param);
            }
        });
        pop.show(v);
    }


    /**
     * With an empty merchant_id it shows a toast and finishes, since every cart call needs that
     * id. Otherwise it reloads the merchant's cart; this is the common last step of add, edit,
     * delete and clear, and its callbacks close the dialog those calls opened.
     */
    public void getShopCar() {
        if (TextUtils.isEmpty(merchant_id)) {
            showToast("店铺信息异常");
            finish();
        } else {
            HashMap<String, String> params = getHashMap();
            params.put("merchant_id", merchant_id);
            HttpHelper.
                    postString(this, "https://shop-api.example/consumer/app/store/getMerchantCart", params, "shop car ",
                            new HttpHelper.HttpResult() {
                                @Override
                                public void onSuccess(String s) {
                                    disLoadingDialog();
                                    if (MyJsonUtil.checkJsonFormat(s, getApplicationContext())) {
                                        ShopCarModel model = new Gson().fromJson(s, ShopCarModel.class);
                                        ShopCarModel.Data data = model.data;
                                        // carList is cleared even when data or data.list is null,
                                        // so such a reply shows an empty cart, and lunch_box_fee
                                        // falls back to "0" when data is null.
                                        carList.clear();
                                        if (data != null && data.list != null) {
                                            carList.addAll(data.list);
                                        }
                                        shoppingCart.upData(carList, data == null ? "0" : data.lunch_box_fee, minTotal);
                                        setShowType(shoppingCart.getCrtNum());
                                        // Finds this product's quantity for the stepper, or 0 when
                                        // it is absent. If several rows share the product_id the
                                        // last one wins, so rows holding 2 and 3 set 3.
                                        int number = 0;
                                        for (int i = 0; i < carList.size(); i++) {
                                            ShopCarModel.ShopCar cars = carList.get(i);
                                            if (cars.product_id.equals(product_id)) {
                                                number = cars.quantity;
                                            }
                                        }
                                        itemGoodsAdd.setNum(number);
                                    }
                                }

                                @Override
                                public void onError(String e) {
                                    disLoadingDialog();
                                    showNetErrorToast();
                                }
                            }
                    );
        }
    }

    private ShoppingCart shoppingCart;

    /**
     * Posts a quantity change and reads status from the raw JSON. Status 1 reloads the cart; -1
     * shows the message and deletes the row using the same params, which by then include
     * merchant_id; anything else only shows the message. "message" is read first, so a reply
     * without it throws JSONException, which is only printed, and the cart is not reloaded.
     */
    public void editCar(final HashMap<String, String> params, final View add) {
        showLoadingDialog();
        params.put("merchant_id", merchant_id);
        HttpHelper.
                postString(this, "https://shop-api.example/consumer/app/store/edit", params, "edt car",
                        new HttpHelper.HttpResult() {
                            @Override
                            public void onSuccess(String s) {
                                disLoadingDialog();
                                try {
                                    JSONObject object = new JSONObject(s);
                                    String msg = object.getString("message");
                                    if (object.getInt("status") == 1) {
                                        getShopCar();
                                    } else if (object.getInt("status") == -1) {
                                        showToast(msg);
                                        deleteCar(params);
                                    } else {
                                        showToast(msg);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onError(String e) {
                                disLoadingDialog();
                                showNetErrorToast();
                            }
                        }
                );
    }

    /**
     * Uses the same dialog hand-off as addGoods: a valid reply leaves the dialog for getShopCar to
     * close, and an invalid one closes it here.
     */
    public void deleteCar(HashMap<String, String> params) {
        showLoadingDialog();
        params.put("merchant_id", merchant_id);
        HttpHelper.
                postString(this, "https://shop-api.example/consumer/app/store/delete", params, "delete car",
                        new HttpHelper.HttpResult() {
                            @Override
                            public void onSuccess(String s) {
                                if (MyJsonUtil.checkJsonFormat(s, getApplicationContext())) {
                                    getShopCar();
                                } else {
                                    disLoadingDialog();
                                }
                            }

                            @Override
                            public void onError(String e) {
                                disLoadingDialog();
                                showNetErrorToast();
                            }
                        }
                );
    }

    public void clearCar(HashMap<String, String> params) {
        showLoadingDialog();
        params.put("merchant_id", merchant_id);
        HttpHelper.
                postString(this, "https://shop-api.example/consumer/app/store/deleteAll", params, "clear car",
                        new HttpHelper.HttpResult() {
                            @Override
                            public void onSuccess(String s) {
                                if (MyJsonUtil.checkJsonFormat(s, getApplicationContext())) {
                                    // Hides the open cart popup, then reloads the cart.
                                    shoppingCart.hide();
                                    getShopCar();
                                } else {
                                    disLoadingDialog();
                                }
                            }

                            @Override
                            public void onError(String e) {
                                disLoadingDialog();
                                showNetErrorToast();
                            }
                        }
                );
    }

    /**
     * Sets the badge text and visibility: 0 or less hides the badge, 1 to 99 shows the number, and
     * above 99 shows "99+". So 5 shows "5" and 120 shows "99+".
     */
    private void setShowCartNum(int num) {
        if (num <= 0) {
            shopGoodsTvCarNum.setText("0");
            flCount.setVisibility(View.GONE);
        } else if (num > 99) {
            shopGoodsTvCarNum.setText("99+");
            flCount.setVisibility(View.VISIBLE);
        } else {
            shopGoodsTvCarNum.setText("" + num);
            flCount.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds {"product":[...]} with one object per cart row, plus a comma-joined cart_id string
     * (ids 11 and 12 give "11,12"), and hands both to getOrder. quantity is sent as a string and
     * tag_id goes under the key tagsort. A null or empty cart only shows a toast.
     */
    public void commit() {
        List<ShopCarModel.ShopCar> shoppingCartList = shoppingCart.getShoppingCart();
        String tag = "";
        if (shoppingCartList != null && shoppingCartList.size() > 0) {
            JSONObject product = new JSONObject();
            JSONArray goods = new JSONArray();
            for (int i = 0; i < shoppingCartList.size(); i++) {
                ShopCarModel.ShopCar car = shoppingCartList.get(i);
                if (i == 0) {
                    tag = tag + car.cart_id;
                } else {
                    tag = tag + "," + car.cart_id;
                }
                JSONObject obj = new JSONObject();
                try {
                    obj.put("product_id", car.product_id);
                    obj.put("sort", car.sort);
                    obj.put("tags", car.tags);
                    obj.put("price", car.price);
                    obj.put("tagsort", car.tag_id);
                    obj.put("quantity", "" + car.quantity);
                    obj.put("merchant_id", merchant_id);
                    goods.put(obj);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            try {
                product.put("product", goods);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            getOrder(product.toString(), tag);
        } else {
            showToast("购物车商品为空");
        }

    }

    /**
     * Request code 1 is used both for LoginActivity and for the order preview, so RESULT_OK from
     * either one reloads the detail and the cart.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            getDetail();
            getShopCar();
        }
    }

    @Override
    protected void onDestroy() {
        // Drops the pending banner messages. The handler is an inner class of this activity, so a
        // queued message would otherwise still run after destruction.
        imageHander.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * With items in the cart, checkout is enabled only when the cart total reaches minTotal. For
     * example, minTotal 20 and total 18.5 disables it and shows "￥20.0" before the minimum text,
     * because a float concatenates with one decimal. With an empty cart checkout is always
     * disabled, and the button shows the minimum amount only when minTotal > 0.
     */
    private void setShowType(int crtNum) {
        setShowCartNum(crtNum);
        if (crtNum > 0) {
            float total = Float.valueOf(shoppingCart.getPriceSum());
            if (total >= minTotal) {
                tvAdd.setText("去结算");
                tvAdd.setBackgroundResource(R.color.dot_red);
                tvAdd.setEnabled(true);
            } else {
                tvAdd.setEnabled(false);
                tvAdd.setBackgroundResource(R.color.bg_cc);
                tvAdd.setText("￥" + minTotal + "起送");
            }
            tvAmount.setText("￥" + shoppingCart.getPriceSum());
            tvAmount.setTextSize(14);
            tvAmount.setTextColor(getResources().getColor(R.color.text_gray_6));
            gouwuche.setImageResource(R.mipmap.ic_car_fill);
        } else {
            tvAmount.setTextSize(14);
            tvAmount.setText("您的购物车是空的");
            tvAmount.setTextColor(getResources().getColor(R.color.text_gray_6));
            gouwuche.setImageResource(R.mipmap.ic_car_empty);
            tvAdd.setEnabled(false);
            tvAdd.setBackgroundResource(R.color.bg_cc);
            if (minTotal > 0) {
                tvAdd.setText("￥" + minTotal + "起送");
            } else {
                tvAdd.setText("去结算");
            }

        }
    }


    /**
     * Sends only cart_id and merchant_id to the checkout endpoint. The goods JSON is not posted;
     * on status 1 it is forwarded to SelfOrderpreviewAty along with the raw reply and the ids.
     * Other statuses show the server message, and a reply that fails JSON parsing shows an error
     * toast.
     */
    void getOrder(final String goods, final String carIds) {
        showLoadingDialog();
        HashMap<String, String> params = getHashMap();
        params.put("cart_id", carIds);
        params.put("merchant_id", merchant_id);
        HttpHelper.
                postString(this, "https://shop-api.example/consumer/app/store/checkout", params, "show order",
                        new HttpHelper.HttpResult() {
                            @Override
                            public void onSuccess(String s) {
                                disLoadingDialog();
                                if (MyJsonUtil.checkJsonFormat(s, getActivity())) {
                                    try {
                                        JSONObject obj = new JSONObject(s);
                                        if (obj.getInt("status") == 1) {
                                            Intent i = new Intent(SelfGoodsInfoAty.this, SelfOrderpreviewAty.class);
                                            i.putExtra("data", s);
                                            i.putExtra("goods", goods);
                                            i.putExtra("carIds", carIds);
                                            startActivityForResult(i, 1);
                                        } else {
                                            showToast(obj.getString("message"));
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        showToast("获取订单预览信息异常");
                                    }
                                }
                            }

                            @Override
                            public void onError(String e) {
                                disLoadingDialog();
                                showNetErrorToast();
                            }
                        }
                );
    }
}

/*
 * Shows one product of a merchant and lets the user change that merchant's cart and check out from
 * the same screen. onCreate reads the merchant, product and minimum spend from the intent, binds
 * the views, sets up listeners in initView, and then requests the product detail and the cart.
 * Each cart change (add, edit, delete, clear) posts to the server and, when it succeeds, calls
 * getShopCar. That response redraws the cart bar through setShowType and sets the quantity
 * control, and it also dismisses the loading dialog the change opened. Checkout goes from commit
 * to getOrder and then to an order preview screen. A returned RESULT_OK for request code 1 reloads
 * both the detail and the cart. The banner Handler, setViewPager and the page listener all share
 * the index field.
 */
package com.branetra.shangmenguser.activity;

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
import com.branetra.shangmenguser.adapter.CommentContentAdapter;
import com.branetra.shangmenguser.adapter.CommentMarkAdapter;
import com.branetra.shangmenguser.adapter.ViewPagerAdpater;
import com.branetra.shangmenguser.callback.HttpHelper;
import com.branetra.shangmenguser.dialog.NativeSpeclPop;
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
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoodsInfoAty extends BaseActivity {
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
    @InjectView(R.id.listView)
    ListViewForScrollView listView;
    @InjectView(R.id.ll_no_data)
    LinearLayout llNoData;
    @InjectView(R.id.tv_refresh)
    TextView tvRefresh;
    @InjectView(R.id.comment_line)
    TextView commentLine;
    @InjectView(R.id.ll_network_error)
    LinearLayout llNetworkError;
    @InjectView(R.id.refreshView)
    PullToRefreshLayout refreshView;
    @InjectView(R.id.scrollView)
    PullableScrollview scrollView;
    @InjectView(R.id.item_goods_select)
    TextView itemGoodsSelect;
    @InjectView(R.id.item_goods_add)
    NumberEditView itemGoodsAdd;
    @InjectView(R.id.tv_detail_second_name)
    TextView secondName;
    @InjectView(R.id.fl_count)
    FrameLayout flCount;

    /**
     * Labels for the comment tag list. It starts with a single empty entry, and getDetail replaces
     * it with "tag(count)" strings.
     */
    List<String> mark;
    private Handler imageHander;
    /**
     * Minimum order amount. It comes from the intent at first and is replaced by the server's
     * min_consume once the detail loads.
     */
    float minTotal;
    boolean hasPro;
    List<CommentModel> list;
    String product_id;
    /**
     * Shared request map. The quantity control and the spec popup overwrite it before they send a
     * cart request.
     */
    HashMap<String, String> param;
    int isOpen;
    CommentMarkAdapter markAdapter;
    CommentContentAdapter contentAdapter;
    /**
     * Local copy of the merchant's cart. Every successful getShopCar clears and refills it.
     */
    public List<ShopCarModel.ShopCar> carList = new ArrayList<>();
    /**
     * Stays null until getDetail succeeds. showSpecPop reads its price, stock, name and icon, so
     * it depends on the detail having loaded first.
     */
    ShopGoodsDetailModel.GoodsDetail data;
    private ShoppingCart shoppingCart;
    /**
     * Banner page currently shown. Both the auto-advance handler and manual page swipes write it.
     */
    private int index;
    String merchant_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_detail);
        ButterKnife.inject(this);
        isOpen = getIntent().getIntExtra("isOpen", 1);
        merchant_id = getIntent().getStringExtra("merchant_id");
        product_id = getIntent().getStringExtra("product_id");
        // 00 is just the int literal 0, widened to float, so the minimum defaults to 0 when the
        // extra is absent.
        minTotal = getIntent().getFloatExtra("minTotal", 00);
        initView();
        // Both requests start at once. getShopCar finishes the activity straight away if
        // merchant_id is empty.
        getDetail();
        getShopCar();
    }

    public void initView() {
        // Advances the banner to the next image every 5 seconds, wrapping around
        imageHander = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 0:
                        // Removes any other pending "what 0" messages. Without this, repeated
                        // calls to setViewPager would leave several advance cycles running.
                        imageHander.removeMessages(0);
                        if (viewPager != null) {
                            int size = viewPager.getAdapter().getCount();
                            // Wraps around at the last page. For example, with 3 images index goes
                            // 0, 1, 2 and then back to 0.
                            if (index >= size - 1) {
                                index = 0;
                            } else {
                                index++;
                            }
                            viewPager.setCurrentItem(index);
                            imageHander.sendEmptyMessageDelayed(0, 5000);
                        }
                        break;
                }
            }
        };

        mark = new ArrayList<>();
        // The single empty placeholder gives the tag list one row until the detail response clears
        // it.
        mark.add("");
        markAdapter = new CommentMarkAdapter(GoodsInfoAty.this, mark);
        listMarks.setAdapter(markAdapter);
        listMarks.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
        list = new ArrayList<>();
        contentAdapter = new CommentContentAdapter(GoodsInfoAty.this, list);
        listView.setAdapter(contentAdapter);
        // The cart starts with a fee of "0" and the intent's minimum. getShopCar later supplies
        // the real fee, and getDetail supplies the real minimum.
        shoppingCart = new ShoppingCart(GoodsInfoAty.this, "邮费", "0", minTotal);
        // Pull-up is disabled on the scroll view, and onLoadMore below does nothing. Only
        // pull-down refresh reloads the detail and the cart.
        scrollView.setCanPullUp(false);
        refreshView.setHorFirst(true);
        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                getDetail();
                getShopCar();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

            }
        });
        shoppingCart.setCarClick(new ShoppingCart.MyCarClick() {
            @Override
            public void onAdd(ShopCarModel.ShopCar shopCar) {
                HashMap<String, String> param = getHashMap();
                param.put("product_id", shopCar.product_id);
                // Sends the new absolute quantity rather than a step. A cart line with quantity 3
                // is sent as "4", with type "2" for an increase; the item's tag_id goes under the
                // key tag_sort.
                param.put("quantity", (shopCar.quantity + 1) + "");
                if (!TextUtils.isEmpty(shopCar.sort)) {
                    param.put("sort", shopCar.sort);
                }
                if (!TextUtils.isEmpty(shopCar.tag_id)) {
                    param.put("tag_sort", shopCar.tag_id);
                }
                param.put("type", "2");
                editCar(param,null);
            }

            @Override
            public void onMiu(ShopCarModel.ShopCar shopCar) {
                int count = shopCar.quantity;
                HashMap<String, String> param = getHashMap();
                param.put("product_id", shopCar.product_id);
                if (!TextUtils.isEmpty(shopCar.sort)) {
                    param.put("sort", shopCar.sort);
                }
                if (!TextUtils.isEmpty(shopCar.tag_id)) {
                    param.put("tag_sort", shopCar.tag_id);
                }
                // A line with quantity 1 is deleted instead of being edited down to 0. Larger
                // quantities are sent as count - 1 with type "1".
                if (shopCar.quantity > 1) {
                    param.put("quantity", (count - 1) + "");
                    param.put("type", "1");
                    editCar(param,null);
                } else {
                    deleteCar(param);
                }
            }

            @Override
            public void onClear() {
                // Clearing sends only the base map, with no product or merchant id added here.
                clearCar(getHashMap());
            }

            @Override
            public void onCommit() {
                commit();
            }
        });

        itemGoodsAdd.setNumAddOrCutListener(new NumberEditView.NumAddOrCutListener() {
            @Override
            public void getAddNowNum(int nownum) {
                // nownum is the count before the tap, and nownum + 1 is sent. At 0 the product is
                // new to the cart, so it goes to addGoods; otherwise editCar raises the existing
                // line.
                param = getHashMap();
                param.put("product_id", product_id);
                param.put("quantity", (nownum + 1) + "");
                if (nownum > 0) {
                    param.put("type", "2");
                    editCar(param,null);
                }else{
                    addGoods(param);
                }
            }

            @Override
            public void getcutNowNum(int nownum) {
                param = getHashMap();
                param.put("product_id", product_id);
                param.put("quantity", (nownum - 1) + "");
                // Going down from 1 removes the product through deleteCar. The "0" quantity put in
                // the map is then sent along with it.
                if (nownum > 1) {
                    param.put("type", "1");
                    editCar(param,null);
                } else {
                    deleteCar(param);
                }
            }
        });
    }

    public void getDetail() {
        // The loading dialog is dismissed in both callbacks below.
        showLoadingDialog();
        HashMap<String, String> param = getHashMap();
        param.put("merchant_id", merchant_id);
        param.put("product_id", product_id);
        HttpHelper.postString(this, "https://shop.example/consumer/app/product/getProductInfo", param, "goods detail", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String response) {
                disLoadingDialog();
                // A successful response shows the content again and hides the error layout, even
                // when the JSON check that follows fails.
                refreshView.setVisibility(View.VISIBLE);
                llNetworkError.setVisibility(View.GONE);
                refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
                // Only a body that passes checkJsonFormat is parsed. Otherwise the views keep
                // whatever they showed before.
                if (MyJsonUtil.checkJsonFormat(response, getApplicationContext())) {
                    data = new Gson().fromJson(response, ShopGoodsDetailModel.class).data;
                    ArrayList<String> imgs = new ArrayList<>();
                    // The images are copied into an ArrayList because setViewPager passes that
                    // list to putStringArrayListExtra.
                    for (int i = 0; i < data.img.size(); i++) {
                        imgs.add(data.img.get(i));
                    }
                    setViewPager(imgs);
                    tvDetailName.setText(data.name);
                    tvPrice.setText("￥" + data.goods_price);
                    // The server minimum replaces the intent value. The cart bar is then redrawn
                    // against it, using the count the cart already holds.
                    minTotal = data.min_consume;
                    setShowType(shoppingCart.getCrtNum());
                    shoppingCart.upDataMin(minTotal);
                    boolean property = data.property == 2;
                    boolean tags = data.tags == 2;
                    // A property or tags value of 2 means the product needs a spec choice. The
                    // select button, which opens the spec popup, then replaces the number control.
                    if (property || tags) {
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
                    // The tag list, comment list and subtitle are only updated when the response
                    // carries a comment object.
                    if (comment != null) {
                        tvCommentCount.setText("商品评价（" + comment.total_comment + "）");

                        mark.clear();
                        for (int j = 0; j < comment.desc.size(); j++) {
                            ShopGoodsDetailModel.Desc desc = comment.desc.get(j);
                            // Each tag becomes its name followed by its count. For example, a tag
                            // with count 5 is shown as that tag's name followed by "(5)".
                            mark.add(desc.tags + "(" + desc.count + ")");
                        }
                        markAdapter.notifyDataSetChanged();
                        list.clear();
                        list.addAll(comment.list);
                        if (comment.list.size() > 0)
                            contentAdapter.notifyDataSetChanged();
                        // The "all comments" link, the list and the divider are shown only when at
                        // least one comment came back.
                        if (list.size() > 0) {
                            tvCommentAll.setVisibility(View.VISIBLE);
                            listView.setVisibility(View.VISIBLE);
                            commentLine.setVisibility(View.VISIBLE);
                        } else {
                            tvCommentAll.setVisibility(View.GONE);
                            listView.setVisibility(View.GONE);
                            commentLine.setVisibility(View.GONE);
                        }
                        if (!TextUtils.isEmpty(data.subtitle)) {
                            secondName.setVisibility(View.VISIBLE);
                            secondName.setText(data.subtitle);
                        } else {
                            secondName.setVisibility(View.GONE);
                        }
                    }
                    // The product description is rendered as HTML from a string, with a null base
                    // URL.
                    webView.loadDataWithBaseURL(null, data.detail, "text/html", "utf-8", null);
                }
            }

            @Override
            public void onError(String error) {
                disLoadingDialog();
                showNetErrorToast();
                // On a network error the whole content is hidden in favour of the error layout.
                // Its tv_refresh button calls getDetail again.
                refreshView.setVisibility(View.GONE);
                llNetworkError.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Redraws the cart bar from the item count. The checkout button is enabled only when the cart
     * is not empty and its price total is at least minTotal.
     */
    private void setShowType(int count) {
        float sum;
        setShowCartNum(count);
        if (count > 0) {
            sum = Float.valueOf(shoppingCart.getPriceSum());
            // The price sum is a string parsed as a float. For example, a sum of 18.5 against a
            // minimum of 20 disables the button and shows "￥20.0" followed by the minimum label,
            // because a float concatenated to a string prints as 20.0.
            if (sum >= minTotal) {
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
            // With an empty cart the button is always disabled. Its label shows the minimum only
            // when that minimum is above 0.
            if (minTotal > 0) {
                tvAdd.setText("￥" + minTotal + "起送");
            } else {
                tvAdd.setText("去结算");
            }
        }
    }

    private void setShowCartNum(int count) {
        // Controls the badge: 0 or less hides it, 1 to 99 shows the number, and anything above 99,
        // such as 150, shows "99+".
        if (count <= 0) {
            shopGoodsTvCarNum.setText("0");
            flCount.setVisibility(View.GONE);
        } else if (count > 99) {
            shopGoodsTvCarNum.setText("99+");
            flCount.setVisibility(View.VISIBLE);
        } else {
            shopGoodsTvCarNum.setText(count + "");
            flCount.setVisibility(View.VISIBLE);
        }

    }

    private void setViewPager(final ArrayList<String> imgs) {
        tvCur.setText("1");
        tvTotal.setText("" + imgs.size());
        List<View> listViews_top = new ArrayList<>();
        // Builds one ImageView per URL, each showing the placeholder until ImgUtils loads the real
        // image.
        for (int i = 0; i < imgs.size(); i++) {
            // This final copy of i lets each click listener open PicActivity at its own image,
            // together with the full URL list.
            final int position = i;
            ImageView imageView = new ImageView(GoodsInfoAty.this);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setImageResource(R.mipmap.ic_banner);
            ImgUtils.loadImg(GoodsInfoAty.this, imgs.get(i), R.mipmap.ic_banner, imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), PicActivity.class);
                    intent.putExtra("index", position);
                    intent.putStringArrayListExtra("pics", imgs);
                    startActivity(intent);
                }
            });
            listViews_top.add(imageView);
        }
        viewPager.setAdapter(new ViewPagerAdpater(listViews_top));
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // A manual swipe updates index and the "current/total" counter. It also restarts
                // the 5-second countdown, so the banner does not advance right after the user
                // moves it.
                index = position;
                tvCur.setText("" + (position + 1));
                imageHander.removeMessages(0);
                imageHander.sendEmptyMessageDelayed(0, 5000);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Starts the auto-advance cycle. The handler removes duplicate messages, so calling this
        // again on each refresh still leaves a single cycle running.
        imageHander.sendEmptyMessageDelayed(0, 5000);
    }

    @OnClick({R.id.img_back, R.id.tv_add, R.id.tv_comment_all, R.id.item_goods_select
            , R.id.tv_detail_size, R.id.ll_price, R.id.tv_refresh, R.id.gouwuche})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_price:
            // The price area and the cart icon both open the cart popup, and only when it holds at
            // least one item.
            case R.id.gouwuche:
                if (shoppingCart.getCrtNum() > 0)
                    shoppingCart.show(view);
                break;
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_add:
                commit();
                break;
            case R.id.tv_comment_all:
                Intent intent = new Intent(GoodsInfoAty.this, GoodsCommentAty.class);
                intent.putExtra("merchant_id", merchant_id);
                intent.putExtra("product_id", product_id);
                startActivity(intent);
                break;
            case R.id.item_goods_select:
                if (!MySharedPrefrenceUtil.isLogin(this)) {
                    // A user who is not logged in goes to login with request code 1. A RESULT_OK
                    // from there reloads the detail and the cart in onActivityResult.
                    startActivityForResult(new Intent(this, LoginActivity.class), 1);
                } else {
                    showSpecPop(view, true);
                }
                break;
            case R.id.tv_detail_size:
                if (!MySharedPrefrenceUtil.isLogin(this)) {
                    startActivityForResult(new Intent(this, LoginActivity.class), 1);
                } else {
                    showSpecPop(view, false);
                }
                break;
            case R.id.tv_refresh:
                getDetail();
                break;
        }
    }

    public void addGoods(HashMap<String, String> param) {
        showLoadingDialog();
        HttpHelper.postString(this, "https://shop.example/consumer/app/cart/add", param, "add cars", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String response) {
              // The result is set to RESULT_OK as soon as any response arrives, whatever the
              // server says, so the screen that opened this one receives OK.
              setResult(RESULT_OK);
                if (MyJsonUtil.checkJsonFormatShowToast(response, getApplicationContext())) {
                    // The loading dialog stays up on success. The getShopCar response dismisses
                    // it.
                    getShopCar();
                } else {
                    disLoadingDialog();
                }
            }

            @Override
            public void onError(String error) {
                disLoadingDialog();
                showNetErrorToast();
            }
        });
    }

    void showSpecPop(View currView, boolean addCarr) {
        NativeSpeclPop pop = new NativeSpeclPop(this, product_id, data.goods_price, data.quantity, data.name, data.icon.sm);
        pop.setClick(new NativeSpeclPop.MyClick() {
            @Override
            public void onCommit(HashMap<String, String> params) {
                // The popup's parameters replace the shared param field and go straight to
                // addGoods.
                param = params;
                MyLog.out(param);
                addGoods(param);
            }
        });
        pop.show(currView);
    }

    public void getShopCar() {
        // Without a merchant the cart cannot be loaded. The screen shows a toast, closes, and
        // sends no request.
        if (TextUtils.isEmpty(merchant_id)) {
            showToast("店铺信息异常");
            finish();
            return;
        }
        HashMap<String, String> param = getHashMap();
        param.put("merchant_id", merchant_id);
        HttpHelper.postString(this, "https://shop.example/consumer/app/product/getMerchantCart", param, "shop car ", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String response) {
                // Also dismisses the loading dialog left open by addGoods, deleteCar and clearCar
                // on their success paths.
                disLoadingDialog();
                if (MyJsonUtil.checkJsonFormat(response, getApplicationContext())) {
                    ShopCarModel.Data model = new Gson().fromJson(response, ShopCarModel.class).data;
                    carList.clear();
                    if (model != null && model.list != null) {
                        carList.addAll(model.list);
                    }
                    // A missing data object counts as an empty cart with a box fee of "0".
                    shoppingCart.upData(carList, model == null ? "0" : model.lunch_box_fee, minTotal);
                    setShowType(shoppingCart.getCrtNum());
                    int numc = 0;
                    // Finds how many of this product are in the cart, or 0 if none. If the product
                    // appears on several lines, for example specs with 2 and 3, the last match
                    // wins and the control shows 3.
                    for (int i = 0; i < carList.size(); i++) {
                        ShopCarModel.ShopCar shopCar = carList.get(i);
                        if (shopCar.product_id.equals(product_id)) {
                            numc = shopCar.quantity;
                        }
                    }
                    itemGoodsAdd.setNum(numc);
                }
            }

            @Override
            public void onError(String error) {
                disLoadingDialog();
                showNetErrorToast();
            }
        });
    }

    public void editCar(final HashMap<String, String> param, final View add) {
        showLoadingDialog();
        HttpHelper.postString(this, "https://shop.example/consumer/app/cart/edit", param, "edt car", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String response) {
                disLoadingDialog();
                // Status 1 means the edit succeeded, so the cart is refetched. Status -1 shows the
                // message and then deletes the line, reusing the same parameters. Any other status
                // only shows the message.
                try {
                    JSONObject obj = new JSONObject(response);
                    String msg = obj.getString("message");
                    if (obj.getInt("status") == 1) {
                        getShopCar();
                    } else if (obj.getInt("status") == -1) {
                        showToast(msg);
                        deleteCar(param);
                    } else {
                        showToast(msg);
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

    public void deleteCar(HashMap<String, String> param) {
        showLoadingDialog();
        HttpHelper.postString(this, "https://shop.example/consumer/app/cart/delete", param, "delete car", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String response) {
                if (MyJsonUtil.checkJsonFormat(response, getApplicationContext())) {
                    getShopCar();
                } else {
                    disLoadingDialog();
                }
            }

            @Override
            public void onError(String error) {
                disLoadingDialog();
                showNetErrorToast();
            }
        });
    }

    public void clearCar(HashMap<String, String> param) {
        showLoadingDialog();
        HttpHelper.postString(this, "https://shop.example/consumer/app/cart/deleteAll", param, "clear car", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String response) {
                if (MyJsonUtil.checkJsonFormat(response, getApplicationContext())) {
                    // The popup is hidden before the refetch, because the cart will be empty.
                    shoppingCart.hide();
                    getShopCar();
                } else {
                    disLoadingDialog();
                }
            }

            @Override
            public void onError(String error) {
                disLoadingDialog();
                showNetErrorToast();
            }
        });
    }

    public void commit() {
        // Checkout uses the cart widget's own list, not carList. An empty or null list only shows
        // a toast.
        List<ShopCarModel.ShopCar> list = shoppingCart.getShoppingCart();
        if (list != null && list.size() > 0) {
            StringBuilder sb = new StringBuilder();
            JSONObject object = new JSONObject();
            JSONArray array = new JSONArray();
            for (int i = 0; i < list.size(); i++) {
                ShopCarModel.ShopCar shopCar = list.get(i);
                // Joins the cart ids with commas and no trailing comma, for example ids 11 and 12
                // become "11,12".
                if (i == 0) {
                    sb.append(shopCar.cart_id);
                } else {
                    sb.append(",");
                    sb.append(shopCar.cart_id);
                }
                JSONObject obj = new JSONObject();
                try {
                    obj.put("product_id", shopCar.product_id);
                    obj.put("sort", shopCar.sort);
                    obj.put("tags", shopCar.tags);
                    obj.put("price", shopCar.price);
                    obj.put("tagsort", shopCar.tag_id);
                    // Quantity is sent as a string, while the other fields are put with their
                    // model types.
                    obj.put("quantity", shopCar.quantity + "");
                    array.put(obj);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            try {
                object.put("product", array);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // getOrder receives both the product JSON ({"product":[...]}) and the joined cart ids.
            getOrder(object.toString(), sb.toString());
        } else {
            showToast("购物车商品为空");
        }

    }

    /**
     * Opens the order confirmation screen for a goods JSON string. Its top-level keys are copied
     * into the request one by one, so {"a":1} becomes a=1 through getString.
     */
    public void getData(String goods) {
        showLoadingDialog();
        HashMap<String, String> param = getHashMap();
        try {
            JSONObject object = new JSONObject(goods);
            Iterator<String> it = object.keys();
            while (it.hasNext()) {
                String key = it.next();
                String value = object.getString(key);
                param.put(key, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpHelper.postString(this, "https://shop.example/consumer/app/product/previewOrder", param, "show order", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String response) {
                disLoadingDialog();
                try {
                    JSONObject object = new JSONObject(response);
                    if (object.getInt("status") == 1) {
                        Intent intent = new Intent(GoodsInfoAty.this, OrderInfoAty.class);
                        intent.putExtra("data", response);
                        intent.putExtra("goods", goods);
                        startActivityForResult(intent, 1);
                    } else {
                        showToast(object.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showToast("获取订单预览信息异常");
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
     * Sends the joined cart ids and the merchant to the checkout endpoint. On status 1 it opens
     * the order preview with the raw response, the product JSON and the ids, under request code 1.
     */
    void getOrder(final String goods, final String carIds) {
        showLoadingDialog();
        HashMap<String, String> param = getHashMap();
        param.put("cart_id", carIds);
        param.put("merchant_id", merchant_id);
        HttpHelper.postString(this, "https://shop.example/consumer/app/product/checkout", param, "show order", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String response) {
                disLoadingDialog();
                if (MyJsonUtil.checkJsonFormat(response, getActivity())) {
                    try {
                        JSONObject object = new JSONObject(response);
                        if (object.getInt("status") == 1) {
                            Intent intent = new Intent(GoodsInfoAty.this, OrderpreviewAty.class);
                            intent.putExtra("data", response);
                            intent.putExtra("goods", goods);
                            intent.putExtra("carIds", carIds);
                            startActivityForResult(intent, 1);
                        } else {
                            showToast(object.getString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        showToast("获取订单预览信息异常");
                    }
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is shared by login, the order screens and the preview. Any of them
        // returning RESULT_OK reloads the detail and the cart.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            getDetail();
            getShopCar();
        }
    }

    @Override
    protected void onDestroy() {
        // Drops pending banner messages, so the handler does not advance a ViewPager that belongs
        // to a destroyed activity.
        if (imageHander != null) {
            imageHander.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }
}

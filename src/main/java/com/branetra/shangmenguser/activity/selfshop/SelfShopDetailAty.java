/*
 * Shows one store's page: its header info, scrolling promotions, an optional ad carousel,
 * top-level category tabs, a category list beside a sectioned goods list, and a cart bar with
 * checkout. onCreate calls getShopInfo, whose success calls getTypes; getTypes selects the first
 * tab and calls getGoods and getShopCar. Every cart change goes through addGoods, editCar,
 * deleteCar or clearCar and, when it succeeds, reloads the cart through getShopCar, which rebuilds
 * carList, per-goods counts and the bottom bar. merchant_id, type, minTotal, headCount and
 * isCatClick are shared by these callbacks. Checkout posts the cart ids and opens the order
 * preview. Sharing from the coupon or bonus dialog then claims that reward.
 */
package com.branetra.shangmenguser.activity.selfshop;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.branetra.shangmenguser.R;
import com.branetra.shangmenguser.activity.AmountAty;
import com.branetra.shangmenguser.activity.BaseActivity;
import com.branetra.shangmenguser.activity.HomeAty;
import com.branetra.shangmenguser.activity.LoginActivity;
import com.branetra.shangmenguser.activity.MyCouponAty;
import com.branetra.shangmenguser.activity.watershop.WaterListAty;
import com.branetra.shangmenguser.adapter.ShopGoodsAdapter;
import com.branetra.shangmenguser.adapter.ShopGoodsCatAdapter;
import com.branetra.shangmenguser.adapter.ViewPagerAdpater;
import com.branetra.shangmenguser.callback.HttpHelper;
import com.branetra.shangmenguser.dialog.SelfSpeclPop;
import com.branetra.shangmenguser.dialog.ShopBagHintDialog;
import com.branetra.shangmenguser.dialog.ShopBagRecieveDialog;
import com.branetra.shangmenguser.model.CatAndGoodsInfo;
import com.branetra.shangmenguser.model.FindTypeModel;
import com.branetra.shangmenguser.model.MerchantInfo;
import com.branetra.shangmenguser.model.SelfShopModel;
import com.branetra.shangmenguser.model.ShopCarModel;
import com.branetra.shangmenguser.model.StoreDetailsInfo;
import com.branetra.shangmenguser.model.WaterTypeModel;
import com.branetra.shangmenguser.util.ImgUtils;
import com.branetra.shangmenguser.util.MyJsonUtil;
import com.branetra.shangmenguser.util.MySharedPrefrenceUtil;
import com.branetra.shangmenguser.util.ScreenUtils;
import com.branetra.shangmenguser.view.CircleImagView;
import com.branetra.shangmenguser.view.MoveImageView;
import com.branetra.shangmenguser.view.ShoppingCart;
import com.branetra.shangmenguser.view.VerticalTextview;
import com.google.gson.Gson;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import de.halfbit.pinnedsection.PinnedSectionListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelfShopDetailAty extends BaseActivity {

    @InjectView(R.id.img_back)
    ImageView imgBack;
    @InjectView(R.id.tv_other)
    TextView tvOther;
    @InjectView(R.id.ll_other)
    LinearLayout llOther;
    @InjectView(R.id.img_head)
    CircleImagView imgHead;
    @InjectView(R.id.tv_name)
    TextView tvName;
    @InjectView(R.id.tv_distance)
    TextView tvDistance;
    @InjectView(R.id.tv_address)
    TextView tvAddress;
    @InjectView(R.id.tv_actives)
    VerticalTextview tvActives;
    @InjectView(R.id.ll_active)
    LinearLayout llActive;
    @InjectView(R.id.tabLayout)
    TabLayout tabLayout;
    @InjectView(R.id.shopGoods_cat)
    ListView shopGoodsCat;
    @InjectView(R.id.shopGoods_goodsListView)
    PinnedSectionListView shopGoodsGoodsListView;
    @InjectView(R.id.shopGoods_tv_priceSum)
    TextView tvPriceSum;
    @InjectView(R.id.shopGoods_free)
    TextView shopGoodsFree;
    @InjectView(R.id.ll_price)
    LinearLayout llPrice;
    @InjectView(R.id.shopGoods_tv_submit)
    TextView shopGoodsTvSubmit;
    @InjectView(R.id.gouwuche)
    ImageView gouwuche;
    @InjectView(R.id.shopGoods_tv_carNum)
    TextView tvCarNum;
    @InjectView(R.id.fl_count)
    FrameLayout flCount;
    @InjectView(R.id.shopGoods_relative_car)
    FrameLayout shopGoodsRelativeCar;
    @InjectView(R.id.ll_content)
    LinearLayout llContent;
    @InjectView(R.id.ll_goods)
    LinearLayout llGoods;
    @InjectView(R.id.ll_no_data)
    LinearLayout ll_no_data;
    @InjectView(R.id.img_no_data)
    ImageView img_no_data;
    @InjectView(R.id.tv_no_data)
    TextView tv_no_data;

    /**
     * Flat list of category rows and goods rows in display order, built by setData. goodsAdapter
     * holds this same list object, so the list is cleared and refilled in place and never
     * replaced.
     */
    private List<CatAndGoodsInfo> catAndGoodsInfos = new ArrayList<>();
    private ShopGoodsCatAdapter catAdapter;
    private ShopGoodsAdapter goodsAdapter;
    /**
     * Cart popup and totals holder. It is created in initView with zero values and then refreshed
     * by upData after each cart load.
     */
    private ShoppingCart shoppingCart;

    /**
     * Comes from the intent and may be empty. getShopInfo replaces it with the id the server
     * returns, and every cart request adds it to its params.
     */
    String merchant_id;
    /**
     * Id of the selected top-level tab; getGoods sends it as parent_id.
     */
    String type;
    /**
     * Number of header views in the goods list, 0 or 1 (set by setAdds). A goods-list adapter
     * position minus headCount gives the index into catAndGoodsInfos.
     */
    int headCount;

    ViewPager viewPager;
    /**
     * Top-level categories from getTypes. Its index matches the tab position, which
     * tabSelectedListener relies on.
     */
    ArrayList<FindTypeModel.FindType> types;
    /**
     * Current carousel page. onPageSelected updates it and the handler advances it.
     */
    private int index;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before ButterKnife.inject, because injection finds the
        // annotated fields' views inside it.
        setContentView(R.layout.activity_self_shop);
        ButterKnife.inject(this);
        merchant_id = getIntent().getStringExtra("merchant_id");
        // initView runs before the first request so that the adapters, the cart and the listeners
        // exist when the callbacks arrive.
        initView();
        getShopInfo(merchant_id);
    }

    public void initView() {
        // When the screen is opened for a specific store, the llOther strip is hidden.
        if (!TextUtils.isEmpty(merchant_id)) {
            llOther.setVisibility(View.GONE);
        }

        imgHead.setRectAdius(8);

        tvActives.setText(12, 2, getResources().getColor(R.color.white));
        tvActives.setAnimTime(500);
        tvActives.setTextStillTime(3000);
        types = new ArrayList<>();
        // getMin is still 0 here because minTotal is only filled by getShopInfo. getShopCar later
        // passes the loaded minimum through upData.
        shoppingCart = new ShoppingCart(getActivity(), "0", "0", getMin());
        shopGoodsCat.setAdapter(catAdapter = new ShopGoodsCatAdapter(getActivity()));
        shopGoodsGoodsListView.initShadow(false);
        shopGoodsGoodsListView.setAdapter(goodsAdapter = new ShopGoodsAdapter(getActivity(), catAndGoodsInfos));
        // Draws the empty-cart state of the bottom bar until the first cart load.
        setShowType(0);
        initListener();
        img_no_data.setImageResource(R.mipmap.img_goods_no);
        tv_no_data.setText("暂无商品信息");
    }

    protected void initListener() {
        // Selects the tapped category, then jumps the goods list to the first entry whose cat_id
        // matches it. For example, with headCount 1 and the match at index 4 of catAndGoodsInfos,
        // the list goes to position 5. isCatClick is set first so that the scroll this jump causes
        // does not re-select a category from the list position.
        shopGoodsCat.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                StoreDetailsInfo.CatListBean selectCat = catAdapter.getAllData().get(position);
                catAdapter.select(position);
                isCatClick = true;
                // This local copy shadows the field, so counting up in the loop leaves the field's
                // header count unchanged.
                int headCount = SelfShopDetailAty.this.headCount;
                for (CatAndGoodsInfo cat : catAndGoodsInfos) {
                    if (cat.getCat_id().equals(selectCat.getId())) {
                        shopGoodsGoodsListView.setSelection(headCount);
                        break;
                    }
                    headCount++;
                }
            }
        });
        shopGoodsGoodsListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Any change of scroll state clears the flag, so the category list follows the
                // goods list again.
                isCatClick = false;
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Turns the first visible position into a data index by subtracting headCount; the
                // result is clamped at 0 so that the header maps to the first entry. It then
                // selects that entry's category and scrolls the category list so the category sits
                // half the list's height from its top. For example, headCount 1 and
                // firstVisibleItem 6 use entry 5. Nothing is selected again if that category is
                // already selected.
                if (!isCatClick && catAdapter != null && catAdapter.getAllData() != null && catAdapter.getAllData().size() > 0)
                    for (StoreDetailsInfo.CatListBean catListBean : catAdapter.getAllData())
                        if (catListBean.getId().equals(catAndGoodsInfos.get(Math.max(0, firstVisibleItem - headCount)).getCat_id())) {
                            if (catAdapter.getSelect() != catAdapter.getAllData().indexOf(catListBean)) {
                                catAdapter.select(catAdapter.getAllData().indexOf(catListBean));
                                shopGoodsCat.setSelectionFromTop(catAdapter.getAllData().indexOf(catListBean), shopGoodsCat.getHeight() / 2);
                            }
                            break;
                        }
                // At the very top, syncing is switched off until the next change of scroll state.
                if (firstVisibleItem == 0) {
                    isCatClick = true;
                }
            }

        });
        shoppingCart.setCarClick(new ShoppingCart.MyCarClick() {
            @Override
            public void onAdd(ShopCarModel.ShopCar item) {
                // Raises the line by one through the edit endpoint with type "2"; for example
                // quantity 3 is sent as "4". Spec fields go only when present, and tag_id travels
                // under the key tag_sort.
                HashMap<String, String> params = getHashMap();
                params.put("product_id", item.product_id);
                params.put("quantity", (item.quantity + 1) + "");
                if (!TextUtils.isEmpty(item.sort)) {
                    params.put("sort", item.sort);
                }
                if (!TextUtils.isEmpty(item.tag_id)) {
                    params.put("tag_sort", item.tag_id);
                }
                params.put("type", "2");
                editCar(params, null);
            }

            @Override
            public void onMiu(ShopCarModel.ShopCar item) {
                int quantity = item.quantity;
                HashMap<String, String> params = getHashMap();
                params.put("product_id", item.product_id);
                if (!TextUtils.isEmpty(item.sort)) {
                    params.put("sort", item.sort);
                }
                if (!TextUtils.isEmpty(item.tag_id)) {
                    params.put("tag_sort", item.tag_id);
                }
                // Above 1 the quantity is lowered through the edit endpoint with type "1", for
                // example 3 becomes "2". At 1 or less the whole line is deleted instead.
                if (item.quantity > 1) {
                    params.put("quantity", "" + (quantity - 1));
                    params.put("type", "1");
                    editCar(params, null);
                } else {
                    deleteCar(params);
                }
            }

            @Override
            public void onClear() {
                clearCar(getHashMap());
            }

            @Override
            public void onCommit() {
                // Checkout starts first, then the popup closes.
                commit();
                shoppingCart.hide();
            }
        });
    }

    /**
     * Store data from getShopInfo, kept for the share content and for the ids that the reward
     * claims use after a share.
     */
    SelfShopModel.DataBean data;
    /**
     * Minimum order amount from the store data; it is 0 until getShopInfo succeeds.
     */
    float minTotal;

    /**
     * Sends merchant_id when the intent supplied one, and the coordinates when HomeAty.latitude is
     * not 0. If there is neither a store id nor a location, it shows a toast and stops without a
     * request. Only latitude is checked, so a latitude of 0 counts as "no location".
     */
    public void getShopInfo(String mId) {
        showLoadingDialog();
        HashMap<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(mId))
            params.put("merchant_id", mId);
        if (HomeAty.latitude != 0) {
            params.put("latitude", HomeAty.latitude + "");
            params.put("longitude", HomeAty.longitude + "");
        } else {
            if (TextUtils.isEmpty(mId)) {
                showToast("获取位置信息失败,请手动选择门店");
                disLoadingDialog();
                return;
            }
        }
        HttpHelper.postString(SelfShopDetailAty.this, "https://api.shop-backend.example/consumer/app/store/getMerchantInfo", params, "shop info", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                if (MyJsonUtil.checkJsonFormat(result, getApplicationContext())) {
                    // From here on merchant_id is the server's id, even when the intent gave none
                    // and the store was chosen by location.
                    data = new Gson().fromJson(result, SelfShopModel.class).getData();
                    merchant_id = data.getId();
                    minTotal = data.getMin_consume();
                    // getTypes opens its own loading dialog; the later goods and cart callbacks
                    // close it, so success here does not dismiss it.
                    getTypes(merchant_id);
                    ImgUtils.loadImg(getActivity(), data.getPortrait(), imgHead);
                    tvName.setText(data.getNickname());
                    tvAddress.setText(data.getAddress_desc());
                    tvDistance.setText(data.getDistance());
                    // The hint dialog appears only for a logged-in user and only when the coupon
                    // or the bonus has is_get equal to 1.
                    boolean booleanCoupon = false;
                    if (data.getCoupon() != null && data.getCoupon().getIs_get() == 1) {
                        booleanCoupon = true;
                    }
                    boolean booleanBoun = false;
                    if (data.getBonus() != null && data.getBonus().getIs_get() == 1) {
                        booleanBoun = true;
                    }
                    if (MySharedPrefrenceUtil.isLogin(getApplicationContext()) && (booleanCoupon || booleanBoun)) {
                        showHintDialog(data.getNickname(), data.getCoupon(), data.getBonus());
                    }
                    if (data.getPromotion() != null && data.getPromotion().size() > 0) {
                        llActive.setVisibility(View.VISIBLE);
                        tvActives.setTextList(data.getPromotion());
                        tvActives.startAutoScroll();
                    } else llActive.setVisibility(View.GONE);
                    // The ad header is added only when there is at least one ad; setAdds also sets
                    // headCount.
                    if (data.getAds() != null && data.getAds().size() > 0)
                        setAdds(data.getAds());
                } else {
                    disLoadingDialog();
                }
            }

            @Override
            public void onError(String errorMsg) {
                disLoadingDialog();
                showNetErrorToast();
            }
        });


    }

    /**
     * Loads the top-level categories, rebuilds the tabs and starts the goods and cart loads for
     * the first tab. If there is no valid response, no data or no type, it shows the no-data view
     * instead.
     */
    public void getTypes(String mId) {
        HashMap<String, String> params = getHashMap();
        showLoadingDialog();
        params.put("merchant_id", mId);
        HttpHelper.postString(SelfShopDetailAty.this, "https://api.shop-backend.example/consumer/app/store/getAllCategory", params, "find types", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                if (MyJsonUtil.checkJsonFormat(result, getApplicationContext())) {
                    FindTypeModel model = new Gson().fromJson(result, FindTypeModel.class);
                    if (model == null || model.data == null) {
                        disLoadingDialog();
                        showNoData();
                        return;
                    }
                    // types is refilled in place because tabSelectedListener indexes it by tab
                    // position.
                    types.clear();
                    types.addAll(model.data);
                    tabLayout.removeAllTabs();
                    if (types.size() > 0) {
                        type = types.get(0).id;
                        // The listener is detached while tabs are added and the first one is
                        // selected, so setup does not fire getGoods. getGoods is then called once
                        // below, explicitly.
                        tabLayout.setOnTabSelectedListener(null);
                        for (int i = 0; i < types.size(); i++) {
                            tabLayout.addTab(tabLayout.newTab().setText(types.get(i).cat_name));
                        }
                        tabLayout.getTabAt(0).select();
                        tabLayout.setOnTabSelectedListener(tabSelectedListener);
                    }
                    // type is not reset before this check. If the list is empty it keeps its
                    // earlier value, which on the first load is null, and the no-data view is
                    // shown.
                    if (!TextUtils.isEmpty(type)) {
                        // The goods and cart requests run together, and each one dismisses the
                        // loading dialog when it completes.
                        getGoods();
                        getShopCar(merchant_id);
                        showGoods();
                    } else {
                        disLoadingDialog();
                        showNoData();
                    }
                } else {
                    showNoData();
                    disLoadingDialog();
                }
            }

            @Override
            public void onError(String errorMsg) {
                disLoadingDialog();
                showToast("网络异常，获取分类失败");
            }
        });
    }

    public void showNoData() {
        llGoods.setVisibility(View.GONE);
        ll_no_data.setVisibility(View.VISIBLE);
    }

    public void showGoods() {
        llGoods.setVisibility(View.VISIBLE);
        ll_no_data.setVisibility(View.GONE);
    }

    /**
     * Switching tabs takes the type id at the same index in types and reloads the goods. Unselect
     * and reselect do nothing.
     */
    TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            type = types.get(tab.getPosition()).id;
            getGoods();
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

    /**
     * Loads the goods of the current tab (parent_id = type) for this store and passes a non-null
     * parse result to setData.
     */
    public void getGoods() {
        showLoadingDialog();
        HashMap<String, String> params = new HashMap<>();
        params.put("merchant_id", merchant_id);
        params.put("parent_id", type);
        HttpHelper.postString(getActivity(), "https://api.shop-backend.example/consumer/app/store/getAllProduct", params, "goods info", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                disLoadingDialog();
                if (MyJsonUtil.checkJsonFormat(result, getActivity())) {
                    StoreDetailsInfo data = new Gson().fromJson(result, StoreDetailsInfo.class);
                    if (data != null)
                        setData(data);
                }
            }

            @Override
            public void onError(String errorMsg) {
                disLoadingDialog();
                showNetErrorToast();
            }
        });
    }

    /**
     * Clears both adapters, then flattens each category into one category row followed by one row
     * per goods, each goods row tagged with its category's id. For example, categories A with
     * goods a1 and a2, and B with goods b1, give [A, a1, a2, B, b1]. Without categories the
     * category list is hidden and the goods list is shown empty.
     */
    public void setData(StoreDetailsInfo detailsInfo) {
        catAdapter.clear();
        catAndGoodsInfos.clear();
        if (detailsInfo.getCat_list() == null || detailsInfo.getCat_list().size() <= 0) {
            shopGoodsCat.setVisibility(View.GONE);
            goodsAdapter.notifyDataSetChanged();
        } else {
            shopGoodsCat.setVisibility(View.VISIBLE);
            catAdapter.addAll(detailsInfo.getCat_list());
            for (StoreDetailsInfo.CatListBean cat : detailsInfo.getCat_list()) {
                CatAndGoodsInfo catAndGoodsInfo = new CatAndGoodsInfo(cat);
                catAndGoodsInfos.add(catAndGoodsInfo);
                for (StoreDetailsInfo.CatListBean.GoodsListBean goods : cat.getGoods_list()) {
                    catAndGoodsInfo = new CatAndGoodsInfo(goods);
                    catAndGoodsInfo.setCat_id(cat.getId());
                    catAndGoodsInfos.add(catAndGoodsInfo);
                }
            }
            // Applies the cart quantities already loaded to the new rows. If the cart has not
            // arrived yet, the counts stay 0 until getShopCar recomputes them.
            refreshCount();
            // The handler is replaced on every load. Each handler reads merchant_id when it runs,
            // not when it was set.
            goodsAdapter.setOnHandleListener(new ShopGoodsAdapter.OnHandleListener() {
                @Override
                public void add(CatAndGoodsInfo data, boolean isChoose, View view) {
                    // Without a login, the user is sent to login under request code 1;
                    // onActivityResult reloads the cart when it comes back with OK.
                    if (!MySharedPrefrenceUtil.isLogin(getActivity())) {
                        startActivityForResult(new Intent(getActivity(), LoginActivity.class), 1);
                    } else if (isChoose) {
                        SelfSpeclPop pop = new SelfSpeclPop(getActivity(), data.getId(), data.getPrices(), data.getRemain_quantity(), data.getTitle(), data.getImg_url(), merchant_id);
                        pop.setClick(new SelfSpeclPop.MyClick() {
                            @Override
                            public void onCommit(HashMap<String, String> params) {
                                addGoods(params, null);
                            }
                        });
                        pop.show(shopGoodsCat);
                    } else {
                        // Plain goods: at count 0 a new line with quantity 1 is added, otherwise
                        // the edit endpoint raises it, for example count 2 is sent as "3" with
                        // type "2". The tapped view is passed on so the dot animation starts from
                        // it.
                        int num = data.getNum();
                        HashMap<String, String> params = getHashMap();
                        params.put("product_id", data.getId());
                        if (num == 0) {
                            params.put("quantity", "1");
                            addGoods(params, view);
                        } else {
                            params.put("quantity", (num + 1) + "");
                            params.put("type", "2");
                            editCar(params, view);
                        }
                    }
                }

                @Override
                public void cut(CatAndGoodsInfo data) {
                    int num = data.getNum();
                    HashMap<String, String> params = getHashMap();
                    params.put("product_id", data.getId());
                    if (num > 1) {
                        params.put("quantity", "" + (num - 1));
                        params.put("type", "1");
                        editCar(params, null);
                    } else {
                        deleteCar(params);
                    }
                }

                @Override
                public void onClick(CatAndGoodsInfo data) {
                    // The detail page opens only for rows with a price, which keeps a tap on a
                    // category row from opening it. It returns under code 1, which reloads the
                    // cart.
                    if (!TextUtils.isEmpty(data.getPrices())) {
                        Intent mIntent = new Intent(getActivity(), SelfGoodsInfoAty.class);
                        mIntent.putExtra("product_id", data.getId());
                        mIntent.putExtra("merchant_id", merchant_id);
                        mIntent.putExtra("minTotal", getMin());
                        startActivityForResult(mIntent, 1);
                    }


                }
            });
        }
    }

    /**
     * An empty store id ends the screen. Without a stored SSId no request is made, and the cart
     * and bar keep their current state.
     */
    public void getShopCar(String merchantId) {
        if (TextUtils.isEmpty(merchantId)) {
            showToast("店铺信息异常");
            finish();
            return;
        }
        if (!TextUtils.isEmpty(MySharedPrefrenceUtil.getSSId(getActivity()))) {
            HashMap<String, String> params = getHashMap();
            params.put("merchant_id", merchantId);
            HttpHelper.postString(getActivity(), "https://api.shop-backend.example/consumer/app/store/getMerchantCart", params, "shop car ", new HttpHelper.HttpResult() {
                @Override
                public void onSuccess(String result) {
                    disLoadingDialog();
                    if (MyJsonUtil.checkJsonFormat(result, getActivity())) {
                        // carList is cleared and refilled, so each load replaces the cart
                        // completely. A missing data block gives an empty cart and a lunch box fee
                        // of "0".
                        ShopCarModel.Data model = new Gson().fromJson(result, ShopCarModel.class).data;
                        carList.clear();
                        if (model != null && model.list != null)
                            carList.addAll(model.list);
                        refreshCount();
                        shoppingCart.upData(carList, model == null ? "0" : model.lunch_box_fee, getMin());
                        // The count is read back from shoppingCart after upData, so the bar
                        // reflects the cart that was just loaded.
                        setShowType(shoppingCart.getCrtNum());
                    }
                }

                @Override
                public void onError(String errorMsg) {
                    disLoadingDialog();
                }
            });
        }
    }

    /**
     * The caller's params map is changed by adding merchant_id. On success the cart is reloaded,
     * and that reload closes the dialog. The fly-in runs only when a source view was given.
     */
    public void addGoods(HashMap<String, String> params, final View view) {
        showLoadingDialog();
        params.put("merchant_id", merchant_id);
        HttpHelper.postString(getActivity(), "https://api.shop-backend.example/consumer/app/store/add", params, "add cars", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                if (MyJsonUtil.checkJsonFormatShowToast(result, getActivity())) {
                    getShopCar(merchant_id);
                    if (view != null)
                        startAddAnimotion(view);
                } else {
                    disLoadingDialog();
                }
            }

            @Override
            public void onError(String errorMsg) {
                disLoadingDialog();
                showNetErrorToast();
            }
        });
    }

    /**
     * params is final because the status -1 branch reuses it, merchant_id included, to delete the
     * line. Status 1 reloads the cart and animates. Any other status shows the server message and
     * closes the dialog.
     */
    public void editCar(final HashMap<String, String> params, final View view) {
        showLoadingDialog();
        params.put("merchant_id", merchant_id);
        HttpHelper.postString(getActivity(), "https://api.shop-backend.example/consumer/app/store/edit", params, "edt car", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    String msg = object.getString("message");
                    if (object.getInt("status") == 1) {
                        getShopCar(merchant_id);
                        if (view != null)
                            startAddAnimotion(view);
                    } else if (object.getInt("status") == -1) {
                        showToast(msg);
                        deleteCar(params);
                    } else {
                        showToast(msg);
                        disLoadingDialog();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String errorMsg) {
                disLoadingDialog();
                showNetErrorToast();
            }
        });
    }

    /**
     * Removes one cart line. On success the cart reload closes the dialog, and on a bad response
     * the dialog is closed here.
     */
    public void deleteCar(HashMap<String, String> params) {
        showLoadingDialog();
        params.put("merchant_id", merchant_id);
        HttpHelper.postString(getActivity(), "https://api.shop-backend.example/consumer/app/store/delete", params, "delete car", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                if (MyJsonUtil.checkJsonFormat(result, getActivity())) {
                    getShopCar(merchant_id);
                } else {
                    disLoadingDialog();
                }
            }

            @Override
            public void onError(String errorMsg) {
                disLoadingDialog();
                showNetErrorToast();
            }
        });
    }

    /**
     * Empties the whole cart for this store, hides the popup, then reloads so the bar shows the
     * empty state.
     */
    public void clearCar(HashMap<String, String> params) {
        showLoadingDialog();
        params.put("merchant_id", merchant_id);
        HttpHelper.postString(getActivity(), "https://api.shop-backend.example/consumer/app/store/deleteAll", params, "clear car", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                if (MyJsonUtil.checkJsonFormat(result, getActivity())) {
                    shoppingCart.hide();
                    getShopCar(merchant_id);
                } else {
                    disLoadingDialog();
                }
            }

            @Override
            public void onError(String errorMsg) {
                disLoadingDialog();
                showNetErrorToast();
            }
        });
    }

    public void startAddAnimotion(final View view) {
        if (view == null)
            return;
        // The three points are read in window coordinates and then made relative to llContent by
        // subtracting its own window position, because the dot is added to llContent.
        int[] start_location = new int[2];//代表view的左角
        int[] parent_location = new int[2];//代表最外层的view的左角
        int[] end_location = new int[2];//代表当前图标的位置左角

        view.getLocationInWindow(start_location);
        llContent.getLocationInWindow(parent_location);
        gouwuche.getLocationInWindow(end_location);

        final MoveImageView moveImageView = new MoveImageView(getActivity());
        moveImageView.setLayoutParams(new RelativeLayout.LayoutParams(ScreenUtils.dp2px(12, getActivity()), ScreenUtils.dp2px(12, getActivity())));
        moveImageView.setImageResource(R.drawable.bg_red_circle);
        // The dot starts offset 60 px right and 20 px down from the tapped view's corner; the same
        // offsets are repeated for pointf_start below.
        moveImageView.setX(start_location[0] + 60 - parent_location[0]);
        moveImageView.setY(start_location[1] + 20 - parent_location[1]);
        llContent.addView(moveImageView);

        PointF pointf_start = new PointF();
        PointF pointf_end = new PointF();
        PointF pointf_control = new PointF();
        pointf_start.x = start_location[0] + 60 - parent_location[0];
        pointf_start.y = start_location[1] + 20 - parent_location[1];
        pointf_end.x = end_location[0] + 60 - parent_location[0];
        pointf_end.y = end_location[1] - parent_location[1];
        // The control point takes the end's x and the start's y. The curve therefore leaves the
        // start moving sideways and enters the cart icon moving vertically.
        pointf_control.x = pointf_end.x;
        pointf_control.y = pointf_start.y;
        // ObjectAnimator sets the property named mPointF on moveImageView through its setter, with
        // each value computed by the Bézier evaluator from start to end over 600 ms.
        ObjectAnimator anim = ObjectAnimator.ofObject(moveImageView, "mPointF", new PointFTypeEvaluator(pointf_control), pointf_start, pointf_end);
        anim.setDuration(600);
        anim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // 动画完成后，将小球从父View中移除
                View obj = (View) ((ObjectAnimator) animation).getTarget();
                // The dot is removed from llContent once it arrives, and the cart icon then plays
                // the shop_scale animation.
                llContent.removeView(obj);
                Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.shop_scale);
                gouwuche.startAnimation(anim);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        anim.start();
    }

    public void commit() {
        List<ShopCarModel.ShopCar> shoppingCarts = shoppingCart.getShoppingCart();
        String carIds = "";
        if (shoppingCarts != null && shoppingCarts.size() > 0) {
            JSONObject objects = new JSONObject();
            JSONArray goods = new JSONArray();
            for (int i = 0; i < shoppingCarts.size(); i++) {
                ShopCarModel.ShopCar shopCar = shoppingCarts.get(i);
                if (i == 0)
                    carIds += shopCar.cart_id;
                else
                    carIds += "," + shopCar.cart_id;
                JSONObject obj = new JSONObject();
                try {
                    obj.put("product_id", shopCar.product_id);
                    obj.put("merchant_id", merchant_id);
                    obj.put("sort", shopCar.sort);
                    obj.put("tags", shopCar.tags);
                    obj.put("price", shopCar.price);
                    obj.put("tagsort", shopCar.tag_id);
                    obj.put("quantity", shopCar.quantity + "");
                    goods.put(obj);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            try {
                objects.put("product", goods);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            getOrder(objects.toString(), carIds);

        } else {
            showToast("购物车商品为空");
        }
    }

    /**
     * Checkout sends only the joined cart ids and the store. With status 1, the raw response, the
     * goods JSON and the ids are passed to the order preview under request code 4.
     */
    void getOrder(final String goods, final String carIds) {
        showLoadingDialog();
        HashMap<String, String> params = getHashMap();
        params.put("cart_id", carIds);
        params.put("merchant_id", merchant_id);
        HttpHelper.postString(getActivity(), "https://api.shop-backend.example/consumer/app/store/checkout", params, "show order", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                disLoadingDialog();
                if (MyJsonUtil.checkJsonFormat(result, getActivity())) {
                    try {
                        JSONObject obj = new JSONObject(result);
                        if (obj.getInt("status") == 1) {
                            Intent intent = new Intent(getActivity(), SelfOrderpreviewAty.class);
                            intent.putExtra("data", result);
                            intent.putExtra("goods", goods);
                            intent.putExtra("carIds", carIds);
                            startActivityForResult(intent, 4);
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
            public void onError(String errorMsg) {
                disLoadingDialog();
                showNetErrorToast();
            }
        });
    }

    /**
     * Evaluator for a quadratic Bézier through a fixed control point: B(t) = (1−t)²·start +
     * 2t(1−t)·control + t²·end. At t = 0.5 it gives 0.25·start + 0.5·control + 0.25·end.
     */
    class PointFTypeEvaluator implements TypeEvaluator<PointF> {
        PointF mPointF = new PointF();
        PointF control;

        public PointFTypeEvaluator(PointF control) {
            this.control = control;
        }

        @Override
        public PointF evaluate(float fraction, PointF startValue, PointF endValue) {
            // getBezierPoint writes into mPointF and returns that same object. Every frame
            // therefore gets one shared PointF, which must be read before the next evaluate call.
            mPointF = getBezierPoint(startValue, endValue, control, fraction);
            return mPointF;

        }

        private PointF getBezierPoint(PointF start, PointF end, PointF control, float t) {
            float x = (1 - t) * (1 - t) * start.x + 2 * t * (1 - t) * control.x + t * t * end.x;
            float y = (1 - t) * (1 - t) * start.y + 2 * t * (1 - t) * control.y + t * t * end.y;
            mPointF.x = x;
            mPointF.y = y;
            return mPointF;
        }
    }

    /**
     * True while a category tap's jump is in progress, and after the list reaches its top. While
     * it is true, scrolling does not change the selected category.
     */
    private boolean isCatClick = false;

    /**
     * headCount goes back to 0 first. With ads, one inflated carousel view is added as a list
     * header and headCount becomes 1, which shifts every goods position by one.
     */
    public void setAdds(List<String> adds) {
        headCount = 0;
        if (adds != null && adds.size() > 0) {
            View itemView = LayoutInflater.from(getActivity()).inflate(R.layout.item_img, null);
            viewPager = (ViewPager) itemView.findViewById(R.id.viewPager);
            shopGoodsGoodsListView.addHeaderView(itemView);
            setViewPager(adds);
            headCount = 1;
        }
    }

    /**
     * Cart lines as last returned by the server; each getShopCar replaces them.
     */
    public List<ShopCarModel.ShopCar> carList = new ArrayList<>();

    /**
     * Sets each row's count to 0, then to the quantity of every cart line with the same
     * product_id. When several spec lines share a product, the last one wins: lines of 2 and 3
     * give 3. The adapter is notified once at the end.
     */
    public void refreshCount() {
        if (goodsAdapter != null) {
            for (int i = 0; i < catAndGoodsInfos.size(); i++) {
                CatAndGoodsInfo infos = catAndGoodsInfos.get(i);
                infos.setNum(0);
                for (int j = 0; j < carList.size(); j++) {
                    ShopCarModel.ShopCar shopCar = carList.get(j);
                    if (shopCar.product_id.equals(infos.getId()))
                        infos.setNum(shopCar.quantity);
                }
            }

            goodsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 根据购物车数量刷新底栏的总价、图标和结算按钮
     *
     * @param i
     */
    private void setShowType(int i) {
        setShowCartNum(i);
        // With items, the price sum string is parsed and compared with the minimum. For example, a
        // sum of "18.5" with a minimum of 20 disables the button and shows "￥20.0起送", while "25"
        // enables checkout. With an empty cart the button is always disabled, and its text depends
        // only on whether a minimum exists.
        if (i > 0) {
            float total = Float.valueOf(shoppingCart.getPriceSum());
            if (total >= getMin()) {
                shopGoodsTvSubmit.setText("去结算");
                shopGoodsTvSubmit.setBackgroundResource(R.color.dot_red);
                shopGoodsTvSubmit.setEnabled(true);
            } else {
                shopGoodsTvSubmit.setEnabled(false);
                shopGoodsTvSubmit.setBackgroundResource(R.color.bg_cc);
                shopGoodsTvSubmit.setText("￥" + getMin() + "起送");
            }
            tvPriceSum.setText("￥" + shoppingCart.getPriceSum());
            tvPriceSum.setTextSize(14);
            tvPriceSum.setTextColor(getResources().getColor(R.color.text_gray_6));
            gouwuche.setImageResource(R.mipmap.ic_car_fill);
        } else {
            tvPriceSum.setTextSize(14);
            tvPriceSum.setText("您的购物车是空的");
            tvPriceSum.setTextColor(getResources().getColor(R.color.text_gray_6));
            gouwuche.setImageResource(R.mipmap.ic_car_empty);
            shopGoodsTvSubmit.setEnabled(false);
            shopGoodsTvSubmit.setBackgroundResource(R.color.bg_cc);
            if (getMin() > 0) {
                shopGoodsTvSubmit.setText("￥" + getMin() + "起送");
            } else {
                shopGoodsTvSubmit.setText("去结算");
            }
        }
    }

    /**
     * Boxed value of minTotal; it is 0.0 until the store info has loaded.
     */
    public Float getMin() {
        return minTotal;
    }

    /**
     * 设置购物车数量
     *
     * @param size
     */
    private void setShowCartNum(int size) {
        // The badge is hidden for 0 or fewer items. Counts above 99 are capped in the text, so 120
        // shows "99+".
        if (size <= 0) {
            tvCarNum.setText("0");
            flCount.setVisibility(View.GONE);
        } else if (size > 99) {
            tvCarNum.setText("99+");
            flCount.setVisibility(View.VISIBLE);
        } else {
            tvCarNum.setText("" + size);
            flCount.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The injector calls this for each of the five bound views. The cart popup opens only when the
     * cart holds items. The store list returns under code 3, and with OK that result closes this
     * screen.
     */
    @OnClick({R.id.img_back, R.id.shopGoods_relative_car, R.id.tv_other, R.id.ll_other, R.id.shopGoods_tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.shopGoods_relative_car:
                if (shoppingCart.getCrtNum() > 0)
                    shoppingCart.show(view);
                break;
            case R.id.tv_other:
                Intent intent = new Intent(this, SelfShopListAty.class);
                intent.putExtra("from", 1);
                startActivityForResult(intent, 3);
                break;
            case R.id.ll_other:
                llOther.setVisibility(View.GONE);
                break;
            case R.id.shopGoods_tv_submit:
                commit();
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Promotion scrolling runs only while the screen is in the foreground.
        tvActives.stopAutoScroll();
    }

    @Override
    protected void onResume() {
        super.onResume();
        tvActives.startAutoScroll();
    }

    @Override
    protected void onDestroy() {
        // Drops pending carousel messages so the handler does not turn the pager after the
        // activity is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share SDK gets every result first, so that share flows started from this screen can
        // finish.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // Code 3 returns from the shop list, whose result replaces this screen. Code 4 returns
        // from order preview, code 1 from login or the goods page.
        if (requestCode == 3 && resultCode == Activity.RESULT_OK) {
            finish();
        }
        // An OK return from the order preview, the login or the goods page reloads the cart,
        // because any of them may have changed it.
        if ((requestCode == 4 || requestCode == 1) && resultCode == Activity.RESULT_OK) {
            getShopCar(merchant_id);
        }
    }

    /**
     * Builds one ImageView per ad URL, showing the ic_banner placeholder until the image loads. A
     * tap on any ad opens the water list through getWaterType.
     */
    private void setViewPager(List<String> adds) {
        List<View> listViews_top = new ArrayList<View>();
        final List<ImageView> list_dians = new ArrayList<>();
        for (int i = 0; i < adds.size(); i++)//根据进商品的图片url数量动态创建ImageView并把它们添加到list集合当中
        {
            ImageView img = new ImageView(getActivity());
            img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            img.setImageResource(R.mipmap.ic_banner);
            String imgId = adds.get(i);
            ImgUtils.loadImg(getActivity(), imgId, R.mipmap.ic_banner, img);
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getWaterType();
                }
            });
            listViews_top.add(img);
        }
        ViewPagerAdpater adpater = new ViewPagerAdpater(listViews_top);
        viewPager.setAdapter(adpater);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int positon) {

                // A page change records the page and restarts the 5-second timer, so a manual
                // swipe delays the next automatic turn.
                index = positon;
                handler.removeMessages(0);
                handler.sendEmptyMessageDelayed(0, 5000);
                for (int i = 0; i < list_dians.size(); i++) {
                    if (i == positon) {
                        list_dians.get(i).setImageResource(R.drawable.circle_orange);
                    } else {
                        list_dians.get(i).setImageResource(R.drawable.point_orange);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        // Starts automatic paging after the adapter is set.
        handler.sendEmptyMessageDelayed(0, 5000);
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Advances one page and wraps at the end. With 3 pages, index 2 goes to 0. The
                // next turn is scheduled only while a pager exists.
                case 0://每隔五秒自动切换轮播图
                    removeMessages(0);//如果存在此消息，则将消息从队列中移出
                    if (viewPager != null) {
                        if (index >= viewPager.getAdapter().getCount() - 1) {//判断是否是最后一页，最后一页转到第一页，否则就加一
                            index = 0;
                        } else {
                            index++;
                        }
                        viewPager.setCurrentItem(index);
                        sendEmptyMessageDelayed(0, 5000);//也可以说轮播图界面停留的时间

                    }
                    break;
            }
        }
    };

    /**
     * Opens the water list only when the category list is non-empty, passing on the raw response
     * string. A bad response, an empty list and a network error all show the same toast.
     */
    public void getWaterType() {
        HashMap<String, String> params = getHashMap();
        HttpHelper.postString(SelfShopDetailAty.this, "https://api.shop-backend.example/consumer/app/water/getWaterCategory", params, "water types", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                if (MyJsonUtil.checkJsonFormat(result, getActivity())) {
                    List<WaterTypeModel.WaterTye> types = new Gson().fromJson(result, WaterTypeModel.class).data;
                    if (types != null && types.size() > 0) {
                        Intent intent = new Intent(getActivity(), WaterListAty.class);
                        intent.putExtra("types", result);
                        startActivity(intent);
                    } else showToast("获取桶装水信息失败");
                } else showToast("获取桶装水信息失败");
            }

            @Override
            public void onError(String errorMsg) {
                showToast("获取桶装水信息失败");
            }
        });
    }

    /**
     * The latest receive dialog; the claim callbacks write the bonus amount or the coupon state
     * into it.
     */
    ShopBagRecieveDialog recieveDialog;

    /**
     * Both buttons require a login. The bonus button sets position to 1 and the coupon button to 2
     * before opening the receive dialog, and umShareListener later reads that field.
     */
    void showHintDialog(String shop_name, MerchantInfo.Coupon coupon, MerchantInfo.Bouns bouns) {
        new ShopBagHintDialog(this, shop_name, coupon, bouns, new ShopBagHintDialog.MyClick() {
            @Override
            public void onBouns() {
                if (MySharedPrefrenceUtil.isLogin(getApplicationContext())) {
                    position = 1;
                    showSecondDialog(position);
                } else startActivity(new Intent(getApplicationContext(), LoginActivity.class));
            }

            @Override
            public void onCoupon() {
                if (MySharedPrefrenceUtil.isLogin(getApplicationContext())) {
                    position = 2;
                    showSecondDialog(position);
                } else startActivity(new Intent(getApplicationContext(), LoginActivity.class));
            }
        }).show();
    }

    public void showSecondDialog(int position) {
        recieveDialog = new ShopBagRecieveDialog(this, new ShopBagRecieveDialog.MyClick() {
            @Override
            public void onShare(int posiont) {
                // The share content is built from the store data's share block. Positions 0 to 3
                // each pick one platform, and any other value leaves the platform unset.
                ShareAction action = new ShareAction(SelfShopDetailAty.this).withText("同城碰碰").withMedia(getNativeImgWeb(data.getShare().getUrl(), data.getShare().getIcon(), data.getShare().getTitle(), data.getShare().getDesc())).setCallback(umShareListener);
                switch (posiont) {
                    case 0:
                        action.setPlatform(SHARE_MEDIA.WEIXIN);
                        break;
                    case 1:
                        action.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
                        break;
                    case 2:
                        action.setPlatform(SHARE_MEDIA.QQ);
                        break;
                    case 3:
                        action.setPlatform(SHARE_MEDIA.QZONE);
                        break;
                }
                action.share();
            }

            @Override
            public void onBalance() {
                // Both shortcut buttons open their page first and then dismiss the dialog.
                startActivity(new Intent(getApplicationContext(), AmountAty.class));
                if (recieveDialog != null)
                    recieveDialog.dismiss();
            }

            @Override
            public void onCoupon() {
                startActivity(new Intent(getApplicationContext(), MyCouponAty.class));
                if (recieveDialog != null)
                    recieveDialog.dismiss();
            }
        }, position);
        recieveDialog.show();
    }

    /**
     * Which reward a successful share claims: 1 means the bonus, any other value means the coupon.
     */
    int position;

    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // A completed share claims the reward, using the merchant and reward ids from the
            // store data.
            if (position == 1)
                getRedBagMoney(data.getBonus().merchant_id, data.getBonus().id);
            else
                getCoupon(data.getCoupon().merchant_id, data.getCoupon().id);

        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            Toast.makeText(getApplicationContext(), "分享失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            Toast.makeText(getApplicationContext(), "分享取消了", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * The thumbnail comes from the image URL, or from the launcher bitmap when no URL is given.
     * Title and description are set only when non-empty.
     */
    UMWeb getNativeImgWeb(String url, String imgUrl, String title, String des) {
        UMWeb web = new UMWeb(url);
        if (!TextUtils.isEmpty(imgUrl))
            web.setThumb(new UMImage(this, imgUrl));
        else
            web.setThumb(new UMImage(this, BitmapFactory.decodeResource(getResources(), R.mipmap.city_luncher)));
        if (!TextUtils.isEmpty(title))
            web.setTitle(title);
        if (!TextUtils.isEmpty(des))
            web.setDescription(des);
        return web;
    }

    /**
     * Claims the store bonus. On success it reads data.amount from the response and shows it in
     * the receive dialog, if that dialog exists.
     */
    public void getRedBagMoney(String merchant_id, String bonus_id) {
        showLoadingDialog();
        HashMap<String, String> params = getHashMap();
        params.put("merchant_id", merchant_id);
        params.put("bonus_id", bonus_id);
        HttpHelper.postString(SelfShopDetailAty.this, "https://api.shop-backend.example/consumer/app/product/getMerchantBonus", params, "red bag", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                disLoadingDialog();
                if (MyJsonUtil.checkJsonFormatShowToast(result, getApplicationContext())) {
                    if (recieveDialog != null) {
                        try {
                            JSONObject obj = new JSONObject(result);
                            recieveDialog.setAmount(obj.getJSONObject("data").getString("amount"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onError(String errorMsg) {
                disLoadingDialog();
                showNetErrorToast();
            }
        });
    }

    /**
     * Claims the store coupon. On success it switches the receive dialog to its coupon state, if
     * that dialog exists.
     */
    public void getCoupon(String merchant_id, String coupon_id) {
        showLoadingDialog();
        HashMap<String, String> params = getHashMap();
        params.put("merchant_id", merchant_id);
        params.put("coupon_id", coupon_id);
        HttpHelper.postString(SelfShopDetailAty.this, "https://api.shop-backend.example/consumer/app/product/getMerchantCoupon", params, "coupon ", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                disLoadingDialog();
                if (MyJsonUtil.checkJsonFormatShowToast(result, getApplicationContext())) {
                    if (recieveDialog != null) {
                        recieveDialog.setCoupon();
                    }
                }
            }

            @Override
            public void onError(String errorMsg) {
                disLoadingDialog();
                showNetErrorToast();
            }
        });
    }
}

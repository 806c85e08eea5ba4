/*
 * Shows one merchant's goods as a category list beside a sectioned goods list, with a cart bar at
 * the bottom. getGoods flattens categories and goods into catAndGoodsInfos, getShopCar fills
 * carList, and refreshCount copies cart quantities onto goods rows. Every cart change goes through
 * post or editCar, which show a loading dialog and, on success, call getShopCar, whose reply
 * closes the dialog and redraws the counts and the bar. The host activity must be both a
 * BaseActivity and a Shop. Request code 1 makes screens started from here trigger a full refresh
 * on return.
 */
package com.branetra.shangmenguser.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.branetra.shangmenguser.R;
import com.branetra.shangmenguser.activity.BaseActivity;
import com.branetra.shangmenguser.activity.OrderpreviewAty;
import com.branetra.shangmenguser.activity.GoodsInfoAty;
import com.branetra.shangmenguser.activity.LoginActivity;
import com.branetra.shangmenguser.adapter.ShopGoodsAdapter;
import com.branetra.shangmenguser.adapter.ShopGoodsCatAdapter;
import com.branetra.shangmenguser.adapter.ViewPagerAdpater;
import com.branetra.shangmenguser.callback.HttpHelper;
import com.branetra.shangmenguser.dialog.NativeSpeclPop;
import com.branetra.shangmenguser.model.CatAndGoodsInfo;
import com.branetra.shangmenguser.model.MerchantInfo;
import com.branetra.shangmenguser.model.ShopCarModel;
import com.branetra.shangmenguser.model.StoreDetailsInfo;
import com.branetra.shangmenguser.util.ImgUtils;
import com.branetra.shangmenguser.util.MyJsonUtil;
import com.branetra.shangmenguser.util.MySharedPrefrenceUtil;
import com.branetra.shangmenguser.view.ShoppingCart;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import de.halfbit.pinnedsection.PinnedSectionListView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商家详情的商品页：左侧分类，右侧按分类分段的商品，底部是本店购物车。
 * 购物车的每次改动先提交服务器，再重新拉取购物车。
 */
public class ShopGoodsFragment extends Fragment {

    ListView shopGoodsCat;
    PinnedSectionListView goodsListView;
    LinearLayout llGoods;
    LinearLayout llNoData;
    ImageView gouwuche;
    FrameLayout flCount;
    TextView tvCarNum;
    TextView tvAmount;
    TextView tvAdd;

    BaseActivity activity;
    Shop shop;
    String id;
    ShopGoodsCatAdapter catAdapter;
    ShopGoodsAdapter goodsAdapter;
    /**
     * Flattened rows, each category followed by its goods. The same list object is given to
     * ShopGoodsAdapter, and refreshCount writes counts into these rows.
     */
    List<CatAndGoodsInfo> catAndGoodsInfos = new ArrayList<>();
    /**
     * Local copy of this merchant's cart, cleared and refilled from each getShopCar reply;
     * refreshCount and the cart popup read it.
     */
    public List<ShopCarModel.ShopCar> carList = new ArrayList<>();
    ShoppingCart shoppingCart;
    /**
     * Ads handed in by setAdds, kept so onCreateView can add the header if they arrived before the
     * list existed.
     */
    List<MerchantInfo.Adds> adds;
    /**
     * Number of list headers, 0 or 1 (the ad pager). List positions are this much ahead of indexes
     * into catAndGoodsInfos.
     */
    int headCount = 0;
    /**
     * Set by a category tap and cleared when the user starts scrolling, so onScroll does not move
     * the category highlight during the jump.
     */
    boolean isCatClick = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shop_goods, container, false);
        activity = (BaseActivity) getActivity();
        // Both casts throw ClassCastException unless the host activity is a BaseActivity that also
        // implements Shop.
        shop = (Shop) getActivity();
        id = shop.getId();
        shopGoodsCat = (ListView) view.findViewById(R.id.shopGoodsCat);
        goodsListView = (PinnedSectionListView) view.findViewById(R.id.goodsListView);
        llGoods = (LinearLayout) view.findViewById(R.id.ll_goods);
        llNoData = (LinearLayout) view.findViewById(R.id.ll_no_data);
        gouwuche = (ImageView) view.findViewById(R.id.gouwuche);
        flCount = (FrameLayout) view.findViewById(R.id.fl_count);
        tvCarNum = (TextView) view.findViewById(R.id.shopGoods_tv_carNum);
        tvAmount = (TextView) view.findViewById(R.id.tv_amount);
        tvAdd = (TextView) view.findViewById(R.id.tv_add);
        initView();
        if (adds != null)
            setAdds(adds);
        // Goods and cart are fetched independently; whichever reply comes second still ends in
        // refreshCount, so counts end up matching.
        getGoods();
        getShopCar();
        return view;
    }

    void initView() {
        // The cart popup starts empty; getShopCar later fills it through upData.
        shoppingCart = new ShoppingCart(activity, "0", "0", shop.getMin());
        shopGoodsCat.setAdapter(catAdapter = new ShopGoodsCatAdapter(activity));
        goodsListView.initShadow(false);
        goodsListView.setAdapter(goodsAdapter = new ShopGoodsAdapter(activity, catAndGoodsInfos));
        // Draws the empty-cart state until the first cart reply arrives.
        setShowType(0);
        shopGoodsCat.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
                StoreDetailsInfo.CatListBean selectCat = catAdapter.getAllData().get(position);
                catAdapter.select(position);
                isCatClick = true;
                // Starts at headCount so the result is a list position. Example: with an ad header
                // and category A holding two goods, B's row is flattened index 3, so the jump is
                // to position 4.
                int index = headCount;
                for (CatAndGoodsInfo cat : catAndGoodsInfos) {
                    // Jumps to the first row whose cat_id matches the tapped category; if none
                    // matches, the list does not move.
                    if (cat.getCat_id().equals(selectCat.getId())) {
                        goodsListView.setSelection(index);
                        break;
                    }
                    index++;
                }
            }
        });
        goodsListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                isCatClick = false;
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // While the ad header is at the top, row is negative and no category is
                // highlighted.
                int row = firstVisibleItem - headCount;
                if (!isCatClick && catAdapter.getAllData() != null && row >= 0 && row < catAndGoodsInfos.size()) {
                    List<StoreDetailsInfo.CatListBean> cats = catAdapter.getAllData();
                    for (int i = 0; i < cats.size(); i++) {
                        // Finds the category of the top visible row and highlights it only if it
                        // changed, to avoid repeated reselection.
                        if (cats.get(i).getId().equals(catAndGoodsInfos.get(row).getCat_id())) {
                            if (catAdapter.getSelect() != i) {
                                catAdapter.select(i);
                                // Puts the highlighted category half the list's height from the
                                // top, so it stays roughly centred while the goods scroll.
                                shopGoodsCat.setSelectionFromTop(i, shopGoodsCat.getHeight() / 2);
                            }
                            break;
                        }
                    }
                }
            }
        });
        goodsAdapter.setOnHandleListener(new ShopGoodsAdapter.OnHandleListener() {
            @Override
            public void add(CatAndGoodsInfo data, boolean showDialog, View view) {
                if (!MySharedPrefrenceUtil.isLogin(activity)) {
                    // Request code 1 makes onActivityResult refresh goods and cart after login.
                    startActivityForResult(new Intent(activity, LoginActivity.class), 1);
                } else if (showDialog) {
                    // Goods with choices go through the spec popup, whose commit is always sent as
                    // a fresh cart/add.
                    NativeSpeclPop pop = new NativeSpeclPop(activity, data.getId(), data.getPrices(),
                            data.getRemain_quantity(), data.getTitle(), data.getImg_url());
                    pop.setClick(new NativeSpeclPop.MyClick() {
                        @Override
                        public void onCommit(HashMap<String, String> params) {
                            addGoods(params);
                        }
                    });
                    pop.show(goodsListView);
                } else {
                    HashMap<String, String> params = activity.getHashMap();
                    params.put("product_id", data.getId());
                    // Example: a row showing 2 sends quantity 3. When the count is 0 this is a
                    // first add, otherwise an edit with type "2".
                    params.put("quantity", (data.getNum() + 1) + "");
                    if (data.getNum() == 0) {
                        addGoods(params);
                    } else {
                        params.put("type", "2");
                        editCar(params);
                    }
                }
            }

            @Override
            public void cut(CatAndGoodsInfo data) {
                HashMap<String, String> params = activity.getHashMap();
                params.put("product_id", data.getId());
                // Example: count 3 sends quantity 2 with type "1". At count 1 the cart line is
                // deleted instead of being set to 0.
                if (data.getNum() > 1) {
                    params.put("quantity", (data.getNum() - 1) + "");
                    params.put("type", "1");
                    editCar(params);
                } else {
                    // Only product_id is sent, so this deletion is not tied to any sort or tag of
                    // the cart line.
                    deleteCar(params);
                }
            }

            @Override
            public void onClick(CatAndGoodsInfo data) {
                Intent intent = new Intent(activity, GoodsInfoAty.class);
                intent.putExtra("product_id", data.getId());
                intent.putExtra("merchant_id", id);
                intent.putExtra("minTotal", shop.getMin());
                intent.putExtra("isOpen", shop.getIsOpen());
                // Passes the minimum order and the open state so the detail screen can apply the
                // same checkout rules; on return it refreshes through request code 1.
                startActivityForResult(intent, 1);
            }
        });
        shoppingCart.setCarClick(new ShoppingCart.MyCarClick() {
            @Override
            public void onAdd(ShopCarModel.ShopCar item) {
                // Cart popup lines carry sort and tag, so lineParams addresses that exact line
                // rather than the product as a whole.
                HashMap<String, String> params = lineParams(item);
                params.put("quantity", (item.quantity + 1) + "");
                params.put("type", "2");
                editCar(params);
            }

            @Override
            public void onMiu(ShopCarModel.ShopCar item) {
                HashMap<String, String> params = lineParams(item);
                if (item.quantity > 1) {
                    params.put("quantity", (item.quantity - 1) + "");
                    params.put("type", "1");
                    editCar(params);
                } else {
                    deleteCar(params);
                }
            }

            @Override
            public void onClear() {
                HashMap<String, String> params = activity.getHashMap();
                params.put("merchant_id", id);
                // Empties the cart for this merchant only; post then refetches the cart.
                post("cart/deleteAll", params);
            }

            @Override
            public void onCommit() {
                commit();
                // The popup is hidden right away, without waiting for the checkout request started
                // by commit.
                shoppingCart.hide();
            }
        });
        View.OnClickListener showCar = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty cart does not open the popup.
                if (shoppingCart.getCrtNum() > 0)
                    shoppingCart.show(v);
            }
        };
        gouwuche.setOnClickListener(showCar);
        tvAmount.setOnClickListener(showCar);
        tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commit();
            }
        });
    }

    /**
     * Identifies one cart line: product_id plus sort and tag_sort when present. The line's tag_id
     * is sent under the key tag_sort.
     */
    HashMap<String, String> lineParams(ShopCarModel.ShopCar item) {
        HashMap<String, String> params = activity.getHashMap();
        params.put("product_id", item.product_id);
        if (!TextUtils.isEmpty(item.sort))
            params.put("sort", item.sort);
        if (!TextUtils.isEmpty(item.tag_id))
            params.put("tag_sort", item.tag_id);
        return params;
    }

    /**
     * 广告图作为商品列表的头部；视图还没建好时先保存，建好后再加
     */
    public void setAdds(List<MerchantInfo.Adds> ads) {
        this.adds = ads;
        // The header is added at most once: later calls only store the ads. An empty or null list
        // adds nothing.
        if (goodsListView == null || headCount > 0 || ads == null || ads.size() == 0)
            return;
        // The pager's height is 140 dp converted to pixels; for example, at density 3 it is 420
        // px.
        ViewPager viewPager = new ViewPager(activity);
        viewPager.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (140 * getResources().getDisplayMetrics().density)));
        List<View> views = new ArrayList<>();
        for (final MerchantInfo.Adds ad : ads) {
            ImageView img = new ImageView(activity);
            img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImgUtils.loadImg(activity, ad.adpic, R.mipmap.ic_banner, img);
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Ads without an id are shown but do nothing when tapped.
                    if (!TextUtils.isEmpty(ad.id)) {
                        Intent intent = new Intent(activity, GoodsInfoAty.class);
                        intent.putExtra("product_id", ad.id);
                        intent.putExtra("merchant_id", id);
                        startActivityForResult(intent, 1);
                    }
                }
            });
            views.add(img);
        }
        viewPager.setAdapter(new ViewPagerAdpater(views));
        goodsListView.addHeaderView(viewPager);
        // Later setAdds calls return early, and list-position maths in the click and scroll
        // handlers now subtract one.
        headCount = 1;
    }

    /**
     * Reloads both goods and cart; onActivityResult calls this after every screen started with
     * request code 1.
     */
    public void refresh() {
        getGoods();
        getShopCar();
    }

    public void refreshCar() {
        getShopCar();
    }

    public void getGoods() {
        HashMap<String, String> params = activity.getHashMap();
        params.put("merchant_id", id);
        HttpHelper.postString(activity, "https://shop.example/consumer/app/product/getProductAll", params, "shop goods", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                if (MyJsonUtil.checkJsonFormat(result, activity)) {
                    // Replies that fail checkJsonFormat leave the current list unchanged.
                    setData(new Gson().fromJson(result, StoreDetailsInfo.class));
                }
            }

            @Override
            public void onError(String error) {
                activity.showNetErrorToast();
            }
        });
    }

    /**
     * 分类和商品摊平成一个列表：分类行后跟它的商品
     */
    void setData(StoreDetailsInfo info) {
        // Rows are rebuilt from scratch on every reply, so a refresh does not duplicate goods.
        catAndGoodsInfos.clear();
        List<StoreDetailsInfo.CatListBean> cats = info.getCat_list();
        if (cats == null || cats.size() == 0) {
            // With no categories the category list is cleared and the no-data view replaces the
            // goods layout.
            catAdapter.clear();
            llGoods.setVisibility(View.GONE);
            llNoData.setVisibility(View.VISIBLE);
        } else {
            llGoods.setVisibility(View.VISIBLE);
            llNoData.setVisibility(View.GONE);
            catAdapter.addAll(cats);
            for (StoreDetailsInfo.CatListBean cat : cats) {
                // Example: category A with goods a1 and a2, then B with b1, gives rows [A, a1, a2,
                // B, b1].
                catAndGoodsInfos.add(new CatAndGoodsInfo(cat));
                if (cat.getGoods_list() != null)
                    for (StoreDetailsInfo.CatListBean.GoodsListBean goods : cat.getGoods_list()) {
                        CatAndGoodsInfo row = new CatAndGoodsInfo(goods);
                        // Goods rows take their category's id so the scroll handler can map any
                        // row back to a category.
                        row.setCat_id(cat.getId());
                        catAndGoodsInfos.add(row);
                    }
            }
        }
        goodsAdapter.addAll(catAndGoodsInfos);
        // Copies the current carList counts onto the new rows, which start without them.
        refreshCount();
    }

    void refreshCount() {
        for (CatAndGoodsInfo info : catAndGoodsInfos) {
            int num = 0;
            // Category rows always get 0. A goods row sums every cart line with its product_id, so
            // two spec lines with quantities 1 and 2 show 3.
            if (info.getType() == CatAndGoodsInfo.GOODS)
                for (ShopCarModel.ShopCar car : carList)
                    if (car.product_id.equals(info.getId()))
                        num += car.quantity;
            info.setNum(num);
        }
        goodsAdapter.notifyDataSetChanged();
    }

    public void getShopCar() {
        HashMap<String, String> params = activity.getHashMap();
        params.put("merchant_id", id);
        HttpHelper.postString(activity, "https://shop.example/consumer/app/product/getMerchantCart", params, "shop car", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                // This reply ends every post and editCar chain, so it closes the loading dialog
                // those calls opened.
                activity.disLoadingDialog();
                if (MyJsonUtil.checkJsonFormat(result, activity)) {
                    ShopCarModel.Data model = new Gson().fromJson(result, ShopCarModel.class).data;
                    // The list is cleared even when data is missing, which shows an empty cart.
                    carList.clear();
                    if (model != null && model.list != null)
                        carList.addAll(model.list);
                    refreshCount();
                    // A missing data block falls back to a lunch-box fee of "0".
                    shoppingCart.upData(carList, model == null ? "0" : model.lunch_box_fee, shop.getMin());
                    // The bar is redrawn from the popup's own item count after upData, not from
                    // carList.
                    setShowType(shoppingCart.getCrtNum());
                }
            }

            @Override
            public void onError(String error) {
                activity.disLoadingDialog();
            }
        });
    }

    void addGoods(HashMap<String, String> params) {
        post("cart/add", params);
    }

    void deleteCar(HashMap<String, String> params) {
        post("cart/delete", params);
    }

    /**
     * 提交购物车改动，成功后重新拉取购物车
     */
    void post(String path, HashMap<String, String> params) {
        activity.showLoadingDialog();
        HttpHelper.postString(activity, "https://shop.example/consumer/app/" + path, params, path, new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                // On success the dialog stays up until getShopCar replies; on a rejected reply it
                // is closed here because no refetch follows.
                if (MyJsonUtil.checkJsonFormatShowToast(result, activity))
                    getShopCar();
                else
                    activity.disLoadingDialog();
            }

            @Override
            public void onError(String error) {
                activity.disLoadingDialog();
                activity.showNetErrorToast();
            }
        });
    }

    void editCar(final HashMap<String, String> params) {
        activity.showLoadingDialog();
        HttpHelper.postString(activity, "https://shop.example/consumer/app/cart/edit", params, "edit car", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject obj = new JSONObject(result);
                    // Status 1 means the edit was accepted and the cart is refetched to show it.
                    if (obj.getInt("status") == 1) {
                        getShopCar();
                    } else if (obj.getInt("status") == -1) {
                        activity.showToast(obj.getString("message"));
                        // On status -1 the line is removed with the same params after showing the
                        // server message, and the loading dialog stays open until that delete's
                        // refetch.
                        deleteCar(params);
                    } else {
                        activity.disLoadingDialog();
                        activity.showToast(obj.getString("message"));
                    }
                } catch (JSONException e) {
                    // An unparsable reply only closes the dialog; the cart is not refetched.
                    activity.disLoadingDialog();
                }
            }

            @Override
            public void onError(String error) {
                activity.disLoadingDialog();
                activity.showNetErrorToast();
            }
        });
    }

    /**
     * 底栏：数量角标、合计和结算按钮（不足起送价或休息中时不可结算）
     */
    void setShowType(int count) {
        if (count <= 0) {
            flCount.setVisibility(View.GONE);
        } else {
            flCount.setVisibility(View.VISIBLE);
            // The badge is capped: a count of 120 shows "99+".
            tvCarNum.setText(count > 99 ? "99+" : count + "");
        }
        float min = shop.getMin();
        if (count > 0) {
            tvAmount.setText("￥" + shoppingCart.getPriceSum());
            gouwuche.setImageResource(R.mipmap.ic_car_fill);
        } else {
            tvAmount.setText("您的购物车是空的");
            gouwuche.setImageResource(R.mipmap.ic_car_empty);
        }
        // Per Shop, an open state of 1 means resting, and this takes priority over the cart
        // contents.
        if (shop.getIsOpen() == 1) {
            tvAdd.setEnabled(false);
            tvAdd.setBackgroundResource(R.color.bg_cc);
            tvAdd.setText("商家休息中");
        } else if (count > 0 && Float.valueOf(shoppingCart.getPriceSum()) >= min) {
            tvAdd.setEnabled(true);
            tvAdd.setBackgroundResource(R.color.dot_red);
            tvAdd.setText("去结算");
        } else {
            tvAdd.setEnabled(false);
            tvAdd.setBackgroundResource(R.color.bg_cc);
            // Example: with min 20 and a sum of 18.5, checkout stays disabled and reads "￥20.0起送";
            // with min 0 it reads "去结算" but stays disabled.
            tvAdd.setText(min > 0 ? "￥" + min + "起送" : "去结算");
        }
    }

    /**
     * 把本店购物车交给结算：cart_id 以逗号连接，商品列表给预览页
     */
    void commit() {
        List<ShopCarModel.ShopCar> list = shoppingCart.getShoppingCart();
        // The toast is shown and no request is made when the popup holds no lines.
        if (list.size() == 0) {
            activity.showToast("购物车商品为空");
            return;
        }
        StringBuilder ids = new StringBuilder();
        JSONArray array = new JSONArray();
        try {
            for (ShopCarModel.ShopCar car : list) {
                // Cart ids are joined with commas without a trailing one; ids 5 and 8 give "5,8".
                ids.append(ids.length() > 0 ? "," : "").append(car.cart_id);
                JSONObject obj = new JSONObject();
                obj.put("product_id", car.product_id);
                obj.put("sort", car.sort);
                obj.put("tags", car.tags);
                obj.put("price", car.price);
                obj.put("tagsort", car.tag_id);
                obj.put("quantity", car.quantity + "");
                array.put(obj);
            }
            // The product array is only carried to the preview screen; the checkout request itself
            // sends just cart_id and merchant_id.
            final String goods = new JSONObject().put("product", array).toString();
            final String carIds = ids.toString();
            HashMap<String, String> params = activity.getHashMap();
            params.put("cart_id", carIds);
            params.put("merchant_id", id);
            activity.showLoadingDialog();
            HttpHelper.postString(activity, "https://shop.example/consumer/app/product/checkout", params, "checkout", new HttpHelper.HttpResult() {
                @Override
                public void onSuccess(String result) {
                    activity.disLoadingDialog();
                    if (MyJsonUtil.checkJsonFormat(result, activity)) {
                        Intent intent = new Intent(activity, OrderpreviewAty.class);
                        // The raw checkout reply, the product JSON and the cart ids go to the
                        // preview screen, which returns with request code 1 to refresh this page.
                        intent.putExtra("data", result);
                        intent.putExtra("goods", goods);
                        intent.putExtra("carIds", carIds);
                        startActivityForResult(intent, 1);
                    }
                }

                @Override
                public void onError(String error) {
                    activity.disLoadingDialog();
                    activity.showNetErrorToast();
                }
            });
        } catch (JSONException e) {
            // Reached only if building the product JSON fails, before any request is sent.
            activity.showToast("获取订单预览信息异常");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every screen started here uses request code 1, and the result code is ignored, so
        // returning from any of them reloads goods and cart.
        if (requestCode == 1)
            refresh();
    }

    /**
     * 商家详情页提供给商品页的：商家 id、起送价、是否休息（1 为休息）
     */
    public interface Shop {
        String getId();

        /**
         * Boxed Float, unboxed in setShowType when compared with the cart sum.
         */
        Float getMin();

        int getIsOpen();
    }
}

/*
 * Tests for category shop lists and the category home page, the cart across shops, search with
 * stored history, shop distance, the goods detail spec popup, product reviews and the web page.
 * The class also supplies the package-level intent, text and cart helpers that ShopDetailTest
 * reuses. line() writes cart rows straight into the "carts" table for user "1", so cart screens
 * can open with known contents without going through the goods pages. Tests that change HomeAty's
 * static coordinates reset them in finally.
 */
package com.branetra.shangmenguser.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.support.v4.view.ViewPager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.NumberPicker;
import com.branetra.shangmenguser.AppLauncher;
import com.branetra.shangmenguser.AppTest;
import com.branetra.shangmenguser.R;
import com.branetra.shangmenguser.util.MySharedPrefrenceUtil;
import com.google.gson.JsonObject;
import java.util.List;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Merchant shops, goods, cart, reviews, search and collections. */
public class ShopTest extends AppTest {

    /**
     * Extras are read in pairs: an even index is a key and the next one is its value, so ("id",
     * "1") puts one String extra. An odd count throws ArrayIndexOutOfBoundsException on the last
     * key. Every value is a String, so a screen that reads an int extra needs a hand-built intent.
     */
    static Intent intent(Class<?> screen, String... extras) {
        Intent intent = new Intent(context(), screen);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return intent;
    }

    static String text(View view) {
        // The view is cast to TextView, so passing any other view throws ClassCastException.
        return ((TextView) view).getText().toString();
    }

    /** A line of one unit in the first user's cart, as the goods pages add it. */
    private static void line(String merchantId, String productId, String price) {
        // The line belongs to user "1" with a number of 1; empty sort, tag_sort and tags mean no
        // spec or property was chosen.
        JsonObject o = new JsonObject();
        o.addProperty("user_id", "1");
        o.addProperty("merchant_id", merchantId);
        o.addProperty("product_id", productId);
        o.addProperty("sort", "");
        o.addProperty("tag_sort", "");
        o.addProperty("price", price);
        o.addProperty("tags", "");
        o.addProperty("number", 1);
        state().insert("carts", o);
    }

    /** The user's cart lines in the stand-in. */
    static List<JsonObject> cart(String userId) {
        // User ids are compared as strings, so each row's user_id must be present and readable as
        // a string.
        return state().where("carts", c -> userId.equals(c.get("user_id").getAsString()));
    }

    @Test
    public void aCategorysShopsSortBySalesAndScore() {
        Intent intent = new Intent(context(), ShopListAty.class);
        // ShopListAty reads "type" as an int, so this intent is built by hand instead of through
        // intent(), which only puts strings.
        intent.putExtra("type", 4);
        intent.putExtra("title", "美食外卖");
        ShopListAty list = start(ShopListAty.class, intent);
        assertEquals("美食外卖", text(list.findViewById(R.id.tv_title)));
        assertEquals(4, list.shopList.size());
        // tvDeal orders the shops by sales and tvScore by score; each check reads the first or
        // last shop after the tap.
        click(list.tvDeal);
        assertEquals("蜜雪冰城", list.shopList.get(0).shop_name);
        click(list.tvScore);
        assertEquals("老王家常菜", list.shopList.get(0).shop_name);
        assertEquals("沙县小吃", list.shopList.get(3).shop_name);
        // A click at position 0 with a null view opens ShopDetailAty for the first shop in score
        // order.
        list.listView.performItemClick(null, 0, 0);
        Intent shop = nextStarted();
        assertEquals("com.branetra.shangmenguser.activity.ShopDetailAty", shop.getComponent().getClassName());
        assertEquals("1", shop.getStringExtra("id"));
    }

    @Test
    public void aCategorysShopHomeSortsAndOpensItsSubCategoriesAdsAndCart() {
        // ShopHomeAty takes its type as the String "4", so intent() can build it.
        ShopHomeAty home = start(ShopHomeAty.class, intent(ShopHomeAty.class, "type", "4", "title", "美食外卖"));
        assertEquals("美食外卖", home.tvTitle.getText().toString());
        assertEquals(2, home.viewPager.getAdapter().getCount());
        assertEquals(4, home.shopList.size());
        click(home.tvDeal);
        assertEquals("蜜雪冰城", home.shopList.get(0).shop_name);

        click(home.imgZhengfu); // the left ad names merchant 6
        assertEquals("6", nextStarted().getStringExtra("id"));
        // The sub-category GridView is found inside the gallery view; a null text means no label
        // is matched.
        GridView grid = HomeTest.find(home.homeGridViewGallery, GridView.class, null);
        assertEquals(3, grid.getAdapter().getCount());
        grid.performItemClick(null, 1, 1); // 奶茶饮品
        Intent sub = nextStarted();
        assertEquals(ShopListAty.class.getName(), sub.getComponent().getClassName());
        // The sub-category list gets an int type and the parent category as the String firstType.
        assertEquals(42, sub.getIntExtra("type", 0));
        assertEquals("4", sub.getStringExtra("firstType"));
        click(home.findViewById(R.id.img_right)); // the cart asks for a login first
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void aShopHomeFiltersItsShopsByASubCategory() {
        ShopHomeAty home = start(ShopHomeAty.class, intent(ShopHomeAty.class, "type", "4", "title", "美食外卖"));
        // tvType opens a picker dialog; its wheel is set to index 1 and confirmed with the 确定
        // button.
        click(home.tvType);
        Dialog picker = ShadowDialog.getLatestDialog();
        NumberPicker wheel = HomeTest.find(picker.getWindow().getDecorView(), NumberPicker.class, null);
        assertEquals("奶茶饮品", wheel.getDisplayedValues()[1]);
        wheel.setValue(1);
        click(HomeTest.find(picker.getWindow().getDecorView(), Button.class, "确定"));
        assertEquals("奶茶饮品", home.tvType.getText().toString());
        assertEquals(2, home.shopList.size()); // 蜜雪冰城 and 一点点奶茶
    }

    @Test
    public void theCartOfAllShopsChangesAndClears() {
        login();
        line("1", "3", "2.00"); // 米饭 of 老王家常菜
        line("2", "6", "6.80"); // 海南香蕉 of 鲜果时光
        ShopCarAty car = start(ShopCarAty.class);
        // The two lines belong to two merchants, so the cart shows two shop groups, with 鲜果时光 at
        // index 1.
        assertEquals(2, car.groups.size());
        View shop = car.adapter.getView(1, null, car.listView);
        assertEquals("鲜果时光", text(shop.findViewById(R.id.tv_shop_name)));
        assertEquals("￥15.0起送", text(shop.findViewById(R.id.tv_commit)));
        ViewGroup lines = shop.findViewById(R.id.ll_goods);
        // tv_add on the shop's only line raises it from 1 to 2. That line is the second one
        // inserted, which is why cart index 1 is read.
        click(lines.getChildAt(0).findViewById(R.id.tv_add));
        assertEquals(2, cart("1").get(1).get("number").getAsInt());
        shop = car.adapter.getView(1, null, car.listView);
        // The group is built again to read the new total: 2 x 6.80 = 13.60.
        assertEquals("合计￥13.60", text(shop.findViewById(R.id.tv_total)));

        // Clearing asks for confirmation, and only tv_sure in that dialog empties the cart.
        click(car.findViewById(R.id.tv_clear));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure));
        assertEquals(0, cart("1").size());
        assertEquals(View.VISIBLE, car.findViewById(R.id.ll_no_data).getVisibility());
    }

    @Test
    public void searchGoodsAndShopsKeepsTheHistory() {
        // The stored history is emptied first, so exactly the two searches below are recorded.
        MySharedPrefrenceUtil.setGoodsHistory(context(), "");
        GoodsSearchAty search = start(GoodsSearchAty.class);
        search.etSearch.setText("鲜果");
        click(search.findViewById(R.id.tv_search));
        assertEquals(1, search.shops.size());
        assertEquals("鲜果时光", search.shops.get(0).shop_name);
        search.etSearch.setText("可乐");
        click(search.findViewById(R.id.tv_search));
        assertEquals(0, search.shops.size());
        assertEquals("冰镇可乐", search.goods.get(0).name);

        // A new search screen reads the stored history, newest first: 可乐, then 鲜果.
        GoodsSearchAty later = start(GoodsSearchAty.class);
        assertEquals(2, later.wrapHistory.getChildCount());
        assertEquals("可乐", text(later.wrapHistory.getChildAt(0)));
        // Tapping a history entry runs that search again and moves the entry to the front.
        click(later.wrapHistory.getChildAt(1));
        assertEquals("鲜果时光", later.shops.get(0).shop_name);
        assertEquals("鲜果", text(later.wrapHistory.getChildAt(0)));
    }

    @Test
    public void searchedShopsShowTheirDistanceFromHome() {
        // The distance is measured from HomeAty's static coordinates; finally sets them back to 0
        // for other tests.
        HomeAty.latitude = AppLauncher.LATITUDE;
        HomeAty.longitude = AppLauncher.LONGITUDE;
        try {
            GoodsSearchAty search = start(GoodsSearchAty.class);
            search.etSearch.setText("鲜果");
            click(search.findViewById(R.id.tv_search));
            View row = search.listShop.getAdapter().getView(0, null, search.listShop);
            assertEquals("4.9分  月售120单  1.2km", text(row.findViewById(R.id.tv_shop)));
        } finally {
            HomeAty.latitude = 0;
            HomeAty.longitude = 0;
        }
    }

    @Test
    public void pickASpecAndAddTheGoodsToTheCart() {
        login();
        GoodsInfoAty info = start(GoodsInfoAty.class, intent(GoodsInfoAty.class, "merchant_id", "1", "product_id", "2"));
        assertEquals("宫保鸡丁", info.tvDetailName.getText().toString());
        assertEquals(View.VISIBLE, info.itemGoodsSelect.getVisibility());
        // Product 2 has a spec, so its select button opens the spec popup instead of adding
        // straight away.
        click(info.itemGoodsSelect);
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ListView specs = pop.findViewById(R.id.list_spec);
        ListView tags = pop.findViewById(R.id.list_property);
        // Committing before a size is chosen only shows a toast asking for one.
        click(pop.findViewById(R.id.tv_commit));
        assertEquals("请选择份量", ShadowToast.getTextOfLatestToast());
        ViewGroup sizes = specs.getAdapter().getView(0, null, specs).findViewById(R.id.wrap_values);
        // Choosing the second size changes both the price and the stock shown.
        click(sizes.getChildAt(1)); // 大份
        assertEquals("26.00", text(pop.findViewById(R.id.tv_price)));
        assertEquals("30", text(pop.findViewById(R.id.tv_left)));
        ViewGroup hot = tags.getAdapter().getView(0, null, tags).findViewById(R.id.wrap_values);
        click(hot.getChildAt(1)); // 微辣
        // One img_add tap raises the quantity from 1 to 2.
        click(pop.findViewById(R.id.img_add));
        click(pop.findViewById(R.id.tv_commit));

        JsonObject line = cart("1").get(0);
        // The line records the chosen spec as sort and the chosen property as tag_sort.
        assertEquals("2-2", line.get("sort").getAsString());
        assertEquals("2-t2", line.get("tag_sort").getAsString());
        assertEquals(2, line.get("number").getAsInt());
        assertEquals("￥54.00", info.tvAmount.getText().toString()); // 2 x 26.00 + 2 x 1.00 box
    }

    @Test
    public void aSpecWithLessStockLowersTheQuantity() {
        login();
        GoodsInfoAty info = start(GoodsInfoAty.class, intent(GoodsInfoAty.class, "merchant_id", "1", "product_id", "2"));
        click(info.itemGoodsSelect);
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ListView specs = pop.findViewById(R.id.list_spec);
        ListView tags = pop.findViewById(R.id.list_property);
        ViewGroup sizes = specs.getAdapter().getView(0, null, specs).findViewById(R.id.wrap_values);
        click(sizes.getChildAt(0)); // 小份, 50 left
        // 39 taps raise the quantity from 1 to 40, which is above the large size's stock.
        for (int i = 0; i < 39; i++) {
            pop.findViewById(R.id.img_add).performClick();
        }
        // Switching to a spec with 30 left lowers the count to that stock.
        click(sizes.getChildAt(1)); // 大份, 30 left
        assertEquals("30", text(pop.findViewById(R.id.tv_count)));
        // A property is chosen before committing, so the commit adds the capped 30 units.
        click(((ViewGroup) tags.getAdapter().getView(0, null, tags).findViewById(R.id.wrap_values)).getChildAt(0));
        click(pop.findViewById(R.id.tv_commit));
        assertEquals(30, cart("1").get(0).get("number").getAsInt());
    }

    @Test
    public void productDetailWithItsPicturesAndReviews() {
        GoodsInfoAty info = start(GoodsInfoAty.class, intent(GoodsInfoAty.class, "merchant_id", "1", "product_id", "1"));
        assertEquals("￥28.00", info.tvPrice.getText().toString());
        assertEquals("销量:356笔", info.tvSale.getText().toString());
        assertEquals("商品评价（2）", info.tvCommentCount.getText().toString());
        assertEquals(2, info.list.size());
        assertEquals("2", info.tvTotal.getText().toString());

        // Tapping the first picture opens PicActivity, which is started from the recorded intent
        // to count its pages.
        click(((ViewGroup) info.viewPager).getChildAt(0));
        Intent pics = nextStarted();
        assertEquals(PicActivity.class.getName(), pics.getComponent().getClassName());
        PicActivity viewer = start(PicActivity.class, pics);
        assertEquals(2, ((ViewPager) viewer.findViewById(R.id.vpPhotos)).getAdapter().getCount());

        // tvCommentAll opens the full review list for the same product id.
        click(info.tvCommentAll);
        Intent all = nextStarted();
        assertEquals(GoodsCommentAty.class.getName(), all.getComponent().getClassName());
        assertEquals("1", all.getStringExtra("product_id"));
    }

    @Test
    public void reviewsOfAProductFilterByTag() {
        GoodsCommentAty aty = start(GoodsCommentAty.class, intent(GoodsCommentAty.class, "merchant_id", "1", "product_id", "1"));
        assertEquals(2, aty.list.size());
        assertEquals("综合评分 4.5  共2条评价", aty.tvScore.getText().toString());
        assertEquals(3, aty.listMarks.getChildCount());
        // Each tag chip shows its name with its count, as 好吃(1).
        assertEquals("好吃(1)", ((TextView) aty.listMarks.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());

        click(aty.listMarks.getChildAt(2)); // 送餐快
        assertEquals(1, aty.list.size());
        assertEquals("稍微有点咸。", aty.list.get(0).content);

        click(aty.listMarks.getChildAt(2)); // the same tag again shows all
        assertEquals(2, aty.list.size());
    }

    @Test
    public void bannerLinkOpensInTheWebPage() {
        TitleWebAty aty = start(TitleWebAty.class, intent(TitleWebAty.class, "url", "https://activity.example/food"));
        // The web screen loads the url extra as given, and the WebView shadow records it as the
        // last loaded url.
        assertEquals("https://activity.example/food", shadowOf(aty.webView).getLastLoadedUrl());
    }
}

/*
 * Robolectric tests that drive the merchant shop screen through its goods list, cart popup,
 * collect button, red-packet and coupon dialogs, description tabs and in-shop search, then check
 * both the widgets and the rows held in state(). The intent, text and cart helpers delegate to
 * ShopTest, so both classes build intents and read cart lines the same way. Each test opens a shop
 * with openShop. Steps that act for a user call login() first and then read the cart of user "1".
 * Rows are built fresh with the adapter's getView whenever a test needs a view again.
 */
package com.branetra.shangmenguser.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import com.branetra.shangmenguser.AppTest;
import com.branetra.shangmenguser.R;
import com.branetra.shangmenguser.adapter.ShopGoodsAdapter;
import com.branetra.shangmenguser.adapter.ShopGoodsCatAdapter;
import com.branetra.shangmenguser.fragment.ShopGoodsFragment;
import com.branetra.shangmenguser.model.CatAndGoodsInfo;
import com.branetra.shangmenguser.util.MySharedPrefrenceUtil;
import com.branetra.shangmenguser.view.NumberEditView;
import com.google.gson.JsonObject;
import java.util.List;
import java.util.Locale;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A merchant's shop page: its goods and cart, collecting, claiming, its description. */
public class ShopDetailTest extends AppTest {

    /**
     * Extras go in as alternating key and value strings, as ShopTest.intent reads them.
     */
    private static Intent intent(Class<?> screen, String... extras) {
        return ShopTest.intent(screen, extras);
    }

    private static String text(View view) {
        return ShopTest.text(view);
    }

    private static List<JsonObject> cart(String userId) {
        return ShopTest.cart(userId);
    }



    /**
     * The shop id travels as a String extra named "id", and the started activity is returned so
     * tests can read its fields.
     */
    private static ShopDetailAty openShop(String id) {
        return start(ShopDetailAty.class, intent(ShopDetailAty.class, "id", id));
    }

    /**
     * The goods list carries header views, so its adapter is a HeaderViewListAdapter; unwrapping
     * it reaches ShopGoodsAdapter and its flat list, where category entries and goods entries sit
     * side by side.
     */
    private static List<CatAndGoodsInfo> goodsItems(ShopGoodsFragment goods) {
        ListView list = goods.getView().findViewById(R.id.goodsListView);
        return ((ShopGoodsAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter()).getAllData();
    }

    /** The row of the goods list that shows this product. */
    private static View goodsRow(ShopGoodsFragment goods, String productId) {
        // Data index i maps to list position i plus the header count, because headers come first:
        // with one header and the product at data index 3, getView(4) is built.
        ListView list = goods.getView().findViewById(R.id.goodsListView);
        List<CatAndGoodsInfo> items = goodsItems(goods);
        for (int i = 0; i < items.size(); i++) {
            // The type check keeps a category entry that happens to share the product's id from
            // being taken for the product.
            if (items.get(i).getType() == CatAndGoodsInfo.GOODS && items.get(i).getId().equals(productId)) {
                return list.getAdapter().getView(i + list.getHeaderViewsCount(), null, list);
            }
        }
        // A missing product fails the test here instead of returning null and failing later on an
        // unclear NullPointerException.
        throw new AssertionError("no row of product " + productId);
    }

    @Test
    public void openAShopAndBrowseItsGoodsByCategory() {
        ShopDetailAty shop = openShop("1");
        assertEquals("老王家常菜", shop.tvName.getText().toString());
        assertEquals("共5件商品", shop.tvCount.getText().toString());
        ShopGoodsFragment goods = shop.goodsFragment;
        ListView cats = goods.getView().findViewById(R.id.shopGoodsCat);
        // The shop's three categories are 热销推荐, 主食 and 饮料, in that order.
        assertEquals(3, cats.getAdapter().getCount());
        // categories then their goods: 热销推荐 (2), 主食 (2), 饮料 (1)
        assertEquals(8, goodsItems(goods).size());
        View row = cats.getAdapter().getView(2, null, cats);
        assertEquals("饮料", text(row.findViewById(R.id.shopGoodsCat_tv_name)));
        // Clicking position 2 selects the third category, and the category adapter's getSelect
        // then reports that index.
        cats.performItemClick(row, 2, 2);
        assertEquals(2, ((ShopGoodsCatAdapter) cats.getAdapter()).getSelect());
    }

    @Test
    public void addGoodsToTheCartThenChangeAndClearIt() {
        // Cart changes are made for the logged-in user, whose lines are read back as user "1".
        login();
        ShopDetailAty shop = openShop("1");
        ShopGoodsFragment goods = shop.goodsFragment;
        // Child 2 of the NumberEditView is its + button.
        NumberEditView stepper = goodsRow(goods, "1").findViewById(R.id.item_goods_add);
        click(stepper.getChildAt(2)); // +
        // The row is built again before the second tap, so the tap starts from the count the
        // adapter now holds rather than from the old view.
        stepper = goodsRow(goods, "1").findViewById(R.id.item_goods_add);
        click(stepper.getChildAt(2)); // + again edits the line to 2
        assertEquals(2, cart("1").get(0).get("number").getAsInt());
        TextView amount = goods.getView().findViewById(R.id.tv_amount);
        assertEquals("￥58.00", amount.getText().toString()); // 2 x 28.00 + 2 x 1.00 box
        assertEquals("2", text(goods.getView().findViewById(R.id.shopGoods_tv_carNum)));
        assertEquals("去结算", text(goods.getView().findViewById(R.id.tv_add)));

        // The cart icon opens a PopupWindow, which is fetched as the latest one the application
        // shadow recorded.
        click(goods.getView().findViewById(R.id.gouwuche));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView lines = popup.getContentView().findViewById(R.id.shoppingCart_listview);
        View line = lines.getAdapter().getView(0, null, lines);
        assertEquals("招牌红烧肉", text(line.findViewById(R.id.tv_name)));
        // tv_cut takes one unit off the line: 2 becomes 1, so the total is 1 x 28.00 + 1 x 1.00
        // box = 29.00.
        click(line.findViewById(R.id.tv_cut));
        assertEquals(1, cart("1").get(0).get("number").getAsInt());
        assertEquals("￥29.00", amount.getText().toString());
        // A fresh line view is taken so the second minus acts on the count of 1.
        line = lines.getAdapter().getView(0, null, lines);
        click(line.findViewById(R.id.tv_cut)); // at 1 the line is removed
        assertEquals(0, cart("1").size());

        // The stepper from before the popup adds the product again, giving clear a line to remove.
        click(stepper.getChildAt(2));
        click(popup.getContentView().findViewById(R.id.shoppingCart_clear));
        assertEquals(0, cart("1").size());
        // With no lines left, the amount field shows the empty-cart text in place of a price.
        assertEquals("您的购物车是空的", amount.getText().toString());
    }

    @Test
    public void theCartOpensOnADeviceWithACommaDecimalLocale() {
        login();
        ShopGoodsFragment goods = openShop("1").goodsFragment;
        NumberEditView stepper = goodsRow(goods, "1").findViewById(R.id.item_goods_add);
        // The product goes into the cart under the default locale, before the locale is changed.
        click(stepper.getChildAt(2)); // +
        Locale before = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY); // after the stand-in's replies, which format with the same JVM's locale
        try {
            // Only the popup's total is computed under the comma locale, and it must still read
            // 28.00 + 1.00 box with a dot.
            click(goods.getView().findViewById(R.id.gouwuche));
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertEquals("￥29.00", text(popup.getContentView().findViewById(R.id.shopGoods_tv_priceSum)));
        } finally {
            // Restoring the locale in finally keeps later tests in the same JVM from running under
            // the German default.
            Locale.setDefault(before);
        }
    }

    @Test
    public void collectAndUncollectAShop() {
        login();
        ShopDetailAty shop = openShop("1");
        click(shop.imgCollete);
        // A collection row for the shop is matched on relation_id "1", and is_collection becomes 2
        // once it is collected.
        assertEquals(1, state().where("collections", c -> "1".equals(c.get("relation_id").getAsString())).size());
        assertEquals(2, shop.is_collection);
        // A second screen for the same shop reads the collected state back when it loads, and its
        // button then removes the row.
        ShopDetailAty again = openShop("1");
        assertEquals(2, again.is_collection);
        click(again.imgCollete);
        assertEquals(0, state().where("collections", c -> "1".equals(c.get("relation_id").getAsString())).size());
    }

    @Test
    public void claimTheShopsRedPacketAfterSharing() {
        JsonObject user = login();
        // The balance is read before the claim, and the same JsonObject that login returned is
        // checked afterwards for the 3.00 credit.
        double balance = user.get("balance").getAsDouble();
        openShop("1");
        // Opening the shop shows a hint dialog; rl_bouns opens the receive dialog, and tv_wechat
        // shares and claims the red packet.
        Dialog hint = ShadowDialog.getLatestDialog();
        click(hint.findViewById(R.id.rl_bouns));
        Dialog receive = ShadowDialog.getLatestDialog();
        click(receive.findViewById(R.id.tv_wechat));
        assertEquals("￥3.00", text(receive.findViewById(R.id.tv_money)));
        assertEquals(balance + 3, user.get("balance").getAsDouble(), 0.001);

        // the coupon of another shop, not yet claimed by this user
        state().where("user_coupons", c -> "2".equals(c.get("merchant_id").getAsString())).forEach(c -> state().remove("user_coupons", c));
        openShop("2");
        // ll_coupon in the hint dialog opens the coupon dialog, and tv_qq shares through the other
        // channel to claim it.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.ll_coupon));
        receive = ShadowDialog.getLatestDialog();
        click(receive.findViewById(R.id.tv_qq));
        assertEquals("优惠券领取成功", text(receive.findViewById(R.id.tv_title)));
        // The only coupon row for merchant 2 is the one just claimed, since the earlier rows were
        // removed.
        JsonObject coupon = state().where("user_coupons", c -> "2".equals(c.get("merchant_id").getAsString())).get(0);
        assertEquals("3", coupon.get("money").getAsString());
        assertEquals("1", coupon.get("status").getAsString());
    }

    @Test
    public void shopDescriptionSupervisionAndReviewTabs() {
        ShopDetailAty shop = openShop("1");
        // After each tab click, settle() runs before its fragment is read, so the fragment's view
        // and data are in place.
        click(shop.findViewById(R.id.ll_des));
        settle();
        View des = shop.desFragment.getView();
        assertEquals("09:00-21:00\n周一至周日", text(des.findViewById(R.id.tv_time)));
        assertEquals("0571-88000001", text(des.findViewById(R.id.tv_mobile)));

        click(shop.findViewById(R.id.ll_card));
        settle();
        ViewGroup supervisors = shop.jgFragment.getView().findViewById(R.id.ll_list);
        assertEquals(1, supervisors.getChildCount());
        // The supervision tab lists one responsible person, shown with its label prefix.
        assertEquals("监管责任人：陈监督", text(supervisors.getChildAt(0).findViewById(R.id.tv_name)));

        click(shop.findViewById(R.id.ll_comment));
        settle();
        View reviews = shop.commentsFragment.getView();
        assertEquals("综合评分 4.7  共3条评价", text(reviews.findViewById(R.id.tv_score))); // this shop's goods only
        assertEquals(3, ((ListView) reviews.findViewById(R.id.listView)).getAdapter().getCount());
    }

    @Test
    public void searchTheShopsOwnGoods() {
        ShopDetailAty shop = openShop("1");
        // The search icon only asks for ShopGoodsSearchAty; the test starts it from the recorded
        // intent.
        click(shop.findViewById(R.id.img_search));
        ShopGoodsSearchAty search = start(ShopGoodsSearchAty.class, nextStarted());
        search.etSearch.setText("可乐");
        click(search.findViewById(R.id.tv_search));
        assertEquals(1, search.goods.size());
        ListView list = search.findViewById(R.id.list_goods);
        // Clicking position 0 with a null view opens the product detail, whose intent carries both
        // the product and the merchant id.
        list.performItemClick(null, 0, 0);
        Intent info = nextStarted();
        assertEquals("5", info.getStringExtra("product_id"));
        assertEquals("1", info.getStringExtra("merchant_id"));

        search.etSearch.setText("香蕉"); // sold by another shop
        click(search.findViewById(R.id.tv_search));
        // A search with no match in this shop shows the no-data view.
        assertEquals(View.VISIBLE, search.tvNoData.getVisibility());
    }

}

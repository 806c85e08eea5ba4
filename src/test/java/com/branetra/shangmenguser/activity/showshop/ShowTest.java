/*
 * Tests for showcase shops: the shop page with its goods list and category column, the product
 * detail and its collect toggle, the description tab, the collect, call, map and share actions,
 * the empty phone and location messages, and the list filtered through a category wheel. shop()
 * starts ShowShopAty by id, and collections() counts the collection rows that a shop's actions add
 * or remove.
 */
package com.branetra.shangmenguser.activity.showshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.NumberPicker;
import java.util.ArrayList;
import java.util.List;
import android.widget.AbsListView;
import com.branetra.shangmenguser.AppTest;
import com.branetra.shangmenguser.R;
import com.branetra.shangmenguser.dialog.CallDialog;
import com.branetra.shangmenguser.dialog.MapPop;
import com.branetra.shangmenguser.dialog.ShareDialog;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Showcase shops: the shop page with its goods and description tabs, its actions, a product's detail. */
public class ShowTest extends AppTest {

    /**
     * The shop id goes in as the String extra "id".
     */
    private static ShowShopAty shop(String id) {
        return start(ShowShopAty.class, new Intent(context(), ShowShopAty.class).putExtra("id", id));
    }

    /**
     * Only rows whose relation_id is the shop id and whose type is "1" are counted.
     */
    private static int collections(String shopId) {
        return state().where("collections", c -> shopId.equals(c.get("relation_id").getAsString())
                && "1".equals(c.get("type").getAsString())).size();
    }

    @Test
    public void shopGoodsFollowTheirCategoriesAndOpenTheDetail() {
        ShowShopAty aty = shop("201");
        assertEquals("雅居瓷砖馆", aty.tvName.getText().toString());
        ShowShopGoodsFragment goods = aty.goodsFragment;
        // The category column holds three categories, the last being 卫浴.
        assertEquals(3, goods.catAdapter.getCount());
        assertEquals(1, goods.headCount); // the shop's banner heads the goods list

        goods.catListView.performItemClick(null, 2, 2); // 卫浴
        assertEquals(2, goods.catAdapter.getSelect());
        // the column follows the list as it scrolls; list positions count the banner row
        AbsListView.OnScrollListener scroll = ReflectionHelpers.getField(goods.goodsListView, "mOnScrollListener");
        // A touch-scroll state is reported before the onScroll calls, as a real drag would report
        // it.
        scroll.onScrollStateChanged(goods.goodsListView, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
        // The first visible position is 1 + 7 = 8, where 卫浴's header sits, with 3 rows visible out
        // of 11.
        scroll.onScroll(goods.goodsListView, goods.headCount + 7, 3, 11); // 卫浴's header on top
        assertEquals(2, goods.catAdapter.getSelect());
        // Position 1 + 3 = 4 is 木纹砖, still in 瓷砖, so the selection goes back to index 0.
        scroll.onScroll(goods.goodsListView, goods.headCount + 3, 3, 11); // 木纹砖, the last of 瓷砖
        assertEquals(0, goods.catAdapter.getSelect());

        View row = goods.goodsAdapter.getView(1, null, goods.goodsListView); // 仿古砖 600x600
        // The click is performed on the row's parentView, which opens the product detail.
        row.findViewById(R.id.parentView).performClick();
        Intent detail = nextStarted();
        assertEquals("1", detail.getStringExtra("product_id"));
        ShowDetailAty product = start(ShowDetailAty.class, detail);
        assertEquals("仿古砖 600x600", product.tvTitle.getText().toString());
        assertEquals("2", product.tvTotal.getText().toString());

        // Logging in comes after browsing, since only collecting needs a user.
        login();
        click(product.tvCollect);
        assertEquals(1, collections("201"));
        // A second tap on the collect button removes the row the first one added.
        click(product.tvCollect);
        assertEquals(0, collections("201"));
    }

    @Test
    public void descriptionTabShowsTheShop() {
        ShowShopAty aty = shop("201");
        // tvDes switches to the description fragment, whose fields are read straight after the
        // click.
        click(aty.tvDes);
        assertEquals("0571-86001201", aty.desFragment.tvMobile.getText().toString());
        assertEquals("专营进口瓷砖与木地板，提供上门测量和铺贴服务。", aty.desFragment.tvDesc.getText().toString());
        assertEquals(2, aty.desFragment.shopLis.size());
    }

    @Test
    public void collectCallMapAndShareTheShop() {
        login();
        ShowShopAty aty = shop("202");
        click(aty.tvCollect);
        assertEquals(1, collections("202"));
        // Opened again, the screen starts from the collected state, so the same tap now removes
        // the row.
        aty = shop("202"); // opened again, it knows the shop is collected
        click(aty.tvCollect);
        assertEquals(0, collections("202"));

        click(aty.tvMobile);
        // tvMobile opens a CallDialog and tvMap opens a MapPop popup.
        assertTrue(ShadowDialog.getLatestDialog() instanceof CallDialog);
        click(aty.tvMap);
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() instanceof MapPop);

        click(aty.findViewById(R.id.tv_share));
        ShareDialog share = (ShareDialog) ShadowDialog.getLatestDialog();
        // Sharing to WeChat starts a chooser whose wrapped intent carries the share text with the
        // shop's link.
        share.findViewById(R.id.tv_wechat).performClick();
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertTrue(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT)
                .contains("https://share.example/show/202"));
    }

    @Test
    public void shopWithoutPhoneOrPlaceSaysSo() {
        // The shop's latitude is set to 0 in the data before the screen loads it, so the map
        // action has no location.
        state().find("show_shops", "id", "204").addProperty("latitude", 0);
        ShowShopAty aty = shop("204");
        click(aty.tvMobile);
        assertEquals("商家电话为空", ShadowToast.getTextOfLatestToast());
        click(aty.tvMap);
        assertEquals("商家经纬度为空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void listFiltersByCategoryAndSubCategory() {
        // The list takes its type as the String "11".
        ShowListAty aty = start(ShowListAty.class, new Intent(context(), ShowListAty.class)
                .putExtra("type", "11").putExtra("title", "家居建材"));
        assertEquals("家居建材", aty.tvType.getText().toString());
        assertEquals(2, aty.list.size());

        click(aty.tvType);
        // The dialog's view tree is walked breadth-first to gather its NumberPickers and its 确定
        // button. Indexing into the growing list lets children be added while it is walked.
        List<NumberPicker> wheels = new ArrayList<>();
        Button submit = null;
        List<View> views = new ArrayList<>();
        views.add(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        for (int i = 0; i < views.size(); i++) {
            View v = views.get(i);
            // NumberPicker is checked before ViewGroup so it is collected instead of having its
            // own children walked.
            if (v instanceof NumberPicker) {
                wheels.add((NumberPicker) v);
            } else if (v instanceof Button && "确定".contentEquals(((Button) v).getText())) {
                submit = (Button) v;
            } else if (v instanceof ViewGroup) {
                for (int j = 0; j < ((ViewGroup) v).getChildCount(); j++) {
                    views.add(((ViewGroup) v).getChildAt(j));
                }
            }
        }
        wheels.get(1).setValue(1); // 家居建材 / 全屋定制
        click(submit);
        assertEquals("全屋定制", aty.tvType.getText().toString());
        assertEquals(1, aty.list.size());

        // A click on the row view opens the single remaining shop, 202.
        aty.listView.getAdapter().getView(0, null, aty.listView).performClick();
        assertEquals("202", nextStarted().getStringExtra("id"));
    }
}

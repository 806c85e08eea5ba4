package com.branetra.shangmenguser.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;
import com.branetra.shangmenguser.AppTest;
import com.branetra.shangmenguser.R;
import org.junit.Test;

/** Merchant shops, goods, cart, reviews, search and collections. */
public class ShopTest extends AppTest {

    private static Intent intent(Class<?> screen, String... extras) {
        Intent intent = new Intent(context(), screen);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return intent;
    }

    @Test
    public void reviewsOfAProductFilterByTag() {
        GoodsCommentAty aty = start(GoodsCommentAty.class, intent(GoodsCommentAty.class, "merchant_id", "1", "product_id", "1"));
        assertEquals(2, aty.list.size());
        assertEquals("综合评分 4.5  共2条评价", aty.tvScore.getText().toString());
        assertEquals(3, aty.listMarks.getChildCount());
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
        assertEquals("https://activity.example/food", shadowOf(aty.webView).getLastLoadedUrl());
    }
}

/*
 * Robolectric tests of the government pages: the body list and its keyword search, one body's
 * screen with its three tabs, a service's detail screen with its collect toggle, and the
 * collections screen that opens collected items again. Each test checks the lists the screens
 * hold, the intents they start, or the rows kept by state().
 */
package com.branetra.shangmenguser.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import com.branetra.shangmenguser.AppTest;
import com.branetra.shangmenguser.R;
import org.junit.Test;

/** The government pages: bodies and search, one body's tabs, a service and its collection. */
public class GovernmentTest extends AppTest {

    /**
     * Counts collection rows for the service with type "4"; the collect toggle should move this
     * count between 0 and 1.
     */
    private static int collections(String serviceId) {
        return state().where("collections", c -> serviceId.equals(c.get("relation_id").getAsString())
                && "4".equals(c.get("type").getAsString())).size();
    }

    @Test
    public void searchBodiesAndOpenOne() {
        ZhengfuFirstAty first = start(ZhengfuFirstAty.class);
        assertEquals(3, first.list.size());
        // The keyword is set, then the search action is sent as the keyboard would send it;
        // settle() lets the filtered list arrive before it is counted.
        first.edtKeyword.setText("公安");
        first.edtKeyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        assertEquals(1, first.list.size());
        // The click passes no view, so the item listener works from the position alone and starts
        // the second screen with the body's id and title.
        first.listView.performItemClick(null, 0, 0);
        Intent second = nextStarted();
        assertEquals("2", second.getStringExtra("id"));
        assertEquals("西湖区公安分局", second.getStringExtra("title"));
    }

    @Test
    public void bodyTabsShowServicesPhonesAndDistricts() {
        ZhengfuSecondAty aty = start(ZhengfuSecondAty.class, new Intent(context(), ZhengfuSecondAty.class)
                .putExtra("id", "1").putExtra("title", "西湖区行政服务中心"));
        assertEquals("杭州市西湖区文三路508号", aty.tvAddress.getText().toString());
        assertEquals("121", state().find("governments", "id", "1").get("read_number").getAsString());
        assertEquals(2, aty.infoList.size());
        // tvPart and tvSix switch tabs, and each tab fills its own list.
        click(aty.tvPart);
        assertEquals(2, aty.partList.size());
        click(aty.tvSix);
        assertEquals("北山街道", aty.countryList.get(0).district_name);
    }

    @Test
    public void openAServiceAndCollectIt() {
        login();
        ZhengfuSecondAty body = start(ZhengfuSecondAty.class, new Intent(context(), ZhengfuSecondAty.class).putExtra("id", "1"));
        body.listView.performItemClick(null, 1, 1);
        ZhengfuDetailAty service = start(ZhengfuDetailAty.class, nextStarted());
        assertEquals("不动产窗口", service.tvName.getText().toString());
        // Tapping collect twice adds the row and then removes it.
        click(service.imgCollete);
        assertEquals(1, collections("2"));
        click(service.imgCollete);
        assertEquals(0, collections("2"));
    }

    @Test
    public void collectedServiceAndShowcaseShopOpenFromMyCollections() {
        login();
        ZhengfuDetailAty service = start(ZhengfuDetailAty.class, new Intent(context(), ZhengfuDetailAty.class)
                .putExtra("government_id", "1").putExtra("branch_id", "2"));
        click(service.imgCollete);
        com.branetra.shangmenguser.activity.showshop.ShowShopAty shop = start(com.branetra.shangmenguser.activity.showshop.ShowShopAty.class,
                new Intent().putExtra("id", "203"));
        click(shop.findViewById(R.id.tv_collect));

        // The shop collected last comes first on the default tab; tabs[2] lists services, and
        // opening one passes back both the branch_id and the government_id.
        CollectAty mine = start(CollectAty.class);
        assertEquals("浪漫婚纱摄影", mine.list.get(0).optString("title"));
        mine.listView.performItemClick(null, 0, 0);
        assertEquals("203", nextStarted().getStringExtra("id"));
        click(mine.tabs[2]);
        assertEquals("不动产窗口", mine.list.get(0).optString("title"));
        mine.listView.performItemClick(null, 0, 0);
        Intent opened = nextStarted();
        assertEquals("2", opened.getStringExtra("branch_id"));
        assertEquals("1", opened.getStringExtra("government_id"));
    }
}

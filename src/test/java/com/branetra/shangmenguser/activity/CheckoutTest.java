package com.branetra.shangmenguser.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import com.branetra.shangmenguser.AppTest;
import com.branetra.shangmenguser.R;
import com.branetra.shangmenguser.model.AddressInfo;
import com.google.gson.JsonObject;
import java.util.List;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Delivery addresses, the merchant checkout, vouchers, red packets, postal cards and payment. */
public class CheckoutTest extends AppTest {

    static void type(View edit, String text) {
        ((EditText) edit).setText(text);
    }

    /** Taps the list's row at the position, as a user does. */
    static void tapRow(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        settle();
    }

    /** Taps the row's child view. */
    static void tapInRow(ListView list, int position, int id) {
        list.getAdapter().getView(position, null, list).findViewById(id).performClick();
        settle();
    }

    /** Presses the sure button of the dialog on top. */
    static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_sure).performClick();
        settle();
    }

    static List<JsonObject> addresses(String userId) {
        return state().where("addresses", a -> userId.equals(a.get("user_id").getAsString()));
    }

    @Test
    public void addAnAddressWithTheFormsChecksThenChooseIt() {
        login();
        Intent intent = new Intent(context(), AddressAty.class).putExtra("from", 1)
                .putExtra("latitude", "30.2761").putExtra("longitude", "120.1581");
        AddressAty aty = start(AddressAty.class, intent);
        assertEquals(2, aty.listView.getAdapter().getCount());

        click(aty.findViewById(R.id.tv_add));
        click(aty.findViewById(R.id.tv_save));
        assertEquals("请输入收货人姓名", ShadowToast.getTextOfLatestToast());
        type(aty.edtName, "王五");
        click(aty.findViewById(R.id.tv_save));
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        type(aty.edtMobile, "13912345678");
        click(aty.findViewById(R.id.tv_save));
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());
        click(aty.tvLocation);
        Intent map = nextStarted();
        shadowOf(aty).receiveResult(map, Activity.RESULT_OK, new Intent()
                .putExtra("name", "文二路").putExtra("latitude", 30.2801).putExtra("longitude", 120.1521));
        click(aty.findViewById(R.id.tv_save));
        assertEquals("请输入门牌号", ShadowToast.getTextOfLatestToast());
        type(aty.edtStreet, "18号");
        click(aty.findViewById(R.id.tv_save));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals(3, addresses("1").size());
        assertEquals(3, aty.listView.getAdapter().getCount());

        // the Binjiang address is too far from the shop to be chosen; the new one comes back
        int far = -1, added = -1;
        for (int i = 0; i < 3; i++) {
            AddressInfo.Address a = (AddressInfo.Address) aty.listView.getAdapter().getItem(i);
            far = "2".equals(a.over_distance) ? i : far;
            added = "王五".equals(a.consignee) ? i : added;
        }
        tapRow(aty.listView, far);
        assertEquals("该地址超出配送范围", ShadowToast.getTextOfLatestToast());
        tapRow(aty.listView, added);
        assertEquals(Activity.RESULT_OK, shadowOf(aty).getResultCode());
        AddressInfo.Address chosen = (AddressInfo.Address) shadowOf(aty).getResultIntent().getSerializableExtra("address");
        assertEquals("文二路18号", chosen._address);
    }

    @Test
    public void editSetDefaultAndDeleteAddresses() {
        login();
        AddressAty aty = start(AddressAty.class);
        tapInRow(aty.listView, 1, R.id.tv_edit);
        assertEquals("江南大道", aty.tvLocation.getText().toString());
        type(aty.edtStreet, "600号");
        click(aty.findViewById(R.id.tv_save));
        assertEquals("600号", state().get("addresses", "2", "").get("street").getAsString());

        tapInRow(aty.listView, 1, R.id.ll_default);
        assertEquals("2", state().get("addresses", "2", "").get("is_default").getAsString());
        assertEquals("1", state().get("addresses", "1", "").get("is_default").getAsString());

        tapInRow(aty.listView, 0, R.id.tv_delete);
        confirm();
        assertNull(state().find("addresses", "id", "2"));
        assertEquals("2", state().get("addresses", "1", "").get("is_default").getAsString());
        assertEquals(1, aty.listView.getAdapter().getCount());
        assertTrue(aty.llNoData.getVisibility() != View.VISIBLE);
    }
}

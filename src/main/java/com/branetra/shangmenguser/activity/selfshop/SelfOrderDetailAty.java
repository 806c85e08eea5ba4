/*
 * Opens a self-operated shop's order details by reusing the merchant order-detail screen, swapping
 * in self-shop screen classes through inherited fields and overriding the delivering-state buttons
 * and the shop link.
 */
package com.branetra.shangmenguser.activity.selfshop;

import android.content.Intent;
import android.view.View;

import com.branetra.shangmenguser.activity.LogisAty;
import com.branetra.shangmenguser.activity.OrderDetailAty;
import com.branetra.shangmenguser.model.OrderDetailModel;

/**
 * 订单详情
 * 自营店的订单：与商家订单详情相同，只是用自营店的接口和页面；商品行的评价、售后和配送中的确认收货不起作用。
 */
public class SelfOrderDetailAty extends OrderDetailAty {

    /**
     * The constructor runs before any Android lifecycle callback such as onCreate, so these
     * inherited fields are already set when the parent screen starts.
     */
    public SelfOrderDetailAty() {
        orderType = 2;
        payAty = SelfPayAty.class;
        afterAty = SelfAfterCommitAty.class;
        commentAty = SelfAddCommentAty.class;
    }

    @Override
    protected void showDelivering() {
        btnLeft.setText("查看物流");
        // The logistics screen receives only this order's id, under the extra key "id".
        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), LogisAty.class);
                intent.putExtra("id", id);
                startActivity(intent);
            }
        });
        btnRight.setText("确认收货");
        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    protected void onGoodsComment(OrderDetailModel.Goods goods) {
    }

    @Override
    protected void onGoodsAfter(OrderDetailModel.Goods goods) {
    }

    @Override
    protected Intent shopIntent() {
        // The detail field must already hold the loaded order here, because its merchant_id is
        // read directly.
        Intent intent = new Intent(SelfOrderDetailAty.this, SelfShopDetailAty.class);
        intent.putExtra("merchant_id", detail.merchant_id);
        return intent;
    }
}

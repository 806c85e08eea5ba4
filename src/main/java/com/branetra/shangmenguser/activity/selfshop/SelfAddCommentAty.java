package com.branetra.shangmenguser.activity.selfshop;

import com.branetra.shangmenguser.activity.AddCommentAty;

/**
 * 评价自营店订单（order_id）：the merchant order's review screen, on the store's endpoints
 */
public class SelfAddCommentAty extends AddCommentAty {
    public SelfAddCommentAty() {
        detailUrl = "https://api.example/consumer/app/storeOrder/getOrderDetail";
        commentUrl = "https://api.example/consumer/app/storeOrder/saveComment";
    }
}

package com.branetra.shangmenguser.activity.selfshop;

import com.branetra.shangmenguser.activity.AfterCommitAty;

/**
 * 自营店订单申请售后（order_id，price，order_code，order_time）：the merchant order's after-sale request, on the
 * store's endpoint
 */
public class SelfAfterCommitAty extends AfterCommitAty {
    public SelfAfterCommitAty() {
        commitUrl = "https://api.example/consumer/app/storeOrder/saveService";
    }
}

package com.branetra.shangmenguser.activity.selfshop;

import com.branetra.shangmenguser.activity.AfterDetaliAty;

/**
 * 自营店售后详情（id，也由推送打开）：the merchant after-sale detail, on the store's endpoint
 */
public class SelfAfterDetaliAty extends AfterDetaliAty {
    public SelfAfterDetaliAty() {
        detailUrl = "https://api.example/consumer/app/storeOrder/getServiceDetail";
    }
}

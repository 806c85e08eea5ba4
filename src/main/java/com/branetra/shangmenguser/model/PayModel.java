/*
 * Payment response: Data gives an alipay string, a WechatParam block of WeChat Pay request fields,
 * the amount, the balance and the generated code. PayParam describes a payment record with order
 * and pay-type strings.
 */
package com.branetra.shangmenguser.model;

/**
 * 支付信息
 */

public class PayModel extends BaseModel {

    /**
     * Data
     */
    public Data data;

    public class Data {
        public String alipay;
        public WechatParam wxpay;
        public String amount;
        /**
         * 余额
         */
        public float balance;
        /**
         * 生成的 code
         */
        public String code;
    }


    /**
     * Every WeChat Pay field, timestamp included, is a string.
     */
    public class WechatParam {
        public String appid;
        public String noncestr;
        public String partnerid;
        public String prepayid;
        public String paysign;
        public String timestamp;
    }
    public class PayParam {
        public String id;
        public String code;
        public String member_id;
        public String type;
        public String amount;
        public String pay_type;
        public String status;
        public String param;
        public String order_type;
        public String order_string;
    }

}

/*
 * Home-page coupon page: Data wraps the page number and a list of Counpon entries. Each entry
 * keeps money, condition, validity times, remaining count and status as strings.
 */
package com.branetra.shangmenguser.model;

import java.util.List;

/**
 * 首页优惠券
 */

public class HomeCounponModel extends BaseModel {
    public Data data;

    public class Counpon {
        public String id;
        public String nickname;
        public String merchant_id;
        public String number;
        public String money;
        public String condition;
        public String time;
        public String surplus_number;
        public int category_id;
        public String addtime;
        public String valid_day;
        public String start_time;
        public String end_time;
        public String status;
    }

    public class Data {
        public int page;
        public List<Counpon> list;
    }
}

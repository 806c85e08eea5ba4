/*
 * Data gives carousel banners, the category list and three single Banner slots, each null until
 * set. A Banner's int type is 0 until set, which matches neither documented case.
 */
package com.branetra.shangmenguser.model;

import java.util.List;

/**
 * 超市首页：轮播、分类和三个广告位
 */
public class ShopIndexInfo extends BaseModel {

    public Data data;

    public class Data {
        public List<Banner> lunbo;
        public List<TypeModel> category;
        public Banner home_middle_left;
        public Banner home_middle_right_top;
        public Banner home_middle_right_down;
    }

    /**
     * type 1 打开 url，2 打开商家 merchant_id
     */
    public class Banner {
        public String imgs;
        public int type;
        public String url;
        public String merchant_id;
    }
}

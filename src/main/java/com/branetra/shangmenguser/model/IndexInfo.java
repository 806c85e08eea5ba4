/*
 * Home-page payload: Data groups news headlines, banners, two category lists, shop cards and five
 * ad slots named by position. Banner and AddInfo share category_id, type, imgs, merchant_id and
 * param; only Banner adds a url.
 */
package com.branetra.shangmenguser.model;

import java.util.List;

/**
 * 首页信息
 *
 */
public class IndexInfo extends BaseModel {


    public Data data;
    public class Data {

        /**
         * 新闻列表
         */
        public List<IndexInfo.News> news;
        /**
         * Banner 列表
         */
        public List<Banner> lunbo;

        /**
         * tab 列表
         */
        public List<TypeModel> show_category;

        /**
         * A second category list alongside show_category; both hold TypeModel items.
         */
        public List<TypeModel> category;
        /**
         * 商家列表
         */
        public List<HomeShop> list;

        /**
         * Five fixed ad slots, each a single AddInfo rather than a list.
         */
        public AddInfo home_bottom_left;
        public AddInfo home_bottom_right;
        public AddInfo home_middle_left;
        public AddInfo home_middle_right;
        public AddInfo home_top;
    }
    public class Banner {
        public int category_id;
        public int type;
        public String merchant_id;
        public String param;
        public String imgs;
        public String url;
    }
    public class AddInfo {
        public int category_id;
        public int type;
        public String imgs;
        public String merchant_id;
        public String param;
    }
    public class News {
        public String id;
        public String title;
    }
}

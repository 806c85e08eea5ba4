/*
 * Store detail payload: Data carries the Merchant summary, Profile, a collection flag and Share
 * info. These types repeat MerchantInfo's Merchant, Profile, Adds and Share as separate classes,
 * and Merchant and Profile here each add a description string. Profile has no s_type, and Data has
 * no bonus, coupon, promotion or supervise fields.
 */
package com.branetra.shangmenguser.model;

import java.util.List;

/**
 * 店铺详情
 *
 */
public class ShowShopInfo extends BaseModel {

    /**
     * Data
     */
    public Data data;
    public class Data {
        public Merchant merchant;
        public Profile profile;
        /**
         * The same int collection flag as in MerchantInfo.Data.
         */
        public int is_Collection;
        public Share share;
    }


    public class Profile {
        public int business;
        public String business_desc;
        public String mobile;
        public PicInfo license;
        public String business_time;
        public String business_week;
        public String shop_type;
        public List<Adds> shop_ads;
        public List<String> shop_imgs;
        /**
         * This description and the one in Merchant are two separate strings.
         */
        public String description;
    }

    /**
     * 店铺广告
     */
    public class Adds {
        /**
         * 标题
         */
        public String productName;
        /**
         * 图片地址
         */
        public String adpic;
        public String id;
    }

    /**
     * Matches MerchantInfo.Merchant field for field apart from description, so a change to one
     * class is not picked up by the other.
     */
    public class Merchant {
        public String shop_name;
        public String address;
        public String province;
        public String city;
        public String county;
        public float latitude;
        public float longitude;
        public String score;
        public int rank;
        public float min_consume;
        public String sale_quantity;
        public String portrait;
        public String merchant_easemob;
        public String total_product;
        public String shop_video;
        public int cheng;
        public String description;
    }

    /**
     * 分享
     */
    public class Share {
        public String title;
        public String desc;
        public String icon;
        public String url;
    }

}

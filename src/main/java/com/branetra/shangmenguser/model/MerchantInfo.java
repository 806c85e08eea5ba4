/*
 * Merchant page payload. Data combines the store's Merchant summary, its Profile, one red packet,
 * one coupon, promotion strings, share info, supervisor contacts and a collection flag. Coupon and
 * Bouns each carry an is_get flag with a getter; these are the only methods in this class. Profile
 * carries business hours, the license, ads and images, and its s_type is the int-valued Type.
 */
package com.branetra.shangmenguser.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 商家信息
 */
public class MerchantInfo extends BaseModel {

    /**
     * Data
     */
    public Data data;
    public class Data {
        public Merchant merchant;
        public Profile profile;
        public Bouns bonus;
        public Coupon coupon;
        public ArrayList<String> promotion;
        public Share share;
        public List<Supervise> supervise;
        public int is_Collection;
    }
    /**
     * One supervisor's department, name, phone and title, plus separate male and female portrait
     * strings.
     */
    public class Supervise {
        /**
         * 机构
         */
        public String supervise_department;
        /**
         * 姓名
         */
        public String supervise_name;
        /**
         * 电话
         */
        public String supervise_tel;
        /**
         * 职位
         */
        public String supervise;
        /**
         * 男头像
         */
        public String supervise_man_portrait;
        /**
         * 女头像
         */
        public String supervise_woman_portrait;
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

    /**
     * 优惠券
     */
    public class Coupon {
        public String id;
        public String merchant_id;
        public String number;
        public String receive_number;
        public String money;
        public String amount;
        public String surplus_amount;
        public String end_time;
        public String surplus_number;
        public String pic;
        /**
         * 是否领取过优惠券 1 是 0 否
         */
        public int is_get;

        /**
         * Returns is_get unchanged; no conversion happens between the int and a boolean.
         */
        public int getIs_get() {
            return is_get;
        }
    }

    /**
     * 红包
     */
    public class Bouns {
        public String id;
        public String merchant_id;
        public String number;
        public String receive_number;
        public String amount;
        public String surplus_amount;
        public String end_time;
        public String pic;
        /**
         * 是否领取过红包 1 是 0 否
         */
        public int is_get;

        /**
         * Same raw accessor as Coupon.getIs_get, here for the red packet's flag.
         */
        public int getIs_get() {
            return is_get;
        }
    }
    /**
     * Profile
     */
    public class Profile {
        public int business;
        public String business_desc;
        public String mobile;
        public PicInfo license;
        /**
         * Uses the Type declared below, whose dian, cheng and song are ints, unlike HomeShop.Type,
         * where they are strings.
         */
        public Type s_type;
        public String business_time;
        public String business_week;
        /**
         * shop_type is a String here but an int in HomeShop.
         */
        public String shop_type;
        public List<Adds> shop_ads;
        public List<String> shop_imgs;
    }

    /**
     * 店铺类型
     */
    public class Type {
        public int dian;
        public int cheng;
        public int song;
    }

    /**
     * Merchant
     */
    public class Merchant {
        public String shop_name;
        public String address;
        public String province;
        public String city;
        public String county;
        /**
         * latitude and longitude are floats, whereas the order models store them as strings.
         */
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
        /**
         * cheng appears here as well as in Profile's Type.
         */
        public int cheng;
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
}

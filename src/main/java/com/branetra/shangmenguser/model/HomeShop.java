/*
 * Serializable shop card for home-page listings, with id, name, tag notes, distance, sales,
 * avatar, contact details and score, plus s_type flags and business text.
 */
package com.branetra.shangmenguser.model;

import java.io.Serializable;
import java.util.List;

/**
 * 首页营销 : 店铺信息
 */
public class HomeShop implements Serializable {
    public int category_id;
    public int shop_type;
    /**
     * 商家 Id
     */
    public String id;
    /**
     * 商家名称
     */
    public String shop_name;
    /**
     * 标签列表
     */
    public List<Note> note;
    /**
     * 距离
     */
    public int distance;
    public int business;
    /**
     * 卖了多少 -_-！
     */
    public String sale;
    public int expect_arrive_time;
    /**
     * 头像
     */
    public PicInfo headurl;
    /**
     * 地址
     */
    public String address;
    /**
     * 电话
     */
    public String mobile;
    public float score;

    /**
     * This Type keeps song, dian and cheng as strings, whereas MerchantInfo.Type holds the same
     * three names as ints.
     */
    public Type s_type;

    public String business_desc;
    /**
     * 备注
     */
    public String remark;
    /**
     * Type and Note are non-static inner classes, so each instance is tied to an enclosing
     * HomeShop.
     */
    public class Type implements Serializable {
        public String song;
        public String dian;
        public String cheng;
    }

    public class Note implements Serializable {
        public String icon;
        public String text;
    }
}

/*
 * Per-merchant checkout state: available coupons and bonuses, the chosen coupon and bonus ids, the
 * postal card choice, full-cut info, time slots, shortage options, shop info, products, and the
 * fee and discount amounts. It has no BaseModel parent. Its Hours, SETime and ShopInfo are
 * separate classes from the like-named OrderParams types, so moving data between the two means
 * copying field by field.
 */
package com.branetra.shangmenguser.model;

import java.util.List;

/**
 * 各商家结算能够使用的优惠券
 */
public class OrderShopModel {
    /**
     * 商家 ID
     */
    public String merchant_id;

    /**
     * 可选的优惠券
     */
    public List<Counps> tCoupon;
    /**
     * 可选红包
     */
    public List<Bouns> tBonus;
    /**
     * 订单使用的优惠券,默认没有使用
     */
    public String coupon_id = "0";
    /**
     * 红包的默认值
     */
    public String bonus_id = "0";
    /**
     * 邮政卡 ID
     */
    public String postal_card_id;
    /**
     * 满减信息
     */
    public FullCut fullcut;
    /**
     * 用户选择的邮政卡抵消的金额
     */
    public float postCard_amount;
    /**
     * A single OutStock value kept beside the shortage_handing list of Reason options.
     */
    public OutStock shortage_handing_selected;
    /**
     * goods_amount is a float, while the products' prices are strings.
     */
    public float goods_amount;

    /**
     * 点餐方式
     */
    public int expense_type;
    /**
     * 营业状态
     */
    public String is_business;
    /**
     * 到店自取时间
     */
    public Hours expect_arrive_time;
    /**
     * 期望运行时间
     */
    public String expect_arrive_time_selected;
    /**
     * 备注
     */
    public String remark;
    /**
     * 缺货处理的信息
     */
    public List<OrderParams.OrderMerchant.Reason> shortage_handing;

    /**
     * 到店自取
     */
    public Hours self_lifting_time;

    /**
     * lunch_box_fee is a float, like the other fee and discount figures here.
     */
    public float lunch_box_fee;
    /**
     * 店铺信息
     */
    public ShopInfo shop;
    public List<Product> products;

    public float full_cut;
    public float ticket;
    public float red;

    /**
     * firstOrder is a string, kept beside the float first_order_reduce.
     */
    public String firstOrder;
    public float first_order_reduce;
    public float fee;

    public class Hours {
        public List<String> today;
        public List<String> other;
    }

    /**
     * The only static nested class here, so it can be created without an OrderShopModel instance;
     * every other nested type is an inner class.
     */
    public static class OutStock {
        public String remark;
        public String value;
    }

    public class Counps {
        public String id;
        public String merchant_id;
        public String money;
        public String condition;
        public String time;
        public String status;
        public String use_end_time;
    }

    /**
     * Compared with Counps, Bouns drops merchant_id and adds addtime, name and type; both keep
     * money and condition as strings.
     */
    public class Bouns {
        public String id;
        public String addtime;
        public String name;
        public String money;
        public String condition;
        public String time;
        public String status;
        public String use_end_time;
        public String type;
    }

    /**
     * 店铺信息
     */
    public class ShopInfo {

        /**
         * 店铺电话
         */
        public String mobile;
        /**
         * 店铺名称
         */
        public String shop_name;
        /**
         * 店铺地址
         */
        public String address;

        public String latitude;
        public String longitude;
        /**
         * 店铺类型
         */
        public int shop_type;
        /**
         * 星期
         */
        public String week;
        /**
         * Business hours as a list of SETime start and end pairs.
         */
        public List<SETime> time;

        //可选优惠券和可选代金券的个数
        public String able_use_coupon;
        public String able_cash_coupon;
    }

    public class SETime {
        public String business_time_start;
        public String business_time_end;
    }

    public class FullCut {
        public String max_money;
        public String money;
    }

    public class PostCard {
        /**
         * 邮政卡编号
         */
        public String number;

        /**
         * 抵消的金额
         */
        public String deduct_amount;
    }

    /**
     * Every Product field is a string except icon, which is a PicInfo.
     */
    public class Product {
        public String id;
        public String property;
        public PicInfo icon;
        public String name;
        public String market_price;
        public String goods_price;
        public String number;
        public String weight;
        public String discount;
        public String tags;
        /**
         * 是否限购 0 不限制 1 限制
         */
        public String is_limited;
        /**
         * 变体Id
         */
        public String variant_id;
    }
}

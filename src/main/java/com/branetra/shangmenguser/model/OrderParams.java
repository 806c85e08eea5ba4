/*
 * Order submission parameters: params holds OrderMerchant entries, each carrying its merchant_id,
 * Product lines, ordering mode, time choices, shortage handling, coupon, bonus and card ids, fee
 * figures and ShopInfo. Hours splits time slots into today and other lists, and Reason is a
 * selectable label-value option. SETime and ShopInfo sit at the outer level, not inside
 * OrderMerchant.
 */
package com.branetra.shangmenguser.model;

import java.util.List;

/**
 * 提交订单的参数
 */

public class OrderParams {

    public List<OrderMerchant> params;

    public class OrderMerchant {
        public List<Product> product;
        /**
         * 点餐方式
         */
        public int expense_type;
        /**
         * 到店自取时间
         */
        public Hours expect_arrive_time_s;
        /**
         * 期望运行时间
         */
        public String expect_arrive_time;

        /**
         * 备注
         */
        public String remark;
        /**
         * 缺货处理的信息
         */
        public OutStock shortage_handing;
        /**
         * A list of Reason options kept alongside the single OutStock value in shortage_handing.
         */
        public List<Reason> shortage_handing_s;
        /**
         * 营业状态
         */
        public String is_business;
        /**
         * 商家 ID
         */
        public String merchant_id;
        /**
         * 到店自取
         */
        public Hours self_lifting_time;
        public String coupon_id;
        public String bonus_id;
        /**
         * 邮政卡 ID
         */
        public String postal_card_id;
        /**
         * The fee and discount figures are floats, unlike Product's price and quantity, which are
         * strings.
         */
        public float lunch_box_fee;

        public float full_cut;
        public float ticket;
        public float red;
        public float card;
        public float first_order_reduce;
        public float amount;
        public float fee;

        /**
         * Refers to the outer OrderParams.ShopInfo, not a nested copy.
         */
        public  ShopInfo shop_info;

        /**
         * 店铺类型
         */
        public int shop_type;

        public class Product {
            public String product_id;
            public String quantity;
            public String price;
            public String sort;
            public String tags;
        }

        public class Reason {
            public String label;
            public String value;
            /**
             * choose is an int flag on each option, with no values defined in this class.
             */
            public int choose;
        }

        public class Hours {
            public List<String> today;
            public List<String> other;
        }

        public class OutStock {
            public String value;
            public String remark;
        }
    }


    public class SETime {
        public String business_time_start;
        public String business_time_end;
    }

    public class ShopInfo {
        public String shop_name;
        public String address;
        public String mobile;
        public String latitude;
        public String longitude;
        public String week;
        public List<SETime> time;
    }
}

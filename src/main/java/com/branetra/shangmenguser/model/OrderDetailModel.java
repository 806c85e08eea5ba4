/*
 * Full order detail. OrderDetail carries amounts, status, shipping choice, shop info and
 * verification codes, and nests a Delivery, a Goods list, an Order summary, Stock handling and
 * Param. Param holds the payment figures along with key-value Activie entries. Most money values
 * are strings, while Param and Goods use numeric types, so callers must convert before doing
 * arithmetic.
 */
package com.branetra.shangmenguser.model;

import java.util.List;

/**
 * 订单详情
 */

public class OrderDetailModel extends BaseModel {

    /**
     * A single detail object rather than a list.
     */
    public OrderDetail data;

    public class OrderDetail {
        /**
         * id
         */
        public String id;
        /**
         * code
         */
        public String code;
        /**
         * 商家 ID
         */
        public String merchant_id;
        /**
         * 状态
         */
        public int status;
        /**
         * 期望配送时间
         */
        public int expect_take_time;
        /**
         * 状态描述
         */
        public String status_desc;
        /**
         * 订单类型
         */
        public int type;

        /**
         * 商品费用
         */
        public String product_amount;
        /**
         * 运费
         */
        public String shipping_fee;
        /**
         * 订单费用
         */
        public String total_amount;
        /**
         * 找零金额值
         */
        public String change_amount;
        /**
         * 经度
         */
        public String longitude;
        /**
         * 纬度
         */
        public String latitude;
        /**
         * 商家地址
         */
        public String shop_address;
        /**
         * 商家名称
         */
        public String shop_name;
        /**
         * 商家电话
         */
        public String merchant_mobile;

        /**
         * 商家头像
         */
        public String shop_icon;

        /**
         * 是否售后
         */
        public int after_sale;

        /**
         * 配送方式 0 商家配送 1 自动配送 2 到店自取
         */
        public int shipping_type;

        /**
         * 备注
         */
        public String remark;

        /**
         * 运费类型
         */
        public int expense_type;

        /**
         * 超时未确认信息 大于 0 则超时
         */
        public int time_expire;

        /**
         * 缺货处理
         */
        public Stock shortage_handing;

        /**
         * 自动处理备注
         */
        public String tips;
        /**
         * 核销码
         */
        public String verification_code;
        /**
         * 核销码条码
         */
        public String verification_bar_code;

        /**
         * 地址
         */
        public Delivery delivery;

        /**
         * 队列
         */
        public List<Goods> list;

        /**
         * 订单
         */
        public Order order;

        /**
         * 用于支付的参数
         */
        public Param param;

    }

    /**
     * Payment inputs: reality_amount as a double, bonus as a string, and a list of active
     * key-value pairs.
     */
    public class Param {
        public double reality_amount;
        public String bonus;
        public List<Activie> active;
    }

    /**
     * A label-value pair of strings; nothing in this class restricts which keys appear.
     */
    public class Activie {
        public String key;
        public String value;
    }

    /**
     * Order summary that repeats code, with add time, arrival time and pay type all as strings.
     */
    public class Order {
        public String code;
        public String addtime;
        public String arrive_at;
        public String pay_type;
    }

    /**
     * One order line; price and quantity are strings, while reality_amount and refound_amount are
     * floats.
     */
    public class Goods {
        /**
         * 订单商品 ID
         */
        public String order_product_id;
        /**
         * 商品名称
         */
        public String name;
        /**
         * icon is a plain string here, unlike the PicInfo icons in the goods models.
         */
        public String icon;
        /**
         * 单价
         */
        public String price;
        /**
         * 商品规格哦
         */
        public String property;
        /**
         * 数量
         */
        public String quantity;
        /**
         * 是否评论 0 未评论 1 已评论
         */
        public int is_comment;
        /**
         * 商品 ID
         */
        public String product_id;
        /**
         * 是否已经售后 0 否 1 是
         */
        public int after_sale;

        /**
         * 实际金额
         */
        public float reality_amount;

        /**
         * 售后金额
         */
        public float refound_amount;
    }

    /**
     * Receiver and courier details; shipping_type is a String here, though OrderDetail's
     * shipping_type is an int.
     */
    public class Delivery {
        public String gender;
        public String contacts;
        public String mobile;
        public String address;
        public String arrivetime;
        /**
         * 配送人 ID
         */
        public String deliveryman_id;

        /**
         * 配送方式
         */
        public String shipping_type;

        /**
         * 配送员姓名
         */
        public String delivery_name;
        /**
         * 配送员头像
         */
        public String delivery_portrait;
        /**
         * 配送员电话
         */
        public String delivery_mobile;
        /**
         * 配送服务
         */
        public String delivery_service;

        public int is_report;
    }

    /**
     * 缺货处理
     */
    public class Stock {
        /**
         * value and remark match the fields of OrderParams' OutStock, and list gives the
         * selectable Reason options.
         */
        public String value;
        public String remark;
        /**
         * Reuses OrderParams.OrderMerchant.Reason, so changing that class also changes the shape
         * of this response.
         */
        public List<OrderParams.OrderMerchant.Reason> list;
    }
}

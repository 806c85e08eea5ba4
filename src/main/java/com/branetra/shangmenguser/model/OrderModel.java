/*
 * Order list page: Data carries the page's Order rows and a NewMsg block of pending-action counts.
 * Each Order gives shop info, status, amounts, timing, payment and after-sale flags. The amounts
 * mix a string total_amount with a double reality_amount.
 */
package com.branetra.shangmenguser.model;

import java.util.List;

/**
 * 订单
 */

public class OrderModel extends BaseModel {


    /**
     * Data
     */
    public Data data;


    /**
     * A non-static inner class, like every nested type here, so direct construction needs an
     * OrderModel instance.
     */
    public class Data {

        /**
         * Order 列表
         */
        public List<Order> list;
        /**
         * Counts pending orders by state, split across del- and store-prefixed fields.
         */
        public NewMsg operation;
    }

    public class Order {
        /**
         * 店铺名称
         */
        public String shop_name;
        /**
         * 头像
         */
        public String portrait;
        /**
         * 订单备注
         */
        public String title;
        /**
         * 时间
         */
        public String addtime;

        /**
         * status is an int code with no mapping defined in this class.
         */
        public int status;

        /**
         * type is separate from expense_type, which has its own meanings for 1 and 2.
         */
        public int type;

        /**
         * 消费方式 1 送货上门 2 到店消费
         */
        public int expense_type;

        /**
         * 商家 Id
         */
        public String merchant_id;

        public String id;
        /**
         * code
         */
        public String code;
        /**
         * 订单支付费用
         */
        public String total_amount;

        /**
         * 数量
         */
        public String count;

        /**
         * 昵称
         */
        public String nickname;
        /**
         * 订单总量
         */
        public double reality_amount;
        /**
         * 状态描述
         */
        public String status_desc;

        /**
         * 期望配送时间
         */
        public int expect_take_time;

        /**
         * 支付方式
         */
        public int pay_type;

        /**
         * 超时未确认信息 大于 0 则超时
         */
        public int time_expire;

        /**
         * 是否有售后,是否可以评论
         */
        public int after_sale;
    }

    /**
     * 未操作消息
     */
    public class NewMsg {
        /**
         * 待付需款总数
         */
        public int delPayNumber;
        /**
         * 待付款总数
         */
        public int storePayNumber;
        /**
         * 待接货确认总数
         */
        public int delAcceptNumber;
        /**
         * 待商家确认
         */
        public int storeCheckNumber;
        /**
         * 待送货总数
         */
        public int delShipNumber;
        /**
         * 待评价总数
         */
        public int delCommentNumber;
        /**
         * 待配送评价总数
         */
        public int storeCommentNumber;
    }
}

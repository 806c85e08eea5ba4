/*
 * UserMsg gives message, order and cart counts as ints, each 0 until set.
 */
package com.branetra.shangmenguser.model;

/**
 * 未读消息、订单和购物车数量
 */
public class UserMsgData extends BaseModel {

    public UserMsg data;

    public class UserMsg {
        public int message_num;
        public int order_num;
        public int shop_car_num;
    }
}

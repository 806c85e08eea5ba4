/*
 * Carries one product's review draft: the order line it belongs to, a display icon and name, the
 * review text, a score and a list of image strings.
 */
package com.branetra.shangmenguser.model;

import java.util.ArrayList;

/**
 * 商品评价
 */
public class CommentGoods {
    public String icon;
    /**
     * 商品名称
     */
    public String name;
    /**
     * 评价内容
     */
    public String content;
    /**
     * 商品 Id
     */
    public String product_id;
    /**
     * 订单商品 Id
     */
    public String order_product_id;
    /**
     * 分数
     */
    public int score;
    /**
     * 图片
     */
    public ArrayList<String> list = new ArrayList<>();

    public CommentGoods() {
    }

    /**
     * Leaves content null, score 0 and the image list empty, to be filled in later.
     */
    public CommentGoods(String product_id, String order_product_id, String icon, String name) {
        this.product_id = product_id;
        this.order_product_id = order_product_id;
        this.icon = icon;
        this.name = name;
    }
}

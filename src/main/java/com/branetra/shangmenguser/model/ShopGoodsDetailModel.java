/*
 * Product detail payload: GoodsDetail holds the item's text, images, price, stock, sales, purchase
 * limits, shipping and category fields, plus a nested Comment summary. Comment gives the total,
 * product and service scores, a count string, tag counts as Desc entries and a list of
 * CommentModel reviews.
 */
package com.branetra.shangmenguser.model;

import java.util.List;

/**
 * 商品详情
 */
public class ShopGoodsDetailModel extends BaseModel {
    public GoodsDetail data;
    public class GoodsDetail {
        public String name;
        /**
         * 副标题
         */
        public String subtitle;
        /**
         * 图标
         */
        public PicInfo icon;
        /**
         * 商品 ID
         */
        public String id;
        /**
         * 价格
         */
        public String goods_price;
        /**
         * 库存
         */
        public String quantity;
        /**
         * 销量
         */
        public String sale_quantity;
        /**
         * 限购
         */
        public String is_limited;
        /**
         * min_consume is a float, while the price and stock fields are strings.
         */
        public float min_consume;
        /**
         * 邮费
         */
        public String shipping_fee;

        /**
         * img is a list of image strings, separate from the PicInfo icon.
         */
        public List<String> img;

        public String detail;
        /**
         * 重量
         */
        public String weight;
        /**
         * 市场价格
         */
        public String market_price;

        /**
         * Comment 评论
         */
        public Comment comment;

        /**
         * 商品标签
         */
        public int tags;

        /**
         * 商家 ID
         */
        public String merchant_id;

        public String addtime;

        /**
         * 自设分类
         */
        public String category_id;
        /**
         * 1 包邮 2 不包邮
         */
        public int is_free_shipping;

        /**
         * property is an int here, while OrderDetailModel.Goods keeps property as a string.
         */
        public int property;

        public String status;

    }

    /**
     * The scores are floats, while total_comment is a string.
     */
    public class Comment {
        /**
         * 评论总分
         */
        public float total_score;
        /**
         *  商品得分
         */
        public float product;
        /**
         *  服务得分
         */
        public float service;
        /**
         * 评论总数
         */
        public String total_comment;
        /**
         * 评论标签信息
         */
        public List<Desc> desc;
        /**
         * 评论信息列表
         */
        public List<CommentModel> list;
    }

    public class Desc {
        /**
         * Pairs a tag string with its count, both held as strings.
         */
        public String count;
        public String tags;
    }

}

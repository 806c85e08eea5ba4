/*
 * Detail of one government office under data: name, address, content, phone, double coordinates,
 * and an int collection flag that is 0 until set.
 */
package com.branetra.shangmenguser.model;

/**
 * 政务详情
 */
public class ZhengfuDetailModel extends BaseModel {

    public ZhengfuModel data;

    public class ZhengfuModel {
        public String name;
        public String address;
        public String content;
        public String tel;
        public double latitude;
        public double longitude;
        /**
         * 2 已收藏
         */
        public int is_collection;
    }
}

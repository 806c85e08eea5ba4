/*
 * Data holds the cart lines and a fee as text; each ShopCar line has ids, a name, an int quantity,
 * price text and its chosen sort and tags.
 */
package com.branetra.shangmenguser.model;

import java.util.List;

/**
 * 购物车
 */
public class ShopCarModel extends BaseModel {

    public Data data;

    public class Data {
        public List<ShopCar> list;
        /**
         * 餐盒费
         */
        public String lunch_box_fee;
    }

    public class ShopCar {
        public String cart_id;
        public String product_id;
        public String name;
        public int quantity;
        public String price;
        public String sort;
        public String tag_id;
        public String tags;
    }
}

/*
 * Shop list response. Each ShowShop keeps distance as a string, not a number, and its portrait as
 * a PicInfo.
 */
package com.branetra.shangmenguser.model.showshopmodel;

import com.branetra.shangmenguser.model.PicInfo;

import java.util.List;

public class ShopModel {

    public List<ShowShop> data;

    public class  ShowShop{
        public String id;
        public String shop_name;
        public String business;
        public String category_id;
        public PicInfo portrait;
        public String address;
        public String store_tel;
        public String distance;
    }
}

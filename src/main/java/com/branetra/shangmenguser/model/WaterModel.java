package com.branetra.shangmenguser.model;

import java.util.List;

public class WaterModel {


    public List<Water> data;

    /**
     * All fields are strings, including price, sale_quantity and addtime. The sample shows icon as
     * null, so it may be absent.
     */
    public class Water {
        /**
         * id : 17
         * category_name : 冷えている分のウォーター
         * bucket_name : 12L
         * name : 12L 1本
         * icon : null
         * price : 1000
         * status : 0
         * sale_quantity : 59
         * addtime : 1522481075
         */

        public String id;
        public String category_name;
        public String bucket_name;
        public String name;
        public String icon;
        public String price;
        public String status;
        public String sale_quantity;
        public String addtime;
    }
}

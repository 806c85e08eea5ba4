/*
 * Bonus and coupon lists returned together. Both lists use the same Coupon type, whose fields are
 * all strings, and the class does not extend BaseModel.
 */
package com.branetra.shangmenguser.model;

import java.io.Serializable;
import java.util.List;

public class WaterBonusCouponModel {


    public Data data;

    public class Data {
        public List<Coupon> bonusList;
        public List<Coupon> couponList;
    }

    public class Coupon implements Serializable {

        public String id;
        public String condition;
        public String use_end_time;
        public String money;
        public String name;
        public String code;
        public String description;
        public String addtime;
        public String time;
        public String status;
        public String type;
    }
}

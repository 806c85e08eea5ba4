/*
 * Holds an after-sale list as After entries, each a flat record of shop, item, amount and status
 * fields. Most fields are strings, and type and status are int codes.
 */
package com.branetra.shangmenguser.model;

import java.util.List;

/**
 * 售后
 *
 *
 */
public class AfterModel extends BaseModel {


    public List<After> data;

    /**
     * After is a non-static inner class, so code that constructs one directly needs an AfterModel
     * instance as its outer object.
     */
    public class After {
        public String title;
        public String service_tel;
        public int type;
        public String portrait;
        public String shop_name;
        public String variant;
        public String quantity;
        public String price;
        public String refund_amount;
        public int status;
        public String remark;
        public String code;
        public String status_name;
        public String store_tel;
        public String id;
    }
}

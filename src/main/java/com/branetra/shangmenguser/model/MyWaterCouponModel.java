/*
 * Holds the water coupon page: data gives not_use as text and a list of ListBean coupons with
 * name, money, condition, status, time and verification code, all strings. Fields are private with
 * getters only, so each getter returns null until the object is filled from outside.
 */
package com.branetra.shangmenguser.model;

import java.util.List;

/**
 * 我的水券
 */
public class MyWaterCouponModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String not_use;
        private List<ListBean> list;

        public String getNot_use() {
            return not_use;
        }

        /**
         * Returns the held list itself, so changes made through it show in this bean.
         */
        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String name;
            private String money;
            private String condition;
            private String status;
            private String time;
            private String verification_code;

            public String getName() {
                return name;
            }

            public String getMoney() {
                return money;
            }

            public String getCondition() {
                return condition;
            }

            public String getStatus() {
                return status;
            }

            public String getTime() {
                return time;
            }

            public String getVerification_code() {
                return verification_code;
            }
        }
    }
}

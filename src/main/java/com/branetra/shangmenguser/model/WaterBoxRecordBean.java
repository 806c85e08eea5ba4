/*
 * Lists bucket history rows under data, each with bucket name, number, amount, address, status
 * description and time, all stored as text. Fields are private with getters only and no setters,
 * so the getters return null until filled.
 */
package com.branetra.shangmenguser.model;

import java.util.List;

/**
 * 水桶记录
 */
public class WaterBoxRecordBean {

    private List<DataBean> data;

    /**
     * Returns the held list itself.
     */
    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String bucket_name;
        private String number;
        private String amount;
        private String address;
        private String status_desc;
        private String addtime;

        public String getBucket_name() {
            return bucket_name;
        }

        public String getNumber() {
            return number;
        }

        public String getAmount() {
            return amount;
        }

        public String getAddress() {
            return address;
        }

        public String getStatus_desc() {
            return status_desc;
        }

        public String getAddtime() {
            return addtime;
        }
    }
}

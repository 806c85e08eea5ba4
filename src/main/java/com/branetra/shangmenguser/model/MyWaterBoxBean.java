/*
 * Lists the user's deposit buckets as DataBean rows with name, old and current price, count and
 * ids, all kept as text. chooseNumber is the only field with a setter, and as an int it starts at
 * 0.
 */
package com.branetra.shangmenguser.model;

import java.util.List;

/**
 * 我的水桶（押金桶）
 */
public class MyWaterBoxBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String bucket_name;
        private String oldPrice;
        private String number;
        private String ids;
        private String price;
        /**
         * 选中要退的数量，不在 json 里
         */
        private int chooseNumber;

        public String getBucket_name() {
            return bucket_name;
        }

        public String getOldPrice() {
            return oldPrice;
        }

        public String getNumber() {
            return number;
        }

        public String getIds() {
            return ids;
        }

        public String getPrice() {
            return price;
        }

        public int getChooseNumber() {
            return chooseNumber;
        }

        /**
         * Stores the value as given; this class does not compare it with number.
         */
        public void setChooseNumber(int chooseNumber) {
            this.chooseNumber = chooseNumber;
        }
    }
}

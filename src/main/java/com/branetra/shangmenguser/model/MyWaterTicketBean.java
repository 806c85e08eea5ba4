/*
 * Lists water ticket holdings as DataBean rows with id, name, icon, total_number and number, all
 * kept as text, so any arithmetic must parse them first.
 */
package com.branetra.shangmenguser.model;

import java.util.List;

/**
 * 我的水票
 */
public class MyWaterTicketBean {

    private List<DataBean> data;

    /**
     * Null until filled; returns the held list itself.
     */
    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String name;
        private String total_number;
        private String number;
        private String icon;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getTotal_number() {
            return total_number;
        }

        public String getNumber() {
            return number;
        }

        public String getIcon() {
            return icon;
        }
    }
}

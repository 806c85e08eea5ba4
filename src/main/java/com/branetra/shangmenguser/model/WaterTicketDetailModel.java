/*
 * Describes a water ticket bundle under data: its name, its price and a list of TicketsBean
 * entries, each with an id, name and price. All values are strings with getters only, so they are
 * null until filled and need parsing before arithmetic.
 */
package com.branetra.shangmenguser.model;

import java.util.List;

/**
 * 水票套餐
 */
public class WaterTicketDetailModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        private String price;
        private List<TicketsBean> tickets;

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }

        public List<TicketsBean> getTickets() {
            return tickets;
        }

        public static class TicketsBean {
            private String id;
            private String name;
            private String price;

            public String getName() {
                return name;
            }

            public String getId() {
                return id;
            }

            public String getPrice() {
                return price;
            }
        }
    }
}

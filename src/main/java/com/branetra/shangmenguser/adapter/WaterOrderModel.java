/*
 * Holds one water-order list response: a list of order summaries and a StatusBean of per-category
 * order counts, reached as data.orderList and data.status. Every field is private and read only
 * through getters. No setters or value-taking constructors exist in these classes. A String or
 * bean field left unset reads as null, and an int field reads as 0.
 */
package com.branetra.shangmenguser.adapter;

import java.util.List;

/**
 * 送水订单列表
 */
public class WaterOrderModel {

    /**
     * getData returns null while data is unset, so chained calls need a null check.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<OrderListBean> orderList;
        private StatusBean status;

        public List<OrderListBean> getOrderList() {
            return orderList;
        }

        public StatusBean getStatus() {
            return status;
        }

        /**
         * 各类订单数量：配送待付款、配送待收货、自取待付款、自取待取货
         */
        public static class StatusBean {
            /**
             * These are int fields, which default to 0, so an unset count reads 0 rather than
             * null.
             */
            private int delPayNumber;
            private int delShipNumber;
            private int storePayNumber;
            private int storeShipNumber;

            public int getDelPayNumber() {
                return delPayNumber;
            }

            public int getDelShipNumber() {
                return delShipNumber;
            }

            public int getStorePayNumber() {
                return storePayNumber;
            }

            public int getStoreShipNumber() {
                return storeShipNumber;
            }
        }

        public static class OrderListBean {
            /**
             * All order values are Strings, including the amount reality_amount, so numeric use
             * needs parsing; surplus_time is the only int.
             */
            private String id;
            private String code;
            private String status;
            private String status_desc;
            private String addtime;
            private String reality_amount;
            private String expense_type;
            private int surplus_time;
            /**
             * water is a nested bean and is null when unset, as is its icon.
             */
            private WaterBean water;

            public String getId() {
                return id;
            }

            public String getCode() {
                return code;
            }

            public String getStatus() {
                return status;
            }

            public String getStatus_desc() {
                return status_desc;
            }

            public String getAddtime() {
                return addtime;
            }

            public String getReality_amount() {
                return reality_amount;
            }

            public String getExpense_type() {
                return expense_type;
            }

            public int getSurplus_time() {
                return surplus_time;
            }

            public WaterBean getWater() {
                return water;
            }

            public static class WaterBean {
                private String water_id;
                private String name;
                /**
                 * quantity is a String here, not a number.
                 */
                private String quantity;
                private IconBean icon;

                public String getWater_id() {
                    return water_id;
                }

                public String getName() {
                    return name;
                }

                public String getQuantity() {
                    return quantity;
                }

                public IconBean getIcon() {
                    return icon;
                }

                /**
                 * IconBean carries one String field, read through getSm.
                 */
                public static class IconBean {
                    private String sm;

                    public String getSm() {
                        return sm;
                    }
                }
            }
        }
    }
}

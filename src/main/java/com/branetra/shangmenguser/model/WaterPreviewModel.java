/*
 * Holds a water order preview under data: the delivery address as AddressInfo.Address, the
 * WaterShop, the chosen water's name and price, bucket and ticket numbers, and a fee string. The
 * nested beans are static and read-only through getters, so the shown code never fills them, and
 * each getter returns null until set from outside.
 */
package com.branetra.shangmenguser.model;

/**
 * 送水订单预览
 */
public class WaterPreviewModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private AddressInfo.Address address;
        private WaterShop waterShop;
        private WaterBean water;
        private BucketBean bucket;
        private TicketBean ticket;
        /**
         * 配送费
         */
        private String delivery;

        public AddressInfo.Address getAddress() {
            return address;
        }

        public WaterShop getWaterShop() {
            return waterShop;
        }

        public WaterBean getWater() {
            return water;
        }

        public BucketBean getBucket() {
            return bucket;
        }

        public TicketBean getTicket() {
            return ticket;
        }

        public String getDelivery() {
            return delivery;
        }

        public static class WaterBean {
            private String name;
            private String price;

            public String getName() {
                return name;
            }

            public String getPrice() {
                return price;
            }
        }

        /**
         * number and price are both text, so any bucket total must be parsed and computed by the
         * caller.
         */
        public static class BucketBean {
            private String number;
            private String price;

            public String getNumber() {
                return number;
            }

            public String getPrice() {
                return price;
            }
        }

        public static class TicketBean {
            private String number;

            public String getNumber() {
                return number;
            }
        }
    }
}

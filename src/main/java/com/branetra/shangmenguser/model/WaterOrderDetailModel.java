/*
 * Describes one water order under data: ids, status, times, payment text, amounts, pickup codes,
 * product rows, promotion and delivery objects from OrderDetailModel, the ordered water and the
 * WaterShop. All fields are private and read through getters; nothing in the class writes them, so
 * strings and lists stay null and surplus_time stays 0 until filled. Money values are strings, so
 * sums or comparisons need parsing first.
 */
package com.branetra.shangmenguser.model;

import java.util.List;

/**
 * 送水订单详情
 */
public class WaterOrderDetailModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String code;
        private String status;
        private String status_desc;
        private String addtime;
        private String pay_type_str;
        /**
         * "1" 配送，其他 到店自取
         */
        private String expense_type;
        private String remark;
        private String tips;
        private String shipping_fee;
        /**
         * total_amount and reality_amount are separate strings; this class computes neither from
         * the product prices.
         */
        private String total_amount;
        private String reality_amount;
        /**
         * 剩余支付时间（秒）
         */
        private int surplus_time;
        private String verification_code;
        private String verification_bar_code;
        private List<ProductBean> product;
        private List<OrderDetailModel.Activie> promotion;
        private OrderDetailModel.Delivery delivery;
        private WaterBean water;
        private WaterShop waterShop;

        public String getId() {
            return id;
        }

        public String getCode() {
            return code;
        }

        /**
         * Returns the raw status text; status_desc holds a separate description string.
         */
        public String getStatus() {
            return status;
        }

        public String getStatus_desc() {
            return status_desc;
        }

        public String getAddtime() {
            return addtime;
        }

        public String getPay_type_str() {
            return pay_type_str;
        }

        /**
         * Compare with "1".equals(value) rather than ==, because this is a String that may be
         * null.
         */
        public String getExpense_type() {
            return expense_type;
        }

        public String getRemark() {
            return remark;
        }

        public String getTips() {
            return tips;
        }

        public String getShipping_fee() {
            return shipping_fee;
        }

        public String getTotal_amount() {
            return total_amount;
        }

        public String getReality_amount() {
            return reality_amount;
        }

        /**
         * Returns 0 when the field was never set, so 0 cannot be told apart from an absent value
         * here.
         */
        public int getSurplus_time() {
            return surplus_time;
        }

        public String getVerification_code() {
            return verification_code;
        }

        public String getVerification_bar_code() {
            return verification_bar_code;
        }

        public List<ProductBean> getProduct() {
            return product;
        }

        /**
         * The element type comes from OrderDetailModel, so its shape is shared with that class.
         */
        public List<OrderDetailModel.Activie> getPromotion() {
            return promotion;
        }

        public OrderDetailModel.Delivery getDelivery() {
            return delivery;
        }

        public WaterBean getWater() {
            return water;
        }

        public WaterShop getWaterShop() {
            return waterShop;
        }

        /**
         * A static nested row with name, price and quantity text plus a PicInfo icon.
         */
        public static class ProductBean {
            private String name;
            private String price;
            private String quantity;
            private PicInfo icon;

            public String getName() {
                return name;
            }

            public String getPrice() {
                return price;
            }

            public String getQuantity() {
                return quantity;
            }

            public PicInfo getIcon() {
                return icon;
            }
        }

        /**
         * A static nested type; id and water_id are separate strings, so one must not be used in
         * place of the other.
         */
        public static class WaterBean {
            /**
             * 订单商品 id
             */
            private String id;
            private String water_id;
            private String name;
            private PicInfo icon;

            public String getId() {
                return id;
            }

            public String getWater_id() {
                return water_id;
            }

            public String getName() {
                return name;
            }

            public PicInfo getIcon() {
                return icon;
            }
        }
    }
}

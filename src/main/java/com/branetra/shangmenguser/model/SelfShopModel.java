/*
 * Describes one self-run shop's detail under data: identity, minimum spend, address, distance,
 * coupon and bonus objects of MerchantInfo types, promotion and ad text lists, and ShareBean
 * sharing data. Every field is private with a getter and no setter, so the shown code never writes
 * them. min_consume is a float that is 0 until set, while the object and list getters return null
 * until set.
 */
package com.branetra.shangmenguser.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 自营店详情
 */
public class SelfShopModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private float min_consume;
        private String portrait;
        private String nickname;
        private String address_desc;
        private String distance;
        private MerchantInfo.Coupon coupon;
        private MerchantInfo.Bouns bonus;
        /**
         * Declared as ArrayList rather than List, so getPromotion hands back that concrete type.
         */
        private ArrayList<String> promotion;
        private List<String> ads;
        private ShareBean share;

        public String getId() {
            return id;
        }

        public float getMin_consume() {
            return min_consume;
        }

        public String getPortrait() {
            return portrait;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAddress_desc() {
            return address_desc;
        }

        public String getDistance() {
            return distance;
        }

        public MerchantInfo.Coupon getCoupon() {
            return coupon;
        }

        public MerchantInfo.Bouns getBonus() {
            return bonus;
        }

        public ArrayList<String> getPromotion() {
            return promotion;
        }

        public List<String> getAds() {
            return ads;
        }

        public ShareBean getShare() {
            return share;
        }
    }

    /**
     * A static nested type, so it can be built without a SelfShopModel; it holds the link, icon,
     * title and description text used for sharing.
     */
    public static class ShareBean {
        private String url;
        private String icon;
        private String title;
        private String desc;

        public String getUrl() {
            return url;
        }

        public String getIcon() {
            return icon;
        }

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }
    }
}

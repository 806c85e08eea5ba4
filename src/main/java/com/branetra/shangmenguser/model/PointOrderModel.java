/*
 * Points-exchange orders as a list of PointOrder records, each with item, points, quantity and
 * status, plus a nested Address for delivery.
 */
package com.branetra.shangmenguser.model;

import java.io.Serializable;
import java.util.List;

/**
 * 兑换订单
 */
public class PointOrderModel extends BaseModel {

    public List<PointOrder> data;

    public class PointOrder implements Serializable {
        public String id;
        /**
         * _type and type are separate strings, kept alongside type_desc.
         */
        public String _type;
        public String code;
        public String icon;
        public String title;
        public String addtime;
        /**
         * integral and one_integral are strings, so totals need parsing before arithmetic.
         */
        public String integral;
        public String one_integral;
        public String number;
        public String status;
        public String type;
        public String type_desc;
        /**
         * 收货地址
         */
        public Address address_param;
    }

    public class Address implements Serializable{
        public String name;
        public String address;
        public String mobile;
    }
}

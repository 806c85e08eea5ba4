/*
 * Holds the delivery addresses returned under data, alongside status and message from BaseModel.
 * Each Address is Serializable, so a whole address can travel in an Intent or Bundle.
 */
package com.branetra.shangmenguser.model;

import java.io.Serializable;
import java.util.List;

/**
 * 收货地址
 */
public class AddressInfo extends BaseModel {

    public List<Address> data;

    public static class Address implements Serializable {
        public String id;
        public String consignee;
        /**
         * "1" 先生，其他 女士
         */
        public String gender;
        public String mobile;
        public String _mobile;
        public String address;
        public String street;
        public String _address;
        public String _address_str;
        public String address_desc;
        /**
         * Coordinates are kept as strings, just as they arrive in the reply.
         */
        public String latitude;
        public String longitude;
        /**
         * "2" 默认地址
         */
        public String is_default;
        /**
         * "2" 超出配送范围
         */
        public String over_distance;
    }
}

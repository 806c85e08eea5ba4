/*
 * Nests two levels: address groups Partment entries by type, and each Partment lists PartAddress
 * places with title, phone, address and double coordinates. Neither inner type is static, so new
 * needs an enclosing instance.
 */
package com.branetra.shangmenguser.model;

import java.util.List;

/**
 * 政务分支：各类部门和它们的地址
 */
public class ZhengFuPart {
    public String id;
    public String title;
    public String addtime;
    public String mobile;
    public String district_name;
    public List<Partment> address;

    public class Partment {
        public String type;
        public List<PartAddress> address;
    }

    public class PartAddress {
        public String title;
        public String tel;
        public String address;
        public double lat;
        public double lng;
    }
}

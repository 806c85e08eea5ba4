/*
 * Data holds an image string and a list of ZhengFu departments, each with id, name, logo, address,
 * reading count and phone.
 */
package com.branetra.shangmenguser.model;

import java.util.List;

/**
 * 政务部门列表
 */
public class ZhengFuModel extends BaseModel {

    public Data data;

    public class Data {
        public String imgs;
        public List<ZhengFu> list;
    }

    public class ZhengFu {
        public String id;
        public String name;
        public String logo;
        public String address;
        public String read_number;
        public String tel;
    }
}

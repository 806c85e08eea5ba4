/*
 * Data carries pictures, an address, double coordinates, a phone and a branch list that reuses
 * ZhengFuPart.
 */
package com.branetra.shangmenguser.model;

import java.util.List;

/**
 * 政务部门详情
 */
public class ZhengfuPartModel extends BaseModel {

    public Data data;

    public class Data {
        public List<String> pic;
        public String address;
        public double latitude;
        public double longitude;
        public String tel;
        public List<ZhengFuPart> branch;
    }
}

/*
 * Detail for one points-exchange item: title, images, notice and introduction text, the required
 * points as an int, status, and a list of showcase image strings.
 */
package com.branetra.shangmenguser.model;

import java.io.Serializable;
import java.util.List;

/**
 * 积分详情
 */
public class IntegralDetailModel extends BaseModel {

    public IntegralDetail data;
    public class IntegralDetail implements Serializable {
        public String id;
        public String title;
        public String imgurl;
        public String notice;
        public String introduce;
        public int integral;
        public String address;
        public int status;
        public String hot;
        public String addtime;
        public List<String> showurl;
    }
}

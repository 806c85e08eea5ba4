/*
 * Data holds the points total as text plus a list of IntegralRecord rows, each with id, title,
 * points and time.
 */
package com.branetra.shangmenguser.model;

import java.util.List;

/**
 * 积分记录
 */
public class IntegralRecordModel extends BaseModel {

    public Data data;

    public class Data {
        public String integral;
        public List<IntegralRecord> list;
    }

    public class IntegralRecord {
        public String id;
        public String title;
        public String integral;
        public String addtime;
    }
}

/*
 * Data gives not_use, use and out_date as text plus the RedBag list; each RedBag keeps its amount,
 * spending condition, status, type and dates as strings.
 */
package com.branetra.shangmenguser.model;

import java.io.Serializable;
import java.util.List;

/**
 * 红包
 */
public class RedBagModel extends BaseModel {

    public Data data;

    public class Data {
        public String not_use;
        public String use;
        public String out_date;
        public List<RedBag> list;
    }

    public class RedBag implements Serializable {
        public String id;
        public String name;
        public String money;
        public String condition;
        public String time;
        public String status;
        public String use_end_time;
        public String type;
        public String addtime;
    }
}

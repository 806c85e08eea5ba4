/*
 * Postal card list: Data gives three strings named use, not_use and out_date, plus the card list.
 * Each PostCard holds an id, name, money, condition, times, type and an int status.
 */
package com.branetra.shangmenguser.model;

import java.io.Serializable;
import java.util.List;

/**
 * 邮政卡列表信息
 */
public class PostCardModel extends BaseModel {
    public Data data;

    public class Data {
        public String use;
        public String not_use;
        public String out_date;
        public List<PostCard> list;
    }
    public class PostCard implements Serializable {
        /**
         * 卡的id
         */
        public String id;
        /**
         * 名称
         */
        public String name;
        /**
         * 金额
         */
        public String money;
        /**
         * 使用条件
         */
        public String condition;
        /**
         * 过期时间
         */
        public String use_end_time;
        /**
         * time is a separate field from use_end_time and addtime.
         */
        public String time;
        /**
         * 类型
         */
        public String type;
        public String addtime;
        /**
         * 状态 1 = 未使用  2 已使用  3 已过期
         */
        public int status;
    }
}

/*
 * Extends BaseModel with a list of Msg entries. Every flag is text, so is_read and html must be
 * compared as strings such as "1" with equals, not as ints.
 */
package com.branetra.shangmenguser.model;

import java.util.List;

/**
 * 消息列表 message/getMsgList
 */
public class MsgModel extends BaseModel {
    public List<Msg> data;

    public class Msg {
        public String id;
        public String type;
        public String title;
        public String content;
        public String addtime;
        public String is_read;//0未读 1已读
        public String html;//1 内容为网页
        public String push_type;//订单消息：同推送的type
        public String relation_id;
    }
}

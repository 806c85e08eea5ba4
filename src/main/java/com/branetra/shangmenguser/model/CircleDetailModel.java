/*
 * Holds one circle post and its list of comments under data, alongside BaseModel's status and
 * message.
 */
package com.branetra.shangmenguser.model;

import java.util.List;

/**
 * 圈子详情：动态和它的评论
 */
public class CircleDetailModel extends BaseModel {
    public Data data;

    public class Data {
        public CircleModel.Circle circle;
        public List<Comment> comment;
    }

    public class Comment {
        public String id;
        public String nickname;
        public String parent_name;
        public String content;
        public String addtime;
        public PicInfo portrait;
    }
}

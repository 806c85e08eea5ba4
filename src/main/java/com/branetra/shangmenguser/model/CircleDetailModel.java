package com.branetra.shangmenguser.model;

/**
 * 圈子评论
 */
public class CircleDetailModel {

    public class Comment {
        public String nickname;
        public String parent_name;
        public String content;
        public String addtime;
        public PicInfo portrait;
    }
}

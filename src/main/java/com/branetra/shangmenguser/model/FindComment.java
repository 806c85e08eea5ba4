/*
 * Holder for one comment on a find post, carrying the author, portrait, text and time as strings.
 */
package com.branetra.shangmenguser.model;

import java.io.Serializable;

/**
 * 发现的评论
 */
public class FindComment implements Serializable {
    public String id;
    public String nickname;
    public String portrait;
    public String content;
    public String addtime;
    /**
     * 回复的评论人昵称，为空时不是回复
     */
    public String parent_name;
}

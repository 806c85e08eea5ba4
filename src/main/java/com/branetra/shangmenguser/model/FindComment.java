package com.branetra.shangmenguser.model;

import java.io.Serializable;

/**
 * 发现的评论
 */
public class FindComment implements Serializable {
    public String id;
    public String nickname;
}

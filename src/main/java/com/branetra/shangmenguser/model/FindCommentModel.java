/*
 * Extends BaseModel with one data field listing FindComment entries.
 */
package com.branetra.shangmenguser.model;

import java.util.List;

/**
 * 发现的评论列表
 */
public class FindCommentModel extends BaseModel {
    public List<FindComment> data;
}

/*
 * Plain holder for one product review: reviewer name and portrait, a float score, text, tag and
 * image lists, time and the merchant's reply.
 */
package com.branetra.shangmenguser.model;

import java.util.List;

/**
 * 商品评价
 */
public class CommentModel {
    public String id;
    public String nickname;
    public String portrait;
    public float score;
    public String content;
    public List<String> tags;
    public List<String> imgs;
    public String addtime;
    /**
     * 商家回复
     */
    public String reply;
}

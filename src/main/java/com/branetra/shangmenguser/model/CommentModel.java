package com.branetra.shangmenguser.model;

/**
 * 商品评价
 */
public class CommentModel {
}

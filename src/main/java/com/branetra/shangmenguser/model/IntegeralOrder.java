/*
 * Plain holder for a points item: image, title, points as text and an int count that is 0 until
 * set.
 */
package com.branetra.shangmenguser.model;

/**
 * 积分兑换的商品
 */
public class IntegeralOrder {
    public String imgurl;
    public String title;
    public String integral;
    public int number;
}

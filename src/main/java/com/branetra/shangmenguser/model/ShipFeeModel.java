/*
 * Pairs a merchant id with its shipping fee as a float.
 */
package com.branetra.shangmenguser.model;

/**
 * 配送费
 */
public class ShipFeeModel {
    public String merchant_id;
    public float shipping_fee;
}

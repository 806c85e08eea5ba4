/*
 * Extends BaseModel with one data field listing HomeShop entries for the home page.
 */
package com.branetra.shangmenguser.model;

import java.util.List;

/**
 * 首页商家列表
 */
public class HomeShopInfo extends BaseModel {
    public List<HomeShop> data;
}

/*
 * Data keeps the merchant tags and the deliveryman tags apart as two string lists.
 */
package com.branetra.shangmenguser.model;

import java.util.List;

/**
 * 评价标签：商家和配送员
 */
public class MrakModel extends BaseModel {

    public Data data;

    public class Data {
        public List<String> merchant;
        public List<String> deliveryman;
    }
}

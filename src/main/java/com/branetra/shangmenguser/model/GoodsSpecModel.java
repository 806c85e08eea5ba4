/*
 * Each choice group, GoodsSpec or GoodsPro, holds label, selected and sort text plus its value
 * list. Each combination entry pairs a list of Property key/value items with its own sort.
 * SelectSpec is the only combination type that adds price and quantity, and both are text that
 * must be parsed before any arithmetic.
 */
package com.branetra.shangmenguser.model;

import java.util.List;

/**
 * 商品规格：property 规格，tags 属性，variant / tagVariant 各组合的价格与库存
 */
public class GoodsSpecModel {

    public List<GoodsSpec> property;
    public List<GoodsPro> tags;
    public List<SelectSpec> variant;
    public List<SelectPro> tagVariant;

    public class GoodsSpec {
        public String lable;
        public String selected;
        public String sort;
        public List<String> value;
    }

    public class GoodsPro {
        public String tag_name;
        public String selected;
        public String sort;
        public List<String> value;
    }

    public class Property {
        public String key;
        public String value;
    }

    public class SelectSpec {
        public List<Property> property;
        public String price;
        public String quantity;
        public String sort;
    }

    public class SelectPro {
        public List<Property> property;
        public String sort;
    }
}

/*
 * One display row that is either a category header or a product, told apart by type. The
 * three-argument constructor writes catId into both id and category_id. The six-argument
 * constructor fills in the product fields. product nests further Goods under a row, and no
 * no-argument constructor exists.
 */
package com.branetra.shangmenguser.model.showshopmodel;

import com.branetra.shangmenguser.model.PicInfo;

import java.util.List;

public class Goods {

    public String id;
    public String cat_name;
    public String sort;
    public String category_id;
    public List<Goods> product;

    public String description;
    public String name;

    public int type;

    public PicInfo icon;

    public Goods(int type, String catId,String cat_name) {
        this.type = type;
        this.category_id = catId;
        this.id = catId;
        this.cat_name = cat_name;
    }

    public Goods(int type, String id, String name, String description, String category_id, PicInfo icon) {
        this.type = type;
        this.id = id;
        this.name = name;
        this.description = description;
        this.category_id = category_id;
        this.icon = icon;
    }


}

/*
 * Lists the discovery categories, each with an id, two name strings and an attr_cate_id string.
 */
package com.branetra.shangmenguser.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 发现类型
 *
 */
public class FindTypeModel extends BaseModel {
    public ArrayList<FindType> data;
    public class FindType implements Serializable {
        public String name;
        public String attr_cate_id;
        public String cat_name;
        public String id;
    }
}

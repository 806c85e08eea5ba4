/*
 * Category tree: each ShowType has an icon, id, name, type string and a child list of ShowType, so
 * menus can nest to any depth. Unlike most models here, it does not extend BaseModel.
 */
package com.branetra.shangmenguser.model;

import java.util.List;

/**
 * 分类列表
 */
public class ShowTypeModel {

    public List<ShowType> data;

    public class ShowType {
        /**
         * 分类图标
         */
        public String pic;

        public String id;

        /**
         * 分类名称
         */
        public String cat_name;

        /**
         * 子菜单
         */
        public List<ShowType> child;
        public String type;
    }

}

/*
 * Nests the Find post type: category, title, text, reading count, author, address, float
 * coordinates, picture list and FindDetailModel.Attrs entries. Find is a non-static inner class,
 * so new needs a FindModel instance, and its float coordinates hold about seven significant
 * digits.
 */
package com.branetra.shangmenguser.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 发现
 */
public class FindModel {
    public class Find implements Serializable {
        public String id;
        public String category_id;
        public String cat_name;
        public String title;
        public String content;
        public String addtime;
        public String read_number;
        public String nickname;
        public String mobile;
        public String address;
        public String address_name;
        public float longitude;
        public float latitude;
        /**
         * 图片
         */
        public ArrayList<String> pic;
        public List<FindDetailModel.Attrs> attr;
    }
}

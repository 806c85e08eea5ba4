/*
 * Describes one discovery post. Data bundles the post's text, location, author info, like and
 * collection flags, images, attribute pairs, related posts and comments. Each Attrs holds one
 * attribute name and value, with prefix and suffix strings.
 */
package com.branetra.shangmenguser.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 发现详情
 */
public class FindDetailModel extends BaseModel {
    public Data data;

    public class Data implements Serializable {
        public String id;
        public String consumer_id;
        public String category_id;
        public String title;
        public String content;
        public String addtime;
        public String read_number;
        /**
         * Coordinates are floats here, while OrderDetailModel keeps longitude and latitude as
         * strings.
         */
        public float longitude;
        public float latitude;
        public String address;
        public String _address;
        public String nickname;
        public String name;
        public String portrait;
        public String desc;
        public int is_collection;
        public String address_name;
        public String region;
        public String mobile;
        public List<Attrs> attr;
        /**
         * Related posts reuse FindModel.Find, the same item type that MyFind lists.
         */
        public List<FindModel.Find> relevance;
        public List<FindComment> comment;
        /**
         * 点赞
         */
        public int approval;
        /**
         * 是否点赞 0无 1有
         */
        public int is_approval;
        /**
         * 图片
         */
        public ArrayList<String> pic;
    }

    public class Attrs implements Serializable {
        public String id;
        public String attribute_category_id;
        public String attr_name;
        public String attr_value;
        public String suffix;
        public String prefixes;
        public String attr_input_type;
    }
}

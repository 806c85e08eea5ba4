/*
 * Same shape as UserCircleModel's data, but list holds FindModel.Find posts instead of circle
 * posts.
 */
package com.branetra.shangmenguser.model;

import java.util.List;

/**
 * 用户的发现
 */
public class UserFindModel extends BaseModel {

    public Data data;

    public class Data {
        public String find_count;
        public String friends_count;
        public String userMobile;
        public List<FindModel.Find> list;
    }
}

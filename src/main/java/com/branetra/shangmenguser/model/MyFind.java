package com.branetra.shangmenguser.model;

import java.util.List;

/**
 * 我的发现列表
 *
 */
public class MyFind extends BaseModel {

    /**
     * A bare list of FindModel.Find items, with no wrapper object.
     */
    public List<FindModel.Find> data;
}

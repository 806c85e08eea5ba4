/*
 * Extends BaseModel with one data field listing FindDetailModel.Attrs entries.
 */
package com.branetra.shangmenguser.model;

import java.util.List;

/**
 * 便民服务分类的属性
 */
public class FindAttrModel extends BaseModel {
    public List<FindDetailModel.Attrs> data;
}

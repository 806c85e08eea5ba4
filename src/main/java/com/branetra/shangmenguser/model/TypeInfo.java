/*
 * Extends BaseModel with one data field listing TypeModel entries.
 */
package com.branetra.shangmenguser.model;

import java.util.List;

/**
 * 商家分类
 */
public class TypeInfo extends BaseModel {
    public List<TypeModel> data;
}

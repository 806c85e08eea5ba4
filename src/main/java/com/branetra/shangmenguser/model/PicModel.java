/*
 * Extends BaseModel with a single data field, a list of strings.
 */
package com.branetra.shangmenguser.model;

import java.util.List;

/**
 * 上传图片的地址
 */
public class PicModel extends BaseModel {
    public List<String> data;
}

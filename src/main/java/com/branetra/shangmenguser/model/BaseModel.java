package com.branetra.shangmenguser.model;

/**
 * 返回数据的外层：status 为 1 表示成功，message 是提示文字。data 由子类声明
 */
public class BaseModel {
    public int status;
    public String message;
}

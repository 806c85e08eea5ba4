/*
 * Holder whose xs, sm and og strings are set from outside; no logic.
 */
package com.branetra.shangmenguser.model;

import java.io.Serializable;

/**
 * 图片地址：小图、中图、原图
 */
public class PicInfo implements Serializable {
    public String xs;
    public String sm;
    public String og;
}

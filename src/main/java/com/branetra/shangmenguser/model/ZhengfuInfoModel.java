/*
 * Extends BaseModel with a data list of ZhengFuPart groups.
 */
package com.branetra.shangmenguser.model;

import java.util.List;

public class ZhengfuInfoModel extends BaseModel {
    public List<ZhengFuPart> data;
}

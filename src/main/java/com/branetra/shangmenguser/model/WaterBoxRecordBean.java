package com.branetra.shangmenguser.model;

import java.util.List;

/**
 * 水桶记录
 */
public class WaterBoxRecordBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
    }
}

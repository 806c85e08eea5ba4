package com.branetra.shangmenguser.model;

import java.util.List;

/**
 * 我的收益
 */
public class MyIncomeModel {

    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
        }
    }
}

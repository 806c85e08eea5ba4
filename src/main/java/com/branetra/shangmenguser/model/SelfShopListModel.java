package com.branetra.shangmenguser.model;

import java.util.List;

/**
 * 自营店列表
 */
public class SelfShopListModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String id;

            public String getId() {
                return id;
            }
        }
    }
}

/*
 * Wraps a list of self-run shops under data; each ListBean has an id, nickname, portrait, address
 * text and distance, all strings. Nothing here assigns the private fields, so the getters return
 * null until the object is filled from outside.
 */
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
            private String nickname;
            private String portrait;
            private String address_desc;
            private String distance;

            public String getId() {
                return id;
            }

            public String getNickname() {
                return nickname;
            }

            public String getPortrait() {
                return portrait;
            }

            public String getAddress_desc() {
                return address_desc;
            }

            /**
             * Distance is text as stored; no unit or parsing is applied here.
             */
            public String getDistance() {
                return distance;
            }
        }
    }
}

/*
 * Nests income data three levels deep: data, then a list of ListBean groups each with time and
 * total text, then DataBean rows with nickname, content, money and addtime. Every field is private
 * with only a getter and no setter, so this code never assigns them, and each getter returns null
 * until the fields are filled from outside.
 */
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

        /**
         * A group's total is stored text; this class does not compute it from the rows.
         */
        public static class ListBean {
            private String time;
            private String total;
            private List<DataBean> data;

            public String getTime() {
                return time;
            }

            public String getTotal() {
                return total;
            }

            public List<DataBean> getData() {
                return data;
            }

            public static class DataBean {
                private String nickname;
                private String content;
                private String money;
                private String addtime;

                public String getNickname() {
                    return nickname;
                }

                public String getContent() {
                    return content;
                }

                public String getMoney() {
                    return money;
                }

                public String getAddtime() {
                    return addtime;
                }
            }
        }
    }
}

/*
 * Data carries the user's id, mobile, session id, push code and name; is_pay_passwd is an int and
 * stays 0 until set.
 */
package com.branetra.shangmenguser.model;

/**
 * 登录（绑定）结果
 */
public class LoginData extends BaseModel {

    public Data data;

    public class Data {
        public String id;
        public String mobile;
        public String sessionid;
        public String jpush_code;
        public String name;
        /**
         * 2 已设置支付密码
         */
        public int is_pay_passwd;
    }
}

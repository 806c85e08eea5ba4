/*
 * User profile response whose inner User holds the profile. balance is a float, integral and
 * has_pay_passwd are ints, and every other field is a string.
 */
package com.branetra.shangmenguser.model;

public class UserInfo extends BaseModel {


    public User data;

    public class User{
        public String id;
        public String mobile;
        public String realname;
        public String nickname;
        public String gender;
        public String portrait;
        public String coupon;
        public String bonus;
        public float balance;
        public int integral;
        public String status;
        public String addtime;
        public int has_pay_passwd;
    }
}

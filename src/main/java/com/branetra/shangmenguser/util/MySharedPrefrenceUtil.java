/*
 * Stores the user's session and profile values and a few app flags in one private
 * SharedPreferences file, named by USER_INFO. Every getter and setter opens that file and reads or
 * writes a single key, and each write is committed right away. Missing keys read as "", false or
 * 0, except the first-launch flag, which reads true. clearInfo resets the login-related values by
 * calling the setters in sequence.
 */
package com.branetra.shangmenguser.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 保存用户的信息
 */
public class MySharedPrefrenceUtil {
    /**
     * Each constant below is a key inside the USER_INFO file. Changing a key string makes values
     * saved under the old key unreachable.
     */
    static final String MOBILE = "mobile";
    /**
     * This is the preferences file name, not a key. Every method in this class passes it to
     * getSharedPreferences.
     */
    static final String USER_INFO = "userInfo";
    static final String JPUSH_ALAIS = "jpish_alias";
    static final String HeadImg = "head";
    static final String USER_ID = "user_id";
    static final String USER_NAME = "user_name";
    static final String PWD = "pwd";
    static final String SS_ID = "ss_id";
    static final String IS_LOGIN = "is_login";
    static final String HAS_PWD = "hasPwd";
    static final String TRUE_NAME = "true_name";
    static final String IS_SHOW = "is_show";
    static final String IS_UPDATE = "is_update";
    static final String BALANCE = "balance";
    static final String INTEGERAL = "integeral";
    static final String WXP_RESULT = "wxPayResult";
    static final String NEWS_HISTORY = "news_history";
    static final String GOODS_HISTORY = "goods_history";
    static final String IS_First = "is_first";

    /**
     * Whatever string is passed is stored under TRUE_NAME, whatever the parameter is called.
     */
    public static void setTrueName(Context context, String ssId) {
        SharedPreferences sp = context.getSharedPreferences(USER_INFO,
                Context.MODE_PRIVATE);
        // commit() writes to disk synchronously and blocks the calling thread until the write
        // finishes.
        sp.edit().putString(TRUE_NAME, ssId).commit();
    }

    /**
     * The argument is stored under MOBILE. clearInfo never resets this key, so it outlives a
     * logout.
     */
    public static void setMobile(Context context, String ssId) {
        SharedPreferences sp = context.getSharedPreferences(USER_INFO,
                Context.MODE_PRIVATE);
        sp.edit().putString(MOBILE, ssId).commit();
    }

    public static String getMobile(Context context) {
        SharedPreferences sp = context.getSharedPreferences(USER_INFO,
                Context.MODE_PRIVATE);
        return sp.getString(MOBILE, "");
    }

    public static String getTrueName(Context context) {
        SharedPreferences sp = context.getSharedPreferences(USER_INFO,
                Context.MODE_PRIVATE);
        return sp.getString(TRUE_NAME, "");
    }

    /**
     * This gives "" when the value was never set or after clearInfo.
     */
    public static String getSSId(Context context) {
        SharedPreferences sp = context.getSharedPreferences(USER_INFO,
                Context.MODE_PRIVATE);
        return sp.getString(SS_ID, "");
    }


    public static void setSSId(Context context, String ssId) {
        SharedPreferences sp = context.getSharedPreferences(USER_INFO,
                Context.MODE_PRIVATE);
        sp.edit().putString(SS_ID, ssId).commit();
    }

    public static String getPwd(Context context) {
        SharedPreferences sp = context.getSharedPreferences(USER_INFO,
                Context.MODE_PRIVATE);
        return sp.getString(PWD, "");
    }

    /**
     * The value is written exactly as passed. clearInfo sets it back to "".
     */
    public static void setPWD(Context context, String pwd) {
        SharedPreferences sp = context.getSharedPreferences(USER_INFO,
                Context.MODE_PRIVATE);
        sp.edit().putString(PWD, pwd).commit();
    }

    /**
     * This reads false until setHasPwd(true) is called, and again after clearInfo.
     */
    public static boolean hasPwd(Context context) {
        SharedPreferences sp = context.getSharedPreferences(USER_INFO,
                Context.MODE_PRIVATE);
        return sp.getBoolean(HAS_PWD, false);
    }

    public static void setHasPwd(Context context, boolean hasPwd) {
        SharedPreferences sp = context.getSharedPreferences(USER_INFO,
                Context.MODE_PRIVATE);
        sp.edit().putBoolean(HAS_PWD, hasPwd).commit();
    }

    public static String getUserName(Context context) {
        SharedPreferences sp = context.getSharedPreferences(USER_INFO,
                Context.MODE_PRIVATE);
        return sp.getString(USER_NAME, "");
    }

    public static void setUserName(Context context, String userName) {
        SharedPreferences sp = context.getSharedPreferences(USER_INFO,
                Context.MODE_PRIVATE);
        sp.edit().putString(USER_NAME, userName).commit();
    }

    public static String getUserId(Context context) {
        SharedPreferences sp = context.getSharedPreferences(USER_INFO,
                Context.MODE_PRIVATE);
        return sp.getString(USER_ID, "");
    }

    public static void setUserId(Context context, String userId) {
        SharedPreferences sp = context.getSharedPreferences(USER_INFO,
                Context.MODE_PRIVATE);
        sp.edit().putString(USER_ID, userId).commit();
    }

    /**
     * This reads false on a fresh install and after clearInfo resets it.
     */
    public static boolean isLogin(Context context) {
        SharedPreferences sp = context.getSharedPreferences(USER_INFO,
                Context.MODE_PRIVATE);
        return sp.getBoolean(IS_LOGIN, false);
    }

    public static void setLogin(Context context, boolean isLogin) {
        SharedPreferences sp = context.getSharedPreferences(USER_INFO,
                Context.MODE_PRIVATE);
        sp.edit().putBoolean(IS_LOGIN, isLogin).commit();
    }

    public static String getHeadImg(Context context) {
        SharedPreferences sp = context.getSharedPreferences(USER_INFO,
                Context.MODE_PRIVATE);
        return sp.getString(HeadImg, "");
    }

    public static void setHeadImg(Context context, String imgStr) {
        SharedPreferences sp = context.getSharedPreferences(USER_INFO,
                Context.MODE_PRIVATE);
        sp.edit().putString(HeadImg, imgStr).commit();
    }

    public static String getJpushAlais(Context context) {
        SharedPreferences sp = context.getSharedPreferences(USER_INFO,
                Context.MODE_PRIVATE);
        return sp.getString(JPUSH_ALAIS, "");
    }

    public static void setJpushAlais(Context context, String alias) {
        SharedPreferences sp = context.getSharedPreferences(USER_INFO,
                Context.MODE_PRIVATE);
        sp.edit().putString(JPUSH_ALAIS, alias).commit();
    }

    /**
     * The primitive from getBoolean is autoboxed, so the result is never null.
     */
    public static Boolean isShow(Context context) {
        SharedPreferences sp = context.getSharedPreferences(USER_INFO,
                Context.MODE_PRIVATE);
        return sp.getBoolean(IS_SHOW, false);
    }

    public static void setShow(Context context, boolean isShow) {
        SharedPreferences sp = context.getSharedPreferences(USER_INFO,
                Context.MODE_PRIVATE);
        sp.edit().putBoolean(IS_SHOW, isShow).commit();
    }

    /**
     * This flag defaults to false and is not touched by clearInfo.
     */
    public static Boolean isUpdate(Context context) {
        SharedPreferences sp = context.getSharedPreferences(USER_INFO,
                Context.MODE_PRIVATE);
        return sp.getBoolean(IS_UPDATE, false);
    }

    public static void setUpdate(Context context, boolean isUpdate) {
        SharedPreferences sp = context.getSharedPreferences(USER_INFO,
                Context.MODE_PRIVATE);
        sp.edit().putBoolean(IS_UPDATE, isUpdate).commit();
    }

    /**
     * The balance is kept as a float. It defaults to 0 and clearInfo sets it back to 0.
     */
    public static float getBalance(Context context) {
        SharedPreferences sp = context.getSharedPreferences(USER_INFO,
                Context.MODE_PRIVATE);
        return sp.getFloat(BALANCE, 0);
    }

    public static void setBalance(Context context, float balance) {
        SharedPreferences sp = context.getSharedPreferences(USER_INFO,
                Context.MODE_PRIVATE);
        sp.edit().putFloat(BALANCE, balance).commit();
    }

    /**
     * This value defaults to 0 and is reset to 0 by clearInfo.
     */
    public static int getIntegeral(Context context) {
        SharedPreferences sp = context.getSharedPreferences(USER_INFO,
                Context.MODE_PRIVATE);
        return sp.getInt(INTEGERAL, 0);
    }

    public static void setIntegeral(Context context, int integeral) {
        SharedPreferences sp = context.getSharedPreferences(USER_INFO,
                Context.MODE_PRIVATE);
        sp.edit().putInt(INTEGERAL, integeral).commit();
    }

    public static void setWxPayResult(Context context, boolean result) {
        SharedPreferences sp = context.getSharedPreferences(USER_INFO,
                Context.MODE_PRIVATE);
        sp.edit().putBoolean(WXP_RESULT, result).commit();
    }

    /**
     * This reads false until setWxPayResult writes a value, and clearInfo leaves it as it is.
     */
    public static boolean getWxPayResult(Context context) {
        SharedPreferences sp = context.getSharedPreferences(USER_INFO,
                Context.MODE_PRIVATE);
        return sp.getBoolean(WXP_RESULT, false);
    }

    /**
     * The history is stored as one string whose format is set by callers. It survives clearInfo.
     */
    public static String getNewsHistory(Context context) {
        SharedPreferences sp = context.getSharedPreferences(USER_INFO,
                Context.MODE_PRIVATE);
        return sp.getString(NEWS_HISTORY, "");
    }

    public static void setNewsHistory(Context context, String history) {
        SharedPreferences sp = context.getSharedPreferences(USER_INFO,
                Context.MODE_PRIVATE);
        sp.edit().putString(NEWS_HISTORY, history).commit();
    }

    /**
     * Like the news history, this is one opaque string that clearInfo does not reset.
     */
    public static String getGoodsHistory(Context context) {
        SharedPreferences sp = context.getSharedPreferences(USER_INFO,
                Context.MODE_PRIVATE);
        return sp.getString(GOODS_HISTORY, "");
    }

    public static void setGoodsHistory(Context context, String history) {
        SharedPreferences sp = context.getSharedPreferences(USER_INFO,
                Context.MODE_PRIVATE);
        sp.edit().putString(GOODS_HISTORY, history).commit();
    }

    /**
     * The default is true, so a fresh install reads true until setFirst(false) is called.
     * clearInfo does not change it.
     */
    public static boolean isFirst(Context context) {
        SharedPreferences sp = context.getSharedPreferences(USER_INFO,
                Context.MODE_PRIVATE);
        return sp.getBoolean(IS_First, true);
    }

    public static void setFirst(Context context, boolean isFirst) {
        SharedPreferences sp = context.getSharedPreferences(USER_INFO,
                Context.MODE_PRIVATE);
        sp.edit().putBoolean(IS_First, isFirst).commit();
    }

    /**
     * This resets eleven values, each with its own commit, so they are not applied as one
     * transaction. Mobile, the show, update and pay-result flags, both histories and the
     * first-launch flag are kept.
     */
    public static void clearInfo(Context context) {
        setSSId(context, "");
        setLogin(context, false);
        setHasPwd(context, false);
        setPWD(context, "");
        setUserName(context, "");
        setTrueName(context, "");
        setHeadImg(context, "");
        setJpushAlais(context, "");
        setIntegeral(context, 0);
        setBalance(context, 0);
        setUserId(context, "");
    }
}

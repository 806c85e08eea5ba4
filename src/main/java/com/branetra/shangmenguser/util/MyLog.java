/*
 * Writes any object, null included, to the info log under one tag.
 */
package com.branetra.shangmenguser.util;

import android.util.Log;

/**
 * 日志输出
 */
public class MyLog {

    public static void out(Object o) {
        Log.i("shangmenguser", String.valueOf(o));
    }
}

/*
 * Reads a server reply and reports success when its status field equals 1. All three public
 * methods go through check() and differ only in whether a success, a failure, or neither is
 * announced with a toast of the reply's message.
 */
package com.branetra.shangmenguser.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import org.json.JSONObject;

/**
 * 检查返回的 json：{"status":1,"message":"...","data":...}，status 为 1 表示成功
 */
public class MyJsonUtil {

    /**
     * 成功返回 true；失败时提示 message
     */
    public static boolean checkJsonFormat(String json, Context context) {
        return check(json, context, false, true);
    }

    /**
     * 成功与失败都提示 message
     */
    public static boolean checkJsonFormatShowToast(String json, Context context) {
        return check(json, context, true, true);
    }

    public static boolean checkJsonFormatNoToast(String json, Context context) {
        return check(json, context, false, false);
    }

    private static boolean check(String json, Context context, boolean toastOk, boolean toastFail) {
        boolean ok;
        String message;
        try {
            JSONObject obj = new JSONObject(json);
            // optInt yields 0 when status is missing or not a number, so such replies count as
            // failures.
            ok = obj.optInt("status") == 1;
            message = obj.optString("message");
        } catch (Exception e) {
            // Any parse error counts as a failure with a fixed message, and that message is
            // toasted only when failures are toasted.
            MyLog.out(e);
            ok = false;
            message = "数据格式错误";
        }
        // There is no toast without a context or when the message is empty, such as a failed reply
        // with no message field.
        if (context != null && !TextUtils.isEmpty(message) && (ok ? toastOk : toastFail)) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
        return ok;
    }
}

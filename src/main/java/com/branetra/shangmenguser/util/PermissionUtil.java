/*
 * Runtime permission helpers. checkPermisson filters a list down to the permissions not yet
 * granted. requestPerms asks the system for a list with a request code that comes back to the
 * activity's permission callback. isDenied reuses the filter to see whether any missing permission
 * was refused before.
 */
package com.branetra.shangmenguser.util;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限
 */
public class PermissionUtil {

    /**
     * 返回还没有授予的权限
     */
    public static List<String> checkPermisson(Activity activity, List<String> permissions) {
        // The input order is kept, and an empty result means every permission is already granted.
        List<String> needs = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                needs.add(permission);
            }
        }
        return needs;
    }

    public static void requestPerms(Activity activity, int requestCode, List<String> permissions) {
        ActivityCompat.requestPermissions(activity, permissions.toArray(new String[permissions.size()]), requestCode);
    }

    /**
     * 用户已经拒绝过其中的权限时返回 true（还没有申请过的权限不算）
     */
    public static boolean isDenied(Activity activity, List<String> permissions) {
        for (String permission : checkPermisson(activity, permissions)) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return true;
            }
        }
        return false;
    }
}

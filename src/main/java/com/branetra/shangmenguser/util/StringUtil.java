/*
 * Formats values for display: money with two decimals, seconds as minutes and seconds, meters or a
 * kilometre string as m or km, minutes as hours, hours as days, and a phone number with its middle
 * digits masked.
 */
package com.branetra.shangmenguser.util;

import android.text.TextUtils;

import java.text.DecimalFormat;

/**
 * 金额、时间、距离和手机号的显示
 */
public class StringUtil {

    /**
     * 保留两位小数
     */
    public static String double2Str(double d) {
        // The result uses the default locale's decimal separator; 3.14159 gives 3.14 and 0.5 gives
        // 0.50.
        return new DecimalFormat("##0.00").format(d);
    }

    /**
     * 秒 → "mm分ss秒"
     */
    public static String second2Min(int seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        // There is no zero padding, so 125 seconds give 2分5秒.
        return seconds / 60 + "分" + seconds % 60 + "秒";
    }

    /**
     * 米 → "500m" 或 "1.2km"
     */
    public static String meter2Km(int meters) {
        if (meters < 1000) {
            return meters + "m";
        }
        return new DecimalFormat("##0.0").format(meters / 1000.0) + "km";
    }

    /**
     * 公里 → "500m" 或 "1.2km"；不是数字时原样返回
     */
    public static String km2m(String km) {
        if (TextUtils.isEmpty(km)) {
            return "";
        }
        try {
            // Rounding before the cast turns a product such as 299.9999 into 300 instead of 299.
            // For example, "1.5" gives 1500 and so 1.5km.
            return meter2Km((int) Math.round(Double.parseDouble(km) * 1000));
        } catch (NumberFormatException e) {
            return km;
        }
    }

    /**
     * 分钟 → "30分钟" 或 "1小时30分钟"
     */
    public static String min2hour(int minutes) {
        if (minutes < 60) {
            return minutes + "分钟";
        }
        // 90 gives 1小时30分钟, and 120 gives 2小时 with no minutes part.
        return minutes / 60 + "小时" + (minutes % 60 > 0 ? minutes % 60 + "分钟" : "");
    }

    /**
     * 小时 → "5小时" 或 "2天5小时"
     */
    public static String hour2Wrap(int hours) {
        if (hours < 24) {
            return hours + "小时";
        }
        return hours / 24 + "天" + (hours % 24 > 0 ? hours % 24 + "小时" : "");
    }

    /**
     * 手机号中间四位显示为 *
     */
    public static String mobileHide(String mobile) {
        if (mobile == null || mobile.length() < 11) {
            return mobile;
        }
        // 12345678901 becomes 123****8901; anything after the eleventh character is kept.
        return mobile.substring(0, 3) + "****" + mobile.substring(7);
    }
}

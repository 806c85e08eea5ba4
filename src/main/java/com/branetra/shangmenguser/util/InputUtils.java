/*
 * Checks input and limits typing: a tap-debounce gate, regex checks for passwords, mobile numbers
 * and emails, and an EditText filter that caps decimals at two places. Each regex is compiled on
 * first use and then cached in a static field. The debounce keeps the time of the last accepted
 * tap in shared static state.
 */
package com.branetra.shangmenguser.util;

import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.EditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * EditText 校验
 */
public class InputUtils {

    /**
     * Set to null until the first call of the matching check, then reused on later calls.
     */
    private static Pattern patternPwd;
    private static Pattern patternMobileNum;
    private static Pattern patternEmail;

    private static long lastClickTime;

    /**
     * This returns true when less than 500 ms have passed since the last accepted tap. A rejected
     * tap does not move the timestamp. With taps at 1000, 1300 and 1600 ms, the taps at 1000 and
     * 1600 pass and the one at 1300 is blocked.
     */
    public synchronized static boolean isFastClick() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < 500)
            return true;
        else
            lastClickTime = time;
        return false;
    }

    // ^[a-z0-9A-Z]{6,16}$
    public static boolean isPwd(String pwd) {
        // The length test rejects strings early, before the pattern is compiled or run. Only ASCII
        // letters and digits pass, 6 to 16 of them.
        if (pwd.length() > 16 || pwd.length() < 6)
            return false;
        try {
            if (patternPwd == null)
                patternPwd = Pattern.compile("^[a-z0-9A-Z]{6,16}$");
            Matcher m = patternPwd.matcher(pwd);
            return m.matches();
        } catch (Exception e) {
        }
        return false;
    }

    public static boolean isMobileNum(String mobiles) {
        if (TextUtils.isEmpty(mobiles))
            return false;
        try {
            // Exactly 11 characters are needed. The first two must be 13, 14, 15, 17 or 18, and
            // eight digits follow.
            if (mobiles.length() != 11)
                return false;
            if (patternMobileNum == null)
                patternMobileNum = Pattern
                        .compile("^((13[0-9])|(15[0-9])|(14[0-9])|(17[0-9])|(18[0-9]))\\d{8}$");
            Matcher m = patternMobileNum.matcher(mobiles);
            return m.matches();
        } catch (Exception e) {
        }
        return false;
    }

    public static boolean isEmail(String email) {
        if (TextUtils.isEmpty(email))
            return false;
        try {
            if (patternEmail == null)
                patternEmail = Pattern
                        .compile("^[a-zA-Z0-9_-]+@[a-zA-Z0-9_-]+(\\.[a-zA-Z0-9_-]+)+$");
            Matcher m = patternEmail.matcher(email);
            return m.matches();
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * 设置最多两位小数输入
     *
     * @param editText
     */
    public static void setLimitInputDecimal(final EditText editText){
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        InputFilter inputFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // A "." typed at position 0 is rewritten as "0." plus the existing text, and the
                // cursor is put after the point.
                if (source.toString().equals(".") && dstart == 0 && dend == 0) {
                    editText.setText("0" + source + dest);
                    editText.setSelection(2);
                }
                // Input is blocked once two or more characters follow the point and the insert
                // position is within the last two characters. For "12.34", inserting at 3, 4 or 5
                // returns "", while inserting at 2 or earlier is still allowed.
                if (dest.toString().indexOf(".") != -1 && dest.length() - dest.toString().indexOf(".") > 2 && dest.length() - dstart < 3) {
                    return "";
                }
                return null;
            }
        };

        editText.setFilters(new InputFilter[]{inputFilter});
    }
}

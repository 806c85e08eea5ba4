/*
 * Static helpers for views and display strings: null-safe trimmed text from input widgets,
 * two-decimal number formatting, placing one compound drawable or a leading inline image on text,
 * opening the dialer, and masking card and bank numbers. formatDistance reuses the double overload
 * of double2String for its output. Each method stands alone and no state is kept between calls.
 */
package com.branetra.shangmenguser.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class HUtil {

    /**
     * A null view gives an empty string rather than an exception. Otherwise the text is trimmed,
     * so input made only of spaces also comes back as "".
     */
    public static String ValueOf(EditText text){
        return text == null ? "" : text.getText().toString().trim();
    }
    public static String ValueOf(TextView text){
        return text == null ? "" : text.getText().toString().trim();
    }
    public static String ValueOf(Button text){
        return text == null ? "" : text.getText().toString().trim();
    }

    /**
     * double转string，保留两位小数
     * @param d
     */
    public static String double2String(double d){
        // US symbols keep the decimal separator a dot on any device locale. The pattern always
        // shows exactly two decimals and at least one integer digit: 0.5 becomes "0.50" and 3.456
        // becomes "3.46".
        DecimalFormat df = new DecimalFormat("##0.00", new DecimalFormatSymbols(Locale.US));
        return df.format(d);
    }

    /**
     * string转两位小数的string，空串返回"--"
     * @param s
     */
    public static String double2String(String s){
        if(TextUtils.isEmpty(s)) return "--";
        // This overload uses the default locale's symbols, unlike the one above, so the separator
        // follows the device. Text that is not a number makes parseDouble throw
        // NumberFormatException to the caller.
        DecimalFormat df = new DecimalFormat("##0.00");
        return df.format(Double.parseDouble(s));
    }

    /**
     * These are the values for the side argument.
     */
    public static final int LEFT = 0;
    public static final int TOP = 1;
    public static final int RIGHT = 2;
    public static final int BOTTOM = 3;

    /**
     * Each call replaces all four compound drawables, and only the given side gets one. A
     * resId of 0 clears them all. A side outside 0 to 3 leaves the drawables as they were, but the
     * padding is still applied.
     */
    public static void setTextViewDrawable(Context context, TextView tv, int resId, int side, int dpPadding) {
        Drawable drawable = null;
        if (resId != 0) {
            drawable = context.getResources().getDrawable(resId);
            // setCompoundDrawables draws a drawable within its bounds, so without this step it
            // would render with zero size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        }
        switch (side) {
            case LEFT: {
                tv.setCompoundDrawables(drawable, null, null, null);
                break;
            }
            case TOP: {
                tv.setCompoundDrawables(null, drawable, null, null);
                break;
            }
            case RIGHT: {
                tv.setCompoundDrawables(null, null, drawable, null);
                break;
            }
            case BOTTOM: {
                tv.setCompoundDrawables(null, null, null, drawable);
                break;
            }
        }
        // dpPadding is converted to pixels by DisplayUtil.dip2px before it is applied, on every
        // call, whatever the side.
        tv.setCompoundDrawablePadding(DisplayUtil.dip2px(context, dpPadding));
    }

    /**
     * 在文本前插入图片
     */
    public static SpannableStringBuilder imageAdd2Text(Context context,int drawableId,String str) {
        SpannableStringBuilder spannableText = new SpannableStringBuilder();
        Drawable drawable = context.getResources().getDrawable(drawableId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // The placeholder character is what the ImageSpan below covers (range 0 to 1), so the
        // image appears in its place and str follows it.
        spannableText.append("1");
        ImageSpan span = new ImageSpan(drawable);
        spannableText.setSpan(span, 0, 1, Spanned.SPAN_COMPOSING);
        spannableText.append(str);
        return spannableText;
    }

    public static void call(Context context,String phone) {
        // ACTION_DIAL only opens the dialer with the number filled in; the user still has to place
        // the call.
        Uri uri = Uri.parse("tel:" + phone);
        Intent intent = new Intent(Intent.ACTION_DIAL, uri);
        context.startActivity(intent);
    }
    /**
     * 格式化距离
     */
    public static String formatDistance(String distance) {
        // Null or unparseable input is caught and leaves dis at 0, which gives "0.00m". For
        // example, "1500" gives "1.50km" and "999" gives "999.00m".
        double dis = 0;
        try {
            dis = Double.parseDouble(distance);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (dis >= 1000)
            return double2String(dis / 1000) + "km";
        return double2String(dis) + "m";
    }
    public static String formatCardNumber(String idcard) {
        // Only the first and last characters are kept: "123456789012345678" becomes "1*** ****
        // **** **** *8". An empty string makes substring throw.
        String str1 = idcard.substring(0, 1);
        String str2 = idcard.substring(idcard.length() - 1, idcard.length());
        return str1 + "*** **** **** **** *" + str2;
    }
    public static String formatBankNumber(int type,String number) {
        // Type 1 keeps the last four characters and appends them with no space: "6222020012345678"
        // becomes "**** **** **** ****5678". Type 2 keeps three characters at each end:
        // "13812345678" becomes "138*****678". Any other type returns the number unchanged.
        switch (type) {
            case 1: {
                String str2 = number.substring(number.length() - 4, number.length());
                number = "**** **** **** ****" + str2;
                break;
            }
            case 2: {
                String str1 = number.substring(0, 3);
                String str2 = number.substring(number.length() - 3, number.length());
                number = str1 + "*****" + str2;
                break;
            }
        }
        return number;
    }
}

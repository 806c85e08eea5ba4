/*
 * Same dp-to-pixel formula as DensityUtil.DipToPixels, with 0.5 added for rounding.
 */
package com.branetra.shangmenguser.util;

import android.content.Context;

public class DisplayUtil {

    public static int dip2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}

/*
 * Converts dp to whole pixels, rounding positive results: 5 dp at density 1.5 gives 8.
 */
package com.branetra.shangmenguser.util;

import android.content.Context;

public class DensityUtil {

    public static int DipToPixels(Context context, int dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}

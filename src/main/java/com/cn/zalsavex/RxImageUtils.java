/*
 * Converts dp values to pixels using the display density.
 */
package com.cn.zalsavex;

import android.content.Context;

/**
 * Size conversions.
 */
public class RxImageUtils {

    /** dp to pixels, rounded. */
    public static int dp2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds the result: 3 dp at density 1.5 gives 4.5 + 0.5 = 5
        // px.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int dip2px(Context context, float dpValue) {
        return dp2px(context, dpValue);
    }
}

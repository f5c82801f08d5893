package com.brivivia.library.utils;

import android.content.Context;
import android.util.TypedValue;

/**
 * Converts dp and sp sizes to pixels for the screen of the given context.
 */
public class DisplayUtils {

    public static int dp2pix(Context context, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }

    public static int sp2pix(Context context, float sp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                context.getResources().getDisplayMetrics()));
    }
}

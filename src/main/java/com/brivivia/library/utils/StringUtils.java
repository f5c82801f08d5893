package com.brivivia.library.utils;

/**
 * String helpers.
 */
public class StringUtils {

    /**
     * The price after the yuan sign, in the double's default rendering: 12.5 gives "￥12.5".
     */
    public static String getPriceDesc(double price) {
        return "￥" + price;
    }
}

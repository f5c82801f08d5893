/*
 * Truncates a price toward zero at two decimals, so 12.349 gives 12.34 and -1.239 gives -1.23.
 */
package com.tormenix.accessoryshopclient.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 截取成只保留两位小数。
 */
public class LogisticsUtils {
    public static double convertStandardDouble(double price) {
        return BigDecimal.valueOf(price).setScale(2, RoundingMode.DOWN).doubleValue();
    }
}

package com.brivivia.library.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Money arithmetic and display in decimal, free of binary floating point error.
 */
public class DecimalFormat {

    /**
     * Two decimals, rounded half up: 12.5 gives "12.50" and 0.125 gives "0.13".
     */
    public static String formatFloatNumber(double number) {
        return BigDecimal.valueOf(number).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * The exact decimal sum: 0.1 + 0.2 gives 0.3.
     */
    public static double add(double first, double second) {
        return BigDecimal.valueOf(first).add(BigDecimal.valueOf(second)).doubleValue();
    }
}

/*
 * Turns a count into badge text, empty for negative counts and capped above 99.
 */
package com.tormenix.accessoryshopclient.common;

/**
 * Text for the count badges.
 */
public class DisplayFormat {

    public static String formatCount(int count) {
        if (count < 0) {
            return "";
        } else if (count < 100) {
            return Integer.toString(count);
        } else {
            // For example, 150 shows as 99+.
            return "99+";
        }
    }
}

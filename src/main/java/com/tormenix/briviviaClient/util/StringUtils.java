package com.tormenix.briviviaClient.util;

/**
 * String checks used by the plain-text callbacks.
 */
public class StringUtils {

    /**
     * True only for a dotted IPv4 address: four decimal parts from 0 to 255, surrounding
     * whitespace ignored.
     */
    public static boolean isIpAddress(String text) {
        if (text == null) {
            return false;
        }
        String[] parts = text.trim().split("\\.", -1);
        if (parts.length != 4) {
            return false;
        }
        for (String part : parts) {
            if (part.isEmpty() || part.length() > 3) {
                return false;
            }
            for (int i = 0; i < part.length(); i++) {
                if (!Character.isDigit(part.charAt(i))) {
                    return false;
                }
            }
            if (Integer.parseInt(part) > 255) {
                return false;
            }
        }
        return true;
    }
}

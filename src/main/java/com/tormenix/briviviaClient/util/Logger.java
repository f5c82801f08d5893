package com.tormenix.briviviaClient.util;

/**
 * Log output of the client library, which has no Android dependency: lines go to standard error,
 * which Android routes to logcat.
 */
public class Logger {

    private static final String TAG = "BriviviaClient";

    public static void e(String msg) {
        System.err.println(TAG + ": " + msg);
    }
}

package com.brivivia.library.utils;

import android.util.Log;

/**
 * Writes the app's debug messages to logcat at error level under one tag.
 */
public class Logger {

    private static final String TAG = "brivivia";

    public static void e(String message) {
        Log.e(TAG, String.valueOf(message));
    }
}

package com.avoscloud.leanchatlib.utils;

import android.content.Context;

/**
 * Stand-in for leanchatlib's LeanChatLibCache: keeps the application context that
 * ChatManager.init is given, for the package name of the app.
 */
public class LeanChatLibCache {

    private static Context sContext;

    public static void setContext(Context context) {
        sContext = context.getApplicationContext();
    }

    /** The app's package name, or null before ChatManager.init. */
    public static String getPackageName() {
        return sContext == null ? null : sContext.getPackageName();
    }
}

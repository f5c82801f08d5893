package com.brivivia.library.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Key-value store of the app, kept in one SharedPreferences file. init must run before any other
 * call. Missing keys read as null, false or 0.
 */
public class Preference {

    private static final String NAME = "brivivia_preference";

    /** The keys that belong to the logged-in user, removed by clearUserInfo. */
    private static final String[] USER_INFO_KEYS = {"login_response", "token", "refresh_token", "recipient_code"};

    private static SharedPreferences sPreferences;

    public static void init(Context context) {
        sPreferences = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String get(String key) {
        return sPreferences.getString(key, null);
    }

    public static void put(String key, String value) {
        sPreferences.edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return sPreferences.getBoolean(key, defaultValue);
    }

    public static void putBoolean(String key, boolean value) {
        sPreferences.edit().putBoolean(key, value).apply();
    }

    public static int getInt(String key) {
        return sPreferences.getInt(key, 0);
    }

    public static void putInt(String key, int value) {
        sPreferences.edit().putInt(key, value).apply();
    }

    public static long getLong(String key) {
        return sPreferences.getLong(key, 0L);
    }

    public static void putLong(String key, long value) {
        sPreferences.edit().putLong(key, value).apply();
    }

    public static void clear(String key) {
        sPreferences.edit().remove(key).apply();
    }

    /**
     * Removes the stored login: the login response, both tokens and the recipient code.
     */
    public static void clearUserInfo() {
        SharedPreferences.Editor editor = sPreferences.edit();
        for (String key : USER_INFO_KEYS) {
            editor.remove(key);
        }
        editor.apply();
    }
}

package com.taobao.weex.appfram.navigator;

/**
 * Stand-in for the Weex renderer's navigator module. Weex is not rebuilt; the app only names the
 * intent category of the next Weex page, which is kept here.
 */
public class WXNavigatorModule {

    private static String sIntentCategory;

    public static void setIntentCategory(String category) {
        sIntentCategory = category;
    }
}

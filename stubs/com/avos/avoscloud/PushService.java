package com.avos.avoscloud;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the LeanCloud SDK's PushService. The push cloud is not rebuilt: the subscribed
 * channels and the default activity for pushes are only recorded.
 */
public class PushService {

    private static final Map<String, Class<? extends Activity>> sChannels = new HashMap<>();
    private static Class<? extends Activity> sDefaultCallback;

    public static synchronized void subscribe(Context context, String channel, Class<? extends Activity> callback) {
        sChannels.put(channel, callback);
    }

    public static synchronized void setDefaultPushCallback(Context context, Class<? extends Activity> callback) {
        sDefaultCallback = callback;
    }
}

package com.avos.avoscloud;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the LeanCloud SDK's AVInstallation: this device's push installation. The push
 * cloud is not rebuilt, so its fields are kept in memory and a save always succeeds.
 */
public class AVInstallation {

    private static AVInstallation sCurrent;

    private final Map<String, Object> fields = new HashMap<>();

    public static synchronized AVInstallation getCurrentInstallation() {
        if (sCurrent == null) {
            sCurrent = new AVInstallation();
        }
        return sCurrent;
    }

    public synchronized void put(String key, Object value) {
        fields.put(key, value);
    }

    public synchronized Object get(String key) {
        return fields.get(key);
    }

    public void saveInBackground(SaveCallback callback) {
        if (callback != null) {
            callback.done(null);
        }
    }
}

package com.avoscloud.leanchatlib.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for leanchatlib's ThirdPartDataCache: the chat users already resolved, by user id.
 */
public class ThirdPartDataCache {

    private static final ThirdPartDataCache sInstance = new ThirdPartDataCache();

    private final Map<String, ThirdPartUser> users = new HashMap<>();

    public static ThirdPartDataCache getInstance() {
        return sInstance;
    }

    public synchronized void cacheUser(String userId, ThirdPartUser user) {
        users.put(userId, user);
    }

    /** The cached user, or null if it has not been resolved yet. */
    public synchronized ThirdPartUser getCachedUser(String userId) {
        return users.get(userId);
    }
}

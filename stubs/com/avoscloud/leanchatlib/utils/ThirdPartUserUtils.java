package com.avoscloud.leanchatlib.utils;

import java.util.List;

/**
 * Stand-in for leanchatlib's ThirdPartUserUtils: holds the app's provider of chat user details
 * (set with setThirdPartUserProvider) and resolves user ids through it, caching what it returns
 * in ThirdPartDataCache.
 */
public class ThirdPartUserUtils {

    public interface FetchUserCallBack {
        void done(List<? extends ThirdPartUser> userList, Exception exception);
    }

    public interface ThirdPartDataProvider<T extends ThirdPartUser> {
        T getSelf();

        void getFriend(String userId, FetchUserCallBack callBack);

        void getFriends(List<String> userIds, FetchUserCallBack callBack);

        void getFriends(int skip, int limit, FetchUserCallBack callBack);
    }

    private static ThirdPartDataProvider<?> sProvider;

    public static void setThirdPartUserProvider(ThirdPartDataProvider<?> provider) {
        sProvider = provider;
    }

    /**
     * Asks the provider for the users and caches each one it returns before calling back. With no
     * provider set nothing is fetched and the callback is not called.
     */
    public static void fetchUsers(List<String> userIds, final FetchUserCallBack callBack) {
        if (sProvider == null) {
            return;
        }
        sProvider.getFriends(userIds, new FetchUserCallBack() {
            @Override
            public void done(List<? extends ThirdPartUser> userList, Exception exception) {
                if (userList != null) {
                    for (ThirdPartUser user : userList) {
                        if (user != null) {
                            ThirdPartDataCache.getInstance().cacheUser(user.userId, user);
                        }
                    }
                }
                callBack.done(userList, exception);
            }
        });
    }
}

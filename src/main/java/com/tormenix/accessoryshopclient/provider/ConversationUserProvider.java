/*
 * Resolves chat user ids into ConversationUser profiles for the chat library. It checks the
 * logged-in user first, then the local user table, then the server's user lookup. Lookups run on
 * one lazily started HandlerThread, and every result goes back through handler, so callBack.done
 * runs on the looper that was current when the singleton was created. Server results are written
 * to the local table through DatabaseHelper, so a later lookup of the same id is answered locally,
 * and local hits are also passed to ThirdPartDataCache.cacheUser. A network request needs a cached
 * login response, because its token is sent with each call.
 */
package com.tormenix.accessoryshopclient.provider;

import android.os.Handler;
import android.os.HandlerThread;

import com.avoscloud.leanchatlib.utils.ThirdPartDataCache;
import com.avoscloud.leanchatlib.utils.ThirdPartUserUtils;
import com.brivivia.library.utils.Logger;
import com.tormenix.accessoryshopclient.db.DatabaseHelper;
import com.tormenix.accessoryshopclient.db.UserTable;
import com.tormenix.accessoryshopclient.domain.ConversationUser;
import com.tormenix.accessoryshopclient.utils.BriviviaCache;
import com.tormenix.briviviaClient.Domain.MerchantInfo;
import com.tormenix.briviviaClient.Domain.UserInfo;
import com.tormenix.briviviaClient.api.ControllerListener;
import com.tormenix.briviviaClient.api.IAccessoryShopClientServiceAdapter;
import com.tormenix.briviviaClient.core.BriviviaClientServiceFactory;
import com.tormenix.briviviaClient.response.GetUserByUuidResponse;
import com.tormenix.briviviaClient.response.LoginResponse;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.commons.lang3.StringUtils;

/**
 * 从微配服务器获取会话用户的具体信息
 */
public class ConversationUserProvider implements ThirdPartUserUtils.ThirdPartDataProvider<ConversationUser> {

    /**
     * Fixed userId of the built-in system user; the constructor gives it to mSystemUser and
     * checkSystemUser compares against it.
     */
    private static final String SYSTEM_USER_UUID = "NWFkMjAzYmVhNDExNDFlOGM1ZjM5NjhlODg0ZDVlZDA=";
    /**
     * Eagerly created singleton, so the constructor and the Handler field below run on whichever
     * thread first initialises this class.
     */
    private static final ConversationUserProvider instance = new ConversationUserProvider();
    /**
     * Handler() binds to the looper of the constructing thread, so that thread must have a
     * prepared Looper; every callBack.done call is posted here.
     */
    private Handler handler = new Handler();
    private DatabaseHelper mDatabaseHelper;
    /**
     * Replaced with a fresh adapter from the factory on each getFriends or getFriend call;
     * requestRefreshUserInfo uses whatever value was last assigned.
     */
    private IAccessoryShopClientServiceAdapter mAccessoryClientServiceAdapter;
    /**
     * The worker thread and its handler are created together by initAsyncThread and then reused
     * for all later lookups, so queued lookups run one at a time in posting order.
     */
    private HandlerThread mAsyncThread;
    private Handler mAsyncHandler;
    /**
     * Read only in getFriend, after the database query; null counts as not cancelled, and true
     * makes that lookup return without any callback.
     */
    private AtomicBoolean isCancel;
    /**
     * One shared instance built in the constructor; checkSystemUser returns this same object for
     * every match.
     */
    private ConversationUser mSystemUser;

    private ConversationUserProvider(){
        mDatabaseHelper = DatabaseHelper.instance();
        // The adapter fetched here is only the starting value, because getFriends and getFriend
        // fetch a new one before each lookup.
        mAccessoryClientServiceAdapter = BriviviaClientServiceFactory.getInstance()
                .getAccessoryShopClientService();
        mSystemUser = new ConversationUser();
        mSystemUser.userId = SYSTEM_USER_UUID;
        mSystemUser.name = "维配小秘书";
        mSystemUser.isSystemUser = true;
    }

    public static ConversationUserProvider getInstance(){
        return instance;
    }

    /**
     * Returns the shared system user when creater equals the fixed id and null otherwise; a null
     * creater gives null because String.equals(null) is false.
     */
    public ConversationUser checkSystemUser(String creater){
        return SYSTEM_USER_UUID.equals(creater) ? mSystemUser : null;
    }

    /**
     * Creates the worker only on the first call; later calls keep the existing thread and handler.
     */
    private void initAsyncThread() {
        Logger.e("initAsyncThread() -- start");
        if(mAsyncThread == null){
            // The second argument is the thread priority given to the HandlerThread; start() must
            // come before getLooper().
            mAsyncThread = new HandlerThread(ConversationUserProvider.class.getSimpleName(), 5);
            mAsyncThread.start();
            Logger.e("initAsyncThread() -- mAsyncThread is " + mAsyncThread);
            Logger.e("initAsyncThread() -- mAsyncThread.getLooper is " + mAsyncThread.getLooper());
            // getLooper() waits until the started thread has prepared its looper, so mAsyncHandler
            // can accept posts as soon as this returns.
            mAsyncHandler = new Handler(mAsyncThread.getLooper());
        }
    }

    /**
     * Builds a new ConversationUser from the cached login response on every call, so changes to
     * that cache show up on the next call; returns null when there is no login response or it
     * carries no user.
     */
    @Override
    public ConversationUser getSelf() {
        LoginResponse loginResponse  = BriviviaCache.getsLoginUser();
        if(loginResponse != null){
            UserInfo userInfo = loginResponse.getUser();
            if(userInfo != null){
                ConversationUser conversationUser = new ConversationUser();
                conversationUser.userId = userInfo.getUuid();
                conversationUser.name = userInfo.getRealName();
                conversationUser.avatarUrl = userInfo.getAvatarUrl();
                MerchantInfo shopInfo = userInfo.getMerchant();
                if(shopInfo != null){
                    conversationUser.shop_name = shopInfo.getName();
                }
                Logger.e("getSelf() -- conversationUser is " + conversationUser);
                return conversationUser;
            }
        }
        return null;
    }

    /**
     * True only when userId is non-empty and equals the uuid in the cached login response; with no
     * login response or no user it returns false, so no id is treated as self before login.
     */
    public boolean isSelf(String userId){
        if(StringUtils.isEmpty(userId)){
            return false;
        }else{
            LoginResponse loginResponse  = BriviviaCache.getsLoginUser();
            if(loginResponse != null){
                UserInfo userInfo = loginResponse.getUser();
                if(userInfo != null){
                    return userId.equals(userInfo.getUuid());
                }
            }
            return false;
        }
    }

    /**
     * Splits userIds into the logged-in user, ids already in the local table and ids that must be
     * fetched, then answers from the cheapest source; the database and network work starts on the
     * worker thread.
     */
    @Override
    public void getFriends(final List<String> userIds, final ThirdPartUserUtils.FetchUserCallBack callBack) {
        Logger.e("getFriends() -- start");
        // A null or empty list returns at once, and callBack is not called.
        if(userIds == null || userIds.isEmpty()){
            return;
        }
        // Must run before mAsyncHandler is used, because that handler does not exist until the
        // first lookup.
        initAsyncThread();
        // The adapter follows the server address the screens use, which may change after start.
        mAccessoryClientServiceAdapter = BriviviaClientServiceFactory.getInstance().getAccessoryShopClientService();
        mAsyncHandler.post(new Runnable() {
            @Override
            public void run() {
                Logger.e("run() -- start");
                List<String> databaseUuidList = new ArrayList<String>();
                List<String> nonDatabaseUuidList = new ArrayList<String>();
                List<UserTable> databaseUserList = new ArrayList<UserTable>();
                final List<ConversationUser> successUserList = new ArrayList<ConversationUser>();
                // Each id lands in at most one place: successUserList for the logged-in user,
                // databaseUuidList with its row in databaseUserList, or nonDatabaseUuidList; an id
                // whose query throws lands in none and is left out of the result.
                for(String uuid : userIds){
                    try {
                        //如果是自己
                        if(isSelf(uuid)){
                            successUserList.add(getSelf());
                        }else{
                            UserTable userInformation = mDatabaseHelper.queryUserInformationByUuid(uuid);
                            Logger.e("userInformation is " + userInformation);
                            if(userInformation == null){
                                nonDatabaseUuidList.add(uuid);
                            }else{
                                databaseUuidList.add(uuid);
                                databaseUserList.add(userInformation);
                            }
                        }
                    } catch (SQLException e) {
                        Logger.e("getFriends() -- exception");
                        Logger.e("getFriends() -- e.message is " + e.getMessage());
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Picks one of three paths. Ids [self, A] with A stored leave nonDatabaseUuidList
                // empty, so [self, A] is answered locally. Ids [B, C] with neither stored leave
                // successUserList and databaseUuidList empty, so requestRefreshUserInfo fetches
                // both. Ids [self, A, B] with only A stored fall to the last path, which answers
                // self and A plus B from the server.
                if(nonDatabaseUuidList.isEmpty()){
                    //全部请求都是来自于本地
                    Logger.e("getFriends() -- database has user and call callback");
                    for(UserTable userTable : databaseUserList){
                        // Local rows are pushed into ThirdPartDataCache, keyed by uuid, before the
                        // callback.
                        ThirdPartDataCache.getInstance().cacheUser(userTable.getUuid(), userTable.getAsConversationUser());
                        successUserList.add(userTable.getAsConversationUser());
                    }
                    // successUserList here holds the self entry, if any, first, then the stored
                    // users in the order they appeared in userIds.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callBack != null) {
                                callBack.done(successUserList, null);
                            }
                        }
                    });

                }else if(successUserList.isEmpty() && databaseUuidList.isEmpty()){
                    //全部请求都是来自于后台服务器
                    requestRefreshUserInfo(nonDatabaseUuidList, callBack);
                }else{
                    //部分数据需要从后台服务器获取，部分需要从本地获取
                    for(UserTable userTable : databaseUserList){
                        ThirdPartDataCache.getInstance().cacheUser(userTable.getUuid(), userTable.getAsConversationUser());
                        successUserList.add(userTable.getAsConversationUser());
                    }
                    // Mixed path: the stored users are added first, then only the missing ids are
                    // sent in one batch request; without a cached login response no request is
                    // made and no callback is posted.
                    if(BriviviaCache.getsLoginUser() != null){
                        mAccessoryClientServiceAdapter.getUserByUuidList(BriviviaCache.getsLoginUser().getToken(), nonDatabaseUuidList, new ControllerListener<GetUserByUuidResponse>() {
                            @Override
                            public void succeed(final GetUserByUuidResponse getUserByUuidResponse) {
                                // Server users are appended after the self and stored entries, in
                                // the order the response lists them.
                                ArrayList<UserInfo> userList = getUserByUuidResponse.getUser_list();
                                if(userList != null && !userList.isEmpty()){
                                    for(UserInfo userInfo : userList){
                                        final ConversationUser conversationUser = new ConversationUser();
                                        MerchantInfo shopInfo = userInfo.getMerchant();
                                        if(shopInfo != null){
                                            conversationUser.shop_name = shopInfo.getName();
                                        }
                                        conversationUser.userId = userInfo.getUuid();
                                        conversationUser.name = userInfo.getRealName();
                                        conversationUser.avatarUrl = userInfo.getAvatarUrl();
                                        // brivivia_user_id and role come only from the server
                                        // response. getSelf does not set them.
                                        conversationUser.brivivia_user_id = userInfo.getId();
                                        conversationUser.role = userInfo.getRole();
                                        try {
                                            // The row is stored before the user is added, so a
                                            // user whose insert throws is dropped from the result
                                            // while the rest are still reported.
                                            mDatabaseHelper.addUserInformation(conversationUser.getAsUserTable());
                                            successUserList.add(conversationUser);
                                        } catch (SQLException e) {
                                            e.printStackTrace();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                                // Posted after the whole response is processed, with a null error
                                // even if some users were dropped.
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (callBack != null) {
                                            callBack.done(successUserList, null);
                                        }
                                    }
                                });
                            }

                            @Override
                            public void fail(int errorCode, String msg, GetUserByUuidResponse getUserByUuidResponse) {
                                // On failure the locally resolved part is still delivered with a
                                // null error, and the server-only ids are simply absent.
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if(callBack != null){
                                            callBack.done(successUserList, null);
                                        }
                                    }
                                });
                            }

                            @Override
                            public void occurException(Throwable e) {
                                // A network exception is handled the same way as a failure here,
                                // giving the partial list and a null error.
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if(callBack != null){
                                            callBack.done(successUserList, null);
                                        }
                                    }
                                });
                            }

                            @Override
                            public void accessTokenExpire(GetUserByUuidResponse getUserByUuidResponse) {

                            }

                            @Override
                            public void clientTokenExpire(GetUserByUuidResponse getUserByUuidResponse) {
                                // An expired client token discards the locally resolved users: the
                                // callback gets a null list and an error asking the user to log in
                                // again.
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if(callBack != null){
                                            callBack.done(null, new RuntimeException("需要重新登录"));
                                        }
                                    }
                                });
                            }
                        });
                    }
                }

            }
        });
    }

    @Override
    public void getFriends(int i1, int i2, ThirdPartUserUtils.FetchUserCallBack callBack) {

    }

    /**
     * Single-id lookup that checks the table first and then calls the server's getUserByUuid;
     * unlike getFriends it does no self check and reports server errors to callBack.
     */
    @Override
    public void getFriend(final String uuid, final ThirdPartUserUtils.FetchUserCallBack callBack) {
        initAsyncThread();
        // Refreshed as in getFriends, so the request goes to the adapter the factory currently
        // returns.
        mAccessoryClientServiceAdapter = BriviviaClientServiceFactory.getInstance().getAccessoryShopClientService();
        mAsyncHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    final UserTable userInformation = mDatabaseHelper.queryUserInformationByUuid(uuid);
                    Logger.e("run() -- userInformation is " + userInformation);
                    // Checked after the database query, so a cancelled lookup still runs the query
                    // but neither calls the server nor posts a callback.
                    if(isCancel != null && isCancel.get()) return;

                    if(userInformation == null){
                        // With no cached login response there is no token to send, so nothing is
                        // requested or posted.
                        if(BriviviaCache.getsLoginUser() != null){
                            mAccessoryClientServiceAdapter.getUserByUuid(BriviviaCache.getsLoginUser().getToken(), uuid, new ControllerListener<GetUserByUuidResponse>() {
                                @Override
                                public void succeed(final GetUserByUuidResponse getUserByUuidResponse) {
                                    ArrayList<UserInfo> userList = getUserByUuidResponse.getUser_list();
                                    if(userList != null && !userList.isEmpty()){
                                        // Only the first returned user is used; a null or empty
                                        // list posts no callback.
                                        UserInfo userInfo = userList.get(0);
                                        final ConversationUser conversationUser = new ConversationUser();
                                        MerchantInfo shopInfo = userInfo.getMerchant();
                                        if(shopInfo != null){
                                            conversationUser.shop_name = shopInfo.getName();
                                        }
                                        conversationUser.userId = userInfo.getUuid();
                                        conversationUser.name = userInfo.getRealName();
                                        conversationUser.avatarUrl = userInfo.getAvatarUrl();
                                        conversationUser.brivivia_user_id = userInfo.getId();
                                        conversationUser.role = userInfo.getRole();
                                        try {
                                            // Saved so the next lookup for this uuid is answered
                                            // from the table; an insert failure is only printed,
                                            // and the user is still reported.
                                            mDatabaseHelper.addUserInformation(conversationUser.getAsUserTable());
                                        } catch (SQLException e) {
                                            e.printStackTrace();
                                        }
                                        handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                if(callBack != null){
                                                    // Arrays.asList gives a fixed-size list holding one
                                                    // element.
                                                    callBack.done(Arrays.asList(conversationUser), null);
                                                }
                                            }
                                        });
                                    }
                                }

                                @Override
                                public void fail(int errorCode, final String msg, GetUserByUuidResponse getUserByUuidResponse) {
                                   // The server's message becomes the error text, and the list is
                                   // null.
                                   handler.post(new Runnable() {
                                       @Override
                                       public void run() {
                                           if(callBack != null){
                                               callBack.done(null, new RuntimeException(msg));
                                           }
                                       }
                                   });
                                }

                                @Override
                                public void occurException(Throwable e) {
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The Throwable is not passed on; the caller gets a
                                            // fixed network-error message instead.
                                            if(callBack != null){
                                                callBack.done(null, new RuntimeException("网络错误"));
                                            }
                                        }
                                    });

                                }

                                @Override
                                public void accessTokenExpire(GetUserByUuidResponse getUserByUuidResponse) {

                                }

                                @Override
                                public void clientTokenExpire(GetUserByUuidResponse getUserByUuidResponse) {
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if(callBack != null){
                                                callBack.done(null, new RuntimeException("需要重新登录"));
                                            }
                                        }
                                    });
                                }
                            });
                        }
                    }else{
                        // Table hit: the row is cached by uuid and reported as a one-element list
                        // without contacting the server.
                        ThirdPartDataCache.getInstance().cacheUser(userInformation.getUuid(), userInformation.getAsConversationUser());
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if(callBack != null){
                                    callBack.done(Arrays.asList(userInformation.getAsConversationUser()), null);
                                }
                            }
                        });
                    }
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 向服务器请求刷新用户信息
     */
    private void requestRefreshUserInfo(List<String> userUuidList, final ThirdPartUserUtils.FetchUserCallBack callBack) {
        // Runs on the worker thread when getFriends finds no self or stored ids; it does nothing
        // without a cached login response.
        if(BriviviaCache.getsLoginUser() != null){
            // Uses the adapter assigned by the getFriends call that led here.
            mAccessoryClientServiceAdapter.getUserByUuidList(BriviviaCache.getsLoginUser().getToken(), userUuidList, new ControllerListener<GetUserByUuidResponse>() {
                @Override
                public void succeed(final GetUserByUuidResponse getUserByUuidResponse) {
                    ArrayList<UserInfo> userList = getUserByUuidResponse.getUser_list();
                    // Collects only the users whose table insert succeeds, in response order; a
                    // missing or empty user list gives an empty result with a null error.
                    final ArrayList<ConversationUser> conversationUsers = new ArrayList<ConversationUser>();
                    if(userList != null && !userList.isEmpty()){
                        for(UserInfo userInfo : userList){
                            ConversationUser conversationUser = new ConversationUser();
                            MerchantInfo shopInfo = userInfo.getMerchant();
                            if(shopInfo != null){
                                conversationUser.shop_name = shopInfo.getName();
                            }
                            conversationUser.userId = userInfo.getUuid();
                            conversationUser.name = userInfo.getRealName();
                            conversationUser.avatarUrl = userInfo.getAvatarUrl();
                            conversationUser.brivivia_user_id = userInfo.getId();
                            conversationUser.role = userInfo.getRole();
                            try {
                                // Stored before being added, so a user is reported only once
                                // saved; a SQLException skips that user and the loop continues.
                                mDatabaseHelper.addUserInformation(conversationUser.getAsUserTable());
                                conversationUsers.add(conversationUser);
                            } catch (SQLException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if(callBack != null){
                                callBack.done(conversationUsers, null);
                            }
                        }
                    });
                }

                @Override
                public void fail(int errorCode, final String msg, GetUserByUuidResponse getUserByUuidResponse) {
                    // Unlike the mixed path in getFriends, a failure here reports the server
                    // message as an error with a null list.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if(callBack != null){
                                callBack.done(null, new RuntimeException(msg));
                            }
                        }
                    });
                }

                @Override
                public void occurException(Throwable e) {
                    // Exceptions map to a fixed network-error message with a null list, as in
                    // getFriend.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if(callBack != null){
                                callBack.done(null, new RuntimeException("网络错误"));
                            }
                        }
                    });
                }

                @Override
                public void accessTokenExpire(GetUserByUuidResponse getUserByUuidResponse) {

                }

                @Override
                public void clientTokenExpire(GetUserByUuidResponse getUserByUuidResponse) {
                    // An expired client token gives a null list and a log-in-again error, matching
                    // the other two lookups.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if(callBack != null){
                                callBack.done(null, new RuntimeException("需要重新登录"));
                            }
                        }
                    });
                }
            });
        }
    }
}

/*
 * Listener for token-renewal results that keeps the session on success and otherwise tears it down
 * and opens the login screen. On success it caches the LoginResponse as the logged-in user, stores
 * its token under the "token" preference, then calls the subclass hook refreshTokenSucceed. fail,
 * occurException and clientTokenExpire each clear the contact table on a background thread, wipe
 * the token and user preferences, reset the cached user and contact-sync flag, close the chat
 * client and start LoginActivity. clientTokenExpire also blanks the push installation's user
 * fields. accessTokenExpire only clears user info before opening login.
 */
package com.tormenix.accessoryshopclient.base;

import android.content.Context;
import android.content.Intent;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVInstallation;
import com.avos.avoscloud.SaveCallback;
import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;
import com.avoscloud.leanchatlib.controller.ChatManager;
import com.brivivia.library.utils.Logger;
import com.brivivia.library.utils.Preference;
import com.tormenix.accessoryshopclient.db.DatabaseHelper;
import com.tormenix.accessoryshopclient.login.LoginActivity;
import com.tormenix.accessoryshopclient.utils.BriviviaCache;
import com.tormenix.briviviaClient.api.ControllerListener;
import com.tormenix.briviviaClient.response.LoginResponse;

import java.sql.SQLException;
import java.util.ArrayList;

public abstract class OldAbstractPresenterRefreshTokenListener implements ControllerListener<LoginResponse> {

    /**
     * Context used to build and start the LoginActivity intent in every failure path.
     */
    private Context mContext;

    public OldAbstractPresenterRefreshTokenListener(Context context) {
        mContext = context;
    }

    @Override
    public void succeed(LoginResponse loginResponse) {
        // The user is cached before the hook runs, so refreshTokenSucceed can already read the new
        // login from BriviviaCache.
        BriviviaCache.setsLoginUser(loginResponse);
        Preference.put("token", loginResponse.getToken());
        refreshTokenSucceed(loginResponse);
    }

    @Override
    public void fail(int code, String message, LoginResponse loginResponse) {
        //直接返回登录页
        Intent intent = new Intent(mContext, LoginActivity.class);

        // Contact deletion runs on its own thread, so LoginActivity may start before the table is
        // empty; a SQLException there is only printed.
        new Thread() {
            @Override
            public void run() {
                try {
                    DatabaseHelper.instance().removeAllContacts();
                } catch (SQLException e) {
                    e.printStackTrace();
                }

                Preference.clearUserInfo();
                Logger.e("test,remove recipient_code");
                Logger.e("test,recipientCode:" + Preference.getInt("recipient_code"));
            }
        }.start();

        // These resets run at once on the calling thread, independent of the background thread,
        // which also calls clearUserInfo.
        Preference.clear("token");
        Preference.clearUserInfo();
        BriviviaCache.setsLoginUser(null);
        BriviviaCache.setIsSyncContactTable(false);

        ChatManager.getInstance().closeWithCallback(new AVIMClientCallback() {
            @Override
            public void done(AVIMClient avimClient, AVIMException e) {

            }
        });
        mContext.startActivity(intent);
    }

    @Override
    public void occurException(Throwable t) {
        // Same teardown as fail. The Throwable is not inspected, so the null passed by
        // BasePresenter.refreshToken when no user is cached is handled the same way.
        Intent intent = new Intent(mContext, LoginActivity.class);

        new Thread() {
            @Override
            public void run() {
                try {
                    DatabaseHelper.instance().removeAllContacts();
                } catch (SQLException e) {
                    e.printStackTrace();
                }

                Preference.clearUserInfo();
                Logger.e("test,remove recipient_code");
                Logger.e("test,recipientCode:" + Preference.getInt("recipient_code"));
            }
        }.start();

        Preference.clear("token");
        Preference.clearUserInfo();
        BriviviaCache.setsLoginUser(null);
        BriviviaCache.setIsSyncContactTable(false);

        ChatManager.getInstance().closeWithCallback(new AVIMClientCallback() {
            @Override
            public void done(AVIMClient avimClient, AVIMException e) {

            }
        });
        mContext.startActivity(intent);
    }

    @Override
    public void accessTokenExpire(LoginResponse response) {
        // Unlike the other failure paths, this keeps the stored token, the cached user and the
        // contact table, clearing only user info.
        Intent intent = new Intent(mContext, LoginActivity.class);
        Preference.clearUserInfo();
        mContext.startActivity(intent);
    }

    @Override
    public void clientTokenExpire(LoginResponse response) {
        //本地数据清空，登录界面（所有都可以返回）
        clearLeancloudPush();
        // The push fields are cleared first; their save finishes asynchronously and does not hold
        // up the rest of the teardown.
        Intent intent = new Intent(mContext, LoginActivity.class);

        new Thread() {
            @Override
            public void run() {
                try {
                    DatabaseHelper.instance().removeAllContacts();
                } catch (SQLException e) {
                    e.printStackTrace();
                }

                Preference.clearUserInfo();
                Logger.e("test,remove recipient_code");
                Logger.e("test,recipientCode:" + Preference.getInt("recipient_code"));
            }
        }.start();

        Preference.clear("token");
        Preference.clearUserInfo();
        BriviviaCache.setsLoginUser(null);
        BriviviaCache.setIsSyncContactTable(false);

        ChatManager.getInstance().closeWithCallback(new AVIMClientCallback() {
            @Override
            public void done(AVIMClient avimClient, AVIMException e) {

            }
        });
        mContext.startActivity(intent);
    }

    /**
     * 清除推送数据
     **/
    private void clearLeancloudPush() {
        AVInstallation currentInstallation = AVInstallation.getCurrentInstallation();
        // With no current installation, no push data is cleared.
        if(currentInstallation != null) {
            ArrayList<String> strings = new ArrayList<>();
            // Both spellings of the user key are reset: userUUID to an empty list and userUuid to
            // an empty string.
            currentInstallation.put("userUUID",strings); //数组
            currentInstallation.put("userUuid", "");
            currentInstallation.saveInBackground(new SaveCallback() {
                @Override
                public void done(AVException e) {
                    // The outcome is only logged; a failed save is not retried.
                    if (e == null) {
                        Logger.e("saveInBackground() --done() -- success");
                        return;
                    } else {
                        e.printStackTrace();
                        Logger.e("done() -- saveInBackground() fail,e.message is " + e.getMessage());
                    }
                }
            });
        }
    }

    /**
     * Called after the new login has been cached and its token stored.
     */
    public abstract void refreshTokenSucceed(LoginResponse awakenLoginResponse);
}

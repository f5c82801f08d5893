/*
 * Handles the result of a token-refresh request. On success it writes the new access and refresh
 * tokens into the cached login user, the preferences and BriviviaCache, and only then calls the
 * subclass hook refreshTokenSucceed. On failure or access-token expiry it clears stored user info,
 * detaches the user from the push installation and opens the login screen. Client-token expiry
 * also wipes contacts on a background thread, resets cache flags and closes the chat connection.
 * The only state kept is the Context, which is used for intents and toasts.
 */
package com.tormenix.accessoryshopclient.base;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVInstallation;
import com.avos.avoscloud.SaveCallback;
import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;
import com.avoscloud.leanchatlib.controller.ChatManager;
import com.growingio.android.sdk.agent.VdsAgent;
import com.brivivia.library.utils.Logger;
import com.brivivia.library.utils.Preference;
import com.tormenix.accessoryshopclient.db.DatabaseHelper;
import com.tormenix.accessoryshopclient.login.LoginActivity;
import com.tormenix.accessoryshopclient.utils.BriviviaCache;
import com.tormenix.briviviaClient.api.ControllerListener;
import com.tormenix.briviviaClient.response.LoginResponse;
import com.tormenix.briviviaClient.response.token.GetTokenResponse;

import java.sql.SQLException;
import java.util.ArrayList;

/**
 * 刷新 token 失败，则跳转到登录页
 */
public abstract class AbstractPresenterRefreshTokenListener implements ControllerListener<GetTokenResponse> {

    /**
     * Used both to build the LoginActivity intents and to show toasts.
     */
    private Context context;

    public AbstractPresenterRefreshTokenListener(Context mContext) {
        context = mContext;
    }

    @Override
    public void succeed(GetTokenResponse response) {
        // The cached login user is changed in place and stored back, so later readers of
        // BriviviaCache see the new access token.
        LoginResponse loginInfo = BriviviaCache.getsLoginUser();
        loginInfo.setToken(response.getAccessToken());
        BriviviaCache.setsLoginUser(loginInfo);
        // The access token goes to the "token" preference, and the refresh token goes to both
        // preference and cache, so the two stay in step across process restarts.
        Preference.put("token", response.getAccessToken());
        Logger.e("test,refreshToken updated");
        Preference.put("refresh_token", response.getRefreshToken());
        BriviviaCache.setRefreshToken(response.getRefreshToken());
        // The hook runs last, so the subclass reads tokens that are already updated.
        refreshTokenSucceed(response);
    }

    @Override
    public void fail(int errorCode, String errorMsg, GetTokenResponse response) {
        // Failure and access-token expiry do the same three steps: clear user info, detach the
        // push installation, then open the login screen.
        Intent intent = new Intent(context, LoginActivity.class);
        Preference.clearUserInfo();
        clearLeancloudPush();
        context.startActivity(intent);

    }

    @Override
    public void occurException(Throwable e) {
        // Network exceptions only show a short toast and do not log the user out.
        Toast toast = Toast.makeText(context, "网络错误", Toast.LENGTH_SHORT);
        VdsAgent.showToast(toast);

    }

    @Override
    public void accessTokenExpire(GetTokenResponse response) {
        Logger.e("test,accessTokenExpire");
        Intent intent = new Intent(context, LoginActivity.class);
        Preference.clearUserInfo();
        clearLeancloudPush();
        context.startActivity(intent);

    }

    @Override
    public void clientTokenExpire(GetTokenResponse response) {
        Intent intent = new Intent(context, LoginActivity.class);
        clearLeancloudPush();

        // Contact deletion is database work and runs on its own thread. Preference.clearUserInfo
        // runs there and again below on the calling thread, so the order of the two calls is not
        // fixed.
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    DatabaseHelper.instance().removeAllContacts();
                } catch (SQLException e) {
                    e.printStackTrace();
                }
                Preference.clearUserInfo();
                Logger.e("test,recipientCode:" + Preference.getInt("recipient_code"));
            }
        };
        thread.start();

        Preference.clear("token");
        Preference.clearUserInfo();
        BriviviaCache.setsLoginUser(null);
        BriviviaCache.setIsSyncContactTable(false);
        //从leanCloud断开连接
        ChatManager.getInstance().closeWithCallback(new AVIMClientCallback() {
            // The close result is ignored; the login screen opens without waiting for the
            // disconnect.
            @Override
            public void done(AVIMClient avimClient, AVIMException e) {
            }
        });
        context.startActivity(intent);
    }

    public abstract void refreshTokenSucceed(GetTokenResponse response);

    /**
     * Empties the installation's "userUUID" list and "userUuid" string and saves it
     * asynchronously. The outcome is only logged, and nothing is done when there is no current
     * installation.
     */
    private void clearLeancloudPush() {
        AVInstallation usersInstallation = AVInstallation.getCurrentInstallation();
        if (usersInstallation != null) {
            ArrayList<String> updateUUid = new ArrayList<>();
            usersInstallation.put("userUUID", updateUUid);
            usersInstallation.put("userUuid", "");
            usersInstallation.saveInBackground(new SaveCallback() {
                @Override
                public void done(AVException e) {
                    if (null == e) {
                        Logger.e("saveInBackground() --done() -- success");
                    } else {
                        e.printStackTrace();
                        Logger.e("done() -- saveInBackground() fail,e.message is " + e.getMessage());
                    }
                }
            });
        }
    }
}

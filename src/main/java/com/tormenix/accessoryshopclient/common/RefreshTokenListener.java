/*
 * Base callback for a token refresh that returns a GetTokenResponse, usable from any Context.
 * Success writes the new access token into the cached login user when one exists and into
 * Preference, stores the refresh token in Preference and BriviviaCache, and then calls
 * refreshTokenSucceed. On fail and on access-token expiry it clears user info, unbinds the push
 * installation and opens LoginActivity. On client-token expiry it also empties contacts, drops the
 * token and cached user, resets the contact-sync flag and closes the chat client. Unlike
 * OldAbstractRefreshTokenListener, it does no loading-dialog handling.
 */
package com.tormenix.accessoryshopclient.common;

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

public abstract class RefreshTokenListener implements ControllerListener<GetTokenResponse> {

    /**
     * A plain Context, used only to build intents, show a toast and start LoginActivity; it has no
     * dialog methods to call.
     */
    private Context context;

    public RefreshTokenListener(Context context) {
        this.context = context;
    }

    @Override
    public void succeed(GetTokenResponse getTokenResponse) {

        // When no login user is cached, the new access token still goes into Preference below, but
        // no LoginResponse is updated.
        LoginResponse loginResponse = BriviviaCache.getsLoginUser();
        if (null != loginResponse) {
            loginResponse.setToken(getTokenResponse.getAccessToken());
            BriviviaCache.setsLoginUser(loginResponse);
        }
        // The access token goes under "token", the same key OldAbstractRefreshTokenListener
        // writes. The refresh token goes under "refresh_token" and is also kept in BriviviaCache.
        Preference.put("token", getTokenResponse.getAccessToken());
        Preference.put("refresh_token", getTokenResponse.getRefreshToken());
        BriviviaCache.setRefreshToken(getTokenResponse.getRefreshToken());
        // The hook runs last, after every store has been updated.
        refreshTokenSucceed(getTokenResponse);
    }

    @Override
    public void fail(int status, String message, GetTokenResponse getTokenResponse) {
        // Status and message are ignored, so any failed refresh clears user info and sends the
        // user to LoginActivity.
        Intent intent = new Intent(context, LoginActivity.class);
        Preference.clearUserInfo();
        clearLeancloudPush();
        context.startActivity(intent);
    }

    @Override
    public void occurException(Throwable throwable) {
        // Only a toast is shown; the stored tokens and user info are left as they are.
        Toast toast = Toast.makeText(context, "网络错误", Toast.LENGTH_SHORT);
        VdsAgent.showToast(toast);
    }

    @Override
    public void accessTokenExpire(GetTokenResponse getTokenResponse) {
        Logger.e("test,accessTokenExpire");
        Intent intent = new Intent(context, LoginActivity.class);
        Preference.clearUserInfo();
        clearLeancloudPush();
        context.startActivity(intent);
    }

    @Override
    public void clientTokenExpire(GetTokenResponse getTokenResponse) {
        Intent intent = new Intent(context, LoginActivity.class);
        clearLeancloudPush();
        // Deleting contacts runs on its own thread. A SQLException is printed and the thread still
        // clears user info, alongside the clears on the calling thread below.
        new Thread() {
            @Override
            public void run() {
                try {
                    DatabaseHelper.instance().removeAllContacts();
                } catch (SQLException e) {
                    e.printStackTrace();
                }
                Preference.clearUserInfo();
            }
        }.start();
        // These run on the calling thread before startActivity, so the token, the cached user and
        // the contact-sync flag are reset by the time LoginActivity is started.
        Preference.clear("token");
        Preference.clearUserInfo();
        BriviviaCache.setsLoginUser(null);
        BriviviaCache.setIsSyncContactTable(false);
        // The empty callback means LoginActivity starts without waiting for the chat client to
        // close.
        ChatManager.getInstance().closeWithCallback(new AVIMClientCallback() {
            @Override
            public void done(AVIMClient avimClient, AVIMException e) {

            }
        });
        context.startActivity(intent);
    }

    /**
     * Sets "userUUID" to an empty list and "userUuid" to an empty string on the current
     * installation and saves in the background, logging the result. When there is no current
     * installation it does nothing.
     */
    private void clearLeancloudPush() {
        AVInstallation avInstallation = AVInstallation.getCurrentInstallation();
        if (avInstallation != null) {
            ArrayList<String> list = new ArrayList<>();
            avInstallation.put("userUUID", list);
            avInstallation.put("userUuid", "");
            avInstallation.saveInBackground(new SaveCallback() {

                @Override
                public void done(AVException e) {
                    if (e == null) {
                        Logger.e("saveInBackground() --done() -- success");
                    } else {
                        e.printStackTrace();
                        Logger.e("done() -- saveInBackground() fail,e.message is " + e.getMessage());
                    }
                }
            });
        }
    }

    /**
     * Subclass hook, called after both tokens have been written to Preference and BriviviaCache.
     */
    public abstract void refreshTokenSucceed(GetTokenResponse getTokenResponse);
}

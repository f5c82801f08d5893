/*
 * Base callback for a request returning a LoginResponse, made from a BaseActivity. Success stores
 * the user in BriviviaCache and the token in Preference, then calls refreshTokenSucceed. On fail
 * and on access-token expiry it clears stored user info, unbinds the user from the push
 * installation and opens LoginActivity. On client-token expiry it also empties the contacts table,
 * drops the cached user and token, resets the contact-sync flag and closes the chat client. A
 * network exception only dismisses the dialog and shows a toast.
 */
package com.tormenix.accessoryshopclient.common;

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

import java.sql.SQLException;
import java.util.ArrayList;

public abstract class OldAbstractRefreshTokenListener implements ControllerListener<LoginResponse> {
    private BaseActivity context;

    public OldAbstractRefreshTokenListener(BaseActivity context) {
        this.context = context;
    }

    @Override
    public void succeed(LoginResponse loginResponse) {
        // Both stores are written before the subclass hook, so the hook finds the new session
        // already in place.
        BriviviaCache.setsLoginUser(loginResponse);
        Preference.put("token", loginResponse.getToken());
        refreshTokenSucceed(loginResponse);
    }

    @Override
    public void fail(int status, String message, LoginResponse loginResponse) {
        context.dismissLoadingDialog();
        Intent intent = new Intent(context, LoginActivity.class);
        Preference.clearUserInfo();
        // clearLeancloudPush saves in the background, so LoginActivity may start before the
        // installation update has finished.
        clearLeancloudPush();
        context.startActivity(intent);
    }

    @Override
    public void occurException(Throwable throwable) {
        context.dismissLoadingDialog();
        Toast toast = Toast.makeText(context, "网络错误", Toast.LENGTH_SHORT);
        VdsAgent.showToast(toast);
    }

    @Override
    public void accessTokenExpire(LoginResponse loginResponse) {
        Logger.e("test,accessTokenExpire");
        context.dismissLoadingDialog();
        Intent intent = new Intent(context, LoginActivity.class);
        Preference.clearUserInfo();
        clearLeancloudPush();
        context.startActivity(intent);
    }

    @Override
    public void clientTokenExpire(LoginResponse loginResponse) {
        context.dismissLoadingDialog();
        Intent intent = new Intent(context, LoginActivity.class);
        clearLeancloudPush();
        // Deleting contacts runs on its own thread, off the caller's thread. A SQLException is
        // printed and the thread still goes on to clear user info. The thread runs alongside the
        // steps below, so user info is cleared both here and on the calling thread.
        new Thread() {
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
        }.start();
        // These clears run on the calling thread before startActivity, so the token and the cached
        // user are gone by the time LoginActivity is started.
        Preference.clear("token");
        Preference.clearUserInfo();
        BriviviaCache.setsLoginUser(null);
        BriviviaCache.setIsSyncContactTable(false);
        // The close callback is empty, so LoginActivity starts without waiting for the chat client
        // to finish closing.
        ChatManager.getInstance().closeWithCallback(new AVIMClientCallback() {
            @Override
            public void done(AVIMClient avimClient, AVIMException e) {

            }
        });
        context.startActivity(intent);
    }





    /**
     * Unbinds the device from the signed-out user by setting "userUUID" to an empty list and
     * "userUuid" to an empty string, then saving in the background. The outcome is only logged.
     * Nothing happens when there is no current installation.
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
     * Subclass hook, called after the login user and token have been stored.
     */
    public abstract void refreshTokenSucceed(LoginResponse loginResponse);
}

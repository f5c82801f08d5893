/*
 * Handles the reply to a refresh-token (login) request. On success it stores the returned login in
 * BriviviaCache and its token in Preference under "token", then calls refreshTokenSucceed so the
 * caller can repeat its own request. Each other outcome (failure, exception, access-token expiry
 * or client-token expiry) dismisses the loading dialog, clears the stored user info and opens
 * LoginActivity. In those cases the user must sign in again instead of the request being retried.
 * Subclasses implement only refreshTokenSucceed.
 */
package com.tormenix.accessoryshopclient.common;

import android.content.Intent;

import com.brivivia.library.utils.Preference;
import com.tormenix.accessoryshopclient.user.LoginActivity;
import com.tormenix.accessoryshopclient.utils.BriviviaCache;
import com.tormenix.briviviaClient.api.ControllerListener;
import com.tormenix.briviviaClient.response.BriviviaLoginResponse;

public abstract class AbstractRefreshTokenListener implements ControllerListener<BriviviaLoginResponse> {
    private BaseActivity context;

    public AbstractRefreshTokenListener(BaseActivity context) {
        this.context = context;
    }

    @Override
    public void succeed(BriviviaLoginResponse briviviaLoginResponse) {

        // Both the cache and the stored preference are updated before refreshTokenSucceed runs. A
        // retried request then picks up the new token through BriviviaCache.getsLoginUser().
        BriviviaCache.setsLoginUser(briviviaLoginResponse);
        Preference.put("token", briviviaLoginResponse.getToken());

        refreshTokenSucceed(briviviaLoginResponse);
    }

    @Override
    public void fail(int code, String message, BriviviaLoginResponse briviviaLoginResponse) {

        context.dismissLoadingDialog();

        Intent intent = new Intent(context, LoginActivity.class);
        // User info is cleared in every non-success path, so no token from the failed session
        // stays stored.
        Preference.clearUserInfo();
        // The current activity is not finished here; only LoginActivity is started on top of it.
        context.startActivity(intent);
    }

    @Override
    public void occurException(Throwable throwable) {

        context.dismissLoadingDialog();

        Intent intent = new Intent(context, LoginActivity.class);
        Preference.clearUserInfo();
        context.startActivity(intent);
    }

    @Override
    public void accessTokenExpire(BriviviaLoginResponse briviviaLoginResponse) {

        context.dismissLoadingDialog();

        Intent intent = new Intent(context, LoginActivity.class);
        Preference.clearUserInfo();
        context.startActivity(intent);
    }

    @Override
    public void clientTokenExpire(BriviviaLoginResponse briviviaLoginResponse) {

        context.dismissLoadingDialog();

        Intent intent = new Intent(context, LoginActivity.class);
        Preference.clearUserInfo();
        context.startActivity(intent);
    }

    public abstract void refreshTokenSucceed(BriviviaLoginResponse briviviaLoginResponse);
}

/*
 * Handles the result of a client-token request. On success it stores the access token under the
 * "client_token" preference and in BriviviaCache, then calls the subclass hook
 * refreshTokenSucceed. Failure, exceptions and access-token expiry are ignored; client-token
 * expiry shows a short toast through the given Context.
 */
package com.tormenix.accessoryshopclient.base;

import android.content.Context;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.brivivia.library.utils.Preference;
import com.tormenix.accessoryshopclient.utils.BriviviaCache;
import com.tormenix.briviviaClient.api.ControllerListener;
import com.tormenix.briviviaClient.response.token.GetTokenResponse;

public abstract class AbstractRefreshClientTokenListener implements ControllerListener<GetTokenResponse> {

    private Context context;

    public AbstractRefreshClientTokenListener(Context context) {
        this.context = context;
    }

    @Override
    public void succeed(GetTokenResponse response) {
        // Unlike the user-token listener, this writes only the access token; no refresh token is
        // read from the response.
        Preference.put("client_token", response.getAccessToken());
        BriviviaCache.setAccessToken(response.getAccessToken());
        refreshTokenSucceed(response);
    }

    @Override
    public void fail(int errorCode, String errorMsg, GetTokenResponse response) {

    }

    @Override
    public void occurException(Throwable e) {

    }

    @Override
    public void accessTokenExpire(GetTokenResponse response) {
    }

    @Override
    public void clientTokenExpire(GetTokenResponse response) {
        Toast toast = Toast.makeText(context, "参数错误", Toast.LENGTH_SHORT);
        VdsAgent.showToast(toast);
    }

    public abstract void refreshTokenSucceed(GetTokenResponse response);

}

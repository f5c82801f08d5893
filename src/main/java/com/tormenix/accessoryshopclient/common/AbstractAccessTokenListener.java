/*
 * Handles the reply to an access-token request for a BaseActivity screen. On success it stores the
 * token in BriviviaCache and then calls the subclass hook accessTokenSucceed. On failure,
 * exception or access-token expiry it dismisses the loading dialog and then tells the user through
 * a toast or the dialog. clientTokenExpire does nothing.
 */
package com.tormenix.accessoryshopclient.common;

import android.widget.Toast;

import com.tormenix.accessoryshopclient.utils.BriviviaCache;
import com.tormenix.briviviaClient.api.ControllerListener;
import com.tormenix.briviviaClient.response.BriviviaAccessTokenResponse;

public abstract class AbstractAccessTokenListener implements ControllerListener<BriviviaAccessTokenResponse> {
    private BaseActivity context;

    public AbstractAccessTokenListener(BaseActivity context) {
        this.context = context;
    }

    @Override
    public void succeed(BriviviaAccessTokenResponse briviviaAccessTokenResponse) {

        // The token is cached before the subclass hook runs, so accessTokenSucceed can already
        // read it from BriviviaCache.
        BriviviaCache.setAccessToken(briviviaAccessTokenResponse.getAccess_token());

        accessTokenSucceed(briviviaAccessTokenResponse);
    }

    @Override
    public void fail(int code, String message, BriviviaAccessTokenResponse briviviaAccessTokenResponse) {

        context.dismissLoadingDialog();

        // Only code 603 gets a long toast asking the user to check the phone's system time. Any
        // other code reopens the loading dialog to show the server's message.
        if (code == 603) {
            Toast.makeText(context,"请确认一下您的手机系统时间是否有问题,然后再试",Toast.LENGTH_LONG).show();
        }else{
            context.showLoadingDialog(message);
        }
    }

    @Override
    public void occurException(Throwable throwable) {

        context.dismissLoadingDialog();

        Toast.makeText(context, throwable.toString(), Toast.LENGTH_LONG).show();

    }

    @Override
    public void accessTokenExpire(BriviviaAccessTokenResponse briviviaAccessTokenResponse) {

        context.dismissLoadingDialog();

        // The dialog is dismissed and then shown again through the no-argument showLoadingDialog,
        // so the screen stays in a loading state.
        context.showLoadingDialog();

    }

    @Override
    public void clientTokenExpire(BriviviaAccessTokenResponse briviviaAccessTokenResponse) {


    }

    public abstract void accessTokenSucceed(BriviviaAccessTokenResponse briviviaAccessTokenResponse);
}

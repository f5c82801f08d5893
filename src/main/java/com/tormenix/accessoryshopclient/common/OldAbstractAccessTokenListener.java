/*
 * Base callback for an access-token request made from a BaseActivity. On success it caches the
 * token in BriviviaCache and then hands the response to the subclass's accessTokenSucceed. On
 * fail, on an exception and on access-token expiry it dismisses the activity's loading dialog and
 * tells the user through a toast or a dialog. On client-token expiry it does nothing.
 */
package com.tormenix.accessoryshopclient.common;

import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.tormenix.accessoryshopclient.utils.BriviviaCache;
import com.tormenix.briviviaClient.api.ControllerListener;
import com.tormenix.briviviaClient.response.BriviviaAccessTokenResponse;

public abstract class OldAbstractAccessTokenListener implements ControllerListener<BriviviaAccessTokenResponse> {

    private BaseActivity context;

    public OldAbstractAccessTokenListener(BaseActivity context) {
        this.context = context;
    }

    @Override
    public void succeed(BriviviaAccessTokenResponse briviviaAccessTokenResponse) {
        // The token is cached before the hook runs, so code called from accessTokenSucceed already
        // finds it in BriviviaCache.
        BriviviaCache.setAccessToken(briviviaAccessTokenResponse.getAccess_token());
        accessTokenSucceed(briviviaAccessTokenResponse);
    }

    @Override
    public void fail(int status, String message, BriviviaAccessTokenResponse briviviaAccessTokenResponse) {
        context.dismissLoadingDialog();
        // Status 603 gets a fixed long toast asking the user to check the phone's clock. Any other
        // status passes the server message to showLoadingDialog.
        if (status == 603) {
            Toast toast = Toast.makeText(context, "请确认一下您的手机系统时间是否有问题,然后再试", Toast.LENGTH_LONG);
            VdsAgent.showToast(toast);
        } else {
            context.showLoadingDialog(message);
        }
    }

    @Override
    public void occurException(Throwable throwable) {
        context.dismissLoadingDialog();
        VdsAgent.showToast(Toast.makeText(context, "网络异常,请稍后再试", Toast.LENGTH_LONG));
    }

    @Override
    public void accessTokenExpire(BriviviaAccessTokenResponse briviviaAccessTokenResponse) {
        context.dismissLoadingDialog();
        VdsAgent.showToast(Toast.makeText(context, "登录已过期,请稍后再试", Toast.LENGTH_LONG));
    }

    @Override
    public void clientTokenExpire(BriviviaAccessTokenResponse briviviaAccessTokenResponse) {

    }

    public abstract void accessTokenSucceed(BriviviaAccessTokenResponse briviviaAccessTokenResponse);


}

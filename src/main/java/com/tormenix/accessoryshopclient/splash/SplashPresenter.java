package com.tormenix.accessoryshopclient.splash;

import com.brivivia.library.utils.Preference;
import com.tormenix.accessoryshopclient.base.AbstractRefreshClientTokenListener;
import com.tormenix.accessoryshopclient.base.BasePresenter;
import com.tormenix.accessoryshopclient.utils.BriviviaCache;
import com.tormenix.briviviaClient.api.ControllerListener;
import com.tormenix.briviviaClient.response.InitResponse;
import com.tormenix.briviviaClient.response.token.GetTokenResponse;

/**
 * Fetches the client token and the init data for the splash screen. A failed request is retried
 * through the view's handler after its delay; an expired client token is dropped first, so the
 * retry fetches a new one.
 */
public class SplashPresenter extends BasePresenter<ISplashContract.ISplashView> implements ISplashContract.ISplashPresenter {

    /**
     * The client version sent to init; the splash compares the latest version with the same
     * number.
     */
    private static final int CLIENT_VERSION = 50;

    public SplashPresenter(ISplashContract.ISplashView view) {
        super(view);
    }

    /**
     * The listener stores the token as "client_token" and caches it before init is requested.
     */
    @Override
    public void requestGetToken() {
        refreshClientToken(new AbstractRefreshClientTokenListener(mView.getContext()) {
            @Override
            public void refreshTokenSucceed(GetTokenResponse response) {
                requestInit();
            }

            @Override
            public void fail(int errorCode, String errorMsg, GetTokenResponse response) {
                mView.showToastMessage(errorMsg);
            }

            @Override
            public void occurException(Throwable e) {
                mView.showToastMessage("网络错误");
                mView.sendHandlerMessage();
            }
        });
    }

    @Override
    public void requestInit() {
        accessoryShopClientServiceAdapter.init(BriviviaCache.getAccessToken(), CLIENT_VERSION, 0, new InitListener());
    }

    private class InitListener implements ControllerListener<InitResponse> {

        @Override
        public void succeed(InitResponse result) {
            mView.removeHandlerMessage();
            mView.initSucceed(result);
        }

        @Override
        public void fail(int errorCode, String msg, InitResponse result) {
            mView.showToastMessage(msg);
        }

        @Override
        public void occurException(Throwable tr) {
            mView.showToastMessage("网络错误");
            mView.sendHandlerMessage();
        }

        @Override
        public void accessTokenExpire(InitResponse result) {
            retryWithNewClientToken();
        }

        @Override
        public void clientTokenExpire(InitResponse result) {
            retryWithNewClientToken();
        }
    }

    private void retryWithNewClientToken() {
        Preference.clear("client_token");
        mView.sendHandlerMessage();
    }
}

/*
 * Sends the bind or update email request for the logged-in user. Once the server accepts it, the
 * presenter fetches the user info again so the cached login user carries the new address, and only
 * then is the view told to close. Both requests are sent only when the input is non-empty and the
 * cached token is non-empty; with no token, nothing is sent and nothing is shown. Each listener
 * reports failures as toasts, and on a client token expiry it refreshes the token and repeats its
 * own request.
 */
package com.tormenix.accessoryshopclient.user.mailBox;

import com.tormenix.accessoryshopclient.base.AbstractPresenterRefreshTokenListener;
import com.tormenix.accessoryshopclient.base.BasePresenter;
import com.tormenix.accessoryshopclient.utils.BriviviaCache;
import com.tormenix.briviviaClient.Domain.UserInfo;
import com.tormenix.briviviaClient.api.ControllerListener;
import com.tormenix.briviviaClient.param.EmailParam;
import com.tormenix.briviviaClient.response.LoginResponse;
import com.tormenix.briviviaClient.response.BriviviaResponse;
import com.tormenix.briviviaClient.response.token.GetTokenResponse;

import org.apache.commons.lang3.StringUtils;

public class SetEmailAccountPresenter extends BasePresenter<IDredgeMailBoxContract.IDredgeMailBoxView> implements IDredgeMailBoxContract.IDredgeMailBoxPresenter {


    public SetEmailAccountPresenter(IDredgeMailBoxContract.IDredgeMailBoxView mView) {
        super(mView);
    }


    @Override
    public void requestBindEmail(EmailParam email) {

        if (!checkValid(email)) {
            return;
        }
        if (StringUtils.isNotEmpty(BriviviaCache.getsLoginUser().getToken())) {
            accessoryShopClientServiceAdapter.requestBindEmail(BriviviaCache.getsLoginUser().getToken(), email, new GetBindEmailListener(email, false));
        }

    }

    @Override
    public void requestUpdateEmail(EmailParam email) {
        if (!checkValid(email)) {
            return;
        }
        if (StringUtils.isNotEmpty(BriviviaCache.getsLoginUser().getToken())) {
            accessoryShopClientServiceAdapter.requestUpdateEmail(BriviviaCache.getsLoginUser().getToken(), email, new GetBindEmailListener(email, true));
        }
    }



    private boolean checkValid(EmailParam email) {
        boolean result = false;
        // isEmpty is true for null and for the empty string, so only those two cases are rejected
        // here; the address format is not checked.
        if (StringUtils.isEmpty(email.email)) {
            result = false;
            mView.showToastMessage("请输入邮箱");
        } else {
            result = true;
        }
        return result;
    }


    private void requestUserInfo() {
        if (StringUtils.isNotEmpty(BriviviaCache.getsLoginUser().getToken())) {
            accessoryShopClientServiceAdapter.getUserInfo(BriviviaCache.getsLoginUser().getToken(), new GetUserInfoListener());
        }
    }

    /**
     * Runs after a successful bind or update. It replaces the user on the cached login response,
     * which EmailAccountActivity reads on resume, and then calls bindSuccess.
     */
    private class GetUserInfoListener implements ControllerListener<LoginResponse> {
        @Override
        public void succeed(LoginResponse data) {
            UserInfo userInfo = data.getUser();

            LoginResponse loginUser = BriviviaCache.getsLoginUser();
            loginUser.setUser(userInfo);


            mView.bindSuccess();
        }

        @Override
        public void fail(int errorCode, String message, LoginResponse data) {
            mView.showToastMessage(message);
        }

        @Override
        public void occurException(Throwable exception) {
            mView.showToastMessage("请求错误");
        }

        @Override
        public void accessTokenExpire(LoginResponse data) {

        }

        @Override
        public void clientTokenExpire(LoginResponse data) {
            // After the refresh, requestUserInfo is called again and reads the token from the
            // cache afresh.
            refreshToken(new AbstractPresenterRefreshTokenListener(mView.getContext()) {
                @Override
                public void refreshTokenSucceed(GetTokenResponse data) {
                    requestUserInfo();

                }
            });
        }
    }

    /**
     * Keeps the original parameter so that a retry after a token refresh sends the same email.
     */
    public class GetBindEmailListener implements ControllerListener<BriviviaResponse> {
        private EmailParam email;

        public GetBindEmailListener(EmailParam email, boolean isUpdateEmail) {
            this.email = email;
            // isBind holds the isUpdateEmail argument: true means a retry calls
            // requestUpdateEmail, and false means requestBindEmail.
            this.isBind = isUpdateEmail;
        }

        private boolean isBind;

        @Override
        public void succeed(BriviviaResponse data) {
            // The server's message is shown first, and the user info refresh then decides when the
            // screen closes.
            mView.showToastMessage(data.getMessage());
            requestUserInfo();
        }

        @Override
        public void fail(int errorCode, String message, BriviviaResponse data) {
            mView.showToastMessage(message);
        }

        @Override
        public void occurException(Throwable exception) {
            mView.showToastMessage("请求错误");
        }

        @Override
        public void accessTokenExpire(BriviviaResponse data) {

        }

        @Override
        public void clientTokenExpire(BriviviaResponse data) {
            refreshToken(new AbstractPresenterRefreshTokenListener(mView.getContext()) {
                @Override
                public void refreshTokenSucceed(GetTokenResponse data) {
                    // Retrying through the public request methods runs checkValid and the token
                    // check again before the request is resent.
                    if (isBind) {
                        requestUpdateEmail(email);
                    } else {
                        requestBindEmail(email);
                    }

                }
            });
        }
    }
}

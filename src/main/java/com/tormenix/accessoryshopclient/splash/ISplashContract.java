/*
 * Declares the splash screen's presenter and view interfaces: the presenter requests a token and
 * the init data, and the view controls its handler messages and receives the InitResponse.
 */
package com.tormenix.accessoryshopclient.splash;

import com.tormenix.accessoryshopclient.base.IBasePresenter;
import com.tormenix.accessoryshopclient.base.IBaseView;
import com.tormenix.accessoryshopclient.base.IMessageView;
import com.tormenix.briviviaClient.response.InitResponse;

public interface ISplashContract {
    interface ISplashPresenter extends IBasePresenter{
        void requestGetToken();

        void requestInit();

    }

    interface ISplashView extends IBaseView, IMessageView{

        void removeHandlerMessage();

        void sendHandlerMessage();

        /**
         * Called with the InitResponse once the presenter's init request succeeds.
         */
        void initSucceed(InitResponse init);
    }

}

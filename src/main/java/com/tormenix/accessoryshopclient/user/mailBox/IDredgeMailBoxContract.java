/*
 * Pairs the view and presenter roles for setting an email: the presenter sends a bind or update
 * request, and the view is told through bindSuccess once the change has gone through.
 */
package com.tormenix.accessoryshopclient.user.mailBox;

import com.tormenix.accessoryshopclient.base.IBasePresenter;
import com.tormenix.accessoryshopclient.base.IBaseView;
import com.tormenix.accessoryshopclient.base.IMessageView;
import com.tormenix.briviviaClient.param.EmailParam;

public interface IDredgeMailBoxContract {
    interface IDredgeMailBoxView extends IBaseView, IMessageView {
        void bindSuccess();
    }

    interface IDredgeMailBoxPresenter extends IBasePresenter {
        void requestBindEmail(EmailParam email);

        void requestUpdateEmail(EmailParam email);
    }

}

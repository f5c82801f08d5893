/*
 * Pairs the view and presenter roles of the account-checking list screen. The presenter refreshes
 * from a query parameter or loads the next page, and the view shows the resulting records and
 * delivery companies and ends refreshing.
 */
package com.tormenix.accessoryshopclient.appointment.accountChecking;

import com.tormenix.accessoryshopclient.base.IBasePresenter;
import com.tormenix.accessoryshopclient.base.IBaseView;
import com.tormenix.accessoryshopclient.base.IMessageView;
import com.tormenix.briviviaClient.param.AccountCheckingParam;
import com.tormenix.briviviaClient.response.appointment.AccountCheckingResponse;

import java.util.List;

public interface IAccountCheckingContract {
      /**
       * Besides the list callbacks, the view takes base and message display abilities from
       * IBaseView and IMessageView.
       */
      interface IAccountCheckingView extends IBaseView, IMessageView {
        void displayAccountCheckList(List<AccountCheckingResponse.AccountCheckingInfo> accountCheckingList);
        void listViewRefreshComplete();
        void loadMoreView();
        void addFooterView(boolean refreshable);
        void displayDeliverCompanyList(List<AccountCheckingResponse.DeliverCompany> deliverCompanyList);
    }

      /**
       * Adds a parameter-driven refresh and a next-page load to IBasePresenter.
       */
      interface IAccountCheckingPresenter extends IBasePresenter {
        void refreshAccountChecking(AccountCheckingParam accountCheckingQuery);
        void onLoadNext();
    }
}

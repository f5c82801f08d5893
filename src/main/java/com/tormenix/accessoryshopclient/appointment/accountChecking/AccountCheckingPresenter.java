/*
 * Holds the paging state for the account-check list and drives the view through
 * IAccountCheckingContract. refreshAccountChecking normalizes the keyword, resets to page 1 and
 * sends a request; onLoadNext reuses the same param object with the next page. Each request gets a
 * GetAccountCheckListListener that remembers its keyword and whether it was a load-more. Its
 * succeed updates currentPage and totalPage, shows the company filter only on fresh loads, and
 * appends rows to infoList before passing the whole list to the view.
 */
package com.tormenix.accessoryshopclient.appointment.accountChecking;

import com.tormenix.accessoryshopclient.base.AbstractPresenterRefreshTokenListener;
import com.tormenix.accessoryshopclient.base.BasePresenter;
import com.tormenix.accessoryshopclient.utils.BriviviaCache;
import com.tormenix.briviviaClient.Domain.common.Pagination;
import com.tormenix.briviviaClient.api.ControllerListener;
import com.tormenix.briviviaClient.param.AccountCheckingParam;
import com.tormenix.briviviaClient.response.appointment.AccountCheckingResponse;
import com.tormenix.briviviaClient.response.token.GetTokenResponse;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class AccountCheckingPresenter extends BasePresenter<IAccountCheckingContract.IAccountCheckingView> implements IAccountCheckingContract.IAccountCheckingPresenter{
    private int currentPage;
    private int totalPage;
    private int totalNumber;

    private String mKeyWord;

    private AccountCheckingParam mParam;

    private List<AccountCheckingResponse.AccountCheckingInfo> infoList = new ArrayList<>();

    public AccountCheckingPresenter(IAccountCheckingContract.IAccountCheckingView mView) {
        super(mView);
    }

    @Override
    public void refreshAccountChecking(AccountCheckingParam param) {
        infoList.clear();
        mParam = param;
        String keyWord = param.keyword;
        if (keyWord == null) {
            keyWord = "";
        }
        mKeyWord = keyWord;
        mParam.keyword = mKeyWord;
        mParam.page = 1;
        requestAccountChecking(param,false);
    }

    private void requestAccountChecking(AccountCheckingParam param, boolean isLoad) {
        if (BriviviaCache.getsLoginUser() != null && StringUtils.isNotEmpty(BriviviaCache.getsLoginUser().getToken())){
            accessoryShopClientServiceAdapter.requestAccountChecking(BriviviaCache.getsLoginUser().getToken(),param,new GetAccountCheckListListener(param.keyword,isLoad));
        }
    }

    @Override
    public void onLoadNext() {
        // This is also true before any response, because both counters start at 0, so the view
        // gets the toast instead of a request. For example, page 2 of 2 shows the toast, while
        // page 1 of 2 asks for page 2.
        if (currentPage >= totalPage) {
            mView.showToastMessage("你已经滑到底部了");
            return;
        }
        mView.loadMoreView();
        mParam.page = currentPage + 1;
        requestAccountChecking(mParam,true);
    }

    private class GetAccountCheckListListener implements ControllerListener<AccountCheckingResponse> {

        /**
         * The keyword as it was when the request was made, compared with mKeyWord when the
         * response arrives.
         */
        private String query;
        private boolean isLoad;

        public GetAccountCheckListListener(String query,boolean isLoad) {
            this.query = query;
            this.isLoad = isLoad;
        }

        @Override
        public void succeed(AccountCheckingResponse response) {
            mView.listViewRefreshComplete();
            // responses for an outdated keyword are ignored
            if (response != null && query.equals(mKeyWord)) {
                AccountCheckingResponse.MetaBean meta = response.getMetaBean();
                if (meta != null) {
                    Pagination pageInfo = meta.getPagination();
                    if (pageInfo != null){
                        currentPage = pageInfo.getCurrentPage();
                        totalPage = pageInfo.getTotalPages();
                        totalNumber = pageInfo.getTotal();
                    }
                    List<AccountCheckingResponse.DeliverCompany> companyList = meta.getCompanies();
                    if (companyList == null || companyList.isEmpty()) {
                        companyList = new ArrayList<>();
                    }
                    // The company list goes to the view only on fresh loads; a null or empty list
                    // is sent as a new empty list.
                    if (!isLoad) {
                        mView.displayDeliverCompanyList(companyList);
                    }
                }
                // The list is cleared again on a fresh load, so rows appended by a same-keyword
                // load-more response that arrived after the refresh began are dropped.
                if (!isLoad) {
                    infoList.clear();
                }
                List<AccountCheckingResponse.AccountCheckingInfo> list = response.getData();
                // An empty page still redisplays what was collected, without touching the footer.
                if (list == null || list.isEmpty()){
                    mView.displayAccountCheckList(infoList);
                }else {
                    // For example, page 3 of 3 tells the view this is the last page.
                    boolean isLastPage = currentPage >= totalPage;
                    mView.addFooterView(isLastPage);
                    infoList.addAll(list);
                    mView.displayAccountCheckList(infoList);
                }
            }
        }

        @Override
        public void fail(int code, String msg, AccountCheckingResponse response) {
            mView.listViewRefreshComplete();
            mView.showToastMessage(msg);
        }

        @Override
        public void occurException(Throwable ex) {
            mView.listViewRefreshComplete();
            // An exception carries no server message, so the fixed text 请求错误 is shown instead.
            mView.showToastMessage("请求错误");
        }

        /**
         * Does nothing, not even completing the list refresh.
         */
        @Override
        public void accessTokenExpire(AccountCheckingResponse response) {
        }

        @Override
        public void clientTokenExpire(AccountCheckingResponse response) {
            // After the token refresh, the list restarts from page 1 with the stored param, even
            // if the expired call was a load-more.
            refreshToken(new AbstractPresenterRefreshTokenListener(mView.getContext()) {
                @Override
                public void refreshTokenSucceed(GetTokenResponse response) {
                    refreshAccountChecking(mParam);
                }
            });
        }
    }
}

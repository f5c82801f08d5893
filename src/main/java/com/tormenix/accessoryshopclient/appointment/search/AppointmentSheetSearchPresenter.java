/*
 * Runs a paged search over appointment sheets for a view and also starts an export. A refresh
 * clears the collected list and requests page 1 for the keyword, and onLoad requests the next page
 * while more remain. Each response updates the page counters and appends its sheets to one growing
 * list, which is handed to the view whole. Every request's listener keeps the keyword it was sent
 * with, and a response is dropped when that keyword no longer matches the current one. Requests go
 * out only for a cached login user with a non-empty token, and a client-token expiry refreshes the
 * token and then repeats the work.
 */
package com.tormenix.accessoryshopclient.appointment.search;

import com.brivivia.library.utils.Logger;
import com.tormenix.accessoryshopclient.base.AbstractPresenterRefreshTokenListener;
import com.tormenix.accessoryshopclient.base.BasePresenter;
import com.tormenix.accessoryshopclient.utils.BriviviaCache;
import com.tormenix.briviviaClient.Domain.AppointmentSheetInfo;
import com.tormenix.briviviaClient.Domain.common.MetaData;
import com.tormenix.briviviaClient.Domain.common.Pagination;
import com.tormenix.briviviaClient.api.ControllerListener;
import com.tormenix.briviviaClient.param.GetAppointmentListParam;
import com.tormenix.briviviaClient.response.AppointmentSheetListResponse;
import com.tormenix.briviviaClient.response.BriviviaResponse;
import com.tormenix.briviviaClient.response.token.GetTokenResponse;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class AppointmentSheetSearchPresenter extends
    BasePresenter<IAppointmentSheetSearchContract.IAppointmentSheetSearchView> implements
    IAppointmentSheetSearchContract.IAppointmentSheetSearchPresenter {

  /**
   * Holds every page loaded since the last refresh; only refreshAppointmentList clears it.
   */
  private List<AppointmentSheetInfo> sheetInfoList = new ArrayList<>();
  private String mKeyWord;            //用来标识此次搜索的关键词
  /**
   * Stays 0 until a response carries pagination, and onLoad does nothing while it is 0.
   */
  private int currentPage;            //当前页
  private int totalPage;              //总页数
  private int totalNumber;            //总记录数
  /**
   * The very object passed to refreshAppointmentList, changed in place when keyword and page are
   * set.
   */
  private GetAppointmentListParam mParam;

  public AppointmentSheetSearchPresenter(
      IAppointmentSheetSearchContract.IAppointmentSheetSearchView mView) {
    super(mView);
  }

  @Override public void refreshAppointmentList(GetAppointmentListParam param) {
    sheetInfoList.clear();
    mParam = param;
    // A null keyword becomes an empty string, so the listener's query.equals(mKeyWord) check
    // always has a non-null query to call on.
    mKeyWord = (param.keyword == null ? "" : param.keyword);
    mParam.keyword = mKeyWord;

    // 刷新列表必须为1
    mParam.page = 1;

    requestAppointmentList(param);
  }

  public void requestAppointmentList(GetAppointmentListParam param) {
    if (BriviviaCache.getsLoginUser() != null && StringUtils.isNotEmpty(
        BriviviaCache.getsLoginUser().getToken())) {
      accessoryShopClientServiceAdapter.appointmentSheetList(BriviviaCache.getsLoginUser().getToken(),
          param, new GetAppointmentSheetListener(param.keyword));
    }
  }

  @Override public void onLoad() {
    if (currentPage == 0
        || mView == null // presenter already destroy
        || mView.getFooterViewCount() == 0) {
      return;
    }

    // With currentPage 3 and totalPage 3 the user only gets a toast; with 2 of 5, page 3 is
    // requested.
    if (currentPage >= totalPage) {
      mView.showToastMessage("你已经滑到底部了");
    } else {
      mView.showLoadNextPageView();
      // currentPage advances only when the response arrives, so another call before then asks for
      // the same page.
      mParam.page = currentPage + 1;
      requestAppointmentList(mParam);
    }
  }

  @Override public void export() {
    if (BriviviaCache.getsLoginUser() != null && StringUtils.isNotEmpty(
        BriviviaCache.getsLoginUser().getToken())) {
      accessoryShopClientServiceAdapter.requestExport(BriviviaCache.getsLoginUser().getToken(),
          new ExportListener());
    }
  }

  private class GetAppointmentSheetListener
      implements ControllerListener<AppointmentSheetListResponse> {

    private String query;

    public GetAppointmentSheetListener(String query) {
      this.query = query;
    }

    @Override public void succeed(AppointmentSheetListResponse appointmentSheetListResponse) {
      mView.hideLoading();

      // hideLoading runs even for a dropped response. Example: after searching "a" and then
      // refreshing with "ab", mKeyWord is "ab", so a late reply for "a" is ignored.
      if (appointmentSheetListResponse != null && query.equals(mKeyWord)) {
        // 获取返回的分页数据
        MetaData meta = appointmentSheetListResponse.getMeta();
        // When meta or pagination is missing, the counters from the previous response stay.
        if (meta != null) {
          Pagination pagination = meta.getPagination();
          if (pagination != null) {
            currentPage = pagination.getCurrentPage();
            totalPage = pagination.getTotalPages();
            totalNumber = pagination.getTotal();
          }
        }
        Logger.e("test,sheetInfoList.size:" + sheetInfoList.size());

        List<AppointmentSheetInfo> info = appointmentSheetListResponse.getSheetInfoList();
        if (info != null && !info.isEmpty()) {
          // Page 2 of 2 gives true, so the footer is added as the last page.
          boolean isLastPage = currentPage >= totalPage;
          mView.addFooterView(isLastPage);

          sheetInfoList.addAll(info);
          mView.showAppointmentSheet(sheetInfoList);
        } else {
          Logger.e("test,info == null");
          mView.showAppointmentSheet(sheetInfoList);
        }
      }
    }

    @Override
    public void fail(int httpStatusCode, String errorMessage,
        AppointmentSheetListResponse briviviaResponse) {
      mView.hideLoading();
      mView.showToastMessage(errorMessage);
    }

    @Override public void occurException(Throwable e) {
      mView.hideLoading();
      mView.showToastMessage("请求错误");
    }

    @Override public void accessTokenExpire(AppointmentSheetListResponse
        appointmentSheetListResponse) {

    }

    @Override public void clientTokenExpire(AppointmentSheetListResponse appointmentSheetListResponse) {
      refreshToken(new AbstractPresenterRefreshTokenListener(mView.getContext()) {
        @Override public void refreshTokenSucceed(GetTokenResponse getTokenResponse) {
          // Retries through a full refresh, so even a failed next-page load restarts at page 1
          // with a cleared list.
          refreshAppointmentList(mParam);
        }
      });
    }
  }

  private class ExportListener implements ControllerListener<BriviviaResponse> {

    @Override public void succeed(BriviviaResponse briviviaResponse) {
      mView.showToastMessage(briviviaResponse.getMessage());
    }

    @Override public void fail(int httpStatusCode, String errorMessage, BriviviaResponse briviviaResponse) {
      // Every failure, whatever its status code, is passed to the view as an email-binding case
      // with the server message.
      mView.gotoBindEmail(errorMessage);
    }

    @Override public void occurException(Throwable e) {
      mView.showToastMessage("请求错误");
    }

    @Override public void accessTokenExpire(BriviviaResponse briviviaResponse) {

    }

    @Override public void clientTokenExpire(BriviviaResponse briviviaResponse) {
      refreshToken(new AbstractPresenterRefreshTokenListener(mView.getContext()) {
        @Override public void refreshTokenSucceed(GetTokenResponse getTokenResponse) {
          export();
        }
      });
    }
  }
}

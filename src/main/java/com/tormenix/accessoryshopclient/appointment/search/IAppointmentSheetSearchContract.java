/*
 * Defines what the appointment search screen and its presenter call on each other: the view shows
 * loading states, the sheet list, a footer and messages and can open email binding, while the
 * presenter refreshes, loads further pages and exports.
 */
package com.tormenix.accessoryshopclient.appointment.search;

import com.tormenix.accessoryshopclient.base.IBasePresenter;
import com.tormenix.accessoryshopclient.base.IBaseView;
import com.tormenix.accessoryshopclient.base.IMessageView;
import com.tormenix.briviviaClient.Domain.AppointmentSheetInfo;
import com.tormenix.briviviaClient.param.GetAppointmentListParam;

import java.util.List;

public interface IAppointmentSheetSearchContract {

  interface IAppointmentSheetSearchView extends IBaseView, IMessageView {

    //显示加载中的View 页面从接口加载中时使用 一般在List页面刷新时使用
    void showLoading();

    //隐藏加载中的View 页面接口加载完成后使用 一般在List页面刷新完成后使用
    void hideLoading();

    void showAppointmentSheet(List<AppointmentSheetInfo> sheetInfoList);

    //滚动至底端的加载更多View
    void showLoadNextPageView();

    /**
     * Called with true when the page just loaded is the last one.
     */
    void addFooterView(boolean isLastPage);

    int getFooterViewCount();

    /**
     * 导出结果 未绑定邮箱时跳转至绑定邮箱页面
     */
    void gotoBindEmail(String errorMessage);


  }

  interface IAppointmentSheetSearchPresenter extends IBasePresenter {

    //刷新
    void refreshAppointmentList(GetAppointmentListParam param);

    //上拉加载
    void onLoad();

    void export();
  }
}

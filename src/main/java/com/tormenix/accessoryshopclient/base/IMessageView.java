/*
 * Contract for showing and hiding a loading dialog and for showing short or long toast messages.
 */
package com.tormenix.accessoryshopclient.base;

public interface IMessageView {

    void showLoadingDialog();

    void dismissLoadingDialog();

    void showToastMessage(String msg, boolean longLength);

    void showToastMessage(String msg);

}

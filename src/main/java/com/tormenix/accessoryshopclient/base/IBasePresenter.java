/*
 * Marker interface with no methods, implemented by BasePresenter.
 */
package com.tormenix.accessoryshopclient.base;

public interface IBasePresenter {

}

/*
 * Contract for views handed to presenters; BasePresenter bounds its view type by it.
 */
package com.tormenix.accessoryshopclient.base;

import android.content.Context;

public interface IBaseView {

    Context getContext();

}

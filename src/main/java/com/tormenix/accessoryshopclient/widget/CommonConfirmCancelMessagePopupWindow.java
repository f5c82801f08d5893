/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.tormenix.accessoryshopclient.widget;

public class CommonConfirmCancelMessagePopupWindow {
}

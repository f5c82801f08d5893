/*
 * Gets the input method service from the given context for each call and asks it to show or hide
 * the keyboard for one view.
 */
package com.brivivia.library.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Shows and hides the soft keyboard for a view. A null view is ignored.
 */
public class SoftInputUtils {

    public static void showSoftInput(Context context, View view) {
        if (view != null) {
            // The view takes focus first, because the input method only shows the keyboard for a
            // view that has focus.
            view.requestFocus();
            inputMethodManager(context).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideSoftInput(View view) {
        if (view != null) {
            hideSoftInput(view.getContext(), view);
        }
    }

    public static void hideSoftInput(Context context, View view) {
        if (view != null) {
            // Hiding works through the view's window token, so a view that is not attached to a
            // window has nothing to hide.
            inputMethodManager(context).hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    private static InputMethodManager inputMethodManager(Context context) {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}

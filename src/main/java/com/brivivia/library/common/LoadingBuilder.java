package com.brivivia.library.common;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Shows and ends a screen's loading dialog; one dialog at most is shown at a time.
 */
public class LoadingBuilder {

    private final Context mContext;

    private ProgressDialog mDialog;

    public LoadingBuilder(Context context) {
        mContext = context;
    }

    public void showLoadingDialog(boolean cancelable) {
        showLoadingDialog(null, cancelable, null);
    }

    public void showLoadingDialog(boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        showLoadingDialog(null, cancelable, cancelListener);
    }

    /**
     * Shows the dialog with message, or updates the one already shown.
     */
    public void showLoadingDialog(String message, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        if (mDialog == null) {
            mDialog = new ProgressDialog(mContext);
        }
        mDialog.setMessage(message);
        mDialog.setCancelable(cancelable);
        mDialog.setOnCancelListener(cancelListener);
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    public void endLoadingDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    public boolean isLoading() {
        return mDialog != null && mDialog.isShowing();
    }
}

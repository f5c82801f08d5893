/*
 * Shows a centred popup over an Activity with a message and cancel and confirm labels, and dims
 * the activity window while the popup is open. The constructor inflates popup_window_common and
 * binds the three text views, so the setters and listener methods can be used right after
 * construction. show sets the window alpha to 0.6 and adds FLAG_DIM_BEHIND. The dismiss listener
 * registered during init restores alpha 1 and clears the flag, however the popup is closed. The
 * caller chooses the button behaviour: onCancelListener makes cancel just dismiss, while
 * setCancelListener and onConfirmListener install the caller's own handlers.
 */
package com.tormenix.accessoryshopclient.widget;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.tormenix.accessoryshopclient.R;

import org.apache.commons.lang3.StringUtils;

public class CommonConfirmPopupWindow {
    private PopupWindow popupWindow;
    private Activity mContext;
    private View mView;

    @Bind(R.id.tv_content)
    TextView mTvContent;

    @Bind(R.id.tv_cancel)
    TextView mTvCancel;

    @Bind(R.id.tv_confirm)
    TextView mTvConfirm;

    private boolean isOutSideClick;

    public CommonConfirmPopupWindow(Activity context) {
        mContext = context;
        initPopupWindow();
    }

    private void initPopupWindow() {
        popupWindow = new PopupWindow();
        final Window window = mContext.getWindow();
        mView = LayoutInflater.from(mContext).inflate(R.layout.popup_window_common, null);
        popupWindow.setContentView(mView);
        ButterKnife.bind(this, mView);
        popupWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setTouchable(true);
        popupWindow.setAnimationStyle(R.style.popup_window_common);
        popupWindow.setBackgroundDrawable(mContext.getResources().getDrawable(R.color.white_main));
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Undoes exactly what show applied: the alpha goes from 0.6 back to 1 and the dim
                // flag is cleared.
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.alpha = 1f;
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                window.setAttributes(lp);
            }
        });
    }

    /**
     * Outside touch and focus are switched together. Passing false means a tap outside the popup
     * does not close it.
     */
    public void setOnOutSideClick(boolean isOutSideClick) {
        popupWindow.setOutsideTouchable(isOutSideClick);
        popupWindow.setFocusable(isOutSideClick);
    }

    /**
     * The dimming is applied before the popup appears, and the popup is placed at the centre of
     * mView's window with zero offsets.
     */
    public void show() {
        final Window window = mContext.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = 0.6f;
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(lp);
        VdsAgent.showAtLocation(popupWindow, mView, Gravity.CENTER, 0, 0);
    }

    /**
     * Despite its name, this installs a listener. A later setCancelListener call replaces it,
     * because both set the same view's single click listener.
     */
    public void onCancelListener() {
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Dismissing here also fires the dismiss listener, so the activity window is
                // undimmed.
                popupWindow.dismiss();
            }
        });
    }

    /**
     * The given listener must call dismiss itself if the popup should close, because nothing else
     * is attached to cancel.
     */
    public void setCancelListener(View.OnClickListener listener) {
        mTvCancel.setOnClickListener(listener);
    }

    /**
     * The popup does not close on confirm unless the listener calls dismiss.
     */
    public void onConfirmListener(View.OnClickListener listener) {
        mTvConfirm.setOnClickListener(listener);
    }

    public void setContent(String content) {
        mTvContent.setText(content);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    /**
     * Null or empty text leaves the label from the layout unchanged. For example,
     * setConfirmText("") keeps whatever tv_confirm already shows.
     */
    public void setConfirmText(String confirmText) {
        if (!StringUtils.isEmpty(confirmText)) {
            mTvConfirm.setText(confirmText);
        }
    }

    /**
     * Same rule as setConfirmText: only non-empty text replaces the cancel label.
     */
    public void setCancelText(String cancelText) {
        if (!StringUtils.isEmpty(cancelText)) {
            mTvCancel.setText(cancelText);
        }
    }
}

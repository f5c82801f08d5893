/*
 * Shows a centered confirmation popup with a prompt text and cancel and confirm actions, where the
 * caller supplies the text and both click handlers. The constructor inflates the layout and binds
 * the fields with ButterKnife, so promptText, cancel and confirm work right after construction.
 * show dims the host Activity window, and the dismiss listener restores full opacity.
 */
package com.tormenix.accessoryshopclient.widget.popupWindow;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.tormenix.accessoryshopclient.R;

public class UnBindEMailAccountPopupWindow {

    private PopupWindow popupWindow;

    /**
     * These fields are package-private so the view binder can assign them; tvBind is the view that
     * confirm wires up.
     */
    @Bind(R.id.tv_cancel) TextView tvCancel;
    @Bind(R.id.tv_bind) TextView tvBind;
    @Bind(R.id.li_export) LinearLayout liExport;
    @Bind(R.id.tv_prompt_text) TextView tvPromptText;

    private Activity mContext;

    public UnBindEMailAccountPopupWindow(Activity mContext) {
        this.mContext = mContext;
        initPopupWindow();
    }

    private void initPopupWindow() {

        popupWindow = new PopupWindow();
        final Window window = mContext.getWindow();

        LayoutInflater mInflater = LayoutInflater.from(this.mContext);
        View mView =  mInflater.inflate(R.layout.popup_window_unbind_mail, null);
        // Binding must finish before promptText, cancel or confirm is called, since they use the
        // bound fields.
        ButterKnife.bind(this, mView);

        popupWindow.setContentView(mView);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Tapping outside or pressing back closes the popup, and the dismiss listener then removes
        // the dim.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);

        popupWindow.setBackgroundDrawable(mContext.getResources().getDrawable(
                R.color.white_main));

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = window.getAttributes();
                params.alpha = 1.0f;
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                window.setAttributes(params);
            }
        });
    }


    /**
     * Dims the host window to alpha 0.6, then centers the popup over the window of the given
     * parent view with no offset.
     */
    public void show(View parent) {
        final Window window = mContext.getWindow();
        // dim the activity behind the popup
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = 0.6f;
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(params);

        // show popup window
        VdsAgent.showAtLocation(popupWindow, parent, Gravity.CENTER, 0, 0);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    /**
     * Replaces the prompt's text.
     */
    public void promptText(String text) {
        this.tvPromptText.setText(text);
    }

    /**
     * Only attaches the listener; neither cancel nor confirm closes the popup unless the supplied
     * listener calls dismiss.
     */
    public void cancel(View.OnClickListener l) {
        this.tvCancel.setOnClickListener(l);
    }

    public void confirm(View.OnClickListener l) {
        this.tvBind.setOnClickListener(l);
    }
}

/*
 * Shows a small popup just below an anchor view, with one export row whose click handler the
 * caller supplies. The constructor inflates the layout and binds the fields with ButterKnife, so
 * export can be called right after construction. show dims the host Activity window, and the
 * dismiss listener restores it.
 */
package com.tormenix.accessoryshopclient.widget.popupWindow;

import android.app.Activity;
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

public class EMailAccountPopupWindow {

    private PopupWindow popupWindow;

    /**
     * These fields are package-private so the view binder can assign them during ButterKnife.bind.
     */
    @Bind(R.id.tv_export) TextView tvMailBox;
    @Bind(R.id.li_export) LinearLayout liExport;

    private Activity mContext;

    public EMailAccountPopupWindow(Activity mContext) {
        this.mContext = mContext;
        initPopupWindow();
    }

    private void initPopupWindow() {

        popupWindow = new PopupWindow();
        final Window window = mContext.getWindow();

        LayoutInflater mInflater = LayoutInflater.from(this.mContext);
        View mView =  mInflater.inflate(R.layout.popup_window_mail, null);
        // Must run before export, because liExport stays null until binding fills it.
        ButterKnife.bind(this, mView);

        popupWindow.setContentView(mView);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Outside touches and focus are both enabled, so tapping elsewhere or pressing back closes
        // the popup, and the dismiss listener removes the dim.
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
     * Dims the host window to alpha 0.6, then shows the popup anchored below the given view.
     */
    public void show(View view) {
        final Window window = mContext.getWindow();
        // dim the activity behind the popup
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = 0.6f;
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(params);

        // show popup window
        VdsAgent.showAsDropDown(popupWindow, view);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    /**
     * Only sets the listener; the popup stays open after the click unless the listener calls
     * dismiss.
     */
    public void export(View.OnClickListener l) {
        this.liExport.setOnClickListener(l);
    }

}

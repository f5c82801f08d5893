/*
 * Builds a centered to-do popup over an Activity that shows up to three counts (new inquiries,
 * orders waiting for delivery, confirmed appointment sheets), each in a tappable row that opens
 * the matching list screen. The constructor sizes and inflates everything once; setData then
 * decides which rows and their divider lines are visible. show dims the host window, and the
 * dismiss listener undoes that dim and posts a PopupWindowDismissEvent on the default EventBus.
 * Every close path (row tap, submit button, dismiss()) goes through PopupWindow.dismiss, so the
 * dim is restored and the event posted the same way each time.
 */
package com.tormenix.accessoryshopclient.widget;

import android.app.Activity;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brivivia.library.utils.DisplayUtils;
import com.tormenix.accessoryshopclient.R;
import com.tormenix.accessoryshopclient.appointment.status.AppointmentSheetListActivity;
import com.tormenix.accessoryshopclient.event.PopupWindowDismissEvent;
import com.tormenix.accessoryshopclient.orderList.OrderListStatusActivity;
import com.tormenix.accessoryshopclient.quotation.QuoteStatusActivity;
import com.tormenix.accessoryshopclient.status.QuotedListType;
import com.tormenix.briviviaClient.Domain.AppointmentStatus;
import com.tormenix.briviviaClient.Domain.status.OrderListSuspend;
import com.tormenix.briviviaClient.Domain.status.PaymentStatus;

import de.greenrobot.event.EventBus;

public class TodoListWindow {
    private View mView;
    private PopupWindow mWindow;
    private Activity mContext;
    /**
     * Popup width in pixels, fixed in initData from the screen width at construction time and not
     * recomputed on rotation.
     */
    private int mWidthOfWindow;
    private LayoutInflater mInflater;

    private TextView tvNewInquiry;
    private TextView tvWaitDeliverOrder;
    private TextView tvConfirmedCount;

    /**
     * Divider views; each is shown or hidden together with its row in setData, so a hidden row
     * leaves no stray separator.
     */
    private View line1;
    private View line2;
    private View line3;

    private LinearLayout liNewInquiryLayout;
    private LinearLayout liToSendOrderLayout;
    private LinearLayout liToConfirmedSheet;

    /**
     * initData must run before initView, because initView reads mInflater and mWidthOfWindow,
     * which initData sets.
     */
    public TodoListWindow(Activity mContext) {
        this.mContext = mContext;
        initData();
        initView();
    }

    private void initData() {
        mInflater = LayoutInflater.from(this.mContext);

        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        int mScreenWidth = dm.widthPixels;
        // Leaves a 16dp margin on each side; for example, a 1080 px wide screen where 16dp is 48
        // px gives 1080 - 2 * 48 = 984 px.
        mWidthOfWindow = mScreenWidth - DisplayUtils.dp2pix(mContext, 16.0f) * 2;
    }

    private void initView() {
        this.mWindow = new PopupWindow();
        // The host window is captured here so the dismiss listener below restores the same window
        // that show dims.
        final Window mainWindow = this.mContext.getWindow();

        // Inflated with a null parent, because the view becomes the popup's content rather than
        // part of the Activity's hierarchy.
        mView = mInflater.inflate(R.layout.window_todo_list, null);

        tvNewInquiry = (TextView) mView.findViewById(R.id.tv_new_inquiry);
        tvWaitDeliverOrder = (TextView) mView.findViewById(R.id.tv_tv_wait_deliver_order);
        tvConfirmedCount = (TextView) mView.findViewById(R.id.tv_confirmed_count);

        line1 = mView.findViewById(R.id.view_line1);
        line2 = mView.findViewById(R.id.view_line2);
        line3 = mView.findViewById(R.id.view_line3);

        liNewInquiryLayout = (LinearLayout) mView.findViewById(R.id.li_new_inquiry);
        liNewInquiryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // Each click handler first reports the click to VdsAgent and then does its own
                // work.
                VdsAgent.onClick(this, v);
                Intent intent = new Intent(mContext, QuoteStatusActivity.class);
                // The target screen reads its list type from "quotation_status" and its heading
                // from "title".
                intent.putExtra("quotation_status", QuotedListType.NEW_INQUIRY.getType());
                intent.putExtra("title", "新的询价");
                mContext.startActivity(intent);

                // The popup is dismissed after the new screen starts, which also fires the dismiss
                // listener that removes the dim.
                mWindow.dismiss();
            }
        });
        liToSendOrderLayout = (LinearLayout) mView.findViewById(R.id.li_to_send_order_layout);
        liToSendOrderLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);

                Intent intent = new Intent(mContext, OrderListStatusActivity.class);
                // The order list opens filtered to orders waiting for delivery that are not
                // suspended.
                intent.putExtra("order_status", PaymentStatus.WAIT_FOR_DELIVERY.getStatus());
                intent.putExtra("is_suspend", OrderListSuspend.NO.getIsSuspend());

                mContext.startActivity(intent);

                mWindow.dismiss();
            }
        });

        liToConfirmedSheet = (LinearLayout) mView.findViewById(R.id.li_to_confirmed_sheet);
        liToConfirmedSheet.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Intent intent = new Intent(mContext, AppointmentSheetListActivity.class);
                intent.putExtra("appointment_sheet_status", AppointmentStatus.Status.CONFIRMED);
                mContext.startActivity(intent);

                mWindow.dismiss();
            }
        });

        Button btSubmit = (Button) mView.findViewById(R.id.bt_submit);
        btSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Closes the popup without opening any screen; the dim is still restored through
                // the dismiss listener.
                dismiss();
            }
        });

        mWindow.setContentView(mView);
        mWindow.setWidth(mWidthOfWindow);
        mWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Neither outside touches nor focus-based keys close the popup, so it closes only through
        // a row, the submit button, or dismiss().
        mWindow.setOutsideTouchable(false);
        mWindow.setFocusable(false);
        mWindow.setTouchable(true);
        // set animation style
        mWindow.setAnimationStyle(R.style.popup_window_voucher);
        mWindow.setBackgroundDrawable(mContext.getResources().getDrawable(
                R.color.white_main));
        mWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = mainWindow.getAttributes();
                params.alpha = 1.0f;
                mainWindow.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                mainWindow.setAttributes(params);
                EventBus.getDefault().post(new PopupWindowDismissEvent());
            }
        });
    }

    /**
     * Lowers the host window's alpha to 0.6 and sets the dim flag before showing; the popup is
     * centered with no offset.
     */
    public void show() {
        final Window mainWindow = this.mContext.getWindow();
        // dim the activity behind the popup
        WindowManager.LayoutParams params = mainWindow.getAttributes();
        params.alpha = 0.6f;
        mainWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        mainWindow.setAttributes(params);

        // show popup window
        VdsAgent.showAtLocation(mWindow, mView, Gravity.CENTER, 0, 0);
    }

    public void dismiss() {
        mWindow.dismiss();
    }

    /**
     * A count above zero sets its number text and shows its row and divider; zero or a negative
     * count hides both, and the old text is left as it was. For example, setData(3, 0, 1) shows
     * "3" for inquiries, hides the delivery row and line2, and shows "1" for confirmed sheets.
     */
    public void setData(int inquiringTotal, int unShippingTotal, int confirmedTotal) {
        if (inquiringTotal > 0) {
            tvNewInquiry.setText("" + inquiringTotal);
            liNewInquiryLayout.setVisibility(View.VISIBLE);
            line1.setVisibility(View.VISIBLE);
        } else {
            liNewInquiryLayout.setVisibility(View.GONE);
            line1.setVisibility(View.GONE);
        }

        if (unShippingTotal > 0) {
            tvWaitDeliverOrder.setText("" + unShippingTotal);
            liToSendOrderLayout.setVisibility(View.VISIBLE);
            line2.setVisibility(View.VISIBLE);
        } else {
            liToSendOrderLayout.setVisibility(View.GONE);
            line2.setVisibility(View.GONE);
        }
        if (confirmedTotal > 0) {
            tvConfirmedCount.setText("" + confirmedTotal);
            liToConfirmedSheet.setVisibility(View.VISIBLE);
            line3.setVisibility(View.VISIBLE);
        } else {
            liToConfirmedSheet.setVisibility(View.GONE);
            line3.setVisibility(View.GONE);
        }
    }
}

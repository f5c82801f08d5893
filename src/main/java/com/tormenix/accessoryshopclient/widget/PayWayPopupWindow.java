/*
 * Shows a bottom-anchored popup for picking one of three logistics payment ways while the activity
 * window is dimmed. The constructor inflates pay_way_window, binds the views, and only then fills
 * mImageViewHashMap, which maps each LogisticsPayWay code to its check icon. That order matters
 * because the map stores the bound ImageView fields, which are null before binding. Tapping a row
 * marks it through selectPayway, posts a SelectLogisticsPayWayEvent carrying the choice on the
 * default EventBus, and dismisses the popup, which restores the window alpha. The owner can also
 * call selectPayway before show to preselect a payway or clear the mark.
 */
package com.tormenix.accessoryshopclient.widget;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.tormenix.accessoryshopclient.R;
import com.tormenix.accessoryshopclient.event.SelectLogisticsPayWayEvent;
import com.tormenix.briviviaClient.Domain.LogisticsPayWay;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class PayWayPopupWindow {
    private PopupWindow popupWindow;
    private Activity mContext;
    private View mView;
    /**
     * The keys come from LogisticsPayWay.getCode, so if two payways shared a code, the later put
     * would replace the earlier icon.
     */
    private HashMap<Integer, ImageView> mImageViewHashMap = new HashMap<>();
    /**
     * Holds the last non-null payway given to selectPayway. It is null until one is chosen, and
     * selectPayway(null) does not reset it.
     */
    private LogisticsPayWay mSelectPayway;

    @Bind(R.id.iv_receive)
    ImageView mIvReceive;
    @Bind(R.id.iv_now_pay)
    ImageView mIvNowPay;
    @Bind(R.id.iv_multi_pay)
    ImageView mIvMultiPay;
    @Bind(R.id.li_receive)
    LinearLayout mLiReceive;
    @Bind(R.id.li_now_pay)
    LinearLayout mLiNowPay;
    @Bind(R.id.li_multi_pay)
    LinearLayout mLiMultiPay;

    public PayWayPopupWindow(Activity context) {
        mContext = context;
        initPopupWindow();
        initData();
    }

    private void initData() {
        mImageViewHashMap.put(LogisticsPayWay.RECEIVE_PAY.getCode(), mIvReceive);
        mImageViewHashMap.put(LogisticsPayWay.DEPART_PAY.getCode(), mIvNowPay);
        mImageViewHashMap.put(LogisticsPayWay.MULTI_PAY.getCode(), mIvMultiPay);
    }

    private void initPopupWindow() {
        popupWindow = new PopupWindow();
        final Window window = mContext.getWindow();
        mView = LayoutInflater.from(mContext).inflate(R.layout.pay_way_window, null);
        popupWindow.setContentView(mView);
        ButterKnife.bind(this, mView);
        popupWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // Both outside touch and focus are on, so a tap outside closes the popup and fires the
        // undimming dismiss listener.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setAnimationStyle(R.style.popup_window_appointment);
        popupWindow.setBackgroundDrawable(mContext.getResources().getDrawable(R.color.white_main));
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.alpha = 1f;
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                window.setAttributes(lp);
            }
        });
    }

    public void show() {
        final Window window = mContext.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = 0.6f;
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(lp);
        // The popup is placed at the bottom of the window. The dimming above must be applied first
        // so it is visible while the popup animates in.
        VdsAgent.showAtLocation(popupWindow, mView, Gravity.BOTTOM, 0, 0);
    }

    @OnClick(R.id.li_receive)
    public void onClickReceivePayLayout(View v) {
        selectPayway(LogisticsPayWay.RECEIVE_PAY);
        SelectLogisticsPayWayEvent e = new SelectLogisticsPayWayEvent();
        e.selectPayway = mSelectPayway;
        EventBus.getDefault().post(e);
        dismiss();
    }

    @OnClick(R.id.li_now_pay)
    public void onClickNowPayLayout(View v) {
        selectPayway(LogisticsPayWay.DEPART_PAY);
        SelectLogisticsPayWayEvent e = new SelectLogisticsPayWayEvent();
        e.selectPayway = mSelectPayway;
        EventBus.getDefault().post(e);
        dismiss();
    }

    @OnClick(R.id.li_multi_pay)
    public void onClickMultiPayLayout(View v) {
        selectPayway(LogisticsPayWay.MULTI_PAY);
        SelectLogisticsPayWayEvent e = new SelectLogisticsPayWayEvent();
        e.selectPayway = mSelectPayway;
        EventBus.getDefault().post(e);
        dismiss();
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    /**
     * With null, every icon is hidden and the stored selection is kept. Otherwise, only the icon
     * whose key matches payway.getCode() is shown. For example, DEPART_PAY shows mIvNowPay and
     * hides mIvReceive and mIvMultiPay.
     */
    public void selectPayway(LogisticsPayWay payway) {
        Set<Map.Entry<Integer, ImageView>> entrySet = mImageViewHashMap.entrySet();
        if (payway == null) {
            for (Map.Entry<Integer, ImageView> entry : entrySet) {
                entry.getValue().setVisibility(View.GONE);
            }
        } else {
            mSelectPayway = payway;
            for (Map.Entry<Integer, ImageView> entry : entrySet) {
                if (payway.getCode() == entry.getKey()) {
                    entry.getValue().setVisibility(View.VISIBLE);
                } else {
                    entry.getValue().setVisibility(View.GONE);
                }
            }
        }
    }
}

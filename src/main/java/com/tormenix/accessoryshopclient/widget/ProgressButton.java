/*
 * A Button that switches between a normal label and a loading label. startProgress disables it,
 * applies the cancel-button background and shows loadingText. stopProgress restores the submit
 * background, normalText and the enabled state. While loading, setText and setNormalText only
 * record normalText, so a label change made during loading appears when stopProgress runs.
 * clickable swaps the same two backgrounds without touching the text.
 */
package com.tormenix.accessoryshopclient.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;

import com.tormenix.accessoryshopclient.R;

public class ProgressButton extends Button {
    private boolean isLoading;
    private String loadingText;
    private String normalText;

    public enum Flag {
        NULL(0), LEFT(1), RIGHT(2);

        public int flag;

        Flag(int flag) {
            this.flag = flag;
        }
    }

    private Flag direction = Flag.LEFT;

    private Context context;

    public ProgressButton(Context context) {
        super(context);
        this.context = context;
        initData();
    }

    public ProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initData();
    }

    public ProgressButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initData();
    }

    public void setLoadingText(String text) {
        loadingText = text;
    }

    public void setDirection(Flag d) {
        direction = d;
    }

    public void setNormalText(String s) {
        normalText = s;
        if (!isLoading) {
            super.setText(normalText);
        }
        invalidate();
    }

    /**
     * This overloads the base setText for String arguments only. A call with another CharSequence
     * goes straight to the base class and does not update normalText.
     */
    public void setText(String s) {
        normalText = s;
        if (!isLoading) {
            super.setText(normalText);
        }
        invalidate();
    }

    private void initData() {

    }

    /**
     * loadingText should be set before this call. If it is null, the button shows no label while
     * loading.
     */
    public void startProgress() {
        setEnabled(false);
        setTextColor(context.getResources().getColor(android.R.color.white));
        setBackgroundResource(R.drawable.shape_cancel_button);
        setClickable(false);
        // The text is set through super so normalText keeps the label that stopProgress will
        // restore.
        super.setText(loadingText);
        isLoading = true;
    }

    /**
     * stopProgress restores normalText, the label most recently given to setText or setNormalText,
     * even if it changed while loading.
     */
    public void stopProgress() {
        setTextColor(context.getResources().getColor(android.R.color.white));
        setClickable(true);
        setBackgroundResource(R.drawable.shape_submit_button);
        super.setText(normalText);
        isLoading = false;
        setEnabled(true);
    }

    /**
     * Both branches centre the text and make it white; only the background and clickability
     * differ. The enabled state is left unchanged, unlike in startProgress.
     */
    public void clickable(boolean isClick, int flag) {
        if (isClick) {// 不可点击
            setGravity(Gravity.CENTER);
            setTextColor(context.getResources().getColor(android.R.color.white));
            setBackgroundResource(R.drawable.shape_cancel_button);
            setClickable(false);
        } else {// 可点击
            setGravity(Gravity.CENTER);
            setTextColor(context.getResources().getColor(android.R.color.white));
            setBackgroundResource(R.drawable.shape_submit_button);
            setClickable(true);
        }
    }

}

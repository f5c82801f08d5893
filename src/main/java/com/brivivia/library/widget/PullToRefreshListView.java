/*
 * The header is built and measured once in init. showState moves it by setting its top padding.
 * onTouchEvent turns finger travel at the top into header states and, on release in
 * RELEASE_TO_REFRESH, enters REFRESHING and calls the refresh listener. onScrollStateChanged
 * starts loads at the end and reports touch scrolls. A refresh blocks touch handling until
 * onRefreshComplete returns the header to DONE. mIsLoading blocks further loads until
 * onRefreshComplete or a new load listener clears it.
 */
package com.brivivia.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brivivia.library.utils.DisplayUtils;

/**
 * ListView with pull-down refresh and load-more at the end. Its refresh header is the first list
 * position, so adapter rows start at position 1. Pulling the list down from the top past the
 * header's height and releasing calls OnRefreshListener.onRefresh; stopping at the last position
 * calls OnLoadListener.onLoad once, until onRefreshComplete or setonLoadListener. Scrolling by
 * touch calls HideSoftInputListener.hide.
 */
public class PullToRefreshListView extends ListView implements AbsListView.OnScrollListener {

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnLoadListener {
        void onLoad();
    }

    public interface HideSoftInputListener {
        void hide();
    }

    /**
     * DONE hides the header, PULL_TO_REFRESH and RELEASE_TO_REFRESH follow the finger, and
     * REFRESHING holds the header fully open.
     */
    private static final int DONE = 0;
    private static final int PULL_TO_REFRESH = 1;
    private static final int RELEASE_TO_REFRESH = 2;
    private static final int REFRESHING = 3;

    /** Finger travel per pixel of header shown. */
    private static final float PULL_RATIO = 2f;

    private LinearLayout mHeaderView;
    private ProgressBar mHeaderProgress;
    private TextView mHeaderText;
    private int mHeaderHeight;

    private int mState = DONE;
    /**
     * A negative value means no pull start is recorded.
     */
    private float mStartY = -1;
    private boolean mIsLoading;

    private OnRefreshListener mRefreshListener;
    private OnLoadListener mLoadListener;
    private HideSoftInputListener mHideListener;

    public PullToRefreshListView(Context context) {
        super(context);
        init(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mHeaderView = new LinearLayout(context);
        mHeaderView.setGravity(Gravity.CENTER);
        int padding = DisplayUtils.dp2pix(context, 16);
        mHeaderProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        mHeaderText = new TextView(context);
        mHeaderText.setPadding(padding / 2, padding, 0, padding);
        mHeaderView.addView(mHeaderProgress);
        mHeaderView.addView(mHeaderText);
        // Measured with no limits before layout, so mHeaderHeight holds the full height of the
        // header.
        mHeaderView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        mHeaderHeight = mHeaderView.getMeasuredHeight();
        showState(DONE, 0);
        // Added as a non-selectable header, which is why it takes list position 0.
        addHeaderView(mHeaderView, null, false);
        setOnScrollListener(this);
    }

    public void setonRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setonLoadListener(OnLoadListener listener) {
        mLoadListener = listener;
        // A new listener may load at once, even while an earlier load is still running.
        mIsLoading = false;
    }

    public void setHideListener(HideSoftInputListener listener) {
        mHideListener = listener;
    }

    /**
     * Ends a refresh or a load: the header closes and the next load can start.
     */
    public void onRefreshComplete() {
        mIsLoading = false;
        showState(DONE, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Pulls are ignored with no refresh listener or while a refresh runs.
        if (mRefreshListener != null && mState != REFRESHING) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // The start counts only when the top position is on screen. Otherwise
                    // ACTION_MOVE records it once the list reaches the top.
                    mStartY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (mStartY < 0 && getFirstVisiblePosition() == 0) {
                        mStartY = ev.getY();
                    }
                    // With a 100 px header, 150 px of travel shows 75 px (PULL_TO_REFRESH), and
                    // 240 px shows 120 px, so RELEASE_TO_REFRESH.
                    int pulled = mStartY < 0 ? 0 : (int) ((ev.getY() - mStartY) / PULL_RATIO);
                    if (pulled > 0 && getFirstVisiblePosition() == 0) {
                        if (mState == DONE) {
                            // The list gets a cancel when a pull begins, so its own scroll or
                            // press handling of this gesture ends before the header takes over.
                            MotionEvent cancel = MotionEvent.obtain(ev);
                            cancel.setAction(MotionEvent.ACTION_CANCEL);
                            super.onTouchEvent(cancel);
                            cancel.recycle();
                        }
                        showState(pulled >= mHeaderHeight ? RELEASE_TO_REFRESH : PULL_TO_REFRESH, pulled);
                        // Keeps the list at its top so the growing header stays in view.
                        setSelection(0);
                        return true;
                    } else if (mState != DONE) {
                        showState(DONE, 0);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    mStartY = -1;
                    // Only a pull past the full header height refreshes. A shorter pull just
                    // closes the header.
                    if (mState == RELEASE_TO_REFRESH) {
                        showState(REFRESHING, mHeaderHeight);
                        mRefreshListener.onRefresh();
                    } else if (mState == PULL_TO_REFRESH) {
                        showState(DONE, 0);
                    }
                    break;
                default:
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }

    /** Shows the header at the given height in pixels, with the text of state. */
    private void showState(int state, int shownHeight) {
        mState = state;
        // The negative padding hides what is not shown: 0 px shown on a 100 px header gives -100,
        // so the header is hidden, and the full height gives 0.
        mHeaderView.setPadding(0, shownHeight - mHeaderHeight, 0, 0);
        mHeaderProgress.setVisibility(state == REFRESHING ? View.VISIBLE : View.GONE);
        if (state == RELEASE_TO_REFRESH) {
            mHeaderText.setText("松开刷新");
        } else if (state == REFRESHING) {
            mHeaderText.setText("正在刷新...");
        } else {
            mHeaderText.setText("下拉刷新");
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_TOUCH_SCROLL && mHideListener != null) {
            mHideListener.hide();
        }
        // Loads only when scrolling stops with the last position on screen; getCount includes the
        // header.
        if (scrollState == SCROLL_STATE_IDLE && mLoadListener != null && !mIsLoading
                && getLastVisiblePosition() == getCount() - 1) {
            mIsLoading = true;
            mLoadListener.onLoad();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}

package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the handmark PullToRefresh library's base view: a vertical LinearLayout holding a
 * label and the refreshable view; children declared in XML go into the refreshable view. Dragging
 * down at the top (or, in Mode.BOTH, up at the bottom) past a threshold and letting go starts a
 * refresh: the label shows the refreshing text and the OnRefreshListener2 is called, until
 * onRefreshComplete().
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * Only two modes here; the library's Mode also has values such as DISABLED and PULL_FROM_END.
     */
    public enum Mode {
        PULL_FROM_START, BOTH
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /** The labels shown while pulling, once past the threshold, and while refreshing. */
    public static class LoadingLayoutProxy {
        /**
         * The labels start empty here, whereas the library fills them from its own string
         * resources, so a caller that sets none sees a blank label.
         */
        private CharSequence pullLabel = "";
        private CharSequence releaseLabel = "";
        private CharSequence refreshingLabel = "";

        public void setPullLabel(CharSequence label) {
            pullLabel = label;
        }

        public void setReleaseLabel(CharSequence label) {
            releaseLabel = label;
        }

        public void setRefreshingLabel(CharSequence label) {
            refreshingLabel = label;
        }
    }

    private final T refreshableView;
    private final TextView label;
    private final LoadingLayoutProxy loadingLayoutProxy = new LoadingLayoutProxy();
    private final int threshold;
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> onRefreshListener;
    private boolean refreshing;
    private float startY;
    private int pullDirection;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        threshold = (int) (48 * context.getResources().getDisplayMetrics().density);
        label = new TextView(context);
        label.setGravity(Gravity.CENTER);
        label.setVisibility(GONE);
        super.addView(label, -1, new LayoutParams(LayoutParams.MATCH_PARENT, threshold));
        refreshableView = createRefreshableView(context, attrs);
        super.addView(refreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return refreshableView;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        ((ViewGroup) refreshableView).addView(child, index, params);
    }

    public LoadingLayoutProxy getLoadingLayoutProxy() {
        return loadingLayoutProxy;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        onRefreshListener = listener;
    }

    public void onRefreshComplete() {
        refreshing = false;
        label.setVisibility(GONE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (refreshing) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            startY = event.getY();
            pullDirection = 0;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            float dy = event.getY() - startY;
            if (dy > 0 && isReadyForPullStart()) {
                pullDirection = 1;
            } else if (dy < 0 && mode == Mode.BOTH && isReadyForPullEnd()) {
                pullDirection = -1;
            }
            return pullDirection != 0;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (pullDirection == 0 || refreshing) {
            return false;
        }
        // Raw finger travel of 48dp decides here; the library damps the pull by a friction factor
        // and compares it with its loading layout's size.
        boolean past = Math.abs(event.getY() - startY) >= threshold;
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // Both pull directions show this one top label, whereas the library shows a
                // separate footer at the bottom for a pull up.
                label.setText(past ? loadingLayoutProxy.releaseLabel : loadingLayoutProxy.pullLabel);
                label.setVisibility(VISIBLE);
                return true;
            case MotionEvent.ACTION_UP:
                if (past) {
                    refreshing = true;
                    label.setText(loadingLayoutProxy.refreshingLabel);
                    if (onRefreshListener != null) {
                        if (pullDirection > 0) {
                            onRefreshListener.onPullDownToRefresh(this);
                        } else {
                            onRefreshListener.onPullUpToRefresh(this);
                        }
                    }
                } else {
                    label.setVisibility(GONE);
                }
                pullDirection = 0;
                return true;
            case MotionEvent.ACTION_CANCEL:
                label.setVisibility(GONE);
                pullDirection = 0;
                return true;
            default:
                return true;
        }
    }
}

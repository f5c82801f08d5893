package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * Stand-in for the handmark PullToRefresh library's ScrollView wrapper (see PullToRefreshBase).
 */
public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
        // The attrs argument is ignored in this stub, unlike the library, which passes it to the
        // ScrollView it builds.
        return new ScrollView(context);
    }

    @Override
    protected boolean isReadyForPullStart() {
        return getRefreshableView().getScrollY() == 0;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        ScrollView scrollView = getRefreshableView();
        View child = scrollView.getChildAt(0);
        return child == null || scrollView.getScrollY() + scrollView.getHeight() >= child.getHeight();
    }

    /** Scrolls the content back to its top. */
    public void scrollToHead() {
        getRefreshableView().scrollTo(0, 0);
    }
}

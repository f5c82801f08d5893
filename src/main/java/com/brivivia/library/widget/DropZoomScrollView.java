/*
 * Tracks one downward pull at a time and drives the zoom view's layout height from it. On the
 * first move while scrolled to the top, it saves the start point, the measured height and the
 * layout height. Later moves set the height to the saved one plus half the finger travel and take
 * the event. Lifting or cancelling animates back and then restores the saved layout height.
 */
package com.brivivia.library.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * ScrollView whose top view, set with setDropZoomView, grows while the content is pulled down at
 * the top and springs back to its height on release.
 */
public class DropZoomScrollView extends ScrollView {

    /** Finger travel per pixel of growth. */
    private static final float PULL_RATIO = 2f;

    private static final long SPRING_BACK_MS = 200L;

    private View mZoomView;

    private int mZoomHeight;

    /**
     * The layout params height, which may be a size constant rather than pixels, is put back when
     * the spring ends.
     */
    private int mOriginalLayoutHeight;

    private float mStartY;

    private boolean mIsZooming;

    public DropZoomScrollView(Context context) {
        super(context);
    }

    public DropZoomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The view with this id inside the scroll view becomes the one that grows.
     */
    public void setDropZoomView(int viewId) {
        mZoomView = findViewById(viewId);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mZoomView != null) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    if (!mIsZooming) {
                        // A pull starts only when the content is at its top. Otherwise the move
                        // scrolls as usual.
                        if (getScrollY() != 0) {
                            break;
                        }
                        mIsZooming = true;
                        mStartY = ev.getY();
                        mZoomHeight = mZoomView.getHeight();
                        mOriginalLayoutHeight = mZoomView.getLayoutParams().height;
                    }
                    // Moving the finger 90 px below its start gives a growth of 45 px.
                    int grow = (int) ((ev.getY() - mStartY) / PULL_RATIO);
                    if (grow > 0) {
                        setZoomHeight(mZoomHeight + grow);
                        return true;
                    }
                    // Pulling back above the start point resets the view to its height, and the
                    // move is handed to the scroll view.
                    setZoomHeight(mZoomHeight);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (mIsZooming) {
                        mIsZooming = false;
                        springBack();
                    }
                    break;
                default:
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }

    private void springBack() {
        // Animates in pixels from the current height down to the height measured at the start of
        // the pull.
        ValueAnimator animator = ValueAnimator.ofInt(mZoomView.getHeight(), mZoomHeight);
        animator.setDuration(SPRING_BACK_MS);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int height = (Integer) animation.getAnimatedValue();
                // On the last frame the saved layout value replaces the pixel height, so a view
                // that was wrap or match sizing keeps that sizing.
                if (animation.getAnimatedFraction() >= 1f) {
                    height = mOriginalLayoutHeight;
                }
                setZoomHeight(height);
            }
        });
        animator.start();
    }

    private void setZoomHeight(int height) {
        ViewGroup.LayoutParams params = mZoomView.getLayoutParams();
        params.height = height;
        mZoomView.setLayoutParams(params);
    }
}

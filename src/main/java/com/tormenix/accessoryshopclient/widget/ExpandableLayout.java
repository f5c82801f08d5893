/*
 * A vertical LinearLayout holds one inflated expand_layout row with a text label, an icon and a
 * root view, and tracks an expanded or collapsed flag. On a real state change, the icon is rotated
 * between 0 and 180 degrees, and the optional listener is told on every call. Both constructors
 * inflate and bind the row before any other method can run. Nothing in this class attaches a click
 * handler to the row, so callers drive the state through expandView, collapseView or toggleView.
 */
package com.tormenix.accessoryshopclient.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tormenix.accessoryshopclient.R;

public class ExpandableLayout extends LinearLayout {
    private LayoutInflater mInflater;
    private OnExpandListener mListener;
    @Bind(R.id.tv_expand_text)
    TextView mTvExpandText;
    @Bind(R.id.iv_expand_icon)
    ImageView mIvExpandIcon;
    @Bind(R.id.btn_expand_root)
    LinearLayout mBtnExpandRoot;

    private boolean mIsExpand;

    public ExpandableLayout(Context context) {
        super(context);
        mInflater = LayoutInflater.from(context);
        initView();
    }

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mInflater = LayoutInflater.from(context);
        initView();
    }

    private void initView() {
        setOrientation(LinearLayout.VERTICAL);
        // The row is inflated without a parent and then added. It therefore receives this
        // LinearLayout's default layout params instead of those declared on its root.
        View view = mInflater.inflate(R.layout.expand_layout, null);
        ButterKnife.bind(this, view);
        addView(view);
    }

    public void setOnExpandListener(OnExpandListener listener) {
        mListener = listener;
    }

    /**
     * The rotation from 0 to 180 runs only when the layout was collapsed, but onExpand fires on
     * every call. For example, two expandView calls in a row animate once and notify twice.
     */
    public void expandView() {
        if (!mIsExpand) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(mIvExpandIcon, "rotation", 0, 180);
            animator.start();
        }
        mIsExpand = true;
        if (mListener != null) {
            mListener.onExpand();
        }

    }

    /**
     * This mirrors expandView: the icon rotates back from 180 to 0 only if the layout was
     * expanded, and onCollapse is reported regardless.
     */
    public void collapseView() {
        if (mIsExpand) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(mIvExpandIcon, "rotation", 180, 0);
            animator.start();
        }
        mIsExpand = false;
        if (mListener != null) {
            mListener.onCollapse();
        }
    }

    /**
     * Flips the state, so each call produces exactly one animation and one listener callback.
     */
    public void toggleView() {
        if(mIsExpand) {
            collapseView();
        } else {
            expandView();
        }
    }

    public boolean isExpand() {
        return mIsExpand;
    }

    public void setText(CharSequence text) {
        // Guards against the text view having been unbound.
        if (mTvExpandText != null) {
            mTvExpandText.setText(text);
        }

    }

    public interface OnExpandListener {
        void onExpand();

        void onCollapse();
    }
}

/*
 * A ViewPager fills the frame, with a row of dots over its bottom corner. setData copies the views
 * and ads into mViews and mInfos, which the adapter, the dots and the wheel task all read. The
 * page change listener keeps the dots on the shown ad, jumps off the copy pages when cycling, and
 * pauses the wheel while the user drags. The wheel task is posted on mHandler and posts itself
 * again after each move. Clicks map a page back to its ad through infoIndex.
 */
package com.brivivia.library.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brivivia.library.entity.ADInfo;
import com.brivivia.library.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Ad banner: a pager of image views with a dot for each ad. setData takes one view per ad plus a
 * copy of the last ad's view in front and of the first ad's view at the end (ads A, B, C give
 * views C, A, B, C, A). While cycling (setCycle), settling on such a copy jumps to the page it
 * copies, so the banner loops; while wheeling (setWheel) it moves to the next page every
 * setTime milliseconds.
 */
public class ADViewPager extends FrameLayout {

    public interface ImageCycleViewListener {
        /** position is the page of the clicked view, 1 for the first ad. */
        void onImageClick(ADInfo info, int position, View imageView);
    }

    private final ViewPager mViewPager;

    private final LinearLayout mIndicator;

    /**
     * Runs mWheelTask on the thread that created the view, so page changes happen on that thread.
     */
    private final Handler mHandler = new Handler();

    private final List<ImageView> mViews = new ArrayList<>();

    private final List<ADInfo> mInfos = new ArrayList<>();

    private ImageCycleViewListener mListener;

    private boolean mIsCycle;

    private boolean mIsWheel;

    private int mTime = 5000;

    /**
     * At most one copy is pending, since scheduleWheel always removes it before posting it again.
     */
    private final Runnable mWheelTask = new Runnable() {
        @Override
        public void run() {
            if (mIsWheel && mViews.size() > 1) {
                int next = mViewPager.getCurrentItem() + 1;
                // With views C, A, B, C, A (5 views), a move from page 4 gives next 5, which is
                // out of range, so it goes to page 1 instead.
                mViewPager.setCurrentItem(next < mViews.size() ? next : 1);
                scheduleWheel();
            }
        }
    };

    public ADViewPager(Context context) {
        this(context, null);
    }

    public ADViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicator = new LinearLayout(context);
        int margin = DisplayUtils.dp2pix(context, 8);
        LayoutParams indicatorParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.END);
        indicatorParams.setMargins(margin, margin, margin, margin);
        addView(mIndicator, indicatorParams);
        // Each selected page, the copies included, lights the dot of the ad it shows.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectIndicator(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    // Stops automatic moves while a finger drags, so the wheel does not fight the
                    // user.
                    mHandler.removeCallbacks(mWheelTask);
                } else if (state == ViewPager.SCROLL_STATE_IDLE) {
                    int current = mViewPager.getCurrentItem();
                    int last = mViews.size() - 1;
                    // With 5 views, last is 4: idle on page 0 jumps to page 3 (the real C), and
                    // idle on page 4 jumps to page 1 (the real A). The jump is not animated, so it
                    // is not seen. It needs at least 3 views.
                    if (mIsCycle && last > 1 && (current == 0 || current == last)) {
                        mViewPager.setCurrentItem(current == 0 ? last - 1 : 1, false);
                    }
                    // The wheel starts its full delay again after every settle, whether the user
                    // moved the page or the wheel did.
                    scheduleWheel();
                }
            }
        });
    }

    public void setData(List<? extends ImageView> views, List<ADInfo> infos, ImageCycleViewListener listener) {
        mViews.clear();
        // The lists are copied, so later changes to the caller's lists do not reach the pager
        // until setData runs again.
        mViews.addAll(views);
        mInfos.clear();
        mInfos.addAll(infos);
        mListener = listener;
        mIndicator.removeAllViews();
        int size = DisplayUtils.dp2pix(getContext(), 6);
        // There is one dot for each ad, not for each view, so the two copies get no dots of their
        // own.
        for (int i = 0; i < mInfos.size(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(size, size);
            dotParams.leftMargin = size;
            mIndicator.addView(dot, dotParams);
        }
        mViewPager.setAdapter(new ADPagerAdapter());
        // Starts on page 1, the first real ad, when there are copies around it.
        mViewPager.setCurrentItem(mViews.size() > 1 ? 1 : 0, false);
        selectIndicator(mViewPager.getCurrentItem());
        scheduleWheel();
    }

    public boolean isCycle() {
        return mIsCycle;
    }

    public void setCycle(boolean cycle) {
        mIsCycle = cycle;
    }

    public void setWheel(boolean wheel) {
        mIsWheel = wheel;
        // Turning the wheel on starts a full delay, and turning it off removes any pending move.
        scheduleWheel();
    }

    /**
     * Milliseconds between two automatic page moves.
     */
    public void setTime(int time) {
        // The new time applies from now: the pending move is dropped and posted again with the new
        // delay.
        mTime = time;
        scheduleWheel();
    }

    /**
     * Puts the dots at the bottom centre instead of the bottom right.
     */
    public void setIndicatorCenter() {
        LayoutParams params = (LayoutParams) mIndicator.getLayoutParams();
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        mIndicator.setLayoutParams(params);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removes the pending move so that the handler stops moving pages once the view leaves the
        // window.
        mHandler.removeCallbacks(mWheelTask);
        super.onDetachedFromWindow();
    }

    private void scheduleWheel() {
        mHandler.removeCallbacks(mWheelTask);
        if (mIsWheel) {
            mHandler.postDelayed(mWheelTask, mTime);
        }
    }

    /** The ad shown by the view at position: the copies in front and at the end wrap around. */
    private int infoIndex(int position) {
        int count = mInfos.size();
        // The extra count and second modulo keep the result at or above zero. With 3 ads, position
        // 0 gives ((-1 % 3) + 3) % 3 = 2, the last ad, and position 4 gives 0, the first.
        return count == 0 ? -1 : ((position - 1) % count + count) % count;
    }

    private void selectIndicator(int position) {
        int selected = infoIndex(position);
        for (int i = 0; i < mIndicator.getChildCount(); i++) {
            // Each dot gets a new oval drawable, solid white when selected and half-transparent
            // white otherwise.
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == selected ? Color.WHITE : 0x80FFFFFF);
            mIndicator.getChildAt(i).setBackground(dot);
        }
    }

    private class ADPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView view = mViews.get(position);
            // A view can still be inside an earlier container, for example after setData replaces
            // the adapter, and a ViewGroup refuses a child that already has a parent.
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Resolves the ad at click time from the current mInfos, so a copy page
                    // reports the ad it copies.
                    int index = infoIndex(position);
                    if (mListener != null && index >= 0) {
                        mListener.onImageClick(mInfos.get(index), position, v);
                    }
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}

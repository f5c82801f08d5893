package com.readystatesoftware.viewbadger;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in for the viewbadger BadgeView: a small red count label laid over a corner of a target
 * view. The target is wrapped in a FrameLayout in its parent, and the badge is added on top of
 * it, hidden until show(). Only the members the app calls are here.
 */
public class BadgeView extends TextView {

    public static final int POSITION_TOP_LEFT = 1;
    public static final int POSITION_TOP_RIGHT = 2;

    private final View target;
    private FrameLayout container;
    private int badgePosition = POSITION_TOP_RIGHT;
    private int badgeMargin;

    public BadgeView(Context context, View target) {
        super(context);
        this.target = target;
        float density = context.getResources().getDisplayMetrics().density;
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.RED);
        background.setCornerRadius(8 * density);
        setBackground(background);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        int padding = (int) (4 * density);
        setPadding(padding, 0, padding, 0);
        setMinWidth((int) (16 * density));
        setVisibility(View.GONE);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        attach();
    }

    public void setBadgePosition(int position) {
        badgePosition = position;
        setLayoutParams(getLayoutParams());
    }

    public void setBadgeMargin(int margin) {
        badgeMargin = margin;
        setLayoutParams(getLayoutParams());
    }

    /** The badge always lives in the FrameLayout, so any size given is placed at its corner. */
    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        int gravity = Gravity.TOP | (badgePosition == POSITION_TOP_LEFT ? Gravity.LEFT : Gravity.RIGHT);
        FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(params.width, params.height, gravity);
        frameParams.setMargins(badgeMargin, badgeMargin, badgeMargin, badgeMargin);
        super.setLayoutParams(frameParams);
    }

    public void show() {
        attach();
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    /** Wraps the target once it has a parent; a target not yet laid in a parent waits for show(). */
    private void attach() {
        if (container != null || target == null) {
            return;
        }
        ViewParent parent = target.getParent();
        if (!(parent instanceof ViewGroup)) {
            return;
        }
        ViewGroup group = (ViewGroup) parent;
        int index = group.indexOfChild(target);
        ViewGroup.LayoutParams targetParams = target.getLayoutParams();
        group.removeViewAt(index);
        container = new FrameLayout(getContext());
        container.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        container.addView(this);
        group.addView(container, index, targetParams);
    }
}

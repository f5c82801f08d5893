package com.brivivia.library.alphabetic;

import android.content.Context;
import android.util.AttributeSet;

/**
 * An AlphabeticListView that is as tall as all its rows, for use inside a ScrollView.
 */
public class NoScrollAlphabeticListView extends AlphabeticListView {

    public NoScrollAlphabeticListView(Context context) {
        super(context);
    }

    public NoScrollAlphabeticListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}

/*
 * ViewPager subclass for browsing images; both constructors pass straight to ViewPager and add no
 * behaviour of their own.
 */
package com.brivivia.library.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * ViewPager that pages through the image browser's pictures.
 */
public class ImageBrowserViewPager extends ViewPager {

    public ImageBrowserViewPager(Context context) {
        super(context);
    }

    public ImageBrowserViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

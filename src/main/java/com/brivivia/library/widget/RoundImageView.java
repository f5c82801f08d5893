/*
 * Draws the ImageView's own content clipped to a rounded rectangle that covers the whole view. The
 * corner radius is fixed when the view is built, from DisplayUtils.dp2pix applied to
 * CORNER_RADIUS_DP. Each draw rebuilds the clip from the current size.
 */
package com.brivivia.library.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.brivivia.library.utils.DisplayUtils;

/**
 * ImageView whose picture is drawn with rounded corners.
 */
public class RoundImageView extends ImageView {

    private static final float CORNER_RADIUS_DP = 6f;

    private final Path mClipPath = new Path();

    private final RectF mBounds = new RectF();

    private final float mRadius;

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRadius = DisplayUtils.dp2pix(context, CORNER_RADIUS_DP);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // Hardware canvases clip to paths only from API 18.
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mBounds.set(0, 0, getWidth(), getHeight());
        // addRoundRect appends to the path, so without this reset every draw would add one more
        // rectangle to the clip.
        mClipPath.reset();
        mClipPath.addRoundRect(mBounds, mRadius, mRadius, Path.Direction.CW);
        // Saving first and restoring to this count after drawing makes the clip apply only to the
        // superclass drawing.
        int saveCount = canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(saveCount);
    }
}

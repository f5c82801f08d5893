package com.brivivia.library.widget;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Builds the banner page views.
 */
public class ViewFactory {

    /**
     * A view filling its page that loads the image at url, cropped to fill.
     */
    public static RoundImageView getImageView(Context context, String url) {
        RoundImageView imageView = new RoundImageView(context);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoader.getInstance().displayImage(url, imageView);
        return imageView;
    }
}

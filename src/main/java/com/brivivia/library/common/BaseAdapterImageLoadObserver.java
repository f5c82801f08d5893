package com.brivivia.library.common;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Puts a loaded image into a list row's image view, but only while the view's tag still holds the
 * requested URL: a recycled row that now shows another URL keeps its own image.
 */
public class BaseAdapterImageLoadObserver implements ImageLoadingListener {

    private final ImageView imageView;

    private final String imageUrl;

    public BaseAdapterImageLoadObserver(ImageView imageView, String imageUrl) {
        this.imageView = imageView;
        this.imageUrl = imageUrl;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        Object tag = imageView.getTag();
        if (tag == null ? imageUrl == null : tag.equals(imageUrl)) {
            imageView.setImageBitmap(loadedImage);
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}

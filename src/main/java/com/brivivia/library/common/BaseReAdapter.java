package com.brivivia.library.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a copy of the rows given to setData, kept in datas. Subclasses create
 * and bind the holders.
 */
public abstract class BaseReAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Context context;

    protected LayoutInflater mInflater;

    protected List<T> datas = new ArrayList<>();

    protected DisplayImageOptions mDisplayImageOptions;

    protected OnItemClickListener onItemClickListener;

    public BaseReAdapter(Context context) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        mDisplayImageOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }

    /**
     * Replaces the rows with those of data, or with none when data is null, and redraws the list.
     */
    public void setData(List<? extends T> data) {
        datas.clear();
        if (data != null) {
            datas.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Puts the loaded image into the image view.
     */
    public static class AdapterImageLoadListener implements ImageLoadingListener {

        private final ImageView imageView;

        public AdapterImageLoadListener(ImageView imageView) {
            this.imageView = imageView;
        }

        @Override
        public void onLoadingStarted(String imageUri, View view) {
        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            imageView.setImageBitmap(loadedImage);
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {
        }
    }
}

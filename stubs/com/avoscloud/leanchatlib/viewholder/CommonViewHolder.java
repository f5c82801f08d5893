package com.avoscloud.leanchatlib.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Stand-in for leanchatlib's CommonViewHolder: a RecyclerView holder that inflates its row layout
 * into the parent and binds one item, with image options for the rows that load images.
 */
public abstract class CommonViewHolder<T> extends RecyclerView.ViewHolder {

    protected DisplayImageOptions mDisplayImageOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .build();

    public CommonViewHolder(Context context, ViewGroup root, int layoutRes) {
        super(LayoutInflater.from(context).inflate(layoutRes, root, false));
    }

    public abstract void bindData(T data);
}

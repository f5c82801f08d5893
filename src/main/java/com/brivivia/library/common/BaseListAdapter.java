package com.brivivia.library.common;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over a copy of the rows given to setData. Subclasses build the row views in
 * getView and read rows with getItem; currentTime is the server time that rows show times
 * against. Images loaded with mDisplayImageOptions show mPlaceHolderDrawable until they arrive,
 * and when they are missing or fail.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    protected Context mContext;

    protected LayoutInflater inflater;

    protected Drawable mPlaceHolderDrawable = new ColorDrawable(Color.LTGRAY);

    protected DisplayImageOptions mDisplayImageOptions;

    protected long currentTime;

    private final List<T> mDataList = new ArrayList<>();

    public BaseListAdapter(Context context) {
        mContext = context;
        inflater = LayoutInflater.from(context);
        mDisplayImageOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(mPlaceHolderDrawable)
                .showImageOnFail(mPlaceHolderDrawable)
                .showImageOnLoading(mPlaceHolderDrawable)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }

    /**
     * Replaces the rows with those of data, or with none when data is null, and redraws the list.
     */
    public void setData(List<? extends T> data) {
        mDataList.clear();
        if (data != null) {
            mDataList.addAll(data);
        }
        notifyDataSetChanged();
    }

    public long getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    /**
     * The row at position, or null outside the rows.
     */
    @Override
    public T getItem(int position) {
        return position >= 0 && position < mDataList.size() ? mDataList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}

package com.brivivia.library.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a copy of the rows given to setData, kept in mDataList. While more
 * pages can be loaded (setLoadMore), one load-more footer follows the rows: rows have view type
 * 0 and the footer type 1.
 */
public abstract class BaseRecycleViewAdapter<VH extends RecyclerView.ViewHolder, T> extends RecyclerView.Adapter<VH> {

    protected Context mContext;

    protected LayoutInflater mInflater;

    protected final List<T> mDataList = new ArrayList<>();

    private boolean mIsLoadMore;

    public BaseRecycleViewAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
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

    public boolean isLoadMore() {
        return mIsLoadMore;
    }

    /**
     * Shows or removes the load-more footer.
     */
    public void setLoadMore(boolean loadMore) {
        if (mIsLoadMore != loadMore) {
            mIsLoadMore = loadMore;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return mDataList.size() + (mIsLoadMore ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return position < mDataList.size() ? 0 : 1;
    }
}

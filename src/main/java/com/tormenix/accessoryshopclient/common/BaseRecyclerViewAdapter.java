package com.tormenix.accessoryshopclient.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.tormenix.accessoryshopclient.R;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list of T. It keeps one list, whose contents setData replaces, so
 * a holder given the list keeps seeing the current rows.
 */
public abstract class BaseRecyclerViewAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected Context context;
    protected LayoutInflater mInflater;
    protected final ArrayList<T> datas = new ArrayList<T>();
    protected DisplayImageOptions mDisplayImageOptions;
    protected OnItemClickListener onItemClickListener;
    /**
     * The server time that rows show their times against.
     */
    protected long currentTime;

    public BaseRecyclerViewAdapter(Context context) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        mDisplayImageOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.placeholder_round)
                .showImageOnFail(R.drawable.placeholder_round)
                .showImageOnLoading(R.drawable.placeholder_round)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .cacheInMemory(false)
                .cacheOnDisk(true)
                .build();
    }

    /**
     * Replaces the rows; a null list leaves none.
     */
    public void setData(List<? extends T> list) {
        // Copied before clearing, so handing in this adapter's own list keeps its rows.
        ArrayList<T> newDatas = new ArrayList<T>();
        if (list != null) {
            newDatas.addAll(list);
        }
        datas.clear();
        datas.addAll(newDatas);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public long getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Shows a loaded image only while the view's tag still holds its URL, so a recycled row shows
     * no stale image and an outdated load leaves the row as it is; an empty load, and failure, show
     * the placeholder.
     */
    public class BaseAdapterImageLoader implements ImageLoadingListener {
        private ImageView imageView;
        private String imageUrl;

        public BaseAdapterImageLoader(ImageView imageView, String imageUrl) {
            this.imageView = imageView;
            this.imageUrl = imageUrl;
        }

        @Override
        public void onLoadingStarted(String imageUri, View view) {
            imageView.setImageResource(R.drawable.placeholder_round);
        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            imageView.setImageResource(R.drawable.placeholder_round);
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (loadedImage != null && imageUrl != null && imageUrl.equals(imageView.getTag())) {
                imageView.setImageBitmap(loadedImage);
            } else if (imageUrl != null && imageUrl.equals(imageView.getTag())) {
                imageView.setImageResource(R.drawable.placeholder_round);
            }
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {
        }
    }
}

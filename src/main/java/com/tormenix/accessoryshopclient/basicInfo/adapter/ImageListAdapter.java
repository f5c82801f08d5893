/*
 * Adapter that shows Image thumbnails and keeps, beside its data, parallel lists of thumbnail and
 * original URLs in the same order as the images. setData rebuilds both lists from datas each time
 * it is called. onCreateViewHolder hands both lists and datas to each new ImageViewHolder, so a
 * tap can report the image's position among all the original URLs.
 */
package com.tormenix.accessoryshopclient.basicInfo.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.tormenix.accessoryshopclient.common.BaseRecyclerViewAdapter;
import com.tormenix.briviviaClient.Domain.Image;

import java.util.ArrayList;
import java.util.List;

public class ImageListAdapter extends BaseRecyclerViewAdapter<Image, ImageViewHolder> {

    //添加该列表的目的在于让属性数据结构与适配数据结构相吻合，方便进行浏览大图的界面跳转
    private final ArrayList<String> thumbnailImages = new ArrayList<String>();
    private final ArrayList<String> originalImages = new ArrayList<String>();

    public ImageListAdapter(Context context) {
        super(context);
    }

    @Override
    public void setData(List<? extends Image> list) {
        super.setData(list);
        thumbnailImages.clear();
        originalImages.clear();
        // datas is read after super.setData has stored the new list; when it is null, both URL
        // lists stay empty. With three images, each list gets three entries, and entry i matches
        // datas.get(i).
        if (datas != null) {
            for (Image image : datas) {
                thumbnailImages.add(image.getThumbnailImage());
                originalImages.add(image.getOriginalImage());
            }
        }
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The holder copies these lists in its own constructor, so it keeps the contents they had
        // at this moment.
        ImageViewHolder holder = new ImageViewHolder(viewGroup, thumbnailImages, originalImages, datas);
        return holder;
    }

    @Override
    public void onBindViewHolder(ImageViewHolder imageViewHolder, int position) {
        if (position < 0 || position >= datas.size()) {
            return;
        }
        imageViewHolder.bindData(datas.get(position));
    }
}

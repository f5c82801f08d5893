/*
 * Row for one Image that displays its thumbnail and, on tap, posts a BrowseImageEvent with the
 * image's position and the list of original URLs. The constructor inflates image_info under the
 * given parent and copies the three lists it receives into its own fields. Because of that copy,
 * later changes to the adapter's lists are not seen by an existing holder. bindData loads the
 * thumbnail through ImageLoader using mDisplayImageOptions from the superclass, and replaces the
 * click listener on every bind.
 */
package com.tormenix.accessoryshopclient.basicInfo.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.avoscloud.leanchatlib.viewholder.CommonViewHolder;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brivivia.library.utils.Logger;
import com.tormenix.accessoryshopclient.R;
import com.tormenix.accessoryshopclient.event.BrowseImageEvent;
import com.tormenix.briviviaClient.Domain.Image;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class ImageViewHolder extends CommonViewHolder<Image> {
    private ImageView mImageView;

    private final ArrayList<String> thumbnailImages = new ArrayList<String>();
    private final ArrayList<String> originImages = new ArrayList<String>();
    private final ArrayList<Image> images = new ArrayList<Image>();


    public ImageViewHolder(ViewGroup root, ArrayList<String> thumbnailImages, ArrayList<String> originImages, ArrayList<Image> images) {
        super(root.getContext(), root, R.layout.image_info);

        this.thumbnailImages.clear();
        this.thumbnailImages.addAll(thumbnailImages);
        this.originImages.clear();
        this.originImages.addAll(originImages);
        this.images.clear();
        this.images.addAll(images);

        initView();
    }

    private void initView() {
        mImageView = (ImageView) itemView.findViewById(R.id.iv_image);
    }

    @Override
    public void bindData(final Image image) {
        ImageLoader.getInstance().displayImage(image.getThumbnailImage(), mImageView,
                mDisplayImageOptions);

        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                Logger.e("onClick() -- start");
                // indexOf matches with equals against this holder's copied images list, so the
                // first equal Image wins, and -1 results if the image is not in that copy. With
                // images [a, b, c], tapping b gives position 1, and originImages.get(1) is b's
                // original URL because both lists were built in the same order.
                int position = images.indexOf(image);
                Logger.e("onClick() -- position is " + position);

                BrowseImageEvent event = new BrowseImageEvent();
                event.position = position;
                // The holder's own list is posted, not a copy, so a subscriber that changes it
                // also changes the list this holder keeps.
                event.urlList = originImages;

                EventBus.getDefault().post(event);
            }
        });
    }
}

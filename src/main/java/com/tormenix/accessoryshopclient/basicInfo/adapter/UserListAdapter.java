/*
 * ListView adapter that shows each User as a round avatar and a name. getView reuses convertView
 * when it is given one, and caches the avatar and name views in a ViewHolder stored as the row's
 * tag. It then requests the avatar at a 36dp square size and sets the name. The avatar is fetched
 * with ImageLoader.loadImage and handed to a BaseAdapterImageLoadObserver, together with the same
 * URL that is stored as the image view's tag.
 */
package com.tormenix.accessoryshopclient.basicInfo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brivivia.library.common.BaseAdapterImageLoadObserver;
import com.brivivia.library.common.BaseListAdapter;
import com.brivivia.library.utils.DisplayUtils;
import com.brivivia.library.utils.QiniuImageUtils;
import com.brivivia.library.widget.RoundImageView;
import com.tormenix.accessoryshopclient.R;
import com.tormenix.briviviaClient.Domain.User;

public class UserListAdapter extends BaseListAdapter<User> {

    private LayoutInflater mInflater;
    private int standardWidth;

    public UserListAdapter(Context context) {
        super(context);
        mInflater = LayoutInflater.from(context);
        // Avatar edge in pixels, converted from 36dp once per adapter and used as both the width
        // and the height of the requested image.
        standardWidth = DisplayUtils.dp2pix(context, 36);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        final User user = getItem(position);

        View rowView = convertView;

        if (null == rowView) {
            rowView = mInflater.inflate(R.layout.user_list_item, null);
        }

        // A newly inflated row has no tag yet; the holder is created once per row view and reused
        // whenever the list recycles that view.
        ViewHolder tag = (ViewHolder)rowView.getTag();
        if (null == tag) {
            tag = new ViewHolder();
            tag.ivUserAvatar = (RoundImageView) rowView.findViewById(R.id.iv_user_avatar);
            tag.tvUserName = (TextView) rowView.findViewById(R.id.tv_user_name);

            rowView.setTag(tag);
        }
        final ViewHolder viewHolder = (ViewHolder)rowView.getTag();

        String avatarUrl = user.getAvatarUrl();
        // Builds the avatar URL from the user's URL and the 36dp size in pixels, so every row asks
        // for the same square size.
        String ivUserAvatarUrl = QiniuImageUtils.generateTargetSizeImage(avatarUrl,
                standardWidth, standardWidth);
        // The tag records which URL this image view now expects; a recycled row gets its new URL
        // before the load starts, and the observer receives the same view and URL.
        viewHolder.ivUserAvatar.setTag(ivUserAvatarUrl);
        ImageLoader.getInstance().loadImage(ivUserAvatarUrl,
                mDisplayImageOptions, new BaseAdapterImageLoadObserver(viewHolder.ivUserAvatar,
                        ivUserAvatarUrl));

        viewHolder.tvUserName.setText(user.getName());

        return rowView;
    }

    public static class ViewHolder {
        private RoundImageView ivUserAvatar;
        private TextView tvUserName;
    }
}

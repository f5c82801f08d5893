/*
 * Binds a list of newly found users to rows that show a round avatar, the user's real name, their
 * shop name, and either a status label or an add button. getView reuses recycled rows and the view
 * holder cached on them. It picks the label or the button from the user's focus value. Tapping the
 * button posts an AddNewFriendEvent with the user and row position on the default EventBus. Each
 * avatar is requested as a fixed square through the shared ImageLoader.
 */
package com.tormenix.accessoryshopclient.conversation.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.brivivia.library.common.BaseAdapterImageLoadObserver;
import com.brivivia.library.common.BaseListAdapter;
import com.brivivia.library.utils.DisplayUtils;
import com.brivivia.library.utils.QiniuImageUtils;
import com.brivivia.library.widget.RoundImageView;
import com.tormenix.accessoryshopclient.R;
import com.tormenix.accessoryshopclient.event.AddNewFriendEvent;
import com.tormenix.briviviaClient.response.NewUsersResponse;

import de.greenrobot.event.EventBus;

public class NewUsersListAdapter extends BaseListAdapter<NewUsersResponse.NewUser>{

    private LayoutInflater mInflater ;
    private int standardWidth;
    /**
     * Shared by every row. The base adapter's placeholder drawable covers loading, failure and
     * empty URIs. RGB_565 decoding and integer subsampling keep bitmaps small, and images are
     * cached on disk only, not in memory.
     */
    private DisplayImageOptions mDisplayImageOptions;

    public NewUsersListAdapter(Context context) {
        super(context);
        mInflater = LayoutInflater.from(context);
        mDisplayImageOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(mPlaceHolderDrawable)
                .showImageForEmptyUri(mPlaceHolderDrawable)
                .showImageOnFail(mPlaceHolderDrawable)
                .showImageOnLoading(mPlaceHolderDrawable)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .cacheInMemory(false)
                .cacheOnDisk(true).build();
        // Avatar edge length, derived once from 36dp for this context and used as both the width
        // and the height of the requested image.
        standardWidth = DisplayUtils.dp2pix(context, 36);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        final NewUsersResponse.NewUser newUser = getItem(position);

        if (view == null) {
            view = mInflater.inflate(
                    R.layout.new_user_list_item, null);
        }

        // A recycled row already carries its holder as its tag, so the findViewById lookups run
        // only the first time a row view is set up.
        NewUserViewHolder viewHolder = (NewUserViewHolder) view.getTag();
        if (viewHolder == null) {
            viewHolder = new NewUserViewHolder();
            viewHolder.ivAvatar = (RoundImageView) view
                    .findViewById(R.id.iv_avatar);
            viewHolder.tvName = (TextView) view.findViewById(R.id.tv_name);
            viewHolder.tvShopName = (TextView) view.findViewById(R.id.tv_shop_name);
            viewHolder.btAddButton = (Button) view.findViewById(R.id.bt_add);
            viewHolder.tvStatus = (TextView) view.findViewById(R.id.tv_status);
            view.setTag(viewHolder);
        }

        viewHolder.tvName.setText(newUser.getRealName());
        viewHolder.tvShopName.setText(newUser.getShopName());

        // Only the exact string "yes" counts as already added. Null or any other value shows the
        // add button instead of the status label.
        if ("yes".equals(newUser.getFocus())) {
            viewHolder.tvStatus.setVisibility(View.VISIBLE);
            viewHolder.btAddButton.setVisibility(View.GONE);
        } else {
            viewHolder.tvStatus.setVisibility(View.GONE);
            viewHolder.btAddButton.setVisibility(View.VISIBLE);
            // A fresh listener is attached on every bind, so a recycled row posts the user and
            // position of the item it shows now, not the one it first showed.
            viewHolder.btAddButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    EventBus.getDefault().post(new AddNewFriendEvent(newUser, position));
                }
            });
        }

        // The same size is passed for width and height, so the avatar is always requested as a
        // square.
        String generatedUrl = QiniuImageUtils.generateTargetSizeImage(
                newUser.getAvatar(), standardWidth, standardWidth);

        // The image view's tag is set to this item's URL before the asynchronous load starts, and
        // the observer is given the same view and URL.
        viewHolder.ivAvatar.setTag(generatedUrl);
        ImageLoader.getInstance().loadImage(generatedUrl, mDisplayImageOptions,
                new BaseAdapterImageLoadObserver(viewHolder.ivAvatar, generatedUrl));

        return view;
    }


    /**
     * Holds the child views of one row so that rebinding a recycled row skips the lookups. It is
     * stored as the row view's tag.
     */
    public static class NewUserViewHolder {
        private ImageView ivAvatar;
        private TextView tvName;
        private TextView tvShopName;
        private Button btAddButton;
        private TextView tvStatus;
    }



}

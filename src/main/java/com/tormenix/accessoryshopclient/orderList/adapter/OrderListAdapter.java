/*
 * Renders each order in a list-view row: the row is inflated once, its views are cached in a
 * holder stored as the view tag, and on every call the holder's views are filled from the order at
 * that position. Each order's two shop accounts supply avatar URLs and names. The status and the
 * order type pick the labels, colours and tag images. Tapping a row opens OrderListDetailActivity
 * for that order's id, with a shared-element transition on Lollipop and later.
 */
package com.tormenix.accessoryshopclient.orderList.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brivivia.library.common.BaseAdapterImageLoadObserver;
import com.brivivia.library.common.BaseListAdapter;
import com.brivivia.library.utils.DateUtils;
import com.brivivia.library.utils.DecimalFormat;
import com.brivivia.library.utils.DisplayUtils;
import com.brivivia.library.utils.QiniuImageUtils;
import com.brivivia.library.utils.TransitionHelper;
import com.tormenix.accessoryshopclient.R;
import com.tormenix.accessoryshopclient.orderList.OrderListDetailActivity;
import com.tormenix.accessoryshopclient.utils.SetTextColorUtils;
import com.tormenix.briviviaClient.Domain.AccessoryShopAccount;
import com.tormenix.briviviaClient.Domain.RepairShopAccount;
import com.tormenix.briviviaClient.Domain.status.OrderType;
import com.tormenix.briviviaClient.Domain.status.PaymentStatus;
import com.tormenix.briviviaClient.response.OrderListResponse;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Items are OrderListResponse.OrderListData. mContext, mDisplayImageOptions, getItem, getCount and
 * getCurrentTime come from BaseListAdapter.
 */
public class OrderListAdapter extends BaseListAdapter<OrderListResponse.OrderListData> {

    private LayoutInflater inflater;
    /**
     * Target avatar size in pixels, used as both width and height of the resized avatar URL so
     * both avatars request the same square image.
     */
    private final int avatarWidth;

    /**
     * mContext is reassigned after super, and the inflater and avatar size are derived from it, so
     * both depend on the context passed here.
     */
    public OrderListAdapter(Context context) {
        super(context);
        mContext = context;
        inflater = LayoutInflater.from(mContext);
        // Computed once here rather than per row, since it depends only on the context's display.
        avatarWidth = DisplayUtils.dp2pix(mContext, 90.0F);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final OrderListViewHolder viewHolder;
        // A new row is inflated and its child views looked up only when there is no recycled view;
        // the lookups are then kept in the holder.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_purchase_order, null);
            viewHolder = new OrderListViewHolder();
            viewHolder.ivRepairShopAvatar = (CircleImageView) convertView.findViewById(R.id.iv_repair_shop_avatar);
            viewHolder.tvCarName = (TextView) convertView.findViewById(R.id.tv_car_name);
            viewHolder.ivInitiator = (ImageView) convertView.findViewById(R.id.iv_initiator);
            viewHolder.ivAccessoryShopAvatar = (CircleImageView) convertView.findViewById(R.id.iv_accessory_shop_avatar);
            viewHolder.tvTotalPrice = (TextView) convertView.findViewById(R.id.tv_total_price);
            viewHolder.tvOrderNumber = (TextView) convertView.findViewById(R.id.tv_order_number);
            viewHolder.tvPayState = (TextView) convertView.findViewById(R.id.tv_pay_state);
            viewHolder.ivPayState = (ImageView) convertView.findViewById(R.id.iv_pay_state);
            viewHolder.tvAccessoryName = (TextView) convertView.findViewById(R.id.tv_accessory_name);
            viewHolder.tvAccessoryCount = (TextView) convertView.findViewById(R.id.tv_accessory_count);
            viewHolder.ivOrderListMethod = (ImageView) convertView.findViewById(R.id.iv_order_list_method);
            viewHolder.tvOrderListInfo = (TextView) convertView.findViewById(R.id.tv_order_list_info);
            viewHolder.ivOrderListState = (ImageView) convertView.findViewById(R.id.iv_order_list_state);
            viewHolder.liViewInterval = (LinearLayout) convertView.findViewById(R.id.li_interval);
            viewHolder.tvRepairShopName = (TextView) convertView.findViewById(R.id.tv_repair_shop_name);
            viewHolder.ivUrgentSeal = (ImageView) convertView.findViewById(R.id.iv_urgent_seal);
            viewHolder.liRootLayout = (LinearLayout) convertView.findViewById(R.id.li_root_layout);
            // Storing the holder as the tag lets a recycled row skip all findViewById calls.
            convertView.setTag(viewHolder);
        } else {
            // A recycled row still shows the last order bound to it, so every view below must be
            // set on each call or it keeps stale content.
            viewHolder = (OrderListViewHolder) convertView.getTag();
        }
        // When the item is null, no order fields are bound; only the divider and click handling
        // below still run.
        final OrderListResponse.OrderListData data = getItem(position);
        if (data != null) {
            RepairShopAccount repairShopAccount = data.getRepairShopAccount();
            String repairShopAvatarUrl = null;
            String repairShopName = null;
            String repairShopAccountName = null;
            if (repairShopAccount != null) {
                // An empty or missing avatar leaves the URL null; the tag and loadImage still get
                // that null value.
                if (StringUtils.isNotEmpty(repairShopAccount.getAvatar())) {
                    repairShopAvatarUrl = QiniuImageUtils.generateTargetSizeImage(repairShopAccount.getAvatar(), avatarWidth, avatarWidth);
                }
                // The avatar view is tagged with the URL it should show, and the observer gets the
                // same URL, tying each load to the view and URL of this bind.
                viewHolder.ivRepairShopAvatar.setTag(repairShopAvatarUrl);
                ImageLoader.getInstance().loadImage(repairShopAvatarUrl, mDisplayImageOptions,
                        new BaseAdapterImageLoadObserver(viewHolder.ivRepairShopAvatar, repairShopAvatarUrl));
                repairShopName = repairShopAccount.getMerchantName();
                repairShopAccountName = repairShopAccount.getName();
            }
            AccessoryShopAccount accessoryShopAccount = data.getAccessoryShopAccount();
            String accessoryShopAvatarUrl = null;
            String accessoryShopAccountName = null;
            if (accessoryShopAccount != null) {
                if (StringUtils.isNotEmpty(accessoryShopAccount.getAvatar())) {
                    accessoryShopAvatarUrl = QiniuImageUtils.generateTargetSizeImage(accessoryShopAccount.getAvatar(), avatarWidth, avatarWidth);
                }
                viewHolder.ivAccessoryShopAvatar.setTag(accessoryShopAvatarUrl);
                ImageLoader.getInstance().loadImage(accessoryShopAvatarUrl, mDisplayImageOptions,
                        new BaseAdapterImageLoadObserver(viewHolder.ivAccessoryShopAvatar, accessoryShopAvatarUrl));
                accessoryShopAccountName = accessoryShopAccount.getName();
            }
            // A null title is written as an empty string so a recycled row does not keep a
            // previous order's title.
            if (data.getTitle() != null) {
                viewHolder.tvCarName.setText(data.getTitle() + "");
            } else {
                viewHolder.tvCarName.setText("");
            }
            // The price is shown as DecimalFormat.formatFloatNumber's text after a fixed currency
            // sign.
            String price = DecimalFormat.formatFloatNumber(data.getPrice());
            viewHolder.tvTotalPrice.setText("￥" + price);
            // Concatenating with an empty string turns the order number into text whatever its
            // type, so setText does not treat it as a resource id.
            viewHolder.tvOrderNumber.setText(data.getNo() + "");
            int status = data.getStatus();
            // Suspension is tested before status, so a suspended order shows the suspend label in
            // red with no icon whatever its status value.
            if (data.isSuspended()) {
                viewHolder.tvPayState.setText(R.string.status_suspend);
                viewHolder.tvPayState.setTextColor(mContext.getResources().getColor(R.color.red_main));
                viewHolder.ivPayState.setVisibility(View.GONE);
            } else if (status == PaymentStatus.WAIT_FOR_PAY.getStatus()) {
                viewHolder.tvPayState.setText(R.string.status_without_pay);
                viewHolder.tvPayState.setTextColor(mContext.getResources().getColor(R.color.orange_with_payment));
                viewHolder.ivPayState.setImageResource(R.drawable.wait_for_pay_min);
                viewHolder.ivPayState.setVisibility(View.VISIBLE);
            } else if (status == PaymentStatus.WAIT_FOR_DELIVERY.getStatus()) {
                viewHolder.tvPayState.setText(R.string.status_without_shipping);
                viewHolder.tvPayState.setTextColor(mContext.getResources().getColor(R.color.orange_main));
                viewHolder.ivPayState.setImageResource(R.drawable.wait_for_delivery_min);
                viewHolder.ivPayState.setVisibility(View.VISIBLE);
            } else if (status == PaymentStatus.ALREADY_SEND.getStatus()) {
                viewHolder.tvPayState.setText(R.string.status_without_receiver);
                viewHolder.tvPayState.setTextColor(mContext.getResources().getColor(R.color.blue_main));
                viewHolder.ivPayState.setImageResource(R.drawable.wait_for_receive_min);
                viewHolder.ivPayState.setVisibility(View.VISIBLE);
            } else if (status == PaymentStatus.ALREADY_CLOSE.getStatus()) {
                viewHolder.tvPayState.setText(R.string.status_closed);
                viewHolder.tvPayState.setTextColor(mContext.getResources().getColor(R.color.gray_text));
                viewHolder.ivPayState.setVisibility(View.GONE);
            } else if (status == PaymentStatus.TRANSACTION_COMPLETED.getStatus()) {
                viewHolder.tvPayState.setText(R.string.status_complete);
                viewHolder.tvPayState.setTextColor(mContext.getResources().getColor(R.color.gray_text));
                viewHolder.ivPayState.setVisibility(View.GONE);
            } else if (status == PaymentStatus.WAIT_FOR_SERVICE.getStatus()) {
                viewHolder.tvPayState.setText(R.string.status_wait_server);
                viewHolder.tvPayState.setTextColor(mContext.getResources().getColor(R.color.red_main));
                viewHolder.ivPayState.setVisibility(View.GONE);
            }
            // An empty list is handled like null: both accessory views are cleared.
            List<OrderListResponse.AccessoriesList> accessoriesLists = data.getAccessories();
            if (accessoriesLists != null && accessoriesLists.size() > 0) {
                int count = accessoriesLists.size();
                if (count != 0) {
                    // The count appears twice: as the digits passed separately, which
                    // SetTextColorUtils receives along with the full sentence, and inside the
                    // sentence itself.
                    String accessoryCount = "共询 " + count + " 件配件";
                    viewHolder.tvAccessoryCount.setText(SetTextColorUtils.setAccessoryCount(mContext, String.valueOf(count), accessoryCount));
                }
                // Each title is followed by a newline, so two accessories A and B give "A\nB\n",
                // one line per accessory.
                StringBuilder builder = new StringBuilder();
                for (OrderListResponse.AccessoriesList accessoriesList : accessoriesLists) {
                    builder.append(accessoriesList.getAccessories_title() + "\n");
                }
                viewHolder.tvAccessoryName.setText(builder);
            } else {
                viewHolder.tvAccessoryName.setText("");
                viewHolder.tvAccessoryCount.setText("");
            }
            String name = null;
            String createdAt = data.getCreatedAt();
            // createdAt is parsed with the pattern yyyy-MM-dd HH:mm:ss, and DateUtils.dateFormat
            // then turns the current time and the creation time into the text used in the info
            // line.
            long time = DateUtils.getTime(createdAt, "yyyy-MM-dd HH:mm:ss");
            long currentTime = getCurrentTime();
            String timeVerify = DateUtils.dateFormat(currentTime, time);
            int orderType = data.getType();
            String comeFrom = "";
            // A NORMAL order shows the repair shop's account name and the left_to_right arrow. A
            // DIRECT order shows the accessory shop's account name and the right_to_left arrow.
            // Each type sets its own prefix for the shop line.
            if (orderType == OrderType.NORMAL.getOrderType()) {
                viewHolder.ivOrderListMethod.setImageResource(R.drawable.maintenance_tag);
                viewHolder.ivOrderListState.setImageResource(R.drawable.from_inquiry_tag);
                name = repairShopAccountName;
                viewHolder.ivInitiator.setImageResource(R.drawable.left_to_right);
                comeFrom = "来自 ";
            } else if (orderType == OrderType.DIRECT.getOrderType()) {
                viewHolder.ivOrderListState.setImageResource(R.drawable.from_shop_tag);
                viewHolder.ivOrderListMethod.setImageResource(R.drawable.accessory_shop_tag);
                name = accessoryShopAccountName;
                viewHolder.ivInitiator.setImageResource(R.drawable.right_to_left);
                comeFrom = "发往 ";
            }
            // Both the name and the time text must be non-empty; for name X and time T the message
            // is "由 X 于 T 发起", and SetTextColorUtils styles it with X and T passed separately.
            if (StringUtils.isNotEmpty(name) && StringUtils.isNotEmpty(timeVerify)) {
                String msg = "由 " + name + " 于 " + timeVerify + " 发起";
                viewHolder.tvOrderListInfo.setText(SetTextColorUtils.setTextViewColor(mContext, msg, name, timeVerify));
            } else {
                viewHolder.tvOrderListInfo.setText("");
            }
            // The repair shop's merchant name follows the prefix chosen by the order type, and the
            // prefix stays empty for any other type.
            if (StringUtils.isNotEmpty(repairShopName)) {
                String target = comeFrom + repairShopName;
                viewHolder.tvRepairShopName.setText(SetTextColorUtils.comeFrom(mContext, target, repairShopName));
            } else {
                viewHolder.tvRepairShopName.setText("");
            }
            // INVISIBLE rather than GONE keeps the seal's space in the layout for non-urgent
            // orders.
            if (data.isUrgent()) {
                viewHolder.ivUrgentSeal.setVisibility(View.VISIBLE);
            } else {
                viewHolder.ivUrgentSeal.setVisibility(View.INVISIBLE);
            }
        }
        // The divider is hidden only on the last row; with 5 items, position 4 hides it and
        // positions 0 to 3 show it.
        if (position == (getCount() - 1)) {
            viewHolder.liViewInterval.setVisibility(View.GONE);
        } else {
            viewHolder.liViewInterval.setVisibility(View.VISIBLE);
        }
        // A final local is needed so the anonymous listener can use the root layout as the
        // transition view.
        final LinearLayout liRootLayout = viewHolder.liRootLayout;
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The order is fetched again at click time from the position captured when the row
                // was bound.
                OrderListResponse.OrderListData orderListData = getItem(position);
                Intent intent = new Intent(mContext, OrderListDetailActivity.class);
                // The detail screen receives the order id plus order_list_tag set to false.
                intent.putExtra("order_id", orderListData.getId());
                intent.putExtra("order_list_tag", false);
                // From Lollipop on, mContext is cast to Activity for the scene transition, so on
                // those versions the adapter must be built with an Activity context or the cast
                // throws ClassCastException.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Pair<View, String>[] pairs = TransitionHelper.createSafeTransitionParticipants(((Activity)mContext), false,
                            new Pair<>(liRootLayout, mContext.getString(R.string.transite_order_info)));
                    ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity)mContext,
                            pairs);
                    mContext.startActivity(intent, options.toBundle());
                } else {
                    // Before Lollipop, the detail screen starts with no transition options.
                    mContext.startActivity(intent);
                }
            }
        });
        return convertView;
    }

    /**
     * Cached child views of one row, created once per inflated row and reused through the view
     * tag.
     */
    private class OrderListViewHolder {
        CircleImageView ivRepairShopAvatar;
        TextView tvCarName;
        ImageView ivInitiator;
        CircleImageView ivAccessoryShopAvatar;
        TextView tvTotalPrice;
        TextView tvOrderNumber;
        TextView tvPayState;
        ImageView ivPayState;
        TextView tvAccessoryName;
        TextView tvAccessoryCount;
        ImageView ivOrderListMethod;
        TextView tvOrderListInfo;
        ImageView ivOrderListState;
        LinearLayout liViewInterval;
        TextView tvRepairShopName;
        ImageView ivUrgentSeal;
        LinearLayout liRootLayout;
    }
}

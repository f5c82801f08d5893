/*
 * Binds orders to RecyclerView rows using the same item layout as the list-view adapter, through a
 * holder that caches fewer views. onCreateViewHolder inflates a row and records it in the
 * viewHolder field. onBindViewHolder points that field at the bound holder and fills it from
 * datas, choosing labels by raw status and type numbers. Row taps go to the base class's
 * onItemClickListener with the row's current layout position.
 */
package com.tormenix.accessoryshopclient.orderList.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brivivia.library.common.BaseReAdapter;
import com.tormenix.accessoryshopclient.R;
import com.tormenix.accessoryshopclient.utils.SetTextColorUtils;
import com.tormenix.briviviaClient.response.OrderListResponse;

import de.hdodenhof.circleimageview.CircleImageView;

public class OrderListStatusAdapter extends BaseReAdapter<OrderListResponse.OrderListData> {
    /**
     * Both fields are shared by every call: each bind overwrites them, so they describe only the
     * most recent bind.
     */
    private OrderListViewHolder viewHolder;
    private OrderListResponse.OrderListData data;

    public OrderListStatusAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against the parent without attaching it, so the parent's layout
        // params apply and RecyclerView attaches the view itself.
        viewHolder = new OrderListViewHolder(mInflater.inflate(R.layout.item_purchase_order,parent,false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // bind into the holder being bound, not the last one created
        final OrderListViewHolder itemHolder = (OrderListViewHolder) holder;
        // The field is reassigned because the rest of the method reads the field rather than the
        // local.
        viewHolder = itemHolder;
        // Nothing is bound while datas is null or empty.
        if( datas!=null && datas.size()>0) {
            data = datas.get(position);
            // Reassigning the view's own LayoutParams object makes it request a new layout pass.
            ViewGroup.LayoutParams lp = viewHolder.layout.getLayoutParams();
            viewHolder.layout.setLayoutParams(lp);
            if (data != null) {
                // Avatar URLs are passed unresized, with one AdapterImageLoadListener per avatar
                // view.
                ImageLoader.getInstance().loadImage(data.getRepairShopAccount().getAvatar(), mDisplayImageOptions, new AdapterImageLoadListener(viewHolder.ivRepairShopAvatar));
                ImageLoader.getInstance().loadImage(data.getAccessoryShopAccount().getAvatar(), mDisplayImageOptions, new AdapterImageLoadListener(viewHolder.ivAccessoryShopAvatar));
                viewHolder.tvCarName.setText(data.getTitle());
                // The raw price is concatenated, so 12.5 shows as "¥12.5" with no formatting.
                viewHolder.tvTotalPrice.setText("¥" + data.getPrice());
                viewHolder.tvOrderNumber.setText(data.getNo() + "");
                int status = data.getStatus();
                // Statuses are matched by number: 0 to 4 and 6 each have their own label, and any
                // other value leaves the previous label in place.
                if (status == 0) {
                    viewHolder.tvPayState.setText("待支付");
                    viewHolder.ivPayState.setVisibility(View.VISIBLE);
                    viewHolder.ivPayState.setImageResource(R.drawable.wait_for_pay_min);
                } else if (status == 1) {
                    viewHolder.tvPayState.setText("待发货");
                    viewHolder.ivPayState.setVisibility(View.VISIBLE);
                    viewHolder.ivPayState.setImageResource(R.drawable.wait_for_delivery_min);
                } else if (status == 2) {
                    viewHolder.tvPayState.setText("已发货");
                    viewHolder.ivPayState.setImageResource(R.drawable.wait_for_receive_min);
                    viewHolder.ivPayState.setVisibility(View.GONE);
                } else if (status == 3) {
                    viewHolder.tvPayState.setText("已关闭");
                    viewHolder.ivPayState.setVisibility(View.GONE);
                } else if (status == 4) {
                    viewHolder.tvPayState.setText("交易完毕");
                    viewHolder.ivPayState.setVisibility(View.GONE);
                } else if (status == 6) {
                    viewHolder.tvPayState.setText("退款中");
                    viewHolder.ivPayState.setVisibility(View.VISIBLE);
                    viewHolder.ivPayState.setImageResource(R.drawable.wait_for_service_min);
                }
                // Titles are joined with spaces, so A and B give "A B " on one line.
                StringBuilder builder = new StringBuilder();
                for (OrderListResponse.AccessoriesList accessoriesList : data.getAccessories()) {
                    builder.append(accessoriesList.getAccessories_title() + " ");
                }
                viewHolder.tvAccessoryName.setText(builder);
                // The raw createdAt string goes straight into the info message without
                // reformatting.
                String time = data.getCreatedAt();
                int type = data.getType();
                // Type 0 uses the repair shop's name and the left_to_right arrow; type 2 uses the
                // accessory shop's name and the right_to_left arrow. Each branch clears the info
                // line before writing the message.
                if (type == 0) {
                    viewHolder.ivOrderListMethod.setImageResource(R.drawable.maintenance_tag);
                    viewHolder.ivOrderListState.setImageResource(R.drawable.from_inquiry_tag);
                    String name = data.getRepairShopAccount().getName();
                    viewHolder.tvOrderListInfo.setText("");
                    if (name != null && time != null) {
                        String msg = "由 " + name + " 于 " + time + " 发起";
                        viewHolder.tvOrderListInfo.setText(SetTextColorUtils.setTextViewColor(context, msg, name, time));
                    }
                    viewHolder.ivInitiator.setImageResource(R.drawable.left_to_right);
                } else if (type == 2) {
                    viewHolder.ivOrderListState.setImageResource(R.drawable.from_shop_tag);
                    viewHolder.ivOrderListMethod.setImageResource(R.drawable.accessory_shop_tag);
                    String name = data.getAccessoryShopAccount().getName();
                    viewHolder.tvOrderListInfo.setText("");
                    if (name != null && time != null) {
                        String msg = "由 " + name + " 于 " + time + " 发起";
                        viewHolder.tvOrderListInfo.setText(SetTextColorUtils.setTextViewColor(context, msg, name, time));
                    }
                    viewHolder.ivInitiator.setImageResource(R.drawable.right_to_left);
                }
            }
            // The click listener is attached only if a listener exists at bind time; one set later
            // affects only rows bound afterwards.
            if (onItemClickListener != null) {
                viewHolder.layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        // The position is read at click time, so it matches the row's current
                        // place after items are inserted or removed.
                        int pos = itemHolder.getLayoutPosition();
                        onItemClickListener.onItemClick(itemHolder.layout, pos);
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        // Returns the list size, or 0 when datas is null or empty.
        return datas!=null && datas.size()>0?datas.size():0;
    }

    /**
     * Looks up the shared item views once per created row. Unlike the list-view holder, it has no
     * accessory count, divider, repair shop name or urgent seal.
     */
    private class OrderListViewHolder extends RecyclerView.ViewHolder {

        CircleImageView ivRepairShopAvatar;
        TextView tvCarName;
        ImageView ivInitiator;
        CircleImageView ivAccessoryShopAvatar;
        TextView tvTotalPrice;
        TextView tvOrderNumber;
        TextView tvPayState;
        ImageView ivPayState;
        TextView tvAccessoryName;
        ImageView ivOrderListMethod;
        TextView tvOrderListInfo;
        ImageView ivOrderListState;
        LinearLayout layout;


        public OrderListViewHolder(View itemView) {
            super(itemView);
            ivRepairShopAvatar = (CircleImageView) itemView.findViewById(R.id.iv_repair_shop_avatar);
            tvCarName = (TextView) itemView.findViewById(R.id.tv_car_name);
            ivInitiator = (ImageView) itemView.findViewById(R.id.iv_initiator);
            ivAccessoryShopAvatar = (CircleImageView) itemView.findViewById(R.id.iv_accessory_shop_avatar);
            tvTotalPrice = (TextView) itemView.findViewById(R.id.tv_total_price);
            tvOrderNumber = (TextView) itemView.findViewById(R.id.tv_order_number);
            tvPayState = (TextView) itemView.findViewById(R.id.tv_pay_state);
            ivPayState = (ImageView) itemView.findViewById(R.id.iv_pay_state);
            tvAccessoryName = (TextView) itemView.findViewById(R.id.tv_accessory_name);
            ivOrderListMethod = (ImageView) itemView.findViewById(R.id.iv_order_list_method);
            tvOrderListInfo = (TextView) itemView.findViewById(R.id.tv_order_list_info);
            ivOrderListState = (ImageView) itemView.findViewById(R.id.iv_order_list_state);
            // The click target and layout-params view is li_order_list, not the root layout used
            // by the list-view adapter.
            layout = (LinearLayout) itemView.findViewById(R.id.li_order_list);
        }
    }
}

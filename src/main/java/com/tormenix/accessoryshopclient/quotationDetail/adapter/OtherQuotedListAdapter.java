/*
 * Binds entries from the inherited datas list to RecyclerView rows showing another shop's quote:
 * avatar, name, time since the latest change, lowest price with a yen sign, and a divider. Clicks
 * go to the inherited onItemClickListener with the row's position at click time. The divider is
 * hidden on the last row only.
 */
package com.tormenix.accessoryshopclient.quotationDetail.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brivivia.library.utils.DateUtils;
import com.brivivia.library.utils.DecimalFormat;
import com.brivivia.library.utils.DisplayUtils;
import com.brivivia.library.utils.QiniuImageUtils;
import com.tormenix.accessoryshopclient.R;
import com.tormenix.accessoryshopclient.common.BaseRecyclerViewAdapter;
import com.tormenix.briviviaClient.response.QuotationDetailResponse;

import de.hdodenhof.circleimageview.CircleImageView;

public class OtherQuotedListAdapter extends BaseRecyclerViewAdapter<QuotationDetailResponse.OtherQuoted, OtherQuotedListAdapter.OtherQuotedViewHolder> {
    /**
     * Holds only the entry of the most recent bind and is overwritten on each onBindViewHolder, so
     * it does not identify any row afterwards.
     */
    private QuotationDetailResponse.OtherQuoted otherQuoted;

    public OtherQuotedListAdapter(Context context) {
        super(context);
    }

    @Override
    public OtherQuotedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OtherQuotedViewHolder(mInflater.inflate(R.layout.item_other_quoted, parent, false));
    }

    @Override
    public void onBindViewHolder(final OtherQuotedViewHolder holder, int position) {
        if (datas != null && datas.size() > 0) {
            otherQuoted = datas.get(position);
            ViewGroup.LayoutParams lp = holder.liDetailQuoted.getLayoutParams();
            holder.liDetailQuoted.setLayoutParams(lp);
            String url = null;
            // 90dp is converted to pixels and used for both width and height, so the thumbnail
            // requested from QiniuImageUtils is square.
            int item_height_size =  DisplayUtils.dp2pix(context, 90.0F);
            // An empty avatar leaves url null, and that null is still stored as the tag and passed
            // to loadImage.
            if (!otherQuoted.getAvatar().isEmpty()) {
                url = QiniuImageUtils.generateTargetSizeImage(otherQuoted.getAvatar(), item_height_size, item_height_size);
            }
            holder.ivAvatar.setTag(url);
            ImageLoader.getInstance().loadImage(url, mDisplayImageOptions, new BaseAdapterImageLoader(holder.ivAvatar, url));
            holder.tvRepairShopName.setText(otherQuoted.getName());
            long create = otherQuoted.getCreate();
            long update = otherQuoted.getUpdate();
            long currentTime = getCurrentTime();
            String updateTime;
            // Shows the later of the two timestamps, preferring create when they are equal; with
            // create 1000 and update 2000 the time is measured from 2000.
            if (create < update) {
                updateTime = DateUtils.updateInquiry(currentTime, update);
            } else {
                updateTime = DateUtils.updateInquiry(currentTime, create);
            }
            holder.tvQuotedTime.setText(updateTime);
            String price = DecimalFormat.formatFloatNumber(otherQuoted.getLowerPrice());
            holder.tvPrice.setText("¥" + price);
            // The click listener is attached only if a listener is already set at bind time; rows
            // bound earlier stay without one until they are bound again.
            if (onItemClickListener != null) {
                holder.liDetailQuoted.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        // Reads the position when clicked instead of capturing the bind position,
                        // so the reported index matches the row's current place after items shift
                        // without a rebind.
                        int pos = holder.getLayoutPosition();
                        onItemClickListener.onItemClick(holder.liDetailQuoted, pos);
                    }
                });
            }
            // Hides the separator under the final row so the list does not end with a trailing
            // line.
            if (position == getItemCount() - 1) {
                holder.viewLine.setVisibility(View.GONE);
            } else {
                holder.viewLine.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Looks up all child views once when the row is created, so binding only sets values.
     */
    public class OtherQuotedViewHolder extends RecyclerView.ViewHolder {
        CircleImageView ivAvatar;
        TextView tvRepairShopName;
        TextView tvQuotedTime;
        TextView tvLowestPrice;
        TextView tvPrice;
        LinearLayout liDetailQuoted;
        View viewLine;

        public OtherQuotedViewHolder(View itemView) {
            super(itemView);
            ivAvatar = itemView.findViewById(R.id.iv_avatar);
            tvRepairShopName = itemView.findViewById(R.id.tv_repair_shop_name);
            tvQuotedTime = itemView.findViewById(R.id.tv_quoted_time);
            tvLowestPrice = itemView.findViewById(R.id.tv_lowest_price);
            tvPrice = itemView.findViewById(R.id.tv_price);
            liDetailQuoted = itemView.findViewById(R.id.li_detail_quoted);
            viewLine = itemView.findViewById(R.id.view_line);
        }
    }
}

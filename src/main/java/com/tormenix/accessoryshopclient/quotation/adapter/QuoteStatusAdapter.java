/*
 * Binds quotation entries into RecyclerView rows of item_enquiry_list. Each row shows the avatar,
 * initiator and raw creation time, a status tag, car brand-series and model, accessory titles, and
 * car appearance and VIN thumbnails. onCreateViewHolder inflates a row whose holder looks up every
 * child view once, and onBindViewHolder then fills that holder from datas at the given position.
 * Images are requested through ImageLoader, with BaseReAdapter's listener bound to each target
 * view.
 */
package com.tormenix.accessoryshopclient.quotation.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brivivia.library.common.BaseReAdapter;
import com.tormenix.accessoryshopclient.R;
import com.tormenix.accessoryshopclient.utils.SetTextColorUtils;
import com.tormenix.briviviaClient.response.QuotationListResponse;

import de.hdodenhof.circleimageview.CircleImageView;

public class QuoteStatusAdapter extends BaseReAdapter<QuotationListResponse.QuotationData> {

    /**
     * Holds the most recently created or bound holder; both callbacks overwrite it before use, so
     * its value only matters within one call.
     */
    private QuoteStatusAdapter.QuoteStatusViewHolder viewHolder;


    public QuoteStatusAdapter(Context context) {
        super(context);
    }

    @Override
    public QuoteStatusViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the parent's layout params apply while
        // RecyclerView attaches the row itself.
        viewHolder = new QuoteStatusViewHolder(mInflater.inflate(R.layout.item_enquiry_list, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        viewHolder = (QuoteStatusViewHolder)holder;

        // Binding is skipped when datas is null or empty; getItemCount reports zero rows in
        // exactly those cases.
        if (datas != null && datas.size() > 0) {

            QuotationListResponse.QuotationData data = datas.get(position);

            if (data != null) {
                // Requires a non-null repair shop account on every non-null entry, since its
                // avatar and name are read without a check; the avatar URL is requested as stored,
                // without resizing.
                ImageLoader.getInstance().loadImage(data.getRepairShopAccount().getAvatar(), mDisplayImageOptions, new BaseReAdapter.AdapterImageLoadListener(viewHolder.ciAvatar));

                String name = data.getRepairShopAccount().getName();
                // createdAt is shown as the raw string. When name or time is null, the line is not
                // written and keeps any earlier text.
                String time = data.getCreatedAt();

                if (name != null && time != null) {
                    String text = "由 " + name + " " + "于" + " " + time + " " + "发起";
                    viewHolder.tvCommercialName.setText(SetTextColorUtils.setTextViewColor(context,text,name,time));
                }

                int status = data.getStatus();

                // Status 1 shows waiting_for_offer, 2 shows inquiring_tag and 0 hides the tag; any
                // other value leaves the view as the previous binding set it.
                if (status == 1) {
                    viewHolder.ivOrderState.setImageResource(R.drawable.waiting_for_offer);
                    viewHolder.ivOrderState.setVisibility(View.VISIBLE);
                } else if (status == 2) {
                    viewHolder.ivOrderState.setImageResource(R.drawable.inquiring_tag);
                    viewHolder.ivOrderState.setVisibility(View.VISIBLE);
                } else if (status == 0) {
                    viewHolder.ivOrderState.setVisibility(View.GONE);
                }

                StringBuilder carBrandAndSeries =new StringBuilder();
                carBrandAndSeries.append(data.getAutomobileBrandTitle()).append("-").append(data.getAutomobileSeriesTitle());
                viewHolder.tvCarName.setText(carBrandAndSeries);

                viewHolder.tvCarType.setText(data.getAutomobileModelTitle());

                StringBuilder accessoryTitles =new StringBuilder();

                if (data.getAccessories() != null) {
                    for (QuotationListResponse.Accessories accessories : data.getAccessories()) {
                        String title = accessories.getAccessoriesTitle();
                        // Titles are separated by single spaces, which leaves one trailing space
                        // after the last.
                        accessoryTitles.append(title).append(" ");
                    }
                }
                viewHolder.tvAccessoryName.setText(accessoryTitles);

                // Thumbnail URLs are loaded directly, unlike the resized originals used by the
                // ListView adapters.
                ImageLoader.getInstance().loadImage(data.getAppearanceThumbnail(), mDisplayImageOptions, new BaseReAdapter.AdapterImageLoadListener(viewHolder.ivCarPhoto));
                ImageLoader.getInstance().loadImage(data.getVinThumbnail(), mDisplayImageOptions, new BaseReAdapter.AdapterImageLoadListener(viewHolder.ivCarVin));

            }

        }


    }

    @Override
    public int getItemCount() {

        // Null and empty lists both report zero rows.
        return (datas != null && datas.size() > 0) ? datas.size() : 0;

    }

    public class QuoteStatusViewHolder extends RecyclerView.ViewHolder {

            CircleImageView ciAvatar;
            TextView tvCarName;
            TextView tvCarType;
            ImageView ivOrderState;
            TextView tvAccessoryName;
            ImageView ivCarPhoto;
            ImageView ivCarVin;
            TextView tvCommercialName;


        /**
         * Looks up every child view once per created row, so binding needs no further findViewById
         * calls.
         */
        public QuoteStatusViewHolder(View itemView) {
            super(itemView);
            ciAvatar = (CircleImageView) itemView.findViewById(R.id.ci_avatar);
            tvCarName = (TextView) itemView.findViewById(R.id.tv_car_name);
            tvCarType = (TextView) itemView.findViewById(R.id.tv_car_type);
            ivOrderState = (ImageView) itemView.findViewById(R.id.iv_order_state);
            tvAccessoryName = (TextView) itemView.findViewById(R.id.tv_accessory_name);
            ivCarPhoto = (ImageView) itemView.findViewById(R.id.iv_car_photo);
            ivCarVin = (ImageView) itemView.findViewById(R.id.iv_car_vin);
            tvCommercialName = (TextView) itemView.findViewById(R.id.tv_commercial_name);

        }
    }

}

/*
 * Binds quotation list entries into reusable rows of item_inquiry_list for a ListView, and opens
 * the quotation detail screen when a row is tapped. getView reuses a row's cached view holder and
 * fills it from the entry: initiator and relative time, car brand-series and model, accessory
 * count and titles, and repair shop name. It requests square resized images for the car
 * appearance, VIN and avatar through ImageLoader, and hides the bottom interval on the last row.
 * The tap handler writes the inquiry and quotation sheet ids into both the Intent and
 * BriviviaCache, then starts QuotationDetailActivity, with a shared-element transition on Android
 * 5.0 and above.
 */
package com.tormenix.accessoryshopclient.quotation.adapter;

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
import com.brivivia.library.utils.DisplayUtils;
import com.brivivia.library.utils.QiniuImageUtils;
import com.brivivia.library.utils.TransitionHelper;
import com.tormenix.accessoryshopclient.R;
import com.tormenix.accessoryshopclient.quotationDetail.QuotationDetailActivity;
import com.tormenix.accessoryshopclient.utils.SetTextColorUtils;
import com.tormenix.accessoryshopclient.utils.BriviviaCache;
import com.tormenix.briviviaClient.Domain.RepairShopAccount;
import com.tormenix.briviviaClient.Domain.status.InquiryListStatus;
import com.tormenix.briviviaClient.response.QuotationListResponse;

import de.hdodenhof.circleimageview.CircleImageView;

import org.apache.commons.lang3.StringUtils;

/**
 * 询价列表Adapter
 */
public class InquiryListAdapter extends BaseListAdapter<QuotationListResponse.QuotationData> {

    /**
     * Inflater built from the constructor's context, used only when a row has no view to reuse.
     */
    private LayoutInflater inflater;

    /**
     * 90 dp converted to pixels once in the constructor, used as both width and height of the
     * requested avatar image.
     */
    private int avatarWidth = 0;

    /**
     * 120 dp converted to pixels once, used as both width and height for the car appearance and
     * VIN images.
     */
    private int carWidth = 0;


    public InquiryListAdapter(Context context) {
        super(context);
        // mContext is assigned before the inflater is created from it, so inflation and the click
        // handler's startActivity use the same context.
        mContext = context;
        inflater = LayoutInflater.from(this.mContext);

        avatarWidth = DisplayUtils.dp2pix(context, 90);

        carWidth = DisplayUtils.dp2pix(context, 120);

    }



    /**
     * A fresh row is inflated and its child views cached in a holder stored as the view's tag,
     * while a recycled row reads that holder back. Every field below must therefore be written on
     * each call, or it keeps the previous entry's value.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        InquiryListAdapter.EnquiryListViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_inquiry_list,null);
            viewHolder = new InquiryListAdapter.EnquiryListViewHolder();
            viewHolder.ciAvatar = (CircleImageView) convertView.findViewById(R.id.ci_avatar);
            viewHolder.tvCarName = (TextView) convertView.findViewById(R.id.tv_car_name);
            viewHolder.tvCarType = (TextView) convertView.findViewById(R.id.tv_car_type);
            viewHolder.ivOrderState = (ImageView) convertView.findViewById(R.id.iv_order_state);
            viewHolder.tvAccessoryName = (TextView) convertView.findViewById(R.id.tv_accessory_name);
            viewHolder.tvAccessoryCount = (TextView) convertView.findViewById(R.id.tv_accessory_count);
            viewHolder.ivCarPhoto = (ImageView) convertView.findViewById(R.id.iv_car_photo);
            viewHolder.ivCarVin = (ImageView) convertView.findViewById(R.id.iv_car_vin);
            viewHolder.tvCommercialName = (TextView) convertView.findViewById(R.id.tv_commercial_name);
            viewHolder.liInterval = (LinearLayout) convertView.findViewById(R.id.li_interval);
            viewHolder.tvRepairShopName = (TextView) convertView.findViewById(R.id.tv_repair_shop_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (EnquiryListViewHolder)convertView.getTag();
        }

        QuotationListResponse.QuotationData data = (QuotationListResponse.QuotationData) getItem(position);

        // A null entry leaves the row's text and images as last bound; only the interval spacer
        // and click handler below are still updated.
        if (data != null) {

            String name = data.getRepairShopAccount() != null ? data.getRepairShopAccount().getName() : null;
            // createdAt is parsed with the pattern yyyy-MM-dd HH:mm:ss and then formatted relative
            // to the current time by DateUtils.dateFormat.
            long timestamp = DateUtils.getTime(data.getCreatedAt(), "yyyy-MM-dd HH:mm:ss");
            long currentTime = getCurrentTime();
            String time = DateUtils.dateFormat(currentTime, timestamp);

            // Both the name and the formatted time must be non-null to build the sentence;
            // otherwise the line is cleared so a recycled row shows nothing stale.
            if (name != null && time != null) {
                // The sentence reads roughly "initiated by name at time", and SetTextColorUtils
                // receives the whole sentence plus the name and time substrings.
                String text = "由 " + name + " " + "于" + " " + time + " " + "发起";
                viewHolder.tvCommercialName.setText(SetTextColorUtils.setTextViewColor(this.mContext,text,name,time));
            } else {
                viewHolder.tvCommercialName.setText("");
            }

            int status = data.getStatus();


            // Only the UNDERWAY status shows the inquiring tag; every other status sets the image
            // to GONE so its slot collapses.
            if (status == InquiryListStatus.UNDERWAY.getStatus()) {
                viewHolder.ivOrderState.setImageResource(R.drawable.inquiring_tag);
                viewHolder.ivOrderState.setVisibility(View.VISIBLE);
            } else {
                viewHolder.ivOrderState.setVisibility(View.GONE);
            }

            StringBuilder carBrandAndSeries =new StringBuilder();
            // Joined as brand-series, so brand A and series B give A-B; StringBuilder writes a
            // null title as the text null.
            carBrandAndSeries.append(data.getAutomobileBrandTitle()).append("-").append(data.getAutomobileSeriesTitle());
            viewHolder.tvCarName.setText(carBrandAndSeries);

            viewHolder.tvCarType.setText(data.getAutomobileModelTitle());

            // A null accessory list counts as zero, and the count is passed separately from the
            // full "inquiring N accessories in total" sentence.
            int count = data.getAccessories() != null ? data.getAccessories().size() : 0;
            String text = "共询 " + count + " 件配件";
            viewHolder.tvAccessoryCount.setText(SetTextColorUtils.setAccessoryCount(this.mContext, String.valueOf(count), text));

            StringBuilder accessoryTitles =new StringBuilder();

            if (data.getAccessories() != null) {
                for (QuotationListResponse.Accessories accessories : data.getAccessories()) {
                    String title = accessories.getAccessoriesTitle();
                    // Each title is followed by a newline, so the view shows one accessory per
                    // line with a line break after the last.
                    accessoryTitles.append(title).append("\n");
                }
            }
            viewHolder.tvAccessoryName.setText(accessoryTitles);

            String url = null;
            // The resized URL is built from the original appearance image, but only when a
            // thumbnail is present; otherwise url stays null.
            if (data.getAppearanceThumbnail() != null) {
                url = QiniuImageUtils.generateTargetSizeImage(data.getAppearanceOriginal(), carWidth, carWidth);
            }
            // The tag records the URL this row is now bound to, and the same URL is handed to the
            // observer together with the view.
            viewHolder.ivCarPhoto.setTag(url);
            ImageLoader.getInstance().loadImage(url,mDisplayImageOptions, new BaseAdapterImageLoadObserver(viewHolder.ivCarPhoto, url));

            String avinUrl = null;
            // Same rule as the appearance photo: the VIN URL comes from the original image and is
            // built only when a VIN thumbnail exists.
            if (data.getVinThumbnail() != null) {
                avinUrl = QiniuImageUtils.generateTargetSizeImage(data.getVinOriginal(), carWidth, carWidth);
            }
            viewHolder.ivCarVin.setTag(avinUrl);
            ImageLoader.getInstance().loadImage(avinUrl, mDisplayImageOptions, new BaseAdapterImageLoadObserver(viewHolder.ivCarVin, avinUrl));

            RepairShopAccount repairShopAccount = data.getRepairShopAccount();
            // Cleared before the account check so a recycled row does not keep another entry's
            // shop name when this one has none or an empty one.
            viewHolder.tvRepairShopName.setText("");

            if (repairShopAccount != null) {
                String avatarUrl = null;
                // A null or empty avatar leaves avatarUrl null; a present one is resized to
                // avatarWidth by avatarWidth.
                if (StringUtils.isNotEmpty(repairShopAccount.getAvatar())) {
                    avatarUrl = QiniuImageUtils.generateTargetSizeImage(repairShopAccount.getAvatar(), avatarWidth, avatarWidth);
                }
                viewHolder.ciAvatar.setTag(avatarUrl);
                ImageLoader.getInstance().loadImage(avatarUrl, mDisplayImageOptions, new BaseAdapterImageLoadObserver(viewHolder.ciAvatar, avatarUrl));
                String repairShopName = repairShopAccount.getRepairShopName();

                if (StringUtils.isNotEmpty(repairShopName)) {
                    // Builds "from" followed by the shop name, and passes the name separately to
                    // SetTextColorUtils.comeFrom.
                    String comeFrom = "来自 " + repairShopName;
                    viewHolder.tvRepairShopName.setText(SetTextColorUtils.comeFrom(mContext, comeFrom, repairShopName));
                }

            } else {
                // Without an account, the avatar's tag and load request are reset with a null URL
                // so the row does not keep the previous entry's URL tag.
                viewHolder.ciAvatar.setTag(null);
                ImageLoader.getInstance().loadImage(null, mDisplayImageOptions, new BaseAdapterImageLoadObserver(viewHolder.ciAvatar, null));
            }

        }

        // The interval spacer is hidden on the last row only. With 5 entries, position 4 hides it
        // and positions 0 to 3 show it; this runs even for a null entry.
        if (position == getCount()-1) {
            viewHolder.liInterval.setVisibility(View.GONE);
        } else {
            viewHolder.liInterval.setVisibility(View.VISIBLE);
        }

        // Captured as final locals so the anonymous listener can pass these exact views as
        // shared-element transition participants.
        final CircleImageView ciAvatar = viewHolder.ciAvatar;
        final ImageView ivCarPhoto = viewHolder.ivCarPhoto;
        final ImageView ivCarVin = viewHolder.ivCarVin;

        // A new listener replaces the old one on every bind, so a recycled row opens the entry at
        // its current position.
        convertView.setOnClickListener(new View.OnClickListener() {
              @Override
              @Instrumented
              public void onClick(View v) {
                  VdsAgent.onClick(this,v);
                  // The entry is fetched again by position when tapped rather than captured from
                  // the bind.
                  QuotationListResponse.QuotationData inquiryData = getItem(position);
                  Intent intent = new Intent(mContext, QuotationDetailActivity.class);
                  // The detail screen receives the entry's inquiry sheet id, and the entry's own
                  // id as the quotation sheet id.
                  intent.putExtra("inquiry_sheet_id", inquiryData.getInquirySheetId());
                  intent.putExtra("quotation_sheet_id", inquiryData.getId());

                  // The chosen ids are stored in BriviviaCache as well as in the intent extras.
                  BriviviaCache.setInquirySheetId(inquiryData.getInquirySheetId());
                  BriviviaCache.setQuotationSheetId(inquiryData.getId());

                  // Check if we're running on Android 5.0 or higher
                  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                      // mContext is cast to Activity here, so on Android 5.0+ the adapter must be
                      // built with an Activity context. The three pairs map the avatar, car photo
                      // and VIN views to transition names from string resources.
                      Pair<View, String>[] pairs = TransitionHelper.createSafeTransitionParticipants((Activity) mContext, false,
                              new Pair<View, String>(ciAvatar, mContext.getString(R.string.user_avatar)),
                              new Pair<View, String>(ivCarPhoto, mContext.getString(R.string.transite_appearance_avatar)),
                              new Pair<View, String>(ivCarVin, mContext.getString(R.string.transite_vin_avatar)));

                      ActivityOptionsCompat activityOptions = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) mContext, pairs);

                      // The options are passed as a Bundle so the detail activity can animate
                      // views with matching transition names from these rows.
                      mContext.startActivity(intent, activityOptions.toBundle());
                  } else {
                        //Swap without transition
                      mContext.startActivity(intent);
                  }
              }
          }
        );

        return convertView;
    }


    /**
     * Holds the child views found once per inflated row and is stored as that row's tag for reuse.
     */
    private class EnquiryListViewHolder {
        LinearLayout liRootLayout;
        CircleImageView ciAvatar;
        TextView tvCarName;
        TextView tvCarType;
        ImageView ivOrderState;
        TextView tvAccessoryName;
        TextView tvAccessoryCount;
        ImageView ivCarPhoto;
        ImageView ivCarVin;
        TextView tvCommercialName;
        LinearLayout liInterval;
        TextView tvRepairShopName;

    }


}

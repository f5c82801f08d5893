/*
 * Binds quotation entries into search result rows and highlights where the current query appears
 * in them. getView lowercases queryText into the shared keyWord field, then hands the entry to
 * per-field setters for the appearance image, brand-series, relative time, repair shop name and
 * accessory list. Each text setter tests the lowercased field against keyWord and, on a match,
 * passes the original text and queryText to KeyWordUtil with the orange_main color. setQueryText
 * must be given a non-null query before any non-null entry is bound, since getView calls
 * toLowerCase on it. Tapping a row opens QuotationDetailActivity through actionIntent and records
 * both sheet ids in BriviviaCache.
 */
package com.tormenix.accessoryshopclient.quotation.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brivivia.library.common.BaseAdapterImageLoadObserver;
import com.brivivia.library.common.BaseListAdapter;
import com.brivivia.library.utils.DateUtils;
import com.brivivia.library.utils.DisplayUtils;
import com.brivivia.library.utils.KeyWordUtil;
import com.brivivia.library.utils.QiniuImageUtils;
import com.brivivia.library.widget.RoundImageView;
import com.tormenix.accessoryshopclient.R;
import com.tormenix.accessoryshopclient.quotationDetail.QuotationDetailActivity;
import com.tormenix.accessoryshopclient.utils.BriviviaCache;
import com.tormenix.briviviaClient.Domain.RepairShopAccount;
import com.tormenix.briviviaClient.response.QuotationListResponse;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 查询询价列表
 */
public class SearchInquiryListAdapter extends BaseListAdapter<QuotationListResponse.QuotationData> {

    // 要搜索的关键字
    private String keyWord;
    /**
     * The query as typed, kept in its original case for KeyWordUtil; keyWord holds its lowercase
     * form.
     */
    private String queryText;
    /**
     * 120 dp converted to pixels once, used as both sides of the requested appearance image.
     */
    private int imageWidth = 0;

    public SearchInquiryListAdapter(Context context) {
        super(context);
        imageWidth = DisplayUtils.dp2pix(context, 120);
    }

    public String getQueryText() {
        return queryText;
    }

    public void setQueryText(String queryText) {
        this.queryText = queryText;
    }

    /**
     * Inflates item_search_inquiry_list with a holder tag on first use and reads the holder back
     * on reuse. A null entry leaves the row's views as last bound.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        SearchViewHolder viewHolder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_search_inquiry_list,null);
            viewHolder = new SearchViewHolder();
            viewHolder.ivAppearance = (RoundImageView) convertView.findViewById(R.id.iv_appearance);
            viewHolder.tvBrand = (TextView) convertView.findViewById(R.id.tv_brand);
            viewHolder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
            viewHolder.tvMerchantName = (TextView) convertView.findViewById(R.id.tv_merchant_name);
            viewHolder.tvAccessoryList = (TextView) convertView.findViewById(R.id.tv_accessory_list);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (SearchViewHolder)convertView.getTag();
        }

        QuotationListResponse.QuotationData data = (QuotationListResponse.QuotationData) getItem(position);

        if (data != null) {

            // Recomputed for each bound row and written before the setters run, because they all
            // read keyWord.
            keyWord = queryText.toLowerCase();

            setAppearanceImage(data,viewHolder.ivAppearance);
            setBrandAndSeries(data,viewHolder.tvBrand);
            setTime(data,viewHolder.tvTime);
            setMerchantName(data,viewHolder.tvMerchantName);
            setAccessoryList(data,viewHolder.tvAccessoryList);

        }

        // Replaced on each bind and reads the entry by position at tap time, so a recycled row
        // opens its current entry.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this,v);
                QuotationListResponse.QuotationData inquiryData = getItem(position);
                QuotationDetailActivity.actionIntent( mContext,inquiryData.getInquirySheetId(),inquiryData.getId());

                // The ids are written to BriviviaCache after the detail screen has been requested.
                BriviviaCache.setInquirySheetId(inquiryData.getInquirySheetId());
                BriviviaCache.setQuotationSheetId(inquiryData.getId());
              }
            }
        );

        return convertView;
    }

    private void setAppearanceImage(QuotationListResponse.QuotationData data, RoundImageView ivAppearance) {

        String url = null;
        // Only a non-empty original image yields a resized URL; otherwise a null URL is tagged and
        // requested, which resets the recycled view's tag.
        if (StringUtils.isNotEmpty(data.getAppearanceOriginal())) {
            url = QiniuImageUtils.generateTargetSizeImage(data.getAppearanceOriginal(), imageWidth, imageWidth);
        }

        ivAppearance.setTag(url);
        ImageLoader.getInstance().loadImage(url, mDisplayImageOptions, new BaseAdapterImageLoadObserver(ivAppearance, url));
    }


    private void setBrandAndSeries(QuotationListResponse.QuotationData data, TextView tvBrand) {

        StringBuilder carBrandAndSeries =new StringBuilder();
        carBrandAndSeries.append(data.getAutomobileBrandTitle()).append("-").append(data.getAutomobileSeriesTitle());
        String brandAndSeries = carBrandAndSeries.toString();

        String brandAndSeriesLower = brandAndSeries.toLowerCase();
        // Case-insensitive test: brand-series Foo-Bar with query BAR gives keyword bar, which
        // matches foo-bar.
        if (brandAndSeriesLower.contains(keyWord)) {

            SpannableString spannableString = KeyWordUtil.matcherSearchTitle(mContext.getResources().getColor(R.color.orange_main), brandAndSeries, queryText);

            tvBrand.setText(spannableString);

        } else {
            // With no match the plain text is shown; a null brand or series title appears as the
            // text null.
            tvBrand.setText(carBrandAndSeries);
        }

    }

    private void setTime(QuotationListResponse.QuotationData data, TextView tvTime) {

        // createdAt is parsed with yyyy-MM-dd HH:mm:ss and shown through DateUtils.viewerDate
        // relative to the current time, not through the dateFormat used by InquiryListAdapter.
        long timestamp = DateUtils.getTime(data.getCreatedAt(), "yyyy-MM-dd HH:mm:ss");
        long currentTime = getCurrentTime();
        String time = DateUtils.viewerDate(currentTime, timestamp);
        tvTime.setText(time);

    }


    private void setMerchantName(QuotationListResponse.QuotationData data, TextView tvMerchantName) {

        RepairShopAccount repairShopAccount = data.getRepairShopAccount();
        // Cleared first so a recycled row with no account or an empty shop name shows nothing.
        tvMerchantName.setText("");

        if (repairShopAccount != null) {
            String realName = repairShopAccount.getRepairShopName();
            if (StringUtils.isNotEmpty(realName)) {
                String realNameLower = realName.toLowerCase();
                if (realNameLower.contains(keyWord)) {
                    SpannableString spannableString = KeyWordUtil.matcherSearchTitle(mContext.getResources().getColor(R.color.orange_main), realName, queryText);
                    tvMerchantName.setText(spannableString);
                } else {
                    tvMerchantName.setText(realName);
                }
            }

        }

    }


    /**
     * Lists accessory titles with keyword matches first and the rest after, each group in original
     * order, joined by the enumeration comma 、. For example, titles Brake pad, Filter, brake disc
     * with keyword brake give Brake pad、brake disc、Filter. Null or empty titles are skipped, and
     * an empty keyword puts every title in the matched group because every string contains the
     * empty string.
     */
    private void setAccessoryList(QuotationListResponse.QuotationData data, TextView tvAccessoryList) {

        List<String> accessoriesList = new ArrayList<String>();
        List<String> otherList = new ArrayList<String>();

        if (data.getAccessories() != null && data.getAccessories().size() > 0) {
            for (QuotationListResponse.Accessories accessories : data.getAccessories()) {
                String accessory = StringUtils.lowerCase(accessories.getAccessoriesTitle());
                if (StringUtils.isNotEmpty(accessory)) {
                    if (accessory.contains(keyWord)) {
                        accessoriesList.add(accessories.getAccessoriesTitle());
                    } else {
                        otherList.add(accessories.getAccessoriesTitle());
                    }
                }

            }
        }

        StringBuilder accessoryList =new StringBuilder();

        if (accessoriesList.size() > 0) {
            accessoryList.append(accessoriesList.get(0));
            // The loop starts at 0 but skips index 0, which was appended just above, so every
            // later title is preceded by 、.
            for (int i = 0; i < accessoriesList.size(); i ++) {
                if (i > 0) {
                    accessoryList.append("、").append(accessoriesList.get(i));
                }
            }
        }

        if (otherList.size() > 0) {

            // When matches exist, each remaining title needs a leading separator; otherwise the
            // first remaining title starts the text.
            if (accessoriesList.size() > 0) {
                for (String orderStr : otherList) {

                    accessoryList.append("、").append(orderStr);
                }
            } else {

                accessoryList.append(otherList.get(0));
                for (int i = 0; i < otherList.size(); i ++) {
                    if (i > 0) {
                        accessoryList.append("、").append(otherList.get(i));
                    }
                }
            }

        }

        String accessoryListText = accessoryList.toString();

        String accessoryListTextLower = accessoryListText.toLowerCase();
        // The whole combined text is highlighted if any part contains the keyword. With no
        // accessories the text is empty and is shown plain unless keyWord is also empty.
        if (accessoryListTextLower.contains(keyWord)) {
            SpannableString spannableString = KeyWordUtil.matcherSearchTitle(mContext.getResources().getColor(R.color.orange_main), accessoryListText, queryText);
            tvAccessoryList.setText(spannableString);
        } else {
            tvAccessoryList.setText(accessoryListText);
        }
    }


    /**
     * Child views found once per inflated row and kept as that row's tag.
     */
    private class SearchViewHolder {

        RoundImageView ivAppearance;
        TextView tvBrand;
        TextView tvTime;
        TextView tvMerchantName;
        TextView tvAccessoryList;

    }


}

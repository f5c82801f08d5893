/*
 * Shows order search results with the search text highlighted in each row's title, accessory list
 * and merchant name. setQueryText must hold a non-null query before rows with data are bound,
 * because getView lowercases it into keyWord. The four set helpers then read keyWord in turn for a
 * case-insensitive contains test, and a match is passed to KeyWordUtil with the original query and
 * the orange colour to build the highlighted text. Tapping a row opens OrderListDetailActivity for
 * that order.
 */
package com.tormenix.accessoryshopclient.orderList.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brivivia.library.common.BaseListAdapter;
import com.brivivia.library.utils.DateUtils;
import com.brivivia.library.utils.KeyWordUtil;
import com.tormenix.accessoryshopclient.R;
import com.tormenix.accessoryshopclient.orderList.OrderListDetailActivity;
import com.tormenix.briviviaClient.Domain.RepairShopAccount;
import com.tormenix.briviviaClient.response.OrderListResponse;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class SearchPurchaseOrderAdapter extends BaseListAdapter<OrderListResponse.OrderListData> {
    /**
     * Lowercased copy of queryText, refreshed in getView before each row's helpers run.
     */
    private String keyWord;
    private String queryText;

    public String getQueryText() {
        return queryText;
    }

    public void setQueryText(String queryText) {
        this.queryText = queryText;
    }

    public SearchPurchaseOrderAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        SearchViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new SearchViewHolder();
            convertView = inflater.inflate(R.layout.item_search_purchase_order, null);
            viewHolder.tvBrand = (TextView) convertView.findViewById(R.id.tv_brand);
            viewHolder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
            viewHolder.tvAccessoryList = (TextView) convertView.findViewById(R.id.tv_accessory_list);
            viewHolder.tvShopName = (TextView) convertView.findViewById(R.id.tv_merchant_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (SearchViewHolder) convertView.getTag();
        }
        OrderListResponse.OrderListData orderListData = getItem(position);
        if (orderListData != null) {
            // Recomputed for every row with data, so a query changed through setQueryText takes
            // effect on the next bind.
            keyWord = queryText.toLowerCase();
            setTitle(orderListData, viewHolder.tvBrand);
            setTime(orderListData, viewHolder.tvTime);
            setAccessoryList(orderListData, viewHolder.tvAccessoryList);
            setShopName(orderListData, viewHolder.tvShopName);
        }
        // The listener is replaced on every bind because a recycled view would otherwise keep the
        // listener, and so the position, of the row it last showed; the item is looked up again at
        // click time.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                OrderListResponse.OrderListData orderListData = getItem(position);
                Intent intent = new Intent(mContext, OrderListDetailActivity.class);
                intent.putExtra("order_id", orderListData.getId());
                intent.putExtra("order_list_tag", false);
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Highlights the order title only when its lowercase form contains keyWord; otherwise the
     * plain title is shown.
     */
    private void setTitle(OrderListResponse.OrderListData orderListData, TextView tvBrand) {
        final String title = orderListData.getTitle();
        String compareTitle = title.toLowerCase();
        if (compareTitle.contains(keyWord)) {
            SpannableString textSpannable = KeyWordUtil.matcherSearchTitle(mContext.getResources().getColor(R.color.orange_main),
                    title, queryText);
            tvBrand.setText(textSpannable);
        } else {
            tvBrand.setText(title);
        }
    }

    /**
     * Parses createdAt with a space between the date and time parts, then formats it relative to
     * the adapter's current time through viewerDate.
     */
    private void setTime(OrderListResponse.OrderListData orderListData, TextView tvTime) {
        long timeL = DateUtils.getTime(orderListData.getCreatedAt(), "yyyy-MM-dd HH:mm:ss");
        long current = getCurrentTime();
        String time = DateUtils.viewerDate(current, timeL);
        tvTime.setText(time);
    }

    /**
     * Joins accessory titles with "、", putting matching titles first in their original order and
     * then the rest. For the keyword "screen" and the accessories Screen, Battery, Screen cover,
     * the text is "Screen、Screen cover、Battery". With no accessories the text is empty.
     */
    private void setAccessoryList(OrderListResponse.OrderListData orderListData, TextView tvAccessoryList) {
        // Accessories matching the keyword are listed first
        List<String> hitAccessoryList = new ArrayList<>();
        List<String> missAccessoryList = new ArrayList<>();
        if (orderListData.getAccessories() != null && orderListData.getAccessories().size() > 0) {
            for (OrderListResponse.AccessoriesList accessoriesList : orderListData.getAccessories()) {
                String title = accessoriesList.getAccessories_title();
                String titleCompare = title.toLowerCase();
                if (titleCompare.contains(keyWord)) {
                    hitAccessoryList.add(accessoriesList.getAccessories_title());
                } else {
                    missAccessoryList.add(accessoriesList.getAccessories_title());
                }
            }
        }
        // The first entry is appended bare and the loop skips index 0, so separators appear only
        // between entries.
        StringBuilder title = new StringBuilder();
        if (hitAccessoryList.size() > 0) {
            title.append(hitAccessoryList.get(0));
            for (int i = 0; i < hitAccessoryList.size(); i++) {
                if (i > 0) {
                    title.append("、").append(hitAccessoryList.get(i));
                }
            }
        }
        if (missAccessoryList.size() > 0) {
            // When hits exist, every miss needs a leading separator; otherwise the misses start
            // the text the same way the hits would.
            if (hitAccessoryList.size() > 0) {
                for (String data : missAccessoryList) {
                    title.append("、").append(data);
                }
            } else {
                title.append(missAccessoryList.get(0));
                for (int i = 0; i < missAccessoryList.size(); i++) {
                    if (i > 0) {
                        title.append("、").append(missAccessoryList.get(i));
                    }
                }
            }
        }
        // The highlight test runs on the joined text rather than on each title, so a single hit
        // anywhere in the list marks it.
        String compareTitle = title.toString();
        String compareLowerCaseTitle = compareTitle.toLowerCase();
        if (compareLowerCaseTitle.contains(keyWord)) {
            SpannableString textSpannable = KeyWordUtil.matcherSearchTitle(mContext.getResources().getColor(R.color.orange_main),
                    compareTitle, queryText);
            tvAccessoryList.setText(textSpannable);
        } else {
            tvAccessoryList.setText(compareTitle);
        }
    }

    /**
     * Only a non-empty merchant name is written. A missing account or an empty name clears the
     * view.
     */
    private void setShopName(OrderListResponse.OrderListData orderListData, TextView tvShopName) {
        RepairShopAccount repairShopAccount = orderListData.getRepairShopAccount();
        // Clearing first stops a recycled row from keeping the previous order's merchant name when
        // this order has none.
        tvShopName.setText("");
        if (repairShopAccount != null) {
            String title = repairShopAccount.getMerchantName();
            if (StringUtils.isNotEmpty(title)) {
                String compareTitle = title.toLowerCase();
                if (compareTitle.contains(keyWord)) {
                    SpannableString textSpannable = KeyWordUtil.matcherSearchTitle(mContext.getResources().getColor(R.color.orange_main),
                            title, queryText);
                    tvShopName.setText(textSpannable);
                } else {
                    tvShopName.setText(title);
                }
            }
        }
    }

    /**
     * Caches the four text views of item_search_purchase_order, so a recycled row is rebound
     * without looking them up again.
     */
    private class SearchViewHolder {
        TextView tvBrand;
        TextView tvTime;
        TextView tvAccessoryList;
        TextView tvShopName;
    }
}

/*
 * Fills rows of recent contacts, each showing the account's real name followed by " | " and then
 * the name of the shop linked to that account. It uses the base adapter's inflater and getItem.
 * getView reuses recycled rows through a holder stored in the view tag. For a non-null item, each
 * text is reset to empty when its source value is missing, so a recycled row does not keep an
 * older contact's values.
 */
package com.tormenix.accessoryshopclient.directOrder.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivivia.library.common.BaseListAdapter;
import com.tormenix.accessoryshopclient.R;
import com.tormenix.briviviaClient.Domain.MerchantInfo;
import com.tormenix.briviviaClient.Domain.RepairShopAccount;

import org.apache.commons.lang3.StringUtils;

/**
 * 最近联系人
 *
 */

public class RecentContactAdapter extends BaseListAdapter<RepairShopAccount> {

    public RecentContactAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        RecentContactViewHolder viewHolder;

        // New rows are inflated and their two TextViews cached in a holder; recycled rows take the
        // holder back from the tag.
        if (convertView == null) {
            viewHolder = new RecentContactViewHolder();

            convertView = inflater.inflate(R.layout.item_common_contact, null);

            viewHolder.tvContactName = (TextView) convertView.findViewById(R.id.tv_contact_name);
            viewHolder.tvContactShop = (TextView) convertView.findViewById(R.id.tv_contact_shop);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (RecentContactViewHolder) convertView.getTag();
        }

        RepairShopAccount repair = getItem(position);
        if (repair != null) {
            String contactName = repair.getRealName();
            // The separator is appended only to a non-empty name: "Li" shows as "Li | " with the
            // shop name following in the next TextView, while an empty name leaves no separator.
            if (StringUtils.isNotEmpty(contactName)) {
                viewHolder.tvContactName.setText(contactName + " | ");
            } else {
                viewHolder.tvContactName.setText("");
            }

            // A missing shop info object clears the shop text, just as a null shop name does.
            MerchantInfo merchantInfo = repair.getShopInfo();
            if (merchantInfo != null) {
                String contactShop = merchantInfo.getName();
                // A null shop name is shown as empty text instead of passing null to setText.
                viewHolder.tvContactShop.setText(StringUtils.defaultString(contactShop));
            } else {
                viewHolder.tvContactShop.setText("");
            }
        }

        return convertView;
    }

    /**
     * Holds both labels of one row so they are looked up once per inflated view.
     */
    private class RecentContactViewHolder {
        TextView tvContactName;
        TextView tvContactShop;
    }
}

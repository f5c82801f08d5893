/*
 * Shows a list of accessory attribute names, one TextView row per AttributesList item, with items
 * taken from BaseListAdapter through getItem. A row is inflated only when the list offers no
 * recycled view. The holder kept in the row's tag saves repeating findViewById on reuse. Each call
 * resets the text before filling it, so reused rows never keep an earlier item's name.
 */
package com.tormenix.accessoryshopclient.dircetOrder.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivivia.library.common.BaseListAdapter;
import com.tormenix.accessoryshopclient.R;
import com.tormenix.briviviaClient.response.AccessoryClassifyResponse;

import org.apache.commons.lang3.StringUtils;

public class AccessoryClassifyAdapter extends BaseListAdapter<AccessoryClassifyResponse.AttributesList> {
    private LayoutInflater inflater;

    public AccessoryClassifyAdapter(Context context) {
        super(context);
        mContext = context;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        AccessoryListViewHolder accessoryListViewHolder = null;

        if (convertView == null) {
            // With a null parent, the root layout parameters from the row's XML are not applied.
            convertView = inflater.inflate(R.layout.accessory_list_item_classify, null);

            accessoryListViewHolder = new AccessoryListViewHolder();
            accessoryListViewHolder.accessoryClassify = (TextView) convertView.findViewById(R.id.tv_accessory_classify);
            convertView.setTag(accessoryListViewHolder);
        } else {
            // A recycled row already carries the holder set in its tag when it was first inflated.
            accessoryListViewHolder = (AccessoryListViewHolder) convertView.getTag();
        }

        AccessoryClassifyResponse.AttributesList attributesList = getItem(position);

        // A recycled row still shows the previous item's name. Clearing it first keeps an item
        // with no name from showing an old one.
        accessoryListViewHolder.accessoryClassify.setText("");

        if (attributesList != null) {

            String accessoryClassify = attributesList.getAttributeName();

            // A null item or an empty name leaves the row's text empty.
            if (StringUtils.isNotEmpty(accessoryClassify)) {

                accessoryListViewHolder.accessoryClassify.setText(accessoryClassify);
            }
        }

        return convertView;
    }

    /**
     * Caches the row's TextView so it is looked up once per inflated row.
     */
    private class AccessoryListViewHolder {

        TextView accessoryClassify;
    }
}

/*
 * Binds a list of accessory attribute entries to rows that each show one text label, the entry's
 * attribute name. Each row is inflated once, and its TextView is kept in a holder attached to the
 * view's tag, so recycled rows skip the view lookup.
 */
package com.tormenix.accessoryshopclient.directOrder.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivivia.library.common.BaseListAdapter;
import com.tormenix.accessoryshopclient.R;
import com.tormenix.briviviaClient.response.AccessoryClassifyResponse;

import org.apache.commons.lang3.StringUtils;

/**
 * Items come from the base adapter through getItem; this class only supplies the row view for each
 * position.
 */
public class AccessoryClassifyAdapter extends BaseListAdapter<AccessoryClassifyResponse.AttributesList> {
    /**
     * Created from the context passed to the constructor and used only in getView to inflate new
     * rows.
     */
    private LayoutInflater inflater;


    public AccessoryClassifyAdapter(Context mContext) {
        super(mContext);
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AccessoryListViewHolder viewHolder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.accessory_list_item_classify,
                    null);

            viewHolder = new AccessoryListViewHolder();
            viewHolder.accessoryClassify = (TextView) convertView.findViewById(R.id.tv_accessory_classify);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (AccessoryListViewHolder) convertView.getTag();
        }

        AccessoryClassifyResponse.AttributesList accessoryClassify = getItem(position);

        if (accessoryClassify != null) {
            String name = accessoryClassify.getAttributeName();
            // Only a non-empty name is written; a null or empty name clears the TextView.
            if (StringUtils.isNotEmpty(name)) {
                viewHolder.accessoryClassify.setText(name);
            } else {
                viewHolder.accessoryClassify.setText("");
            }

        }

        return convertView;
    }

    /**
     * Caches the row's label so that getView reads it from the tag instead of searching the view
     * tree on every bind.
     */
    private class AccessoryListViewHolder {
        TextView accessoryClassify;
    }


}

/*
 * Turns a list of Entity items into non-clickable rows that each show the item's title in one text
 * view, reusing recycled rows through a holder kept in each row's tag.
 */
package com.tormenix.accessoryshopclient.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivivia.library.common.BaseListAdapter;
import com.brivivia.library.common.Entity;
import com.tormenix.accessoryshopclient.R;

public class ListEmptyAdapter extends BaseListAdapter<Entity> {

    private LayoutInflater inflater;

    public ListEmptyAdapter(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EmptyViewHolder viewHolder = null;
        // Inflation and the findViewById lookup run only for a new row. A recycled row brings its
        // holder back through getTag, so the tag set below must always hold an EmptyViewHolder.
        if (convertView == null) {
            viewHolder = new EmptyViewHolder();
            convertView = inflater.inflate(R.layout.item_list_empty, null);
            viewHolder.tvEmpty = (TextView) convertView.findViewById(R.id.tv_empty);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (EmptyViewHolder) convertView.getTag();
        }

        Entity entity = getItem(position);
        // A null item leaves a recycled row showing the text it held before.
        if (entity != null) {
            viewHolder.tvEmpty.setText(entity.getTitle());
        }

        convertView.setClickable(false);
        return convertView;
    }

    private class EmptyViewHolder {
        TextView tvEmpty;
    }


}

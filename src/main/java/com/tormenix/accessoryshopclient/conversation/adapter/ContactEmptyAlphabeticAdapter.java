/*
 * Keeps the parent's index rows but replaces every content row with a single empty-text layout.
 * The text comes from the item's getText, which for EmptyListItem is the title of an Entity.
 */
package com.tormenix.accessoryshopclient.conversation.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.brivivia.library.alphabetic.AlphabeticListItem;
import com.brivivia.library.common.Entity;
import com.tormenix.accessoryshopclient.R;

/**
 * The contact list while it has no contacts: the same index rows, and one row with the empty
 * text of an Entity.
 */
public class ContactEmptyAlphabeticAdapter extends ContactAlphabeticAdapter {

    public ContactEmptyAlphabeticAdapter(Context context) {
        super(context);
    }

    @Override
    public View getContentView(AlphabeticListItem listItem, View convertView) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_list_empty, null);
        }
        TextView tvEmpty = (TextView) convertView.findViewById(R.id.tv_empty);
        // Reads only getText, so this works for any AlphabeticListItem, unlike the parent's cast
        // to ContactListItem.
        tvEmpty.setText(listItem.getText());
        return convertView;
    }

    public static class EmptyListItem extends AlphabeticListItem {

        private Entity entity;

        public EmptyListItem(Entity entity) {
            this.entity = entity;
        }

        @Override
        public String getText() {
            return entity.getTitle();
        }

        @Override
        public String getFirstLetter() {
            // The item carries no index letter of its own and returns an empty string instead of
            // null.
            return "";
        }
    }
}

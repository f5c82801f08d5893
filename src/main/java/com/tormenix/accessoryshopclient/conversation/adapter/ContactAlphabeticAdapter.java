/*
 * Supplies the rows of an alphabetic contact list built on AlphabeticListAdapter. Index rows show
 * a section label, and content rows show a ContactTable wrapped in ContactListItem. Both view
 * methods reuse the convertView they are given and inflate only when it is null. Avatars load
 * through the shared ImageLoader singleton with one set of display options, built once in the
 * constructor.
 */
package com.tormenix.accessoryshopclient.conversation.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.brivivia.library.alphabetic.AlphabeticListAdapter;
import com.brivivia.library.alphabetic.AlphabeticListItem;
import com.tormenix.accessoryshopclient.R;
import com.tormenix.accessoryshopclient.db.ContactTable;

/**
 * Alphabetic contact list: an index row per section label, and per contact its name, shop name
 * and avatar, as in ContactListActivity.
 */
public class ContactAlphabeticAdapter extends AlphabeticListAdapter {

    protected LayoutInflater mInflater;
    private DisplayImageOptions mDisplayImageOptions;

    public ContactAlphabeticAdapter(Context context) {
        super(context);
        mInflater = LayoutInflater.from(context);
        // One round placeholder covers an empty URI, a failed load and a load in progress. RGB_565
        // uses 2 bytes per pixel instead of ARGB_8888's 4. Images are kept on disk but not in
        // memory.
        mDisplayImageOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.placeholder_round)
                .showImageOnFail(R.drawable.placeholder_round)
                .showImageOnLoading(R.drawable.placeholder_round)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .cacheInMemory(false)
                .cacheOnDisk(true)
                .build();
    }

    @Override
    public View getIndexView(String indexLabel, View convertView) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.contact_list_item_index, null);
        }
        TextView textView = (TextView) convertView.findViewById(R.id.index_label);
        textView.setText(indexLabel);
        return convertView;
    }

    @Override
    public View getContentView(AlphabeticListItem listItem, View convertView) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.contact_list_item, null);
        }
        // The cast assumes every content item is a ContactListItem, and any other
        // AlphabeticListItem throws ClassCastException. This is why ContactEmptyAlphabeticAdapter
        // overrides this method instead of reusing it.
        ContactTable contactTable = ((ContactListItem) listItem).getContact();
        TextView contactName = (TextView) convertView.findViewById(R.id.tv_contact_name);
        // Only the name and a " | " separator go here; the shop name has its own view.
        contactName.setText(contactTable.getName() + " | ");
        // The shop name comes straight from the contact, so a null shop name shows an empty view.
        TextView shopName = (TextView) convertView.findViewById(R.id.tv_shop_name);
        shopName.setText(contactTable.getShopName());
        ImageView imageView = (ImageView) convertView.findViewById(R.id.iv_contact_avatar);
        // A null or empty avatar URL shows the placeholder through showImageForEmptyUri.
        ImageLoader.getInstance().displayImage(contactTable.getAvatar(), imageView, mDisplayImageOptions);
        return convertView;
    }

    /**
     * Wraps a ContactTable for the alphabetic list; the text and first letter come from the
     * contact.
     */
    public static class ContactListItem extends AlphabeticListItem {

        /**
         * Set once in the constructor and returned as is by getContact, so the caller keeps the
         * same ContactTable instance.
         */
        private ContactTable contact;

        public ContactListItem(ContactTable contact) {
            this.contact = contact;
        }

        @Override
        public String getText() {
            return contact.getName();
        }

        @Override
        public String getFirstLetter() {
            // The stored first_letter column decides which index section the contact falls under.
            return contact.getFirstLetter();
        }

        public ContactTable getContact() {
            return contact;
        }
    }
}

/*
 * Shows contact search results as rows with an avatar, the contact's name and the shop name,
 * highlighting the search keyword in orange. Callers set the keyword with setKeyWord and then
 * refresh the list. getView reads the keyword for every row and lowercases the name and shop text.
 * Where the keyword is contained, it builds a highlighted SpannableString through KeyWordUtil.
 * Rows are recycled through a holder kept in the view tag.
 */
package com.tormenix.accessoryshopclient.directOrder.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brivivia.library.common.BaseListAdapter;
import com.brivivia.library.utils.KeyWordUtil;
import com.brivivia.library.widget.RoundImageView;
import com.tormenix.accessoryshopclient.R;
import com.tormenix.accessoryshopclient.db.ContactTable;

import org.apache.commons.lang3.StringUtils;

/**
 * 搜索 联系人
 *
 */

public class SearchContactAdapter extends BaseListAdapter<ContactTable> {
    /**
     * Stored as given, without lowercasing, while the text it is matched against is lowercased; so
     * "zh" matches "Zhang" but "Zh" never does.
     */
    private String keyWord;

    public SearchContactAdapter(Context mContext) {
        super(mContext);
    }

    /**
     * Takes effect only for rows bound after this call, since getView reads the field at bind
     * time.
     */
    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        SearchContactViewHolder viewHolder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.contact_list_item, null);

            viewHolder = new SearchContactViewHolder();

            viewHolder.ivAvatar = (RoundImageView) convertView.findViewById(R.id.iv_contact_avatar);
            viewHolder.tvContactName = (TextView) convertView.findViewById(R.id.tv_contact_name);
            viewHolder.tvShopName = (TextView) convertView.findViewById(R.id.tv_shop_name);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (SearchContactViewHolder) convertView.getTag();
        }

        ContactTable contactTable = getItem(position);
        if (contactTable != null) {
            // An empty avatar still calls displayImage, with a null URI, so what an empty avatar
            // shows is decided by the loader using mDisplayImageOptions.
            if (StringUtils.isNotEmpty(contactTable.getAvatar())) {
                ImageLoader.getInstance().displayImage(contactTable.getAvatar(), viewHolder.ivAvatar,
                        mDisplayImageOptions);
            } else {
                ImageLoader.getInstance().displayImage(null, viewHolder.ivAvatar, mDisplayImageOptions);
            }

            // Name and shop text are written only when a keyword is set; with no keyword, this
            // method leaves both TextViews unchanged.
            if (StringUtils.isNotEmpty(keyWord)) {
                StringBuilder nameBuilder = new StringBuilder();
                // 联系人名字
                if (StringUtils.isNotEmpty(contactTable.getName())) {
                    nameBuilder.append(contactTable.getName());
                    nameBuilder.append(" | ");
                    // The " | " separator is part of the matched string, so the highlighted text
                    // keeps it. A match shows the lowercased name: "Zhang" with keyword "zh" shows
                    // "zhang | ". A non-match shows the original case.
                    String contactName = nameBuilder.toString().toLowerCase();
                    if (contactName.contains(keyWord)) {
                        SpannableString string = KeyWordUtil.matcherSearchTitle(mContext.getResources()
                                        .getColor(R.color.orange_main),
                                contactName, keyWord);
                        viewHolder.tvContactName.setText(string);
                    } else {
                        viewHolder.tvContactName.setText(nameBuilder);
                    }
                }
                // 商铺名字
                if (StringUtils.isNotEmpty(contactTable.getShopName())) {
                    // As with the name, a highlighted match is shown lowercased, while a non-match
                    // shows the shop name in its original case.
                    String shopName = contactTable.getShopName().toLowerCase();
                    if (shopName.contains(keyWord)) {
                        SpannableString string = KeyWordUtil.matcherSearchTitle(mContext.getResources()
                                        .getColor(R.color.orange_main),
                                shopName, keyWord);
                        viewHolder.tvShopName.setText(string);
                    } else {
                        viewHolder.tvShopName.setText(contactTable.getShopName());
                    }
                } else {
                    viewHolder.tvShopName.setText("");
                }
            }
        }

        return convertView;
    }

    private class SearchContactViewHolder {
        RoundImageView ivAvatar;
        TextView tvContactName;
        TextView tvShopName;

    }
}

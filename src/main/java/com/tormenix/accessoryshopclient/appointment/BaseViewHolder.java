/*
 * RecyclerView view holder that only passes the item view to its parent constructor.
 */
package com.tormenix.accessoryshopclient.appointment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    public BaseViewHolder(View itemView) {
        super(itemView);
    }
}

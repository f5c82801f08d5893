/*
 * Holds the load-more footer row, which the adapter creates for view type 1 and never binds data
 * to.
 */
package com.tormenix.accessoryshopclient.appointment.create;

import android.view.View;

import com.tormenix.accessoryshopclient.appointment.BaseViewHolder;

public class FooterViewHolder extends BaseViewHolder {
    public FooterViewHolder(View itemView) {
        super(itemView);
    }
}

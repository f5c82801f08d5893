/*
 * A RecyclerView adapter type for quotation list entries built on BaseRecyclerViewAdapter, with
 * its own view holder wrapping a single item view; its create and bind methods add no view setup
 * of their own.
 */
package com.tormenix.accessoryshopclient.quotation.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.tormenix.accessoryshopclient.common.BaseRecyclerViewAdapter;
import com.tormenix.briviviaClient.response.QuotationListResponse;

public class QuotationStatusAdapter extends BaseRecyclerViewAdapter<QuotationListResponse.QuotationData, QuotationStatusAdapter.QuotationStatusViewHolder> {



    public QuotationStatusAdapter(Context context) {
        super(context);
    }


    @Override
    public QuotationStatusViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(QuotationStatusViewHolder holder, int position) {

    }

    public class QuotationStatusViewHolder extends RecyclerView.ViewHolder {

        /**
         * Passes the item view straight to RecyclerView.ViewHolder, which keeps it as itemView; no
         * child views are looked up.
         */
        public QuotationStatusViewHolder(View itemView) {
            super(itemView);
        }
    }


}

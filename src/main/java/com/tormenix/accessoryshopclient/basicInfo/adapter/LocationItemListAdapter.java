/*
 * Adapter that lists Location items, one name per row, and reports a tapped location on the
 * default EventBus as a SelectLocationEvent. ProvinceListActivity fills it through setData and
 * listens for that event to return the chosen province. Each LocationItemViewHolder binds its
 * views in its constructor. onBindViewHolder then sets the name and a fresh click listener for the
 * current item from mDataList.
 */
package com.tormenix.accessoryshopclient.basicInfo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brivivia.library.widget.BaseRecycleViewAdapter;
import com.tormenix.accessoryshopclient.R;
import com.tormenix.accessoryshopclient.appointment.BaseViewHolder;
import com.tormenix.accessoryshopclient.event.SelectLocationEvent;
import com.tormenix.briviviaClient.Domain.Location;

import de.greenrobot.event.EventBus;

public class LocationItemListAdapter extends BaseRecycleViewAdapter<LocationItemListAdapter.LocationItemViewHolder, Location>{

    private LayoutInflater mInflater;

    public LocationItemListAdapter(Context context) {
        super(context);
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public LocationItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // With a null parent, the inflater does not apply the layout parameters of the layout's
        // root, so the layout manager's defaults are used instead.
        View holderView = mInflater.inflate(R.layout.location_item_view, null);
        LocationItemViewHolder viewHolder = new LocationItemViewHolder(holderView);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(LocationItemViewHolder locationItemViewHolder, int position) {
        // A position at or past the end of mDataList is skipped, which leaves the row's previous
        // name and listener unchanged.
        if (position >= mDataList.size()) return;
        final Location location = mDataList.get(position);
        locationItemViewHolder.tvName.setText(location.getName());

        // Replaced on every bind so a recycled row posts the location it now shows; the listener
        // captures the final location read during this bind.
        locationItemViewHolder.lvRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                SelectLocationEvent event = new SelectLocationEvent();
                event.location = location;
                EventBus.getDefault().post(event);
            }
        });
    }


    public static class LocationItemViewHolder extends BaseViewHolder {

        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.lv_root)
        LinearLayout lvRoot;

        public LocationItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}

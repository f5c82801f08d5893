/*
 * Turns LogisticsStation entries into rows for the arrive-station list. View type 0 inflates a
 * station row and view type 1 inflates the load-more footer. The base adapter supplies mInflater,
 * mDataList and the choice of view type. Binding fills in the name and a location line, and
 * attaches a click listener that posts the row's station on the default EventBus for the activity
 * to receive.
 */
package com.tormenix.accessoryshopclient.appointment.create;

import android.content.Context;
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
import com.tormenix.accessoryshopclient.event.SelectLogisticsStationEvent;
import com.tormenix.briviviaClient.Domain.LogisticsStation;

import de.greenrobot.event.EventBus;

public class ArriveStationListAdapter extends BaseRecycleViewAdapter<BaseViewHolder, LogisticsStation> {

    public ArriveStationListAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than 0 or 1 returns null.
        BaseViewHolder viewHolder = null;
        // view type 0 is a station item, 1 is the load-more footer
        if (viewType == 0) {
            View view = mInflater.inflate(R.layout.arrive_station_list_item, null);
            viewHolder = new ArriveStationViewHolder(view);
        } else if (viewType == 1) {
            View view = mInflater.inflate(R.layout.load_more_footer_layout, null);
            viewHolder = new FooterViewHolder(view);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Positions at or beyond the data size belong to the footer and are left unbound.
        if (position < mDataList.size()) {
            if (holder instanceof  ArriveStationViewHolder) {
                final LogisticsStation station = mDataList.get(position);
                ArriveStationViewHolder viewHolder = (ArriveStationViewHolder) holder;
                viewHolder.mTvStationName.setText(station.getName());
                // For a station with province P, city C and district D, the location line reads
                // "(P-C-D)".
                StringBuilder addressBuilder = new StringBuilder();
                addressBuilder.append("(")
                        .append(station.getProvince())
                        .append("-")
                        .append(station.getCity())
                        .append("-")
                        .append(station.getDistrict())
                        .append(")");
                viewHolder.mTvLocation.setText(addressBuilder);

                // A new listener is attached on every bind, capturing the station for this
                // position. This way a recycled row reports the station it now shows.
                viewHolder.mLiRoot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        // The click is first passed to the GrowingIO agent and then handled here.
                        VdsAgent.onClick(this, v);
                        SelectLogisticsStationEvent event = new SelectLogisticsStationEvent();
                        event.station = station;
                        // Any subscriber registered on the default bus receives this event.
                        // ArriveStationListActivity handles it by returning the station and
                        // finishing.
                        EventBus.getDefault().post(event);
                    }
                });
            }
        }
    }

    /**
     * Holds the three views of a station row. Its constructor binds them through ButterKnife, so
     * they are ready as soon as onCreateViewHolder returns.
     */
    public static class ArriveStationViewHolder extends BaseViewHolder {

        @Bind(R.id.tv_station_name)
        TextView mTvStationName;

        @Bind(R.id.tv_location)
        TextView mTvLocation;

        @Bind(R.id.li_root)
        LinearLayout mLiRoot;

        public ArriveStationViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }

    }


}

/*
 * Binds logistics tracking entries to the rows of a vertical timeline list. getView inflates
 * item_tracking only for a row that has no view to reuse, caches its child views in a holder
 * stored as the view tag, and fills the title and a formatted time from the item. It then shows or
 * hides the connector lines above and below the dot according to the row's position.
 */
package com.tormenix.accessoryshopclient.orderList.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivivia.library.common.BaseListAdapter;
import com.brivivia.library.utils.DateUtils;
import com.tormenix.accessoryshopclient.R;
import com.tormenix.briviviaClient.response.LogisticsDetailResponse;

public class ReceiptsDetailAdapter extends BaseListAdapter<LogisticsDetailResponse.Tracking> {
    private LayoutInflater inflater;

    public ReceiptsDetailAdapter(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ReceiptsDetailViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_tracking, null);
            viewHolder = new ReceiptsDetailViewHolder();
            viewHolder.viewTop = convertView.findViewById(R.id.view_top);
            viewHolder.viewBottom = convertView.findViewById(R.id.view_bottom);
            viewHolder.ivOvalPoint = (ImageView) convertView.findViewById(R.id.iv_oval_point);
            viewHolder.tvInfo = (TextView) convertView.findViewById(R.id.tv_info);
            viewHolder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ReceiptsDetailViewHolder) convertView.getTag();
        }
        LogisticsDetailResponse.Tracking tracking = getItem(position);
        if (tracking != null) {
            viewHolder.tvInfo.setText(tracking.getTitle());
            // The tracking date and time strings are joined with no separator, which is why the
            // parse pattern has no space between the day and hour fields; the resulting
            // millisecond value is then formatted against currentTime.
            long timeL = DateUtils.getTime(tracking.getStart_date() + tracking.getStart_time(), "yyyy-MM-ddHH:mm:ss");
            String time = DateUtils.dateFormat(currentTime, timeL);
            viewHolder.tvTime.setText(time);
        }

        // Hide the timeline line above the first item and below the last one
        int total = getCount();
        // With a total of 3, position 0 hides only the top line, 1 shows both and 2 hides only the
        // bottom line, so the line joins the dots without running past either end; a single row
        // hides both.
        if (total == 1) {
            viewHolder.viewTop.setVisibility(View.INVISIBLE);
            viewHolder.viewBottom.setVisibility(View.INVISIBLE);
        } else if (position == 0) {
            viewHolder.viewTop.setVisibility(View.INVISIBLE);
            viewHolder.viewBottom.setVisibility(View.VISIBLE);
        } else if (position == total - 1) {
            viewHolder.viewTop.setVisibility(View.VISIBLE);
            viewHolder.viewBottom.setVisibility(View.INVISIBLE);
        } else if (position > 0 && position < total - 1) {
            viewHolder.viewTop.setVisibility(View.VISIBLE);
            viewHolder.viewBottom.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * Holds the child views looked up once at inflation, so rebinding a recycled row skips
     * findViewById.
     */
    private static class ReceiptsDetailViewHolder {
        View viewTop;
        View viewBottom;
        ImageView ivOvalPoint;
        TextView tvInfo;
        TextView tvTime;
    }
}

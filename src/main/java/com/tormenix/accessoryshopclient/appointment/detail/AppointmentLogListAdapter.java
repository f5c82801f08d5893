/*
 * Lists the tracking entries of one appointment order as a timeline. Each entry is parsed into a
 * time and a date and shown with its title, operator and description. The position of an item
 * decides its view type, and each type inflates its own layout into a holder. All holder types
 * share the same bound fields, so one bind method fills every row.
 */
package com.tormenix.accessoryshopclient.appointment.detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brivivia.library.utils.Logger;
import com.brivivia.library.widget.BaseRecycleViewAdapter;
import com.tormenix.accessoryshopclient.R;
import com.tormenix.accessoryshopclient.appointment.BaseViewHolder;
import com.tormenix.briviviaClient.Domain.LogData;

import java.util.Date;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.DateFormatUtils;
import org.apache.commons.lang3.time.DateUtils;

public class AppointmentLogListAdapter
        extends BaseRecycleViewAdapter<AppointmentLogListAdapter.BaseLogViewHolder, LogData> {

    /**
     * View types chosen by getItemViewType and inflated by onCreateViewHolder.
     */
    private static final int ITEM_TYPE_START = 1;

    private static final int ITEM_TYPE_MIDDLE = 2;

    private static final int ITEM_TYPE_END = 3;

    public AppointmentLogListAdapter(Context context) {
        super(context);
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public BaseLogViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {

        Logger.e("onCreateViewHolder() -- start");

        BaseLogViewHolder viewHolder = null;

        if (position == ITEM_TYPE_START) {
            View view = mInflater.inflate(R.layout.appointment_sheet_log_start_item, null);
            viewHolder = new StartAppointmentOrderLogViewHolder(view);
        } else if (position == ITEM_TYPE_MIDDLE) {
            View view = mInflater.inflate(R.layout.appointment_sheet_log_middle_item, null);
            viewHolder = new MiddleAppointmentOrderViewHolder(view);
        } else if (position == ITEM_TYPE_END) {
            View view = mInflater.inflate(R.layout.appointment_sheet_log_end_item, null);
            viewHolder = new EndAppointmentOrderLogViewHolder(view);
        }

        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        Logger.e("getItemViewType() - start");

        int type = ITEM_TYPE_START;

        if (getItemCount() != 1) {
            if (position == 0) {
                type = ITEM_TYPE_END;
            } else if (position != getItemCount() - 1) {
                type = ITEM_TYPE_MIDDLE;
            }
        }

        return type;
    }

    @Override
    public int getItemCount() {
        Logger.e("getItemCount()-- start");
        // Only logs, then returns the base adapter's count, which getItemViewType uses.
        return super.getItemCount();
    }

    @Override
    public void onBindViewHolder(BaseLogViewHolder holder, int position) {

        Logger.e("onBindViewHolder() -- start");

        if (position < mDataList.size()) {
            LogData logData = mDataList.get(position);
            if (logData != null) {
                try {
                    // createAt must match the pattern exactly. The hour and minute then go to the
                    // time label, and the day part goes to the date label.
                    Date date = DateUtils.parseDate(logData.getCreateAt(),
                            "yyyy-MM-dd HH:mm:ss");
                    String time = DateFormatUtils.format(date, "HH:mm");
                    String yearMonthDay = DateFormatUtils.format(date, "yyyy-MM-dd");

                    holder.mTvTime.setText(time);
                    holder.mTvDate.setText(yearMonthDay);

                    // An empty or null title clears the label's text.
                    if (StringUtils.isNotEmpty(logData.getTitle())) {
                        holder.mTvBaseInfo.setText(logData.getTitle());
                    } else {
                        holder.mTvBaseInfo.setText("");
                    }

                    // The operator label is hidden rather than left empty when there is no user
                    // name.
                    if (StringUtils.isNotEmpty(logData.getUserName())) {
                        holder.mTvOperatorInfo.setVisibility(View.VISIBLE);
                        holder.mTvOperatorInfo.setText("操作人：" + logData.getUserName());
                    } else {
                        holder.mTvOperatorInfo.setVisibility(View.GONE);
                    }

                    if (StringUtils.isNotEmpty(logData.getDescription())) {
                        holder.mTvPayInfo.setText(logData.getDescription());

                        holder.mTvPayInfo.setVisibility(View.VISIBLE);
                    } else {
                        holder.mTvPayInfo.setVisibility(View.GONE);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Differs from the other holders only in the layout that onCreateViewHolder inflates for it.
     */
    public static class StartAppointmentOrderLogViewHolder extends BaseLogViewHolder {

        public StartAppointmentOrderLogViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class MiddleAppointmentOrderViewHolder extends BaseLogViewHolder {
        public MiddleAppointmentOrderViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class EndAppointmentOrderLogViewHolder extends BaseLogViewHolder {

        public EndAppointmentOrderLogViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Binds the five labels that every log layout must contain, because bind reads them for every
     * row.
     */
    public static class BaseLogViewHolder extends BaseViewHolder {

        @Bind(R.id.tv_time)
        TextView mTvTime;

        @Bind(R.id.tv_date)
        TextView mTvDate;

        // 基本信息
        @Bind(R.id.tv_base_info)
        TextView mTvBaseInfo;

        // 操作人信息
        @Bind(R.id.tv_operator_info)
        TextView mTvOperatorInfo;

        @Bind(R.id.tv_pay_info)
        TextView mTvPayInfo;

        public BaseLogViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}

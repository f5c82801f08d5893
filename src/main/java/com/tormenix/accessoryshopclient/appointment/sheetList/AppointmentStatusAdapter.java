/*
 * Backs the status chooser grid. Each row shows a status label. The row equal to the current
 * selection gets an orange background, orange text and a visible check icon, while every other row
 * is gray with the icon gone. Tapping a row makes it the selection, redraws every row and posts an
 * AppointStatusEvent carrying that status on the default EventBus, which is how the chosen status
 * leaves this adapter.
 */
package com.tormenix.accessoryshopclient.appointment.sheetList;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormenix.accessoryshopclient.R;
import com.tormenix.accessoryshopclient.common.BaseRecyclerViewAdapter;
import com.tormenix.accessoryshopclient.event.appointment.AppointStatusEvent;
import com.tormenix.briviviaClient.Domain.AppointmentStatus;

import de.greenrobot.event.EventBus;

public class AppointmentStatusAdapter extends BaseRecyclerViewAdapter<AppointmentStatus, AppointmentStatusAdapter.AppointmentStatusViewHolder> {

    /**
     * Compared with each row through AppointmentStatus.equals. It is null until setSelectStatus or
     * a tap sets it, and while null no row is highlighted.
     */
    private AppointmentStatus selectStatus;

    public AppointmentStatusAdapter(Context context) {
        super(context);
    }

    public void setSelectStatus(AppointmentStatus status) {
        selectStatus = status;
    }

    @Override
    public AppointmentStatusViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AppointmentStatusViewHolder(mInflater.inflate(R.layout.item_appointment_status, parent, false));
    }

    @Override
    public void onBindViewHolder(AppointmentStatusViewHolder holder, int position) {
        // Guards against binding before data is set. A null entry is skipped the same way, so the
        // recycled row keeps its previous look.
        if (datas == null || datas.size() == 0) {
            return;
        }

        final AppointmentStatus status = datas.get(position);

        if (status == null) {
            return;
        }

        holder.tvAppointmentStatus.setText(status.getStatus());
        if (status.equals(selectStatus)) {
            holder.tvAppointmentStatus.setBackgroundResource(R.drawable.shape_appointment_status_orange);
            holder.tvAppointmentStatus.setTextColor(context.getResources().getColor(R.color.orange_main));
            holder.ivCheckIcon.setVisibility(View.VISIBLE);
        } else {
            holder.tvAppointmentStatus.setBackgroundResource(R.drawable.shape_appointment_status_gray);
            holder.tvAppointmentStatus.setTextColor(context.getResources().getColor(R.color.gray_text));
            holder.ivCheckIcon.setVisibility(View.GONE);
        }

        // A new listener is set on every bind so that it closes over the status of the row's
        // current position.
        holder.flStatusRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checked(status);
                // Redraws all rows, not just the tapped one, so the previously highlighted row
                // turns gray again.
                notifyDataSetChanged();
                EventBus.getDefault().post(new AppointStatusEvent(status));
            }
        });
    }

    private void checked(AppointmentStatus status) {
        // Both branches end with selectStatus equal to the tapped status, so tapping the selected
        // row keeps it selected instead of clearing it.
        if(status.equals(selectStatus)){
            selectStatus = selectStatus;
        }else{
            selectStatus = status;
        }
    }

    public class AppointmentStatusViewHolder extends RecyclerView.ViewHolder {
        TextView tvAppointmentStatus;
        ImageView ivCheckIcon;
        FrameLayout flStatusRoot;

        public AppointmentStatusViewHolder(View itemView) {
            super(itemView);
            // Views are looked up once per holder and reused on each bind.
            tvAppointmentStatus = (TextView) itemView.findViewById(R.id.tv_appointment_status);
            ivCheckIcon = (ImageView) itemView.findViewById(R.id.iv_check_icon);
            flStatusRoot = (FrameLayout) itemView.findViewById(R.id.fl_status_root);
        }
    }
}

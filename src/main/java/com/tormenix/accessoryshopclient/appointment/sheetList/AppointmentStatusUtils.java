/*
 * Turns a numeric appointment status id into a new AppointmentStatus that carries the matching
 * label and background drawable. It compares the id against each Status constant in turn, and the
 * first match wins.
 */
package com.tormenix.accessoryshopclient.appointment.sheetList;

import com.tormenix.accessoryshopclient.R;
import com.tormenix.briviviaClient.Domain.AppointmentStatus;

public class AppointmentStatusUtils {

    public static AppointmentStatus getStatus(int statusId) {

        // A fresh object is built on every call. An id that matches no branch comes back with
        // neither a label nor a drawable set.
        AppointmentStatus status = new AppointmentStatus();

        // Example: passing CANCEL's id fails the first five checks and yields CANCEL's label with
        // the cancel shape.
        if (statusId == AppointmentStatus.Status.ACCEPT.getStatusId()) {
            status.setStatus(AppointmentStatus.Status.ACCEPT.getStatus());
            status.setDrawableId(R.drawable.shape_appointment_accept);
        } else if (statusId == AppointmentStatus.Status.CARRIER.getStatusId()) {
            status.setStatus(AppointmentStatus.Status.CARRIER.getStatus());
            status.setDrawableId(R.drawable.shape_appointment_carrier);
        } else if (statusId == AppointmentStatus.Status.CONFIRMED.getStatusId()) {
            status.setStatus(AppointmentStatus.Status.CONFIRMED.getStatus());
            status.setDrawableId(R.drawable.shape_appointment_confrimed);
        } else if (statusId == AppointmentStatus.Status.SETTLE.getStatusId()) {
            status.setStatus(AppointmentStatus.Status.SETTLE.getStatus());
            status.setDrawableId(R.drawable.shape_appointment_settle);
        } else if (statusId == AppointmentStatus.Status.COMPLETE.getStatusId()) {
            status.setStatus(AppointmentStatus.Status.COMPLETE.getStatus());
            status.setDrawableId(R.drawable.shape_appointment_complete);
        } else if (statusId == AppointmentStatus.Status.CANCEL.getStatusId()) {
            status.setStatus(AppointmentStatus.Status.CANCEL.getStatus());
            status.setDrawableId(R.drawable.shape_appointment_cancel);
        }else if (statusId == AppointmentStatus.Status.RETURN_SHEET.getStatusId()) {
            status.setStatus(AppointmentStatus.Status.RETURN_SHEET.getStatus());
            status.setDrawableId(R.drawable.shape_appointment_confrimed);
        }else if (statusId == AppointmentStatus.Status.PAUSED.getStatusId()) {
            status.setStatus(AppointmentStatus.Status.PAUSED.getStatus());
            status.setDrawableId(R.drawable.shape_appointment_confrimed);
        }
        return status;
    }
}

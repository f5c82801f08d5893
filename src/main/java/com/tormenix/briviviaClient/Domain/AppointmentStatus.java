/*
 * Pairs a Status constant's id and label with a drawable for display. drawableId starts at 0, and
 * the label can be replaced after construction. Only the id takes part in equality, so the label
 * and the drawable can change without affecting lookups.
 */
package com.tormenix.briviviaClient.Domain;

import java.util.ArrayList;
import java.util.List;

/**
 * An appointment sheet status as displayed: its id, label and badge background. Two statuses are
 * equal when their ids are.
 */
public class AppointmentStatus {
    private int statusId;
    private String status;
    private int drawableId;

    public AppointmentStatus() {
    }

    /**
     * Leaves drawableId at 0 until setDrawableId is called.
     */
    public AppointmentStatus(int statusId, String status) {
        this.statusId = statusId;
        this.status = status;
    }

    public int getStatusId() {
        return statusId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getDrawableId() {
        return drawableId;
    }

    public void setDrawableId(int drawableId) {
        this.drawableId = drawableId;
    }

    /**
     * Every status the list screen can filter by, ALL first.
     */
    public static List<AppointmentStatus> getAppointSheetStatusList() {
        List<AppointmentStatus> list = new ArrayList<>();
        // values() returns constants in declaration order, so the list has nine entries running
        // from id 0 through id 8.
        for (Status status : Status.values()) {
            list.add(new AppointmentStatus(status.getStatusId(), status.getStatus()));
        }
        return list;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        // Only statusId is compared, so an instance with a changed label or drawable still equals
        // one built from the same Status. hashCode returns that id to stay consistent with equals.
        return statusId == ((AppointmentStatus) o).statusId;
    }

    @Override
    public int hashCode() {
        return statusId;
    }

    /** 预约单状态 */
    public enum Status {
        ALL(0, "全部"),
        ACCEPT(1, "已受理"),
        CARRIER(2, "已揽收"),
        CONFIRMED(3, "待确认"),
        SETTLE(4, "待结算"),
        COMPLETE(5, "已完成"),
        CANCEL(6, "已取消"),
        RETURN_SHEET(7, "返单"),
        PAUSED(8, "已暂停");

        private int statusId;
        private String status;

        Status(int statusId, String status) {
            this.statusId = statusId;
            this.status = status;
        }

        public int getStatusId() {
            return statusId;
        }

        public String getStatus() {
            return status;
        }

        /** Returns null for an unknown id. */
        public static Status getByType(int statusId) {
            // Linear scan over the constants: for example, 3 gives CONFIRMED, while 9 passes
            // through the whole loop without a match.
            for (Status status : values()) {
                if (status.statusId == statusId) {
                    return status;
                }
            }
            return null;
        }
    }
}

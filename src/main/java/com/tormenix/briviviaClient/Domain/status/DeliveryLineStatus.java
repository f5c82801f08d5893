/*
 * Pairs each delivery line state with an int code and a Chinese description.
 */
package com.tormenix.briviviaClient.Domain.status;

public enum DeliveryLineStatus {
    //0:休停中，1:分拣中，2:行驶中，3:正在派件中，4:返程中
    STOP(0, "休停中"),
    /**
     * Constants are not declared in code order, so ordinal() does not equal getStatus(): DISPATCH
     * has ordinal 1 but status 3.
     */
    DISPATCH(3, "正在派件中"),
    PICKING(1, "分拣中"),
    CLOSE(4, "返程中"),
    ONROAD(2, "行驶中");

    private int status;
    private String status_desc;

    DeliveryLineStatus(int status, String status_desc) {
        this.status = status;
        this.status_desc = status_desc;
    }

    public int getStatus() {
        return status;
    }

    public String getStatus_desc() {
        return status_desc;
    }
}

/*
 * Maps platform line delivery methods to int codes 0 to 3.
 */
package com.tormenix.briviviaClient.Domain.status;

/**
 * 平台线路配送方式:0:其它,1:自提,2:公交,3:摩托车
 */
public enum DeliveryType {
    OTHER(0),
    SELF(1),
    BUS(2),
    MOTORCYCLE(3);

    /**
     * Package-private, so classes in this package can read it directly as well as through getType.
     */
    int type;

    DeliveryType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}

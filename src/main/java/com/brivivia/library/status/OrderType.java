/*
 * Order kinds mapped to the int codes 0 to 2, read through getOrderType.
 */
package com.brivivia.library.status;

public enum OrderType {
    NORMAL(0), ACTIVITY(1), DIRECT(2);

    private int orderType;

    OrderType(int orderType) {
        this.orderType = orderType;
    }

    public int getOrderType() {
        return orderType;
    }
}

/*
 * Suspension flag for order lists, carried as the strings "yes" and "no".
 */
package com.brivivia.library.status;

public enum  OrderListSuspend {
    YES("yes"), NO("no");

    private String isSuspend;

    OrderListSuspend(String isSuspend) {
        this.isSuspend = isSuspend;
    }

    public String getIsSuspend() {
        return isSuspend;
    }
}

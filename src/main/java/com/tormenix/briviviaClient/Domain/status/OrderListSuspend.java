/*
 * Encodes whether an order's service is suspended as the strings yes and no.
 */
package com.tormenix.briviviaClient.Domain.status;

/** 订单是否暂停服务状态 */
public enum OrderListSuspend {
    YES("yes"),
    NO("no");

    private String isSuspend;
    OrderListSuspend(String isSuspend) {
        this.isSuspend = isSuspend;
    }

    public String getIsSuspend() {
        return isSuspend;
    }
}

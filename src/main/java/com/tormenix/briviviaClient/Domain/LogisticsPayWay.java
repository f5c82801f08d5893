/*
 * Maps freight payment codes 1 to 3 to their labels. getByCode scans values() in declaration
 * order, so code 3 yields MULTI_PAY and code 4 yields null.
 */
package com.tormenix.briviviaClient.Domain;

/** 运费支付方式 */
public enum LogisticsPayWay {
    RECEIVE_PAY(1, "到付"),
    DEPART_PAY(2, "现付"),
    MULTI_PAY(3, "到付+现付");

    private int code;
    private String desc;

    LogisticsPayWay(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    /** Returns null for an unknown code. */
    public static LogisticsPayWay getByCode(int code) {
        for (LogisticsPayWay payWay : values()) {
            if (payWay.code == code) {
                return payWay;
            }
        }
        // Callers must null-check the result before calling getDesc or getCode.
        return null;
    }
}

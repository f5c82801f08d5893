/*
 * Pairs each date choice with the snake_case string that getType returns for it.
 */
package com.tormenix.briviviaClient.Domain.status;

/** 日期选择类型 */
public enum DateType {
    START_DATE("start_date"),
    END_DATE("end_date");

    private String type;

    DateType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}

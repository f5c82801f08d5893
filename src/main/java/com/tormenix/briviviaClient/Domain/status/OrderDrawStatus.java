/*
 * Tracks a repair shop's withdrawal state for orders as codes 0 to 3, each with a Chinese
 * description.
 */
package com.tormenix.briviviaClient.Domain.status;

/**
 * 维修店提款状态
 * @Filename OrderDrawStatus
 */
public enum OrderDrawStatus {

    UNDRAW(0, "未提款"), DRAWING(1, "提款中"), DRAWED(2, "已提款"), CHECKING(3, "对账中");

    private int code;

    private String desc;

    OrderDrawStatus(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * Compares the code against 0 to 3 in turn and returns null for anything else, so
     * getByCode(-1) or getByCode(4) gives null and callers must guard against it.
     */
    public static OrderDrawStatus getByCode(int code) {
        if (0 == code) {
            return UNDRAW;
        } else if (1 == code) {
            return DRAWING;
        } else if (2 == code) {
            return DRAWED;
        } else if (3 == code) {
            return CHECKING;
        }
        return null;
    }
}

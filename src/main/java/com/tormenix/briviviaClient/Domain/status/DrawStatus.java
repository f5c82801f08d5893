/*
 * Tracks a withdrawal's progress as int codes 0 to 2, each with a Chinese description.
 */
package com.tormenix.briviviaClient.Domain.status;

/**
 * 提款状态
 * @Filename DrawStatus
 */
public enum DrawStatus {

    APPLIED(0, "已申请"), ONGOING(1, "处理中"), FINISH(2, "已完成");

    private int code;

    private String desc;

    DrawStatus(int code, String desc) {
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
     * Any code other than 0, 1 or 2 gives null, unlike BillAccountType.getByCode, so getByCode(5)
     * yields null and callers must check before use.
     */
    public static DrawStatus getByCode(int code) {
        switch (code) {
            case 0:
                return APPLIED;
            case 1:
                return ONGOING;
            case 2:
                return FINISH;
            default:
                return null;
        }
    }
}

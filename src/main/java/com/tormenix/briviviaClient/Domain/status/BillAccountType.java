/*
 * Maps bill payment account types to int codes and Chinese descriptions, and getByCode turns a
 * stored code back into a constant.
 */
package com.tormenix.briviviaClient.Domain.status;

/**
 * 对账单收款类型: 1:支付宝，2:银行转账，3:微信，4:企账通，0:其它方式
 */
public enum BillAccountType {

    NULL(0, "其他方式"),
    ALI_PAY(1, "支付宝"),
    BANK_ACCOUNT(2, "银行转账"),
    WEI_XIN(3, "微信"),
    QIZHANGTONG(4, "企账通");

    private int code;

    private String desc;

    BillAccountType(int code, String desc) {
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
     * Any code outside 0 to 4 falls back to NULL, so getByCode(7) and getByCode(0) both return
     * NULL and this method never returns null.
     */
    public static BillAccountType getByCode(int code) {
        switch(code) {
            case 0:
                return NULL;
            case 1:
                return ALI_PAY;
            case 2:
                return BANK_ACCOUNT;
            case 3:
                return WEI_XIN;
            case 4:
                return QIZHANGTONG;
            default:
                return NULL;
        }
    }
}

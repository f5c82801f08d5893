/*
 * Holds one withdrawal as Gson reads it, with fundStatus kept as the raw string. The nested
 * FUND_STATUS enum turns that string into a label through getByCode. getByCode compares codes
 * case-sensitively and returns null when nothing matches.
 */
package com.tormenix.briviviaClient.Domain;

import com.google.gson.annotations.SerializedName;

/**
 * One QiZhangTong withdrawal. Its keys are camelCase, like the other QiZhangTong data.
 */
public class QizhangtongWithdrawRecord {
    @SerializedName("bankName")
    private String bankName;
    @SerializedName("realName")
    private String realName;
    @SerializedName("bankCard")
    private String bankCard;
    /**
     * The amount is a double, so it can carry binary rounding; format it before display.
     */
    @SerializedName("amount")
    private double amount;
    @SerializedName("tradeNo")
    private String tradeNo;
    @SerializedName("finishTime")
    private String finishTime;
    /** A FUND_STATUS code. */
    @SerializedName("fundStatus")
    private String fundStatus;

    public String getBankName() {
        return bankName;
    }

    public String getRealName() {
        return realName;
    }

    public String getBankCard() {
        return bankCard;
    }

    public double getAmount() {
        return amount;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public String getFinishTime() {
        return finishTime;
    }

    public String getFundStatus() {
        return fundStatus;
    }

    /** 提现状态 */
    public enum FUND_STATUS {
        INIT("INIT", "待处理"),
        PROCESS("PROCESS", "处理中"),
        SUCCESS("SUCCESS", "提现成功"),
        FAIL("FAIL", "提现失败");

        /**
         * code is the string the server sends; desc is only for display.
         */
        private String code;
        private String desc;

        FUND_STATUS(String code, String desc) {
            this.code = code;
            this.desc = desc;
        }

        public String getDesc() {
            return desc;
        }

        /** Returns null for an unknown code. */
        public static FUND_STATUS getByCode(String code) {
            for (FUND_STATUS status : values()) {
                // status.code is never null, so calling equals on it cannot throw even when the
                // argument is null. A null or lowercase "success" simply finds no match.
                if (status.code.equals(code)) {
                    return status;
                }
            }
            return null;
        }
    }
}

/*
 * Gson body for a draw request: an int pay_account_id and a bills array whose items each carry
 * only a bill_id.
 */
package com.tormenix.briviviaClient.param;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Confirms a draw: the payment account and the bills drawn into it.
 */
public class RequestDrawParam {
    @SerializedName("pay_account_id")
    private int payAccountId;

    @SerializedName("bills")
    private List<Bill> billList;

    public void setPayAccountId(int payAccountId) {
        this.payAccountId = payAccountId;
    }

    public void setBillList(List<Bill> billList) {
        this.billList = billList;
    }

    /**
     * Wraps one bill id so that bills serializes as objects holding bill_id rather than as plain
     * numbers.
     */
    public static class Bill {
        @SerializedName("bill_id")
        private int billId;

        public void setBillId(int billId) {
            this.billId = billId;
        }
    }
}

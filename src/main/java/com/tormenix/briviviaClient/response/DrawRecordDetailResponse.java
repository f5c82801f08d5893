package com.tormenix.briviviaClient.response;

import com.google.gson.annotations.SerializedName;
import com.tormenix.briviviaClient.Domain.BillAccount;
import com.tormenix.briviviaClient.Domain.OrderRecord;

import java.util.ArrayList;

/**
 * One withdrawal application: its profile and the order bills it draws.
 */
public class DrawRecordDetailResponse extends BriviviaResponse {
    @SerializedName("profile")
    private ProfileDetail detail;

    @SerializedName("bill")
    private ArrayList<OrderRecord> orderBillList;

    public ProfileDetail getDetail() {
        return detail;
    }

    public ArrayList<OrderRecord> getOrderBillList() {
        return orderBillList;
    }

    public static class ProfileDetail {
        private double fee;

        /**
         * Application time as "yyyy-MM-dd HH:mm:ss".
         */
        private String time;

        /**
         * Time the application was handled; empty or zeroed while it is not.
         */
        @SerializedName("end_time")
        private String endTime;

        /**
         * A DrawStatus code.
         */
        private int status;

        @SerializedName("pay_account")
        private BillAccount payAccount;

        public double getFee() {
            return fee;
        }

        public String getTime() {
            return time;
        }

        public String getEndTime() {
            return endTime;
        }

        public int getStatus() {
            return status;
        }

        public BillAccount getPayAccount() {
            return payAccount;
        }
    }
}

/*
 * Parses a page of transactions whose records sit under data.datalist, so reading them takes
 * getData().getDatalist(), and either level is null when its key is missing. Each record gives its
 * amount as a JSON number but the balance after it as text, along with the cash flow, date, serial
 * number, counterpart user and service type strings.
 */
package com.tormenix.briviviaClient.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of QZT account transactions, first record format.
 */
public class QZTV1TradingRecordResponse extends BriviviaResponse {
    private TradingRecordData data;

    public TradingRecordData getData() {
        return data;
    }

    public static class TradingRecordData {
        /**
         * The key is datalist written as one word, the same as the field name.
         */
        private List<TradingRecordList> datalist;

        public List<TradingRecordList> getDatalist() {
            return datalist;
        }
    }

    public static class TradingRecordList {
        /**
         * Parsed as a JSON number into a double, unlike accountAfterSum, which stays a String.
         */
        private double sum;

        /**
         * Direction of the money flow.
         */
        @SerializedName("cash_flow")
        private String cashFlow;

        /**
         * Balance after the transaction.
         */
        @SerializedName("account_after_sum")
        private String accountAfterSum;

        /**
         * Raw date text; nothing here parses it into a time value.
         */
        @SerializedName("create_date")
        private String createDate;

        @SerializedName("serial_number")
        private String serialNumber;

        @SerializedName("client_user_name")
        private String clientUserName;

        @SerializedName("amount_service_type")
        private String amountServiceType;

        public double getSum() {
            return sum;
        }

        public String getCashFlow() {
            return cashFlow;
        }

        public String getAccountAfterSum() {
            return accountAfterSum;
        }

        public String getCreateDate() {
            return createDate;
        }

        public String getSerialNumber() {
            return serialNumber;
        }

        public String getClientUserName() {
            return clientUserName;
        }

        public String getAmountServiceType() {
            return amountServiceType;
        }
    }
}

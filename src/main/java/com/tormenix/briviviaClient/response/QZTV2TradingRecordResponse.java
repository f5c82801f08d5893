/*
 * Parses the second transaction format: the records again sit under data.datalist, but each one
 * has an amount, a finish time, a merchant order number and a trade name, all as strings. Either
 * level is null when its key is missing.
 */
package com.tormenix.briviviaClient.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of QZT account transactions, second record format.
 */
public class QZTV2TradingRecordResponse extends BriviviaResponse {
    private TradingRecordData data;

    public TradingRecordData getData() {
        return data;
    }

    public static class TradingRecordData {
        private List<TradingRecordList> datalist;

        public List<TradingRecordList> getDatalist() {
            return datalist;
        }
    }

    public static class TradingRecordList {
        /**
         * Amount stays a String, unlike the double sum of the first format, so it must be parsed
         * before any arithmetic.
         */
        private String amount;

        /**
         * Raw time text from finish_time; nothing here parses it.
         */
        @SerializedName("finish_time")
        private String finishTime;

        @SerializedName("merchant_order_no")
        private String merchantOrderNo;

        @SerializedName("trade_name")
        private String tradeName;

        public String getAmount() {
            return amount;
        }

        public String getFinishTime() {
            return finishTime;
        }

        public String getMerchantOrderNo() {
            return merchantOrderNo;
        }

        public String getTradeName() {
            return tradeName;
        }
    }
}

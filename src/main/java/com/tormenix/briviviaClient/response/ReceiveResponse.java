package com.tormenix.briviviaClient.response;

import com.google.gson.annotations.SerializedName;

public class ReceiveResponse extends BriviviaResponse {
    /**
     * The order id and credits sit inside a nested object under the key data. getMeta returns that
     * object, or null when the key is missing.
     */
    @SerializedName("data")
    private ReceiveMeta meta;

    public ReceiveMeta getMeta() {
        return meta;
    }

    public void setMeta(ReceiveMeta meta) {
        this.meta = meta;
    }

    /**
     * Parsed with its own annotations. Unlike the nested types in the other responses, it does not
     * implement Serializable.
     */
    public static class ReceiveMeta{
        @SerializedName("order_id")
        private int orderId;
        @SerializedName("credits")
        private int credits;

        public int getOrderId() {
            return orderId;
        }

        public void setOrderId(int orderId) {
            this.orderId = orderId;
        }

        public int getCredits() {
            return credits;
        }

        public void setCredits(int credits) {
            this.credits = credits;
        }
    }
}

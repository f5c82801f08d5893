/*
 * Response that unwraps one boolean, support_qzt, from inside the data object.
 */
package com.tormenix.briviviaClient.response;

import com.google.gson.annotations.SerializedName;

public class GetQztSuppportResponse extends BriviviaResponse {
    /**
     * Null if data is missing, so getData().getIsSupport() would then throw.
     */
    @SerializedName("data")
    private SupportStatus data;

    public SupportStatus getData() {
        return data;
    }

    public void setData(SupportStatus data) {
        this.data = data;
    }

    public static class SupportStatus {
        /**
         * Primitive, so an absent support_qzt key reads as false; Gson fills it through the field,
         * not through the accessors.
         */
        @SerializedName("support_qzt")
        private boolean isSupport;

        public boolean getIsSupport() {
            return isSupport;
        }

        public void setSupport(boolean support) {
            isSupport = support;
        }
    }
}

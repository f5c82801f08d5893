/*
 * Holds the server time, recipient code and expiry time, read through snake_case annotations into
 * camelCase int fields. RecipientCodeResponse maps two of the same keys by field name instead, so
 * the two classes expose different getter names for those keys.
 */
package com.tormenix.briviviaClient.response;

import com.google.gson.annotations.SerializedName;

public class RefreshRecipientCodeResponse extends BriviviaResponse {

    @SerializedName("server_time")
    private int serverTime;
    @SerializedName("recipient_code")
    private int recipientCode;
    @SerializedName("expiry_time")
    private int expiryTime;

    public int getServerTime() {
        return serverTime;
    }

    public void setServerTime(int serverTime) {
        this.serverTime = serverTime;
    }

    public int getRecipientCode() {
        return recipientCode;
    }

    public void setRecipientCode(int recipientCode) {
        this.recipientCode = recipientCode;
    }

    public int getExpiryTime() {
        return expiryTime;
    }

    public void setExpiryTime(int expiryTime) {
        this.expiryTime = expiryTime;
    }
}

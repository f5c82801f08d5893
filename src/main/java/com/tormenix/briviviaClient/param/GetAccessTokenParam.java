package com.tormenix.briviviaClient.param;

import com.google.gson.annotations.SerializedName;

/**
 * The sign is SHA(MD5(secret + timestamp)), so the server checks it against the same timestamp.
 */
public class GetAccessTokenParam {
    @SerializedName("timestamp")
    private int timestamp;

    @SerializedName("sign")
    private String sign;

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}

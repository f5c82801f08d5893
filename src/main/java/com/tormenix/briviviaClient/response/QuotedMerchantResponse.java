/*
 * Maps only the server_time key onto serverTime through its annotation; no list field is declared
 * here.
 */
package com.tormenix.briviviaClient.response;

import com.google.gson.annotations.SerializedName;

/**
 * 获取已报价商家列表
 */
public class QuotedMerchantResponse extends BriviviaResponse {

    @SerializedName("server_time")
    private int serverTime;

    public int getServerTime() {
        return serverTime;
    }

    public void setServerTime(int serverTime) {
        this.serverTime = serverTime;
    }
}

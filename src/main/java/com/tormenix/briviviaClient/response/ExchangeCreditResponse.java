/*
 * Response carrying one int read from the talk_time key and exposed as talkTime.
 */
package com.tormenix.briviviaClient.response;

import com.google.gson.annotations.SerializedName;

public class ExchangeCreditResponse extends BriviviaResponse {
    @SerializedName("talk_time")
    private int talkTime;

    public int getTalkTime() {
        return talkTime;
    }

    public void setTalkTime(int talkTime) {
        this.talkTime = talkTime;
    }

}

/*
 * Wraps an authorize reply whose data object carries one identity string; the outer server_time
 * key is mapped by annotation, while data and identity match by field name.
 */
package com.tormenix.briviviaClient.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WhiteFinanceAuthorizeResponse extends BriviviaResponse {

    @SerializedName("server_time")
    private int serverTime;
    private WhiteFinanceAuthorize data;

    public int getServerTime() {
        return serverTime;
    }

    public void setServerTime(int serverTime) {
        this.serverTime = serverTime;
    }

    public WhiteFinanceAuthorize getData() {
        return data;
    }

    public void setData(WhiteFinanceAuthorize data) {
        this.data = data;
    }

    /**
     * Declared Serializable; the outer field data stays null when the reply has no data key, so
     * getData needs a null check before reading identity.
     */
    public static class WhiteFinanceAuthorize implements Serializable {

        private String identity;

        public String getIdentity() {
            return identity;
        }

        public void setIdentity(String identity) {
            this.identity = identity;
        }
    }
}

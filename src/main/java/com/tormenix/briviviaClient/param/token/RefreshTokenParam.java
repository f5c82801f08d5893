/*
 * Refresh-token request fields, shaped like the token request but carrying refresh_token where
 * that one has username.
 */
package com.tormenix.briviviaClient.param.token;

import com.google.gson.annotations.SerializedName;

public class RefreshTokenParam {
    @SerializedName("grant_type")
    public String grantType;

    @SerializedName("refresh_token")
    public String refreshToken;

    /**
     * An int, so it serializes as a JSON number, not a quoted string.
     */
    @SerializedName("client_id")
    public int clientId;

    @SerializedName("client_secret")
    public String clientSecret;

    public String scope;

    public String password;
}

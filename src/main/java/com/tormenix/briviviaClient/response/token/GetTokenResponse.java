package com.tormenix.briviviaClient.response.token;

import com.google.gson.annotations.SerializedName;
import com.tormenix.briviviaClient.response.BriviviaResponse;

/**
 * Reply of the oauth/token grants: a client token for client_credentials, or a new access and
 * refresh token for refresh_token.
 */
public class GetTokenResponse extends BriviviaResponse {
    @SerializedName("access_token")
    private String accessToken;

    @SerializedName("refresh_token")
    private String refreshToken;

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }
}

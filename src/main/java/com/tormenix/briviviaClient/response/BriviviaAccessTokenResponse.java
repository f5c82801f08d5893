package com.tormenix.briviviaClient.response;

/**
 * Reply of the signed access-token request. No annotation, so the key is the field name
 * "access_token".
 */
public class BriviviaAccessTokenResponse extends BriviviaResponse {
    private String access_token;

    public String getAccess_token() {
        return access_token;
    }
}

/*
 * Token request fields: the annotated ones use snake_case JSON keys, while scope, username and
 * password keep their field names as keys.
 */
package com.tormenix.briviviaClient.param.token;

import com.google.gson.annotations.SerializedName;

public class GetTokenParam {
    @SerializedName("grant_type")
    public String grantType;

    /**
     * Declared int, so Gson writes it as a JSON number rather than as text.
     */
    @SerializedName("client_id")
    public int clientId;

    @SerializedName("client_secret")
    public String clientSecret;

    public String scope;

    public String username;

    public String password;
}

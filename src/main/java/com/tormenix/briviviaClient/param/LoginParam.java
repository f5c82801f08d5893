/*
 * Write-only login body that Gson serializes under the keys mobile, password, user_role and
 * client.
 */
package com.tormenix.briviviaClient.param;

import com.google.gson.annotations.SerializedName;

/**
 * The adapter sets user_role and client before sending.
 */
public class LoginParam {
    @SerializedName("mobile")
    private String mobile;

    @SerializedName("password")
    private String password;

    /**
     * Ints default to 0, so an unset role or client goes out as 0 rather than being left out.
     */
    @SerializedName("user_role")
    private int user_role;

    @SerializedName("client")
    private int client;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setUser_role(int user_role) {
        this.user_role = user_role;
    }

    public void setClient(int client) {
        this.client = client;
    }
}

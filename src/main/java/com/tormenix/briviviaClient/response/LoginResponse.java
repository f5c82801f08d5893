package com.tormenix.briviviaClient.response;

import com.google.gson.annotations.SerializedName;
import com.tormenix.briviviaClient.Domain.UserInfo;

import java.io.Serializable;

/**
 * The logged-in session: the user's token, its refresh token and the user profile. Login, the
 * token login and the user info call all reply with this type. It is Serializable because
 * activities keep it in their saved state.
 */
public class LoginResponse extends BriviviaResponse implements Serializable {
    @SerializedName("token")
    private String token;

    @SerializedName("refresh_token")
    private String refreshToken;

    @SerializedName("user")
    private UserInfo user;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public UserInfo getUser() {
        return user;
    }

    public void setUser(UserInfo user) {
        this.user = user;
    }
}

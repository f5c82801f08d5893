package com.avoscloud.leanchatlib.utils;

/**
 * Stand-in for leanchatlib's ThirdPartUser: a chat user as the app's user provider describes it.
 */
public class ThirdPartUser {

    public String userId;
    public String name;
    public String avatarUrl;
    public String shop_name;
    public int role;
    public boolean isSystemUser;

    public ThirdPartUser() {
    }

    public ThirdPartUser(String userId, String name, String avatarUrl) {
        this.userId = userId;
        this.name = name;
        this.avatarUrl = avatarUrl;
    }

    @Override
    public String toString() {
        return "ThirdPartUser{userId='" + userId + "', name='" + name + "', avatarUrl='" + avatarUrl + "'}";
    }
}

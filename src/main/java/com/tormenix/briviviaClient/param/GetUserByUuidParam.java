/*
 * Request body listing users by uuid, serialized by Gson under user_list; the list is write-only
 * here.
 */
package com.tormenix.briviviaClient.param;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetUserByUuidParam {
    @SerializedName("user_list")
    private List<String> user_list;

    public void setUser_list(List<String> user_list) {
        this.user_list = user_list;
    }
}

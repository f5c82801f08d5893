package com.tormenix.briviviaClient.response;

import com.tormenix.briviviaClient.Domain.UserInfo;

import java.util.ArrayList;

/**
 * The users asked for by uuid, in no particular order.
 */
public class GetUserByUuidResponse extends BriviviaResponse {
    private ArrayList<UserInfo> user_list;

    public ArrayList<UserInfo> getUser_list() {
        return user_list;
    }
}

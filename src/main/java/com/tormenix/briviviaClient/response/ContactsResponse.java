/*
 * Gson fills user_list from the key of the same name; it is null when the reply omits that key.
 */
package com.tormenix.briviviaClient.response;

import com.tormenix.briviviaClient.Domain.UserInfo;

import java.util.ArrayList;

/**
 * The user's contacts.
 */
public class ContactsResponse extends BriviviaResponse {
    private ArrayList<UserInfo> user_list;

    public ArrayList<UserInfo> getUser_list() {
        return user_list;
    }
}

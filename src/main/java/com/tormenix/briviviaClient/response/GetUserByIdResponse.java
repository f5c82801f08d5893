/*
 * Single-user reply; Gson reads the user object into the Domain UserInfo.
 */
package com.tormenix.briviviaClient.response;

import com.tormenix.briviviaClient.Domain.UserInfo;

public class GetUserByIdResponse extends BriviviaResponse {
    private UserInfo user;

    public UserInfo getUser() {
        return user;
    }
}

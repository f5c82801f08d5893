/*
 * Carries a new user together with an int position passed alongside it; both public fields are set
 * once in the constructor.
 */
package com.tormenix.accessoryshopclient.event;

import com.tormenix.briviviaClient.response.NewUsersResponse;

public class AddNewFriendEvent {
    public NewUsersResponse.NewUser user;
    public int position;

    public AddNewFriendEvent(NewUsersResponse.NewUser user, int position) {
        this.user = user;
        this.position = position;
    }
}

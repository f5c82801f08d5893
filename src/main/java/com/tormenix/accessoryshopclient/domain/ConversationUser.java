package com.tormenix.accessoryshopclient.domain;

import com.avoscloud.leanchatlib.utils.ThirdPartUser;
import com.tormenix.accessoryshopclient.db.UserTable;

public class ConversationUser extends ThirdPartUser {

    /**
     * Stays 0 unless assigned, and getAsUserTable copies it as is.
     */
    public int brivivia_user_id;

    public ConversationUser() {
        super();
    }

    public ConversationUser(String id, String name, String avatar) {
        super(id, name, avatar);
    }

    /**
     * Copies this chat user into a new UserTable row. The uuid gets the chat userId, while userId
     * gets brivivia_user_id, which is 0 if never set.
     */
    public UserTable getAsUserTable() {
        UserTable table = new UserTable();
        table.setAvatar(this.avatarUrl);
        table.setRealName(this.name);
        table.setShopName(shop_name);
        table.setUuid(this.userId);
        table.setUserId(brivivia_user_id);
        table.setRole(role);
        return table;
    }

    @Override
    public String toString() {
        return "ConversationUser{" +
                "shop_name='" + shop_name + '\'' +
                ", brivivia_user_id=" + brivivia_user_id +
                ", role=" + role +
                "} " + super.toString();
    }
}

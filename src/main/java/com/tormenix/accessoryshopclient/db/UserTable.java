/*
 * ORMLite entity for the "user" table that turns back into a ConversationUser through
 * getAsConversationUser. Only uuid has a getter. The other fields are written through setters and
 * read back only by that conversion.
 */
package com.tormenix.accessoryshopclient.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.tormenix.accessoryshopclient.domain.ConversationUser;

/**
 * 会话用户表，缓存聊天对象的资料。主键是聊天 uuid，所以同一用户只存一行。
 */
@DatabaseTable(tableName = "user")
public class UserTable {

    /**
     * The uuid is the id column, so it has to be set before a row is saved or looked up by id.
     */
    @DatabaseField(id = true, columnName = "uuid")
    private String uuid;
    @DatabaseField(columnName = "user_id")
    private int userId;
    @DatabaseField(columnName = "real_name")
    private String realName;
    @DatabaseField(columnName = "avatar")
    private String avatar;
    @DatabaseField(columnName = "shop_name")
    private String shopName;
    /**
     * Stored as a plain int and copied unchanged into ConversationUser.role.
     */
    @DatabaseField(columnName = "role")
    private int role;

    public UserTable() {
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setRole(int role) {
        this.role = role;
    }

    /**
     * The reverse of ConversationUser.getAsUserTable.
     */
    public ConversationUser getAsConversationUser() {
        // The constructor takes uuid, realName and avatar. Shop name, user id and role are then
        // copied onto public fields, and userId goes into brivivia_user_id.
        ConversationUser user = new ConversationUser(uuid, realName, avatar);
        user.shop_name = shopName;
        user.brivivia_user_id = userId;
        user.role = role;
        return user;
    }

    @Override
    public String toString() {
        // Prints uuid, userId and realName only.
        return "UserTable{uuid='" + uuid + "', userId=" + userId + ", realName='" + realName + "'}";
    }
}

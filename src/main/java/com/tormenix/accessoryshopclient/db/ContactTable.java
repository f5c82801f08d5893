/*
 * ORMLite entity for the "contact" table, one row per contact, with each field mapped to the
 * column named in its annotation. ContactAlphabeticAdapter reads the name, shop name, avatar and
 * first letter from it. The public no-argument constructor lets ORMLite build instances when
 * reading rows.
 */
package com.tormenix.accessoryshopclient.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 通讯录联系人表。主键是联系人的用户 id，所以按用户 id 查找、更新和删除。
 */
@DatabaseTable(tableName = "contact")
public class ContactTable {

    /**
     * Primary key. As an int it defaults to 0 when setUserId is never called, so rows saved that
     * way share key 0.
     */
    @DatabaseField(id = true, columnName = "user_id")
    private int userId;
    /**
     * Also stored as uuid, separate from the numeric primary key.
     */
    @DatabaseField(columnName = "uuid")
    private String uuid;
    @DatabaseField(columnName = "name")
    private String name;
    @DatabaseField(columnName = "mobile")
    private String mobile;
    @DatabaseField(columnName = "avatar")
    private String avatar;
    @DatabaseField(columnName = "shop_name")
    private String shopName;
    /**
     * The index letter of the alphabetic list; the list is ordered by it.
     */
    @DatabaseField(columnName = "first_letter")
    private String firstLetter;
    /**
     * Stored next to first_letter. Nothing in this class derives either value from the name; both
     * are set by the caller.
     */
    @DatabaseField(columnName = "pinyin")
    private String pinyin;
    /**
     * A ShopType code.
     */
    @DatabaseField(columnName = "role")
    private int role;

    /**
     * ORMLite needs a no-argument constructor to create objects from query results.
     */
    public ContactTable() {
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    @Override
    public String toString() {
        // Prints only userId, name and firstLetter, leaving out mobile, avatar and the other
        // columns.
        return "ContactTable{userId=" + userId + ", name='" + name + "', firstLetter='" + firstLetter + "'}";
    }
}

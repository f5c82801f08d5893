/*
 * Holds a user account as Gson reads it, with role and application kept as raw int codes and a
 * nested MerchantInfo for the user's shop. uuid, real name, avatar, mobile and role also have
 * setters, so a caller can update them on an existing instance, while the other fields change only
 * through parsing. The class is Serializable, and so is MerchantInfo, so Java serialization
 * carries the nested shop along with the user.
 */
package com.tormenix.briviviaClient.Domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A user account: the logged-in user or another user it deals with.
 */
public class UserInfo implements Serializable {
    @SerializedName("id")
    private int id;
    @SerializedName("uuid")
    private String uuid;
    @SerializedName("real_name")
    private String realName;
    @SerializedName("avatar")
    private String avatarUrl;
    @SerializedName("mobile")
    private String mobile;
    @SerializedName("email")
    private String email;
    @SerializedName("pinyin")
    private String pinyin;
    /** ShopType code. */
    @SerializedName("role")
    private int role;
    /** UserApplicationStatus code. */
    @SerializedName("application")
    private int application;
    /** Seconds. */
    @SerializedName("talk_time")
    private long talkTime;
    /** Seconds. */
    @SerializedName("exchange_talk_time")
    private long exchangeTalkTime;
    /**
     * Credit is an int and reads 0 when the reply omits it.
     */
    @SerializedName("credits")
    private int credit;
    /**
     * Null when the reply has no merchant key, so check it before reading the merchant's id.
     */
    @SerializedName("merchant")
    private MerchantInfo merchant;

    public int getId() {
        return id;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public String getPinyin() {
        return pinyin;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public int getApplication() {
        return application;
    }

    public long getTalkTime() {
        return talkTime;
    }

    public long getExchangeTalkTime() {
        return exchangeTalkTime;
    }

    public int getCredit() {
        return credit;
    }

    public MerchantInfo getMerchant() {
        return merchant;
    }
}

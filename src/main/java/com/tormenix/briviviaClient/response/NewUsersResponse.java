/*
 * Gson reads a data object that holds the users array and a last_time cursor.
 * RequestNewFriendsParam sends page_size and last_time, so the cursor from one page becomes the
 * lastTime of the next request.
 */
package com.tormenix.briviviaClient.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of users who added this user as a contact.
 */
public class NewUsersResponse extends BriviviaResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        @SerializedName("users")
        private List<NewUser> userList;

        /**
         * Paging cursor for the next page.
         */
        @SerializedName("last_time")
        private String lastTime;

        public List<NewUser> getUserList() {
            return userList;
        }

        public String getLastTime() {
            return lastTime;
        }
    }

    public static class NewUser {
        /**
         * id is the numeric key and uuid the string one that uuid lookups such as
         * GetUserByUuidParam use.
         */
        private int id;

        private String uuid;

        @SerializedName("real_name")
        private String realName;

        @SerializedName("shop_name")
        private String shopName;

        private String avatar;

        /**
         * "yes" when the user is already a contact, else "no".
         */
        private String focus;

        public int getId() {
            return id;
        }

        public String getUuid() {
            return uuid;
        }

        public String getRealName() {
            return realName;
        }

        public String getShopName() {
            return shopName;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getFocus() {
            return focus;
        }

        /**
         * Lets focus change in place, for instance to yes once the user has been added, without
         * fetching the page again.
         */
        public void setFocus(String focus) {
            this.focus = focus;
        }
    }
}

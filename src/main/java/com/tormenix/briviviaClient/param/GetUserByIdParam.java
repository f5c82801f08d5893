/*
 * Carries a user lookup as two plain ints read back through getters; each stays 0 if its setter is
 * never called.
 */
package com.tormenix.briviviaClient.param;

/**
 * Sent as the query values user_role and user_id.
 */
public class GetUserByIdParam {
    private int userId;

    private int userRole;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getUserRole() {
        return userRole;
    }

    public void setUserRole(int userRole) {
        this.userRole = userRole;
    }
}

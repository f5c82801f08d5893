/*
 * User application states NOT_APPLY, APPLY_FOR and ALREADY_APPLY with int codes 0, 1 and 2.
 */
package com.brivivia.library.status;

public enum UserApplicationStatus {
    NOT_APPLY(0), APPLY_FOR(1), ALREADY_APPLY(2);

    private int status;

    UserApplicationStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}

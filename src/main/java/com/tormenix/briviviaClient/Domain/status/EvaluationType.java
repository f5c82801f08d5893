/*
 * Gives each evaluation type an int code, NULL at 0 through CLOSE at 3, equal to its ordinal.
 */
package com.tormenix.briviviaClient.Domain.status;

public enum EvaluationType {
    NULL(0),
    CONFIRM(1),
    SUSPEND(2),
    CLOSE(3);

    private int type;
    EvaluationType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}

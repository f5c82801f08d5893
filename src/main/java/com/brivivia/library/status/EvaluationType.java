/*
 * Evaluation types with int codes 0 to 3; SUSPEND and CLOSE select evaluation lists.
 */
package com.brivivia.library.status;

public enum EvaluationType {
    NULL(0), CONFIRM(1), SUSPEND(2), CLOSE(3);

    private int type;

    EvaluationType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}

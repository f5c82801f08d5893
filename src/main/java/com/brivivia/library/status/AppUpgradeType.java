/*
 * Upgrade kinds as int codes: 2 for MUST, 1 for UPDATE, 0 for NOT.
 */
package com.brivivia.library.status;

public enum AppUpgradeType {
    MUST(2), UPDATE(1), NOT(0);

    private int type;

    AppUpgradeType(int appCode) {
        this.type = appCode;
    }

    public int getType() {
        return type;
    }
}

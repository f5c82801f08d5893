/*
 * Gives each app upgrade type an int code, read through getType.
 */
package com.tormenix.briviviaClient.Domain.status;

/** 应用更新类型 */
public enum AppUpgradeType {
    /**
     * Codes run 2, 1, 0 in declaration order, so ordinal() differs from getType().
     */
    MUST(2),
    UPDATE(1),
    NOT(0);

    private int type;
    AppUpgradeType(int type) {
        this.type = type;
    }
    public int getType() {
        return type;
    }
}

/*
 * Carries a single boolean, fixed at construction with no setter, which receivers read through
 * isManager().
 */
package com.tormenix.accessoryshopclient.event;

import com.avoscloud.leanchatlib.event.WeipeiEvent;

/**
 * 决定是否可以编辑品牌
 */
public class BrandManagerEvent extends WeipeiEvent {
    private boolean isManager;

    public BrandManagerEvent(boolean isManager) {
        this.isManager = isManager;
    }

    public boolean isManager() {
        return isManager;
    }
}

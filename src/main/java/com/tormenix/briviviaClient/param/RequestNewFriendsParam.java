package com.tormenix.briviviaClient.param;

/**
 * Paging of the new friends list, sent as the query values page_size and last_time.
 */
public class RequestNewFriendsParam {
    private int pageSize;

    private String lastTime;

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public String getLastTime() {
        return lastTime;
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }
}

/*
 * Paged withdraw record query with optional time bounds. pageSize starts at 20 and pageIndex at 0.
 */
package com.tormenix.briviviaClient.param;

public class RequestWithdrawRecordParam {

    /**
     * pageSize : 20
     * pageIndex : 1
     */
    public int pageSize = 20;

    public String startTime;
    public String endTime;
    public int pageIndex;
}

package com.tormenix.briviviaClient.Domain;

import com.tormenix.briviviaClient.response.InitResponse;

import java.util.List;

/**
 * The reasons offered when an order is suspended or closed. It is kept in Preference as JSON.
 */
public class Evaluate {
    private List<InitResponse.Evaluation> suspendList;
    private List<InitResponse.Evaluation> closeList;

    public List<InitResponse.Evaluation> getSuspendList() {
        return suspendList;
    }

    public void setSuspendList(List<InitResponse.Evaluation> suspendList) {
        this.suspendList = suspendList;
    }

    public List<InitResponse.Evaluation> getCloseList() {
        return closeList;
    }

    public void setCloseList(List<InitResponse.Evaluation> closeList) {
        this.closeList = closeList;
    }
}

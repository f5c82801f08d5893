/*
 * Response holding a list of Activities and the server time, both bound by field name because
 * neither carries @SerializedName.
 */
package com.tormenix.briviviaClient.response;

import com.tormenix.briviviaClient.Domain.Activities;

import java.util.List;

public class AdvertisementResponse extends BriviviaResponse{

    /**
     * Typed String here, whereas sibling responses such as CanUrgentResponse type server_time as
     * int.
     */
    private String server_time;

    private List<Activities> activities;

    public void setServer_time(String server_time) {
        this.server_time = server_time;
    }

    public void setActivities(List<Activities> activities) {
        this.activities = activities;
    }

    public String getServer_time() {
        return server_time;
    }

    public List<Activities> getActivities() {
        return activities;
    }

    @Override
    public String toString() {
        // Activities are printed through the list's own toString, and BriviviaResponse's toString
        // output is not included.
        return "AdvertisementResponse{" +
                "server_time='" + server_time + '\'' +
                ", activities=" + activities +
                '}';
    }
}

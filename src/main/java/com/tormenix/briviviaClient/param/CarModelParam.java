/*
 * Holds one series id behind a getter and setter; when unset it reads 0.
 */
package com.tormenix.briviviaClient.param;

public class CarModelParam {

    private int series_id;

    public int getSeries_id() {
        return series_id;
    }

    public void setSeries_id(int series_id) {
        this.series_id = series_id;
    }
}

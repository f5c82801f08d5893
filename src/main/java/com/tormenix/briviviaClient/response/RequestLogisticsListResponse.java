/*
 * Reads a page of Company entries from data and the paging block from meta; either getter returns
 * null when its key is missing.
 */
package com.tormenix.briviviaClient.response;

import com.google.gson.annotations.SerializedName;
import com.tormenix.briviviaClient.Domain.Company;
import com.tormenix.briviviaClient.Domain.common.MetaData;

import java.util.ArrayList;

/**
 * One page of logistics companies, with the paging under meta.
 */
public class RequestLogisticsListResponse extends BriviviaResponse {
    /**
     * The annotation lets the field be named metaData while the JSON key stays meta.
     */
    @SerializedName("meta")
    private MetaData metaData;

    @SerializedName("data")
    private ArrayList<Company> logisticsCompanyList;

    public MetaData getMetaData() {
        return metaData;
    }

    public ArrayList<Company> getLogisticsCompanyList() {
        return logisticsCompanyList;
    }
}

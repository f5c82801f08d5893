package com.tormenix.briviviaClient.Domain;

import com.google.gson.annotations.SerializedName;

/**
 * An included logistics company, wrapped under "data".
 */
public class CompanyInfo {
    @SerializedName("data")
    private Company companyData;

    public Company getCompanyData() {
        return companyData;
    }
}

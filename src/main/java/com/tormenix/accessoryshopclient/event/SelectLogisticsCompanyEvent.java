/*
 * Carries one selected Company in the public mCompany field, which stays null until the sender
 * assigns it after construction.
 */
package com.tormenix.accessoryshopclient.event;

import com.avoscloud.leanchatlib.event.WeipeiEvent;
import com.tormenix.briviviaClient.Domain.Company;

public class SelectLogisticsCompanyEvent extends WeipeiEvent{
    //选择的物流公司
    public Company mCompany;
    public SelectLogisticsCompanyEvent(){

    }


}

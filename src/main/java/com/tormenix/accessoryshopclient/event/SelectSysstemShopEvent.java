/*
 * Holds one Company in a public field, null until set, and does not extend WeipeiEvent.
 */
package com.tormenix.accessoryshopclient.event;

import com.tormenix.briviviaClient.Domain.Company;

/*
* 选择的发货商家
* */
public class SelectSysstemShopEvent {
    public Company mCompany; //选择的发货商家
}

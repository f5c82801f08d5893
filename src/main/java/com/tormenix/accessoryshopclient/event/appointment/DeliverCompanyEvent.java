/*
 * Carries one AccountCheckingResponse.DeliverCompany in a public field that stays null until
 * assigned.
 */
package com.tormenix.accessoryshopclient.event.appointment;

import com.tormenix.briviviaClient.response.appointment.AccountCheckingResponse;

/**
 * 发货公司通知事件
 */
public class DeliverCompanyEvent {
    public AccountCheckingResponse.DeliverCompany company;
}

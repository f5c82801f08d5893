/*
 * Carries one Company in a public field, null until assigned, and does not extend WeipeiEvent.
 */
package com.tormenix.accessoryshopclient.event;

import com.tormenix.briviviaClient.Domain.Company;

/**
 * 客服聊天目标通知
 */
public class CustomServiceTargetEvent {
    public Company customShop;
}

/*
 * Carries one chosen Bank in a public field, which is null until the sender assigns it.
 */
package com.tormenix.accessoryshopclient.event;

import com.avoscloud.leanchatlib.event.WeipeiEvent;
import com.tormenix.briviviaClient.Domain.Bank;

public class ChooseBankEvent extends WeipeiEvent {
    public Bank bank; //选择的银行
}

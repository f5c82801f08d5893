package com.tormenix.accessoryshopclient.event;

/**
 * Description:   订单列表刷新操作
 * <br>
 */
public class OrderFragmentEvent {
}

package com.tormenix.accessoryshopclient.event;

/*
*  选择的关注品牌
* */
public class GetFocusBrandEvent {
}

package com.tormenix.accessoryshopclient.event;

/*
* 选择的关注车系
* */
public class GetFocusSeriesEvent {
}

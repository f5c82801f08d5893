package com.tormenix.accessoryshopclient.event;

import com.avoscloud.leanchatlib.event.WeipeiEvent;

/*
 * 主页->预约工单界面刷新
 * */
public class AppointmentSheetEvent extends WeipeiEvent {
}

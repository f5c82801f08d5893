package com.tormenix.briviviaClient.param;

/**
 * 获取询价单列表参数
 */
public class RequestInquiryListParam {
}

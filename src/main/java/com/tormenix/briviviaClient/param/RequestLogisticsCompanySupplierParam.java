/*
 * Public fields for a paged keyword query scoped by station id and id. The ints and page are 0
 * until assigned.
 */
package com.tormenix.briviviaClient.param;

/**
 * 获取物流公司列表参数
 */
public class RequestLogisticsCompanySupplierParam {

    /**
     * 所在站点ID
     */
    public int stationId;

    public int id;


    /**
     * 关键词搜索
     */
    public String keyword;


    /**
     * 页码
     */
	public int page;
}

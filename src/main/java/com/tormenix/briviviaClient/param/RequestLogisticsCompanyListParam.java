package com.tormenix.briviviaClient.param;

/**
 * 获取物流公司列表参数
 */
public class RequestLogisticsCompanyListParam {

    /**
     * 关键词搜索
     */
    public String keyword;

    /**
     * 所在站点ID
     */
    public int stationId;

    /**
     * 省ID
     */
    public int province;

    /**
     * 市ID
     */
    public int city;

    /**
     * 区ID
     */
    public int district;

    /**
     * 页码
     */
	public int page;
}

package com.tormenix.briviviaClient.param;

/**
 * 获取站点列表参数
 */
public class RequestLogisticsStationListParam {

    /**
     * 省ID
     */
    public int provinceId;

    /**
     * 市ID
     */
    public int cityId;

    /**
     * 区ID
     */
    public int districtId;


    /**
     * 是否老板需要物流公司
     */
    public boolean isHasCompany;

    /**
     * 页码
     */
    public int page;
}

/*
 * Declares, as a Retrofit interface, the HTTP endpoints this client calls: appointment sheets,
 * settlements, QZT wallet actions, withdrawals, contacts, followed brands and series, accessory
 * mappings, orders, quotations, regions, user profile and tokens. Each method pairs an HTTP verb
 * and a path with annotated arguments, and returns an unexecuted Call typed with the response
 * class that the Retrofit converter fills from the reply. Most calls send the caller's token
 * verbatim in the Authorization header. Lookups such as banks, cities, provinces, accessories and
 * car brands, plus register and reset-password, send it as an access_token query parameter
 * instead. getAccessToken, requestLogin, getToken and refreshToken carry no credential at all,
 * only a JSON body. No request goes out until the caller runs execute or enqueue on the returned
 * Call.
 */
package com.tormenix.briviviaClient.api;

import com.tormenix.briviviaClient.param.AccessoryShopIsSupportLogisticParam;
import com.tormenix.briviviaClient.param.AddContactParam;
import com.tormenix.briviviaClient.param.AddFocusSeriesParam;
import com.tormenix.briviviaClient.param.AttentionBrandParam;
import com.tormenix.briviviaClient.param.CancelAppointmentOrderParam;
import com.tormenix.briviviaClient.param.CheckRecipientCodeParam;
import com.tormenix.briviviaClient.param.CloseOrderParam;
import com.tormenix.briviviaClient.param.CreateAppointmentOrderParam;
import com.tormenix.briviviaClient.param.CreateQuotationSheetParam;
import com.tormenix.briviviaClient.param.EmailParam;
import com.tormenix.briviviaClient.param.ExchangeCreditParam;
import com.tormenix.briviviaClient.param.GetAccessTokenParam;
import com.tormenix.briviviaClient.param.GetUserByUuidParam;
import com.tormenix.briviviaClient.param.GetVeriryCodeParam;
import com.tormenix.briviviaClient.param.ImmediateOrderParam;
import com.tormenix.briviviaClient.param.LoginParam;
import com.tormenix.briviviaClient.param.PCQuotationParam;
import com.tormenix.briviviaClient.param.QZTWithdrawParam;
import com.tormenix.briviviaClient.param.QuotedMerchantParam;
import com.tormenix.briviviaClient.param.RequestDrawParam;
import com.tormenix.briviviaClient.param.RequestLocalParam;
import com.tormenix.briviviaClient.param.RequestQZTBindBankCardParam;
import com.tormenix.briviviaClient.param.RequestVerifycodeParam;
import com.tormenix.briviviaClient.param.SuspendOrderParam;
import com.tormenix.briviviaClient.param.UpdateAttributesParam;
import com.tormenix.briviviaClient.param.UpdatePasswordParam;
import com.tormenix.briviviaClient.param.UpdateQuotedParam;
import com.tormenix.briviviaClient.param.UpdateUserNameParam;
import com.tormenix.briviviaClient.param.qzt.QZTRegisterParam;
import com.tormenix.briviviaClient.param.qzt.QZTVerificationCodeParam;
import com.tormenix.briviviaClient.param.token.GetTokenParam;
import com.tormenix.briviviaClient.param.token.RefreshTokenParam;
import com.tormenix.briviviaClient.response.AccessoryClassifyResponse;
import com.tormenix.briviviaClient.response.AccessoryShopInfoResponse;
import com.tormenix.briviviaClient.response.AdvertisementResponse;
import com.tormenix.briviviaClient.response.AppointmentOrderResponse;
import com.tormenix.briviviaClient.response.AppointmentSheetListResponse;
import com.tormenix.briviviaClient.response.CheckRecipientCodeResponse;
import com.tormenix.briviviaClient.response.ChoseAccessoryResponse;
import com.tormenix.briviviaClient.response.CloseOrderResponse;
import com.tormenix.briviviaClient.response.CommonAttributesResponse;
import com.tormenix.briviviaClient.response.ContactsResponse;
import com.tormenix.briviviaClient.response.CornersStatisticResponse;
import com.tormenix.briviviaClient.response.CreateQuotationResponse;
import com.tormenix.briviviaClient.response.DrawRecordDetailResponse;
import com.tormenix.briviviaClient.response.ExchangeCreditResponse;
import com.tormenix.briviviaClient.response.GetBillAccountResponse;
import com.tormenix.briviviaClient.response.GetDrawRecordResponse;
import com.tormenix.briviviaClient.response.GetLogisticsStationListResponse;
import com.tormenix.briviviaClient.response.GetNewUserCountResponse;
import com.tormenix.briviviaClient.response.GetQztSuppportResponse;
import com.tormenix.briviviaClient.response.GetUndrawBillResponse;
import com.tormenix.briviviaClient.response.GetUserByIdResponse;
import com.tormenix.briviviaClient.response.GetUserByUuidResponse;
import com.tormenix.briviviaClient.response.ImmediateOrderResponse;
import com.tormenix.briviviaClient.response.InitResponse;
import com.tormenix.briviviaClient.response.LoginResponse;
import com.tormenix.briviviaClient.response.LogisticsDetailResponse;
import com.tormenix.briviviaClient.response.NewUsersResponse;
import com.tormenix.briviviaClient.response.OrderListDetailResponse;
import com.tormenix.briviviaClient.response.OrderListResponse;
import com.tormenix.briviviaClient.response.PCQuotationResponse;
import com.tormenix.briviviaClient.response.QZTMemberInfoResponse;
import com.tormenix.briviviaClient.response.QZTV1TradingRecordResponse;
import com.tormenix.briviviaClient.response.QZTV2TradingRecordResponse;
import com.tormenix.briviviaClient.response.QZTWithdrawResponse;
import com.tormenix.briviviaClient.response.QuotationDetailResponse;
import com.tormenix.briviviaClient.response.QuotationListResponse;
import com.tormenix.briviviaClient.response.QuotedMerchantResponse;
import com.tormenix.briviviaClient.response.RecentRepairShopResponse;
import com.tormenix.briviviaClient.response.RequestBankListResponse;
import com.tormenix.briviviaClient.response.RequestCityResponse;
import com.tormenix.briviviaClient.response.RequestDrawResponse;
import com.tormenix.briviviaClient.response.RequestGetDrawRecordHistoryListResponse;
import com.tormenix.briviviaClient.response.RequestLogisticsListResponse;
import com.tormenix.briviviaClient.response.RequestProvinceResponse;
import com.tormenix.briviviaClient.response.RequestQZTBindResponse;
import com.tormenix.briviviaClient.response.RequestQizhangtongWithdrawRecordListResponse;
import com.tormenix.briviviaClient.response.SearchSeriesResponse;
import com.tormenix.briviviaClient.response.SetAttributesResponse;
import com.tormenix.briviviaClient.response.ShippingResponse;
import com.tormenix.briviviaClient.response.ShopInfoResponse;
import com.tormenix.briviviaClient.response.SupportLogisticResponse;
import com.tormenix.briviviaClient.response.SuspendOrderResponse;
import com.tormenix.briviviaClient.response.UpdateAttentionBrandResponse;
import com.tormenix.briviviaClient.response.UpdateQuotedResponse;
import com.tormenix.briviviaClient.response.BriviviaAccessTokenResponse;
import com.tormenix.briviviaClient.response.BriviviaRegisterResponse;
import com.tormenix.briviviaClient.response.BriviviaResponse;
import com.tormenix.briviviaClient.response.BriviviaSmsResponse;
import com.tormenix.briviviaClient.response.aAttention.AddFocusSeriesResponse;
import com.tormenix.briviviaClient.response.aAttention.AttentionBrandResponse;
import com.tormenix.briviviaClient.response.aAttention.AttentionSeriesListResponse;
import com.tormenix.briviviaClient.response.aAttention.DeleteFocusSeriesResponse;
import com.tormenix.briviviaClient.response.appointment.AccountCheckDetailResponse;
import com.tormenix.briviviaClient.response.appointment.AccountCheckingResponse;
import com.tormenix.briviviaClient.response.carInfo.CarBrandListResponse;
import com.tormenix.briviviaClient.response.carInfo.CarSeriesResponse;
import com.tormenix.briviviaClient.response.qzt.QZTRegisterResponse;
import com.tormenix.briviviaClient.response.qzt.QZTVerificationCodeResponse;
import com.tormenix.briviviaClient.response.token.GetTokenResponse;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface IAccessoryShopClientService {

    /*----------------------------查询流水-------------------------*/
    /**
     * 查询查询流水列表
     *
     * @param token
     * @param page
     * @param keyword
     * @param startDate
     * @param endDate
     * @return
     */
    @GET("v3/merchant/transfer_records")
    Call<AccountCheckingResponse> requestAccountChecking(@Header("Authorization") String token, @Query("keyword") String keyword
            , @Query("page") int page, @Query("start_date") String startDate, @Query("end_date") String endDate, @Query("company_id") int state);

    /**
     * 查询查询流水详情
     *
     * @param token
     * @param no
     * @param page
     * @return
     */
    @GET("v3/merchant/transfer_records/{no}/appointment_sheets")
    Call<AccountCheckDetailResponse> requestAccountCheckDetail(@Header("Authorization") String token, @Path("no") String no, @Query("page") int page);
    /*----------------------------查询流水-------------------------*/


    /*----------------------------预约单-------------------------*/
    /**
     * 查询预约单列表
     *
     * @param token
     * @param page
     * @param keyword
     * @return
     */

    @GET("v3/merchant/appointment_sheets")
    Call<AppointmentSheetListResponse> appointmentSheetList(@Header("Authorization") String token, @Query("page") int page, @Query("status[]") List<Integer> state
            , @Query("include") String include, @Query("keyword") String keyword, @Query("start_date") String startDate, @Query("end_date") String endDate, @Query("is_settled") String isSettled);

    /**
     * 创建预约单
     *
     * @param token
     * @param param
     * @return
     */
    @POST("v3/merchant/appointment_sheets")
    Call<AppointmentOrderResponse> requestPlaceAppointmentOrder(@Header("Authorization") String token, @Body CreateAppointmentOrderParam param);

    /**
     * 取消预约单
     *
     * @param token
     * @param thirdPartyNo
     * @param param
     * @return
     */
    @PATCH("v3/merchant/appointment_sheets/{third_party_no}")
    Call<AppointmentOrderResponse> requestUpdateAppointmentOrder(@Header("Authorization") String token, @Path("third_party_no") String thirdPartyNo, @Body CancelAppointmentOrderParam param);

    /**
     * 获取预约单详情
     *
     * @param token
     * @param thirdPartyNo
     * @param include
     * @return
     */
    @GET("v3/merchant/appointment_sheets/{third_party_no}")
    Call<AppointmentOrderResponse> requestGetAppointmentOrderDetail(@Header("Authorization") String token, @Path("third_party_no") String thirdPartyNo, @Query("include") String include);
    /*----------------------------预约单-------------------------*/

    /**
     * 导出预约单
     *
     * @param token token
     * @return
     */
    @POST("/v3/merchant/appointment_sheets/export")
    Call<BriviviaResponse> requestExport(@Header("Authorization") String token);

    /**
     * 额外帐户信息
     *
     * @param token token
     * @return
     */
    @GET("v3/settlement/list")
    Call<GetBillAccountResponse> requestGetBillAccount(@Header("Authorization") String token, @Query("accessory_shop_id") int accessoryShopId);

    /**
     * 请求账户QZT的支持状态
     *
     * @param token token
     * @return
     */
    @GET("v3/merchant/state")
    Call<GetQztSuppportResponse> requestGetQztSupport(@Header("Authorization") String token);

    /**
     * 配件商物流列表
     *
     * @param token
     * @param keyword
     * @return
     */
    @GET("v3/companies")
    Call<RequestLogisticsListResponse> requestLogisticsCompanyList(@Header("Authorization") String token, @Query("keyword") String keyword, @Query("province") int province, @Query("city") int city
            , @Query("district") int district, @Query("page") int page, @Query("station") int station);

    /**
     * 配件商物流列表搜索快递
     *
     * @param token
     * @param id
     * @param keyword
     * @return
     */
    @GET("v3/companies/{id}/merchants")
    Call<RequestLogisticsListResponse> requestLogisticsSupplierList(@Header("Authorization") String token, @Path("id") int id, @Query("keyword") String keyword, @Query("page") int page, @Query("station") int station);

    /**
     * QZT交易记录查询接口
     *
     * @param token
     * @param pageIndex
     * @param pageSize
     * @return
     */
    @GET("v3/member/qzt/transactions")
    Call<QZTV1TradingRecordResponse> qztV1TradingRecord(@Header("Authorization") String token, @Query("PageIndex") int pageIndex, @Query("PageSize") int pageSize);

    /**
     * QZT交易记录查询接口
     *
     * @param token
     * @param pageIndex
     * @param pageSize
     * @return
     */
    @GET("v3/member/qzt/transactions")
    Call<QZTV2TradingRecordResponse> qztV2TradingRecord(@Header("Authorization") String token, @Query("PageIndex") int pageIndex, @Query("PageSize") int pageSize);

    /**
     * QZT提现
     *
     * @param token
     * @param param
     * @return
     */
    @POST("v3/member/qzt/cash")
    Call<QZTWithdrawResponse> qztWithdraw(@Header("Authorization") String token, @Body QZTWithdrawParam param);

    /**
     * 立即下单
     *
     * @param token
     * @param param
     * @return
     */
    @POST("v3/immediate/order")
    Call<ImmediateOrderResponse> immediateOrder(@Header("Authorization") String token, @Body ImmediateOrderParam param);

    /**
     * 关闭单据
     *
     * @param token
     * @param closeOrderParam
     * @return
     */
    @PUT("v3/order/closed")
    Call<CloseOrderResponse> closeOrder(@Header("Authorization") String token, @Body CloseOrderParam closeOrderParam);

    /**
     * 搜索收货方合作状态
     *
     * @param token
     * @return
     */
    @POST("v3/recipient/check/code")
    Call<CheckRecipientCodeResponse> checkRecipientCode(@Header("Authorization") String token, @Body CheckRecipientCodeParam checkRecipientCodeParam);

    /*==================================我的关注===================*/

    /**
     * 获取品牌关注
     *
     * @param token
     * @return
     */
    @GET("v3/accessory_shop_account/{account_id}/focus_brands")
    Call<AttentionBrandResponse> attentionBrand(@Header("Authorization") String token, @Path("account_id") int id);

    /**
     * 获取关注品牌及车系
     *
     * @param token
     * @return
     */
    @GET("v3/accessory_shop_account/{account_id}/focus_brands")
    Call<AttentionBrandResponse> attentionSeries(@Header("Authorization") String token, @Path("account_id") int id, @Query("include") String include);

    /**
     * 更新品牌关注
     *
     * @param token
     * @param attentionBrandParam
     * @return
     */
    @PUT("v3/accessory_shop_account/{account_id}/focus_brands")
    Call<UpdateAttentionBrandResponse> attentionBrand(@Header("Authorization") String token, @Path("account_id") int id, @Body AttentionBrandParam attentionBrandParam);

    /**
     * 获取品牌车系列表
     *
     * @param token
     * @param id
     * @return
     */
    @GET("/v3/accessory_shop_account/focus_brands/{id}/focus_series")
    Call<AttentionSeriesListResponse> attentionSeries(@Header("Authorization") String token, @Path("id") int id);

    /**
     * 删除车系
     *
     * @param token
     * @return
     */
    @DELETE("/v3/accessory_shop_account/focus_series/{id}")
    Call<DeleteFocusSeriesResponse> deleteFocusSeries(@Header("Authorization") String token, @Path("id") int id);

    /**
     * 添加车系
     *
     * @param token
     * @param id
     * @param param
     * @return
     */
    @PUT("/v3/accessory_shop_account/focus_brands/{id}/focus_series")
    Call<AddFocusSeriesResponse> addFocusSeries(@Header("Authorization") String token, @Path("id") int id, @Body AddFocusSeriesParam param);

    /**
     * 更新配件对应关系
     *
     * @param accountId
     * @param id
     * @param param
     * @return
     */
    @PUT("v3/accessory_shop_account/{account_id}/accessories_attribute/{configure_id}")
    Call<SetAttributesResponse> updateAttributes(@Header("Authorization") String token, @Path("account_id") int accountId, @Path("configure_id") int id, @Body UpdateAttributesParam param);

    /**
     * 删除配件对应关系
     *
     * @param accountId
     * @param id
     * @return
     */
    @DELETE("v3/accessory_shop_account/{account_id}/accessories_attribute/{configure_id}")
    Call<SetAttributesResponse> deleteAttributes(@Header("Authorization") String token, @Path("account_id") int accountId, @Path("configure_id") int id);

    /**
     * 获取常用配件的对应关系
     *
     * @param token
     * @return
     */
    @GET("v3/accessory_shop_account/{account_id}/accessories_attributes")
    Call<CommonAttributesResponse> commonAttributes(@Header("Authorization") String token, @Path("account_id") int id);

    /**
     * 添加配件对应关系
     *
     * @param accountId
     * @param param
     * @return
     */
    @POST("v3/accessory_shop_account/{account_id}/accessories_attribute")
    Call<SetAttributesResponse> addAttributes(@Header("Authorization") String token, @Path("account_id") int accountId, @Body UpdateAttributesParam param);

    /**
     * 最近的修理厂
     *
     * @param token
     * @return
     */
    @GET("v3/accessory_shop_account/{account_id}/recent_repair_shop_accounts")
    Call<RecentRepairShopResponse> recentRepairShop(@Header("Authorization") String token, @Path("account_id") int id);

    /**
     * 获取银行列表
     *
     * @param token
     * @return
     */
    @GET("/v3/banks")
    Call<RequestBankListResponse> requestBankList(@Query("access_token") String token);

    /**
     * QZT绑定银行卡
     *
     * @param token
     * @param requestQZTBindBankCardParam
     * @return
     */
    @POST("v3/member/qzt/bank_cards")
    Call<RequestQZTBindResponse> requestQZTBindBankCard(@Header("Authorization") String token, @Body RequestQZTBindBankCardParam requestQZTBindBankCardParam);

    /**
     * QZT发送短信验证码
     *
     * @param token
     * @param requestVerifycodeParam
     * @return
     */
    @POST("v3/member/qzt/sms/verification")
    Call<BriviviaResponse> requestQZTVerifycode(@Header("Authorization") String token, @Body RequestVerifycodeParam requestVerifycodeParam);

    /**
     * QZT解绑银行卡
     *
     * @param token
     * @return
     */
    @PUT("v3/member/qzt/bank_cards")
    Call<BriviviaResponse> requestQZTUnbindBankCard(@Header("Authorization") String token);

    /**
     * 获取城市信息列表
     *
     * @param accessToken
     * @param provinceId
     * @return
     */
    @GET("v3/cities")
    Call<RequestCityResponse> requestGetCityList(@Query("access_token") String accessToken, @Query("province_id") int provinceId);

    /**
     * 获取省份列表
     *
     * @param accessToken
     * @return
     */
    @GET("v3/province")
    Call<RequestProvinceResponse> requestGetProvinceList(@Query("access_token") String accessToken);

    /**
     * 获取QZT提现记录列表
     *
     * @param token
     * @param pageSize
     * @param timeStart
     * @param timeEnd
     * @param pageIndex
     * @return
     */
    @GET("v3/member/qzt/withdrawal/transactions")
    Call<RequestQizhangtongWithdrawRecordListResponse> requestGetWithdrawRecord(@Header("Authorization") String token, @Query("PageSize") int pageSize, @Query("timeStart") String timeStart
            , @Query("timeEnd") String timeEnd, @Query("PageIndex") int pageIndex);

    /**
     * 微配渠道获取签到信息
     *
     * @param token
     * @return
     */
    @POST("v3/sign")
    Call<BriviviaResponse> requestSignLogIn(@Header("Authorization") String token);

    /**
     * 微配渠道获取提现列表
     *
     * @param token
     * @return
     */
    @GET("v3/money/draw")
    Call<GetDrawRecordResponse> requestGetDrawRecord(@Header("Authorization") String token, @Query("page_size") int pageSize, @Query("last_time") String lastTime);

    /**
     * 请求修理厂详情
     *
     * @param token
     * @param id
     * @return
     */
    @GET("v3/repair-shop/profile")
    Call<ShopInfoResponse> requestGetRepairShopInfo(@Header("Authorization") String token, @Query("repair_shop_id") int id);

    /**
     * 请求配件商详情
     *
     * @param token
     * @param id
     * @return
     */
    @GET("v3/accessory-shop/profile")
    Call<AccessoryShopInfoResponse> requestGetAccessoryShopInfo(@Header("Authorization") String token, @Query("accessory_shop_id") int id);

    /**
     * 查询物流站点列表
     *
     * @param token
     * @return
     */
    @GET("v3/stations")
    Call<GetLogisticsStationListResponse> requestGetLogisticsStationList(@Header("Authorization") String token, @Query("province") int province, @Query("city") int city, @Query("district") int district
            , @Query("has_company") boolean hasCompany, @Query("page") int page, @Query("tag") String tag);

    /**
     * 是否支持物流信息
     *
     * @param token
     * @param accessoryShopIsSupportLogisticParam
     * @return
     */
    @POST("v3/accessory-shop/check/logistics")
    Call<SupportLogisticResponse> requestIsSupportLogistic(@Header("Authorization") String token, @Body AccessoryShopIsSupportLogisticParam accessoryShopIsSupportLogisticParam);

    /**
     * 根据id查询用户资料
     *
     * @param token
     * @param userRole
     * @param userId
     * @return
     */
    @GET("v3/user/query")
    Call<GetUserByIdResponse> requestGetUsesrById(@Header("Authorization") String token, @Query("user_role") int userRole, @Query("user_id") int userId);

    /**
     * 显示联系人
     *
     * @param token
     * @param search
     * @return
     */
    @GET("v3/user/contacts")
    Call<ContactsResponse> requestGetContacts(@Header("Authorization") String token, @Query("search") String search);

    /**
     * 未提现账单
     *
     * @param token
     * @return
     */
    @GET("v3/money/not/draw")
    Call<GetUndrawBillResponse> requestGetUndrawBillList(@Header("Authorization") String token);

    /**
     * 获取提现明细
     *
     * @param token
     * @param id
     * @return
     */
    @GET("v3/money/draw/profile")
    Call<DrawRecordDetailResponse> requestGetDrawRecordDetail(@Header("Authorization") String token, @Query("application_id") int id);

    /**
     * 确认提现
     *
     * @param token
     * @param requestDrawParam
     * @return
     */
    @POST("v3/money/draw")
    Call<RequestDrawResponse> requestConfirmDraw(@Header("Authorization") String token, @Body RequestDrawParam requestDrawParam);

    /**
     * 大V提现历史列表
     *
     * @param token
     * @param pageSize
     * @param lastTime
     * @return
     */
    @GET("v3/money/application")
    Call<RequestGetDrawRecordHistoryListResponse> requestGetDrawHistoryList(@Header("Authorization") String token, @Query("page_size") int pageSize, @Query("last_time") String lastTime);

    /**
     * 新用户来源列表
     *
     * @param pageSize
     * @param lastTime
     * @return
     */
    @GET("v3/user/friends")
    Call<NewUsersResponse> requestNewUsers(@Header("Authorization") String token, @Query("page_size") int pageSize, @Query("last_time") String lastTime);

    /**
     * 获取新用户数量
     *
     * @param token
     * @return
     */
    @GET("v3/user/friends/count")
    Call<GetNewUserCountResponse> requestGetNewUserCount(@Header("Authorization") String token);

    /**
     * 添加联系人
     *
     * @param addContactParam
     * @return
     */
    @POST("v3/user/contacts")
    Call<BriviviaResponse> requestAddContact(@Header("Authorization") String token, @Body AddContactParam addContactParam);

    /**
     * 移除联系人
     *
     * @param userId
     * @return
     */
    @DELETE("v3/user/contacts")
    Call<BriviviaResponse> requestRemoveContact(@Header("Authorization") String token, @Query("user_id") int userId);

    /**
     * 兑换积分
     *
     * @param exchangeCreditParam
     * @return
     */
    @POST("v3/credit/exchange")
    Call<ExchangeCreditResponse> requestExchangeCreditToPhone(@Header("Authorization") String token, @Body ExchangeCreditParam exchangeCreditParam);

    /*================================普通的QZT接口==============================*/
    @POST("v3/member/qzt/register")
    Call<QZTRegisterResponse> requestQztRegister(@Header("Authorization") String token, @Body QZTRegisterParam qztregisterparam);

    /**
     * Uses the same POST path as requestQZTVerifycode but a different body class and reply class.
     * The server sees one endpoint, and the JSON it receives depends on the fields of whichever
     * param class is passed. Replies parse into QZTVerificationCodeResponse here and into the
     * plain BriviviaResponse there.
     */
    @POST("v3/member/qzt/sms/verification")
    Call<QZTVerificationCodeResponse> requestQztVerificationCode(@Header("Authorization") String token, @Body QZTVerificationCodeParam qztVerificationCodeParam);

    /**
     * Has no body and no query. The only input is the value placed in the Authorization header.
     * The reply parses into LoginResponse, the same type returned by requestLogin and getUserInfo,
     * so one handler can read all three replies.
     */
    @POST("v3/oauth/refresh/token")
    Call<LoginResponse> loginByRefreshToken(@Header("Authorization") String token);

    /**
     * The new name goes in a JSON body, and the reply carries only the common BriviviaResponse
     * fields.
     */
    @PUT("v3/user/update/name")
    Call<BriviviaResponse> requestUpdateUserName(@Header("Authorization") String token, @Body UpdateUserNameParam updateUserNameParam);

    /**
     * The password travels in the JSON body built from UpdatePasswordParam, not in the URL. The
     * reply carries only the common BriviviaResponse fields.
     */
    @PUT("v3/user/update/password")
    Call<BriviviaResponse> updatePassword(@Header("Authorization") String token, @Body UpdatePasswordParam password);

    /**
     * Shares its path and its EmailParam body with requestUpdateEmail. The HTTP verb alone tells
     * them apart: POST here, PATCH there.
     */
    @POST("v3/user/email")
    Call<BriviviaResponse> requestBindEmail(@Header("Authorization") String token, @Body EmailParam email);

    /**
     * Sends the same EmailParam body as requestBindEmail, but with PATCH, on the same path.
     */
    @PATCH("v3/user/email")
    Call<BriviviaResponse> requestUpdateEmail(@Header("Authorization") String token, @Body EmailParam email);

    /**
     * The Java argument order_id is sent under the query key order_no, and receipt_no keeps its
     * own name. The server sees only the query keys. Either one is dropped from the URL when its
     * argument is null.
     */
    @GET("v3/repair-shop/logistics/profile")
    Call<LogisticsDetailResponse> logisticsDetail(@Header("Authorization") String token, @Query("order_no") String order_id, @Query("receipt_no") String receipt_no);

    /**
     * Shares the GET path v3/accessories with choseAccessory, and both replies parse into
     * ChoseAccessoryResponse. This one filters by parent_id, which is an int and so is always
     * sent. For example, requestAccessory(t, 5) requests
     * v3/accessories?access_token=t&parent_id=5. choseAccessory sends search instead.
     */
    @GET("v3/accessories")
    Call<ChoseAccessoryResponse> requestAccessory(@Query("access_token") String token, @Query("parent_id") int accessoryId);

    /**
     * Takes only the access_token query parameter, with no Authorization header and no filter. The
     * reply parses into AccessoryClassifyResponse.
     */
    @GET("v3/parent/accessories")
    Call<AccessoryClassifyResponse> requestAccessoryClassify(@Query("access_token") String token);

    /**
     * 用户信息
     *
     * @param token token
     * @return
     */
    @GET("v3/user")
    Call<LoginResponse> getUserInfo(@Header("Authorization") String token);

    /**
     * Plain GET with only the Authorization header. The reply parses into AdvertisementResponse.
     */
    @GET("v3/user/advertisement")
    Call<AdvertisementResponse> advertisement(@Header("Authorization") String token);

    /**
     * Plain GET on the QZT profile path with only the Authorization header. The reply parses into
     * QZTMemberInfoResponse.
     */
    @GET("v3/member/qzt/profile")
    Call<QZTMemberInfoResponse> memberInfo(@Header("Authorization") String token);

    /**
     * The part name embeds quotes, so the multipart Content-Disposition header comes out as
     * name="avatar"; filename="new_avatar.jpg" and the part is sent as a file upload under that
     * name. The media type comes from the RequestBody the caller builds. The header argument
     * follows the body argument, which Retrofit accepts because argument order is free.
     */
    @Multipart
    @POST("v3/user/avatar")
    Call<BriviviaResponse> requestUpdateAvatar(@Part("avatar\";filename=\"new_avatar.jpg") RequestBody avatar, @Header("Authorization") String token);

    /*================================普通的QZT接口 end==========================*/

    @GET("v3/corners")
    Call<CornersStatisticResponse> statistics(@Header("Authorization") String token);


    /*================================配件添加==========================*/
    @GET("v3/auto/brands")
    Call<CarBrandListResponse> selectBrand(@Query("access_token") String token);

    /**
     * The argument named series_id is sent as the brand_id query key. Because it is an int it is
     * always present. For example, selectSeries(12, t) requests
     * v3/auto/series?brand_id=12&access_token=t.
     */
    @GET("v3/auto/series")
    Call<CarSeriesResponse> selectSeries(@Query("brand_id") int series_id, @Query("access_token") String token);

    /**
     * The search text goes in the query string, and Retrofit URL-encodes it. A null search drops
     * the key, leaving only access_token.
     */
    @GET("v3/auto/search")
    Call<SearchSeriesResponse> searchSeries(@Query("search") String search, @Query("access_token") String token);

    /**
     * Same path and reply type as requestAccessory, but it filters by the search text rather than
     * parent_id. With a null search, the request carries only access_token.
     */
    @GET("v3/accessories")
    Call<ChoseAccessoryResponse> choseAccessory(@Query("search") String search, @Query("access_token") String token);

    /*================================配件添加End==========================*/

    /**
     * 用户重设密码
     *
     * @param mobile   mobile
     * @param smsCode  验证码
     * @param password 用户密码
     * @return
     */
    @FormUrlEncoded
    @POST("v3/user/password")
    Call<BriviviaResponse> resetPassword(@Field("mobile") String mobile,
                                       @Field("sms_code") String smsCode,
                                       @Field("password") String password,
                                       @Query("access_token") String accessToken);

    /**
     * 获取验证码
     *
     * @param params
     * @return
     */
    @POST("v3/sms")
    Call<BriviviaSmsResponse> getVerifyCode(@Header("Authorization") String token, @Body GetVeriryCodeParam params);

    /**
     * 发送本地呼叫消息
     *
     * @param token
     * @param param
     * @return
     */
    @POST("v3/call/message")
    Call<BriviviaResponse> requestLocalCall(@Header("Authorization") String token, @Body RequestLocalParam param);

    /**
     * POST with a JSON body from PCQuotationParam. The reply parses into PCQuotationResponse.
     */
    @POST("v3/pc/quotation/sheet")
    Call<PCQuotationResponse> pcQuotation(@Header("Authorization") String token, @Body PCQuotationParam param);

    /**
     * Carries no Authorization header and no access_token, only the JSON body. The leading "/"
     * makes the path absolute, so with a base URL ending in /api/ it resolves to
     * /v3/oauth/authorize on the host, not /api/v3/oauth/authorize.
     */
    @POST("/v3/oauth/authorize")
    Call<BriviviaAccessTokenResponse> getAccessToken(@Body GetAccessTokenParam getAccessTokenParam);

    /**
     * 报价初始化信息
     *
     * @param token
     * @param version
     * @return
     */
    @GET("v3/bootstrap/")
    Call<InitResponse> init(@Header("Authorization") String token, @Query("client_version") int version, @Query("model") int model, @Query("application") int application);


    /**
     * 登录
     *
     * @param loginParam
     * @return
     */
    @POST("v3/oauth/token")
    Call<LoginResponse> requestLogin(@Body LoginParam loginParam);


    /**
     * Every form field is its own RequestBody part, so the caller must wrap each plain value,
     * including mobile and password, in a RequestBody with a media type. Parts go on the wire in
     * parameter order. The avatar part uses the same quoted-name pattern as requestUpdateAvatar to
     * attach the filename avatar.jpg. The access_token stays in the query string, not in the
     * multipart body.
     */
    @Multipart
    @POST("v3/user")
    Call<BriviviaRegisterResponse> requestRegister(@Part("avatar\";filename=\"avatar.jpg") RequestBody avatar, @Part("mobile") RequestBody mobile, @Part("sms_code") RequestBody smsCode, @Part("realname") RequestBody realname,
                                                 @Part("password") RequestBody password, @Part("user_role") RequestBody user_role, @Query("access_token") String token);


    /**
     * PUT with a JSON body from QuotedMerchantParam and the Authorization header. The reply parses
     * into QuotedMerchantResponse.
     */
    @PUT("v3/quoted/merchant")
    Call<QuotedMerchantResponse> quotedMerchant(@Header("Authorization") String token, @Body QuotedMerchantParam param);

    /**
     * Uses PUT on the same path that createQuotationSheet uses with POST. The body here is an
     * UpdateQuotedParam and the reply is UpdateQuotedResponse.
     */
    @PUT("v3/quotation/sheet")
    Call<UpdateQuotedResponse> updateQuoted(@Header("Authorization") String token, @Body UpdateQuotedParam param);
    /*============订单===================================*/

    /**
     * 订单发货
     *
     * @param token
     * @param order_id
     * @param image
     * @return
     */
    @Multipart
    @POST("v3/order/shipping")
    Call<ShippingResponse> shipping(@Header("Authorization") String token, @Part("order_id") RequestBody order_id, @Part("image\";filename=\"image.jpg") RequestBody image);

    /**
     * 挂起订单
     *
     * @param token
     * @param param
     * @return
     */
    @PUT("v3/order/suspend")
    Call<SuspendOrderResponse> suspendOrder(@Header("Authorization") String token, @Body SuspendOrderParam param);

    /**
     * 我的订单详情
     *
     * @param token
     * @param orderId
     * @return
     */
    @GET("v3/order/profile")
    Call<OrderListDetailResponse> orderListDetail(@Header("Authorization") String token, @Query("order_id") int orderId);

    /**
     * This overload always sends status, because it is an int. search, last_time and suspend are
     * dropped only when null. For example, orderList(t, null, null, 2, null) requests
     * v3/order/lists?status=2.
     */
    @GET("v3/order/lists")
    Call<OrderListResponse> orderList(@Header("Authorization") String token, @Query("search") String search, @Query("last_time") String lastTime, @Query("status") int status, @Query("suspend") String suspend);

    /**
     * Same path and reply as the overload above, minus the status argument, so no status key is
     * ever sent. Java selects this overload when the caller passes four Strings.
     */
    @GET("v3/order/lists")
    Call<OrderListResponse> orderList(@Header("Authorization") String token, @Query("search") String search, @Query("last_time") String lastTime, @Query("suspend") String suspend);

    /**
     * Reuses the order list path but sends only page_size. No search, last_time, status or suspend
     * key is sent, and the reply has the same OrderListResponse shape as orderList.
     */
    @GET("v3/order/lists")
    Call<OrderListResponse> orderCount(@Header("Authorization") String token, @Query("page_size") int pageSize);
    /*============订单===================================*/


    /*============报价===================================*/

    @GET("v3/quotation/sheet/lists")
    Call<QuotationListResponse> quotationList(@Header("Authorization") String token, @Query("search") String search, @Query("last_time") String lastTime, @Query("status") int status);

    /**
     * Overloads quotationList on the same path. It drops search and adds closed. Both status and
     * closed are ints, so both are always sent. The signatures (String, String, String, int) and
     * (String, String, int, int) stay distinct, so Java can tell the two apart.
     */
    @GET("v3/quotation/sheet/lists")
    Call<QuotationListResponse> quotationList(@Header("Authorization") String token, @Query("last_time") String lastTime, @Query("status") int status
            , @Query("closed") int closed);

    /**
     * Both ids are ints and always go into the query. If the caller has only one of them, the
     * other still goes out as "0" rather than being left out.
     */
    @GET("v3/quotation/sheet/profile")
    Call<QuotationDetailResponse> quotationDetail(@Header("Authorization") String token, @Query("quotation_sheet_id") int quotation_sheet_id, @Query("inquiry_sheet_id") int inquiry_sheet_id);

    /*============报价===================================*/

    @POST("v3/quotation/sheet")
    Call<CreateQuotationResponse> createQuotationSheet(@Header("Authorization") String token, @Body CreateQuotationSheetParam param);


    /*================================用户资料=========================*/
    @POST("v3/user/chat/list")
    Call<GetUserByUuidResponse> getUserByUuid(@Header("Authorization") String token, @Body GetUserByUuidParam getUserByUuidParam);

    /*================================用户资料 end=======================*/

    @POST("oauth/token")
    Call<GetTokenResponse> getToken(@Body GetTokenParam getTokenParam);

    /**
     * POSTs to the same oauth/token path as getToken, without the v3 prefix that most other paths
     * have, and with no credential. Only the body class differs, RefreshTokenParam here against
     * GetTokenParam there. Both replies parse into GetTokenResponse. Because the path has no
     * leading "/", it is appended to the base URL's path.
     */
    @POST("oauth/token")
    Call<GetTokenResponse> refreshToken(@Body RefreshTokenParam refreshTokenParam);
}

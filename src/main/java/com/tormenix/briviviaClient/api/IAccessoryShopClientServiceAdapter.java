/*
 * Declares a client API for login and tokens, quotations, orders, appointments, logistics,
 * followed brands and series, attributes and withdrawal records, on top of the calls inherited
 * from ICommonClientServiceAdapter. Every method returns void, and the response type appears only
 * as the type argument of the ControllerListener passed last, so results reach the caller through
 * that listener rather than as a return value. Most calls take a String token first, while several
 * take it later or not at all. Related calls often share one response type, so a single listener
 * type can serve, for example, both requestLogin and getUserInfo.
 */
package com.tormenix.briviviaClient.api;

import com.tormenix.briviviaClient.param.AccessoryShopIsSupportLogisticParam;
import com.tormenix.briviviaClient.param.AccountCheckingParam;
import com.tormenix.briviviaClient.param.AddFocusSeriesParam;
import com.tormenix.briviviaClient.param.AttentionBrandParam;
import com.tormenix.briviviaClient.param.CheckRecipientCodeParam;
import com.tormenix.briviviaClient.param.CloseOrderParam;
import com.tormenix.briviviaClient.param.CreateAppointmentOrderParam;
import com.tormenix.briviviaClient.param.CreateQuotationSheetParam;
import com.tormenix.briviviaClient.param.EmailParam;
import com.tormenix.briviviaClient.param.GetAppointmentListParam;
import com.tormenix.briviviaClient.param.GetDrawRecordParam;
import com.tormenix.briviviaClient.param.ImmediateOrderParam;
import com.tormenix.briviviaClient.param.LoginParam;
import com.tormenix.briviviaClient.param.PCQuotationParam;
import com.tormenix.briviviaClient.param.QZTWithdrawParam;
import com.tormenix.briviviaClient.param.QuotedMerchantParam;
import com.tormenix.briviviaClient.param.RegisterParam;
import com.tormenix.briviviaClient.param.RequestDrawParam;
import com.tormenix.briviviaClient.param.RequestGetDrawRecordHistoryListParam;
import com.tormenix.briviviaClient.param.RequestLogisticsCompanyListParam;
import com.tormenix.briviviaClient.param.RequestLogisticsCompanySupplierParam;
import com.tormenix.briviviaClient.param.RequestLogisticsStationListParam;
import com.tormenix.briviviaClient.param.RequestQZTBindBankCardParam;
import com.tormenix.briviviaClient.param.RequestVerifycodeParam;
import com.tormenix.briviviaClient.param.RequestWithdrawRecordParam;
import com.tormenix.briviviaClient.param.ResetPasswordParam;
import com.tormenix.briviviaClient.param.ShippingParam;
import com.tormenix.briviviaClient.param.SuspendOrderParam;
import com.tormenix.briviviaClient.param.UpdateAttributesParam;
import com.tormenix.briviviaClient.param.UpdatePasswordParam;
import com.tormenix.briviviaClient.param.UpdateQuotedParam;
import com.tormenix.briviviaClient.param.qzt.QZTRegisterParam;
import com.tormenix.briviviaClient.param.qzt.QZTVerificationCodeParam;
import com.tormenix.briviviaClient.param.token.GetTokenParam;
import com.tormenix.briviviaClient.param.token.RefreshTokenParam;
import com.tormenix.briviviaClient.response.AccessoryClassifyResponse;
import com.tormenix.briviviaClient.response.AdvertisementResponse;
import com.tormenix.briviviaClient.response.AppointmentOrderResponse;
import com.tormenix.briviviaClient.response.AppointmentSheetListResponse;
import com.tormenix.briviviaClient.response.CheckRecipientCodeResponse;
import com.tormenix.briviviaClient.response.ChoseAccessoryResponse;
import com.tormenix.briviviaClient.response.CloseOrderResponse;
import com.tormenix.briviviaClient.response.CommonAttributesResponse;
import com.tormenix.briviviaClient.response.CornersStatisticResponse;
import com.tormenix.briviviaClient.response.CreateQuotationResponse;
import com.tormenix.briviviaClient.response.DrawRecordDetailResponse;
import com.tormenix.briviviaClient.response.GetBillAccountResponse;
import com.tormenix.briviviaClient.response.GetDrawRecordResponse;
import com.tormenix.briviviaClient.response.GetLogisticsStationListResponse;
import com.tormenix.briviviaClient.response.GetQztSuppportResponse;
import com.tormenix.briviviaClient.response.GetUndrawBillResponse;
import com.tormenix.briviviaClient.response.GetUserByUuidResponse;
import com.tormenix.briviviaClient.response.ImmediateOrderResponse;
import com.tormenix.briviviaClient.response.InitResponse;
import com.tormenix.briviviaClient.response.LoginResponse;
import com.tormenix.briviviaClient.response.LogisticsDetailResponse;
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

/**
 * Implementers must also provide every ICommonClientServiceAdapter method, since this interface
 * extends it and declares no default methods.
 */
public interface IAccessoryShopClientServiceAdapter extends ICommonClientServiceAdapter {
    /**
     * requestLogin, requestLoginByRefreshToken and getUserInfo all report a LoginResponse, so one
     * listener implementation can handle each of them; the two login calls take no token argument.
     */
    public void requestLogin(LoginParam loginParam, ControllerListener<LoginResponse> listener);

    public void requestLoginByRefreshToken(String refreshToken,ControllerListener<LoginResponse> listener);

    public void accessoryClassify(String token, ControllerListener<AccessoryClassifyResponse> listener);
    public void advertisement(String token, ControllerListener<AdvertisementResponse> listener);

    /**
     * The String typeId comes before the token here, and both are Strings, so a swapped call still
     * compiles; requestAccessory reaches the same ChoseAccessoryResponse from an int classifyId
     * instead.
     */
    public void choseAccessory(String typeId,String token, ControllerListener<ChoseAccessoryResponse> listener);

    /**
     * phone and token are both Strings separated only by the int type, so passing them in the
     * wrong order compiles without complaint.
     */
    public void getVerifycode(String phone, int type, String token, ControllerListener<BriviviaSmsResponse> listener);
    public void getUserInfo(String token, ControllerListener<LoginResponse> listener);
    public void updatePassword( String token, UpdatePasswordParam param, ControllerListener<BriviviaResponse> listener);
    /**
     * Unlike updatePassword, which takes the token first, resetPassword takes its param before the
     * token; both report a bare BriviviaResponse.
     */
    public void resetPassword( ResetPasswordParam resetPasswordParam,String token,  ControllerListener<BriviviaResponse> listener);
    /**
     * requestRegister takes no token argument, only the RegisterParam and a separate String code.
     */
    public void requestRegister(RegisterParam registerParam,String code,ControllerListener<BriviviaRegisterResponse> listener);

    /**
     * quotationId and forEachState are both ints, so the compiler cannot catch them being swapped.
     */
    public void quotationDetail(String token,int quotationId,int forEachState, ControllerListener<QuotationDetailResponse> listener);
    /**
     * The two quotationList overloads have the same arity and differ only in the third argument,
     * an int page here versus a String keyword in the next; quotationList(t, s, 1, 20, l) picks
     * this one, while quotationList(t, s, null, 1, l) resolves to the keyword form because null
     * cannot be an int.
     */
    public void quotationList(String token,String status,int page,int pageSize,ControllerListener<QuotationListResponse>listener);
    public void quotationList(String token, String status, String keyword, int page, ControllerListener<QuotationListResponse> listener);
    public void requestAccessory(String token,int classifyId,ControllerListener<ChoseAccessoryResponse>listener);
    public void createQuotationSheet(String token, CreateQuotationSheetParam param, ControllerListener<CreateQuotationResponse> listener);
    public void requestQztRegister(String token, QZTRegisterParam qztRegisterParam, ControllerListener<QZTRegisterResponse> listener);
    public void requestQztVerificationCode(String token, QZTVerificationCodeParam qzTVerificationCodeParam, ControllerListener<QZTVerificationCodeResponse> listener);

    public void requestGetProvinceList(String token, ControllerListener<RequestProvinceResponse> listener);
    public void requestGetCityList(String token, int provinceId, ControllerListener<RequestCityResponse> listener);
    public void requestGetBindQZTVerifyCode(String token, RequestVerifycodeParam param,ControllerListener<BriviviaResponse> listener);
    public void requesetQZTBindBankCard(String token, RequestQZTBindBankCardParam param, ControllerListener<RequestQZTBindResponse> listener);
    public void statistics(String token, ControllerListener<CornersStatisticResponse> listener);

    public void requestQZTUnbindBankCard(String token, ControllerListener<BriviviaResponse> listener);
    public void memberInfo(String token, ControllerListener<QZTMemberInfoResponse> listener);
    public void requestExport(String token, ControllerListener<BriviviaResponse> listener);

    /**
     * qztV1TradingRecord and qztV2TradingRecord take the same token, page and type arguments and
     * differ only in the response type their listener receives; page and type are both ints and
     * can be swapped without a compile error.
     */
    public void qztV1TradingRecord(String token, int page, int type, ControllerListener<QZTV1TradingRecordResponse> listener);
    public void qztV2TradingRecord(String token, int page, int type, ControllerListener<QZTV2TradingRecordResponse> listener);

    public void qztWithdraw(String token, QZTWithdrawParam param, ControllerListener<QZTWithdrawResponse> listener);
    /**
     * requestGetDrawRecord, requestGetDrawHistoryList and requestGetQZTWithdrawRecord each take
     * their own param type and report their own response type, so the compiler keeps their
     * arguments apart; requestGetDrawDetail instead takes a bare int drawId.
     */
    public void requestGetDrawRecord(String token, GetDrawRecordParam param, ControllerListener<GetDrawRecordResponse> listener);
    public void requestGetDrawDetail(String token, int drawId, ControllerListener<DrawRecordDetailResponse> listener);
    public void requestConfirmDraw(String token, RequestDrawParam param, ControllerListener<RequestDrawResponse> listener);
    public void requestGetBanks(String token, ControllerListener<RequestBankListResponse> listener);
    public void requestGetDrawHistoryList(String token, RequestGetDrawRecordHistoryListParam param, ControllerListener<RequestGetDrawRecordHistoryListResponse> listener);

    public void requestGetQZTWithdrawRecord(String token, RequestWithdrawRecordParam param, ControllerListener<RequestQizhangtongWithdrawRecordListResponse> listener);
    public void requestGetBillAccount(String token, int qztType, ControllerListener<GetBillAccountResponse> listener);
    public void requestGetUndrawBillList(String token, ControllerListener<GetUndrawBillResponse> listener);
    public void shipping(String token, ShippingParam param, ControllerListener<ShippingResponse> listener);
    /**
     * Update and bind both take EmailParam and yield a bare BriviviaResponse, so only the method
     * chosen tells them apart.
     */
    public void requestUpdateEmail(String token, EmailParam param, ControllerListener<BriviviaResponse> listener);
    public void requestBindEmail(String token, EmailParam param, ControllerListener<BriviviaResponse> listener);

    public void requestIsSupportLogistic(String token, AccessoryShopIsSupportLogisticParam param, ControllerListener<SupportLogisticResponse> listener);

    public void requestGetLogisticsStationList(String token, RequestLogisticsStationListParam param, ControllerListener<GetLogisticsStationListResponse> listener);
    /**
     * requestLogisticsCompanyList and requestLogisticsSupplierList both report a
     * RequestLogisticsListResponse and differ only in their param type, so one listener can serve
     * both.
     */
    public void requestLogisticsCompanyList(String token, RequestLogisticsCompanyListParam param, ControllerListener<RequestLogisticsListResponse> listener);
    public void requestLogisticsSupplierList(String token, RequestLogisticsCompanySupplierParam param, ControllerListener<RequestLogisticsListResponse> listener);
    public void requestGetQztSupport(String token, ControllerListener<GetQztSuppportResponse> listener);

    /**
     * All five appointment-order calls report an AppointmentOrderResponse; four of them identify
     * the order by a String id, unlike the int ids used for quotations, draws and orders
     * elsewhere, while requestPlaceAppointmentOrder takes a CreateAppointmentOrderParam instead,
     * and requestUpdateAppointmentOrder takes only the id with no param.
     */
    public void requestGetAppointmentOrderDetail(String token, String id, ControllerListener<AppointmentOrderResponse> listener);
    public void requestPlaceAppointmentOrder(String token, CreateAppointmentOrderParam param, ControllerListener<AppointmentOrderResponse> listener);
    public void requestConfirmPauseAppointmentOrder(String token, String appointmentId, ControllerListener<AppointmentOrderResponse> listener);
    public void reqeustCancelAppointmentOrder(String token, String appointmentId, ControllerListener<AppointmentOrderResponse> listener);
    public void requestUpdateAppointmentOrder(String token, String id, ControllerListener<AppointmentOrderResponse> listener);
    public void appointmentSheetList(String token, GetAppointmentListParam param, ControllerListener<AppointmentSheetListResponse> listener);

    /**
     * The attentionBrand overloads differ by arity: this form, with an AttentionBrandParam,
     * reports an UpdateAttentionBrandResponse, while the form with only an int id reports an
     * AttentionBrandResponse, the same type attentionBrandSeries yields.
     */
    public void attentionBrand(String token, int brandId, AttentionBrandParam param, ControllerListener<UpdateAttentionBrandResponse> listener);
    public void attentionBrand(String token, int id, ControllerListener<AttentionBrandResponse> listener);
    public void attentionSeries(String token, int brandId, ControllerListener<AttentionSeriesListResponse> listener);

    public void selectBrand(String token, ControllerListener<CarBrandListResponse> listener);
    /**
     * selectSeries puts the int brandId before the token, the reverse of attentionSeries; since
     * one is an int and the other a String, a swapped call fails to compile.
     */
    public void selectSeries(int brandId, String token, ControllerListener<CarSeriesResponse> listener);
    public void attentionBrandSeries(String token, int brandId, String seriesId, ControllerListener<AttentionBrandResponse> listener);

    public void suspendOrder(String token, SuspendOrderParam param, ControllerListener<SuspendOrderResponse> listener);

    public void closeOrder(String token, CloseOrderParam param, ControllerListener<CloseOrderResponse> listener);

    /**
     * order_time, end_time and key are all Strings, so only the caller keeps them in order; status
     * is an int here, while the other orderList overload takes it as a String.
     */
    public void orderList(String token, String order_time, String end_time, int status, String key, ControllerListener<OrderListResponse> listener);

    public void orderListDetail(String token, int orderId, ControllerListener<OrderListDetailResponse> listener);

    /**
     * orderCount reports through the same OrderListResponse as orderList, taking only the token
     * and an int status.
     */
    public void orderCount(String token, int status, ControllerListener<OrderListResponse> listener);

    /**
     * init takes no token; version is a String, followed by the ints version_data and pointId,
     * which can be swapped with each other without a compile error.
     */
    public void init(String version, int version_data, int pointId, ControllerListener<InitResponse> listener);

    /**
     * getAccessToken, getToken and refreshToken take no token argument; getToken and refreshToken
     * share GetTokenResponse, while getAccessToken, keyed by an int appId, reports a
     * BriviviaAccessTokenResponse.
     */
    public void getAccessToken(int appId, ControllerListener<BriviviaAccessTokenResponse> listener);

    public void getToken(GetTokenParam param, ControllerListener<GetTokenResponse> listener);

    public void refreshToken(RefreshTokenParam param, ControllerListener<GetTokenResponse> listener);

    /**
     * This orderList overload has five arguments against the other's six, so arity alone selects
     * it; queryTime, status and uuid are all Strings here.
     */
    public void orderList(String token, String queryTime, String status, String uuid, ControllerListener<OrderListResponse> listener);

    public void getUserByUuid(String token, String uuid, ControllerListener<GetUserByUuidResponse> listener);

    /**
     * getUserByUuid and getUserByUuidList report the same GetUserByUuidResponse, one for a single
     * uuid String and one for a List of them.
     */
    public void getUserByUuidList(String token, List<String> uuidList, ControllerListener<GetUserByUuidResponse> listener);

    public void pcQuotation(String token, PCQuotationParam param, ControllerListener<PCQuotationResponse> listener);

    public void quotedMerchant(String token, QuotedMerchantParam param, ControllerListener<QuotedMerchantResponse> listener);

    public void updateQuoted(String token, UpdateQuotedParam param, ControllerListener<UpdateQuotedResponse> listener);

    public void recentRepairShop(String token, int quotationId, ControllerListener<RecentRepairShopResponse> listener);

    public void immediateOrder(String token, ImmediateOrderParam param, ControllerListener<ImmediateOrderResponse> listener);

    /**
     * addFocusSeries takes an int id plus an AddFocusSeriesParam, while deleteFocusSeries needs
     * only the id; each reports its own response type.
     */
    public void addFocusSeries(String token, int id, AddFocusSeriesParam param, ControllerListener<AddFocusSeriesResponse> listener);

    public void deleteFocusSeries(String token, int id, ControllerListener<DeleteFocusSeriesResponse> listener);

    public void searchSeries(String token, String keyword, ControllerListener<SearchSeriesResponse> listener);

    public void requestAccountChecking(String token, AccountCheckingParam param, ControllerListener<AccountCheckingResponse> listener);

    /**
     * The id is a String and action an int, so the two cannot be swapped silently.
     */
    public void requestAccountCheckDetail(String token, String id, int action, ControllerListener<AccountCheckDetailResponse> listener);

    public void commonAttributes(String token, int type, ControllerListener<CommonAttributesResponse> listener);

    public void checkRecipient(String token, CheckRecipientCodeParam param, ControllerListener<CheckRecipientCodeResponse> listener);

    /**
     * addAttributes, updateAttributes and deleteAttributes all report a SetAttributesResponse; add
     * takes no id, and in update and delete the int id and int type sit side by side, so swapping
     * them still compiles.
     */
    public void addAttributes(String token, int type, UpdateAttributesParam param, ControllerListener<SetAttributesResponse> listener);

    public void updateAttributes(String token, int id, int type, UpdateAttributesParam param, ControllerListener<SetAttributesResponse> listener);

    public void deleteAttributes(String token, int id, int type, ControllerListener<SetAttributesResponse> listener);

    /**
     * id and orderSn are both Strings, so a call with them swapped still compiles.
     */
    public void logisticsDetail(String token, String id, String orderSn, ControllerListener<LogisticsDetailResponse> listener);
}

/*
 * Declares the repair-shop side of the client API. Every operation returns void and hands its
 * outcome to a ControllerListener, and the listener's type argument names the response class the
 * caller receives. Most operations take a token string, usually first. Login, registration, token,
 * verification-code, password-reset and model-lookup calls take no token, so they can be called
 * without one. Inputs arrive either as separate ints and strings or as one param object from the
 * param package. Declarations from ICommonClientServiceAdapter are inherited, so an implementation
 * must supply those as well as everything declared here.
 */
package com.tormenix.briviviaClient.api;

import com.tormenix.briviviaClient.Domain.PayOrderInfo;
import com.tormenix.briviviaClient.param.CashCouponPasswordParam;
import com.tormenix.briviviaClient.param.CloseInquiryParam;
import com.tormenix.briviviaClient.param.CloseOrderParam;
import com.tormenix.briviviaClient.param.ConfirmExistShopLicenceParam;
import com.tormenix.briviviaClient.param.CreateInquiryParam;
import com.tormenix.briviviaClient.param.CreatePurchaseParam;
import com.tormenix.briviviaClient.param.DepartmentParam;
import com.tormenix.briviviaClient.param.ExChangeCashCouponParam;
import com.tormenix.briviviaClient.param.GetAuthorizeTokenParam;
import com.tormenix.briviviaClient.param.GetShopListParam;
import com.tormenix.briviviaClient.param.LoginParam;
import com.tormenix.briviviaClient.param.MonthlyParam;
import com.tormenix.briviviaClient.param.OffLinePaymentParam;
import com.tormenix.briviviaClient.param.OfflineTransactionParam;
import com.tormenix.briviviaClient.param.PayFeedbackParam;
import com.tormenix.briviviaClient.param.ReceiveParam;
import com.tormenix.briviviaClient.param.ReceivingParam;
import com.tormenix.briviviaClient.param.RegisterParam;
import com.tormenix.briviviaClient.param.ReminderParam;
import com.tormenix.briviviaClient.param.RepairShopIsSupportLogisticParam;
import com.tormenix.briviviaClient.param.RepaymentParam;
import com.tormenix.briviviaClient.param.RepaymentResultParam;
import com.tormenix.briviviaClient.param.RequestAccesoryParam;
import com.tormenix.briviviaClient.param.RequestNewShopLicenceParam;
import com.tormenix.briviviaClient.param.ResetPasswordParam;
import com.tormenix.briviviaClient.param.SuspendOrderParam;
import com.tormenix.briviviaClient.param.UpdatePasswordParam;
import com.tormenix.briviviaClient.param.UploadImageParam;
import com.tormenix.briviviaClient.param.token.GetTokenParam;
import com.tormenix.briviviaClient.param.token.RefreshTokenParam;
import com.tormenix.briviviaClient.response.AccessoryClassifyResponse;
import com.tormenix.briviviaClient.response.AccessoryShopListResponse;
import com.tormenix.briviviaClient.response.AdvertisementResponse;
import com.tormenix.briviviaClient.response.CanUrgentResponse;
import com.tormenix.briviviaClient.response.CarryingReceiptResponse;
import com.tormenix.briviviaClient.response.ChoseAccessoryResponse;
import com.tormenix.briviviaClient.response.CloseInquirySheetResponse;
import com.tormenix.briviviaClient.response.CloseOrderResponse;
import com.tormenix.briviviaClient.response.CornersStatisticResponse;
import com.tormenix.briviviaClient.response.CreateInquiryResponse;
import com.tormenix.briviviaClient.response.CreatePurchaseResponse;
import com.tormenix.briviviaClient.response.DepartmentManageResponse;
import com.tormenix.briviviaClient.response.DepartmentsResponse;
import com.tormenix.briviviaClient.response.GetTransactionResponse;
import com.tormenix.briviviaClient.response.GetUserByUuidResponse;
import com.tormenix.briviviaClient.response.HistoryReceiptsResponse;
import com.tormenix.briviviaClient.response.InitResponse;
import com.tormenix.briviviaClient.response.InquiryDetailResponse;
import com.tormenix.briviviaClient.response.InquiryListResponse;
import com.tormenix.briviviaClient.response.LoginResponse;
import com.tormenix.briviviaClient.response.LogisticsDetailResponse;
import com.tormenix.briviviaClient.response.NormalVoucherFlowResponse;
import com.tormenix.briviviaClient.response.OffLinePaymentResponse;
import com.tormenix.briviviaClient.response.OfflineTransactionResponse;
import com.tormenix.briviviaClient.response.OrderListDetailResponse;
import com.tormenix.briviviaClient.response.OrderListResponse;
import com.tormenix.briviviaClient.response.QuotedDetailResponse;
import com.tormenix.briviviaClient.response.ReadyReceiptsResponse;
import com.tormenix.briviviaClient.response.ReceiveResponse;
import com.tormenix.briviviaClient.response.ReceivingResponse;
import com.tormenix.briviviaClient.response.RecipientCodeResponse;
import com.tormenix.briviviaClient.response.RefreshRecipientCodeResponse;
import com.tormenix.briviviaClient.response.ReminderResponse;
import com.tormenix.briviviaClient.response.RequestCityResponse;
import com.tormenix.briviviaClient.response.RequestDistrictResponse;
import com.tormenix.briviviaClient.response.RequestProvinceResponse;
import com.tormenix.briviviaClient.response.SearchSeriesResponse;
import com.tormenix.briviviaClient.response.SheetReminderResponse;
import com.tormenix.briviviaClient.response.SupportLogisticResponse;
import com.tormenix.briviviaClient.response.SuspendOrderResponse;
import com.tormenix.briviviaClient.response.TransformTransactionResponse;
import com.tormenix.briviviaClient.response.UploadImageResponse;
import com.tormenix.briviviaClient.response.BriviviaAccessTokenResponse;
import com.tormenix.briviviaClient.response.BriviviaRegisterResponse;
import com.tormenix.briviviaClient.response.BriviviaResponse;
import com.tormenix.briviviaClient.response.BriviviaSmsResponse;
import com.tormenix.briviviaClient.response.WhiteFinanceAuthorizeResponse;
import com.tormenix.briviviaClient.response.WhiteFinanceRepaymentResponse;
import com.tormenix.briviviaClient.response.carInfo.CarBrandListResponse;
import com.tormenix.briviviaClient.response.carInfo.CarBrandsAndAccessoriesResponse;
import com.tormenix.briviviaClient.response.carInfo.CarModelResponse;
import com.tormenix.briviviaClient.response.carInfo.CarSeriesResponse;
import com.tormenix.briviviaClient.response.rCashCoupon.AvailableCashCouponResponse;
import com.tormenix.briviviaClient.response.rCashCoupon.CashCouponResponse;
import com.tormenix.briviviaClient.response.rCashCoupon.ExChangeCashCouponResponse;
import com.tormenix.briviviaClient.response.rCashCoupon.GetCashCouponResponse;
import com.tormenix.briviviaClient.response.rCashCoupon.GotCashCouponResponse;
import com.tormenix.briviviaClient.response.token.GetTokenResponse;

import java.util.List;

/**
 * Every implementing class must define each method below plus the inherited ones, so adding a
 * declaration here stops all implementations compiling until they add it too.
 */
public interface IRepairShopClientServiceAdapter extends ICommonClientServiceAdapter {

    /**
     * Both this and supportLogistic deliver a SupportLogisticResponse. This one also takes a
     * RepairShopIsSupportLogisticParam, while supportLogistic takes only the token.
     */
    void isSupportLogistic(String token, RepairShopIsSupportLogisticParam param, ControllerListener<SupportLogisticResponse> controllerListener);
    void requestNewShopLicense(String token,RequestNewShopLicenceParam param,ControllerListener<BriviviaResponse> controllerListener);
    void supportLogistic(String token, ControllerListener<SupportLogisticResponse> controllerListener);
    void advertisement(String token, ControllerListener<AdvertisementResponse> controllerListener);
    /**
     * inquiryList and inquiryListByMap have identical parameter lists and response types, so only
     * the implementation tells them apart. ids is passed as a single String rather than a list,
     * and beginAt and endAt are plain strings, so a swapped pair still compiles.
     */
    void inquiryList(String token, String beginAt, String endAt, int shopId, int pageIndex, String ids, ControllerListener<InquiryListResponse> controllerListener);
    void inquiryListByMap(String token, String beginAt, String endAt, int shopId, int pageIndex, String ids, ControllerListener<InquiryListResponse> controllerListener);
    void logisticsDetail(String token, String id, String companyCode, ControllerListener<LogisticsDetailResponse> controllerListener);
    /**
     * The two orderList overloads differ only by the int shopId, so a call without a shopId
     * resolves to the second one.
     */
    void orderList(String token, String begin, String end, int shopId, String ids, ControllerListener<OrderListResponse> controllerListener);
    void orderList(String token, String begin, String end, String ids, ControllerListener<OrderListResponse> controllerListener);
    /**
     * The order count arrives as an OrderListResponse, the same type orderList delivers, rather
     * than as a dedicated count response.
     */
    void orderCount(String token, int shopId, ControllerListener<OrderListResponse> orderListResponseControllerListener);
    void inquiryDetail(String token, int quotedId, ControllerListener<InquiryDetailResponse> controllerListener);
    /**
     * shopId, receiveId and tab are three adjacent ints, so passing them in the wrong order
     * compiles without complaint.
     */
    void quotedDetail(String token, int shopId, int receiveId, int tab, ControllerListener<QuotedDetailResponse> controllerListener);
    void orderListDetail(String token, int shopId, ControllerListener<OrderListDetailResponse> controllerListener);
    void accessoryClassify(String token, ControllerListener<AccessoryClassifyResponse> controllerListener);
    void searchSeries(String token, String search, ControllerListener<SearchSeriesResponse> controllerListener);
    void selectBrand(String token, ControllerListener<CarBrandListResponse> controllerListener);
    /**
     * The token comes second here, after brandid, unlike most methods. Because the types differ
     * (int, then String), swapping them fails to compile rather than misbehaving.
     */
    void selectSeries(int brandid, String token, ControllerListener<CarSeriesResponse> controllerListener);
    /**
     * No token is taken, only the series int and a yearModel string.
     */
    void selectModel(int series, String yearModel, ControllerListener<CarModelResponse> controllerListener);
    void checkFlow(String token, String flowid, ControllerListener<NormalVoucherFlowResponse> controllerListener);
    /**
     * The param comes before the token here, while updateInquiry takes the token first. Both share
     * CreateInquiryParam and CreateInquiryResponse, and the differing types make a swapped order a
     * compile error.
     */
    void createInquiry(CreateInquiryParam param, String token, ControllerListener<CreateInquiryResponse> controllerListener);
    void updateInquiry(String token, CreateInquiryParam param, ControllerListener<CreateInquiryResponse> controllerListener);
    void carryingReceipt(String token, ControllerListener<CarryingReceiptResponse> controllerListener);
    /**
     * id and name are both Strings, so swapping them compiles. begin is an int.
     */
    void historyReceipts(String token, String id, String name, int begin, ControllerListener<HistoryReceiptsResponse> controllerListener);
    void readyReceipts(String token,  ControllerListener<ReadyReceiptsResponse> controllerListener);
    void closeInquirySheet(String token, CloseInquiryParam param, ControllerListener<CloseInquirySheetResponse> controllerListener);
    void closeOrder(String token, CloseOrderParam param, ControllerListener<CloseOrderResponse> controllerListener);
    void createPurchase(String token, CreatePurchaseParam param, ControllerListener<CreatePurchaseResponse> controllerListener);
    void sheetReminder(String token, ControllerListener<SheetReminderResponse> controllerListener);
    void canUrgent(String token, ControllerListener<CanUrgentResponse> controllerListener);
    void reminder(String token, ReminderParam param, ControllerListener<ReminderResponse> controllerListener);
    void getCashCoupon(String token, CashCouponPasswordParam param, ControllerListener<GetCashCouponResponse> controllerListener);
    /**
     * Paging differs across the coupon lists: cashCoupon takes pageIndex and pageSize,
     * availableCashCoupon only pageSize, and gotCashCoupon only pageIndex with a couponCode.
     */
    void cashCoupon(String token,int pageIndex,int pageSize,String couponCode, ControllerListener<CashCouponResponse> controllerListener);
    void availableCashCoupon(String token,int pageSize, ControllerListener<AvailableCashCouponResponse> controllerListener);
    void gotCashCoupon(String token,int pageIndex,String couponCode, ControllerListener<GotCashCouponResponse> controllerListener);
    void exchangeCashCoupon(String token,ExChangeCashCouponParam param,ControllerListener<ExChangeCashCouponResponse> controllerListener);
    void refreshRecipientCode(String token, ControllerListener<RefreshRecipientCodeResponse> controllerListener);
    void recipientCode(String token, ControllerListener<RecipientCodeResponse> controllerListener);
    /**
     * Departments are listed by shopId. deleteDepartment identifies its target by an int uid,
     * while updateDepartment and addDepartment take a DepartmentParam. All three edits report
     * through DepartmentManageResponse.
     */
    void departments(String token,int shopId,ControllerListener<DepartmentsResponse> controllerListener);
    void deleteDepartment(String token,int uid,ControllerListener<DepartmentManageResponse> controllerListener);
    void updateDepartment(String token, DepartmentParam departmentParam, ControllerListener<DepartmentManageResponse> controllerListener);
    void addDepartment(String token,DepartmentParam departmentParam,ControllerListener<DepartmentManageResponse> controllerListener);
    void suspendOrder(String token, SuspendOrderParam param, ControllerListener<SuspendOrderResponse> controllerListener);
    /**
     * No token is taken here, and the caller supplies the target url as a string. getVerifycode
     * and requestRegister follow the same pattern.
     */
    void resetPassword(ResetPasswordParam param,String url, ControllerListener<BriviviaResponse> controllerListener);
    void updatePassword(String token, UpdatePasswordParam param, ControllerListener<BriviviaResponse> controllerListener);
    /**
     * This and requestOnlineTransaction both report a GetTransactionResponse. The online call
     * takes a PayOrderInfo from the Domain package instead of a param class.
     */
    void requestGetTransactionInfo(String token,int shopid , ControllerListener<GetTransactionResponse> controllerListener);
    void requestGetAccessoryShops(String token, GetShopListParam param, ControllerListener<AccessoryShopListResponse> controllerListener);
    /**
     * requestAccessory, requestGetAccessory and choseAccessory all answer with
     * ChoseAccessoryResponse. They select by a parent int id, a RequestAccesoryParam and an ids
     * string respectively.
     */
    void requestAccessory(String token, int parrentID, ControllerListener<ChoseAccessoryResponse> controllerListener);
    void requestGetAccessory(String token, RequestAccesoryParam param, ControllerListener<ChoseAccessoryResponse> controllerListener);
    void requestPayFeedback(String token, PayFeedbackParam payFeedbackParam, ControllerListener<BriviviaResponse> controllerListener);
    void requestOnlineTransaction(String token, PayOrderInfo payOrderInfo, ControllerListener<GetTransactionResponse> controllerListener);
    /**
     * requestOfflineTransaction and requestTransformTransaction accept the same
     * OfflineTransactionParam but deliver different response types, so one param object can feed
     * either call.
     */
    void requestOfflineTransaction(String token, OfflineTransactionParam param, ControllerListener<OfflineTransactionResponse> controllerListener);
    void requestTransformTransaction(String token, OfflineTransactionParam param, ControllerListener<TransformTransactionResponse> controllerListener);
    /**
     * The city list is keyed by an int provinceId and the district list by an int cityId. The
     * province list needs only the token.
     */
    void requestGetCityList(String token,int provinceId, ControllerListener<RequestCityResponse> controllerListener);
    void requestGetProvinceList(String token,ControllerListener<RequestProvinceResponse> controllerListener);
    void requestGetDistrictList(String token,int cityId,ControllerListener<RequestDistrictResponse> controllerListener);
    /**
     * User info arrives as a LoginResponse, the same type requestLogin and
     * requestLoginByRefreshToken deliver.
     */
    void getUserInfo(String token, ControllerListener<LoginResponse> loginResponseControllerListener);
    /**
     * The final modifier on a parameter is not part of a method's signature, so implementations
     * need not repeat it.
     */
    void requestGetBrandsAndSpecialAccessories(String token, int brandId, final ControllerListener<CarBrandsAndAccessoriesResponse> controllerListener);
    /**
     * monthly and offLinePayment both take a shopId and report an OffLinePaymentResponse. They
     * differ only in the param class they accept.
     */
    void monthly(String token, int shopId, MonthlyParam monthlyParam, ControllerListener<OffLinePaymentResponse> controllerListener);
    /**
     * shopId and repairShopId are adjacent ints, so passing them in the wrong order compiles
     * silently.
     */
    void init(String token, int shopId, int repairShopId, ControllerListener<InitResponse> controllerListener);
    void statistics(String token, ControllerListener<CornersStatisticResponse> controllerListener);
    void receiving(String token, ReceivingParam param, ControllerListener<ReceivingResponse> controllerListener);
    /**
     * receive takes the shopId separately from its ReceiveParam, while receiving carries all its
     * input in a ReceivingParam.
     */
    void receive(String token, int shopId, ReceiveParam param, ControllerListener<ReceiveResponse> controllerListener);
    void choseAccessory(String token, String ids, ControllerListener<ChoseAccessoryResponse> controllerListener);
    void getUserByUuid(String token, String id, ControllerListener<GetUserByUuidResponse> controllerListener);
    /**
     * This is the list form of getUserByUuid: it takes many ids and delivers the same
     * GetUserByUuidResponse type.
     */
    void getUserByUuidList(String token, List<String> id, ControllerListener<GetUserByUuidResponse> controllerListener);
    void offLinePayment(String token, int shopId, OffLinePaymentParam offLinePaymentParam, ControllerListener<OffLinePaymentResponse> controllerListener);
    void requestAuthorizedIdentity(String token, ControllerListener<WhiteFinanceAuthorizeResponse> controllerListener);
    /**
     * The repayment request and its result query both take an orderId string plus a param object,
     * and both report a WhiteFinanceRepaymentResponse.
     */
    void requestRepayment(String token,String orderId,RepaymentParam repaymentParam, ControllerListener<WhiteFinanceRepaymentResponse> controllerListener);
    void requestRepaymentResult(String token,String orderId,RepaymentResultParam repaymentResultParam, ControllerListener<WhiteFinanceRepaymentResponse> controllerListener);
    void requestConfirmExistShopLicense(String token,ConfirmExistShopLicenceParam confirmExistShopLicenceParam, ControllerListener<BriviviaResponse> controllerListener);
    void requestSupportWhiteFinance(String token, ControllerListener<BriviviaResponse> controllerListener);
    /**
     * Only an int type is passed, with no user token.
     */
    void getAccessToken(int type, ControllerListener<BriviviaAccessTokenResponse> controllerListener);
    /**
     * The listener here carries no type argument, so the signature does not fix which response
     * type it receives, and the compiler cannot check it.
     */
    void getAuthorizeToken(GetAuthorizeTokenParam param, ControllerListener controllerListener);
    /**
     * getToken and refreshToken both deliver a GetTokenResponse, differing only in the param
     * class.
     */
    void getToken(GetTokenParam param, ControllerListener<GetTokenResponse> controllerListener);
    void refreshToken(RefreshTokenParam param, ControllerListener<GetTokenResponse> controllerListener);
    void getVerifycode(String mobile, int type, String url, ControllerListener<BriviviaSmsResponse> controllerListener);
    void requestLogin(LoginParam param, ControllerListener<LoginResponse> controllerListener);
    /**
     * The refresh token is passed as a plain String here, not wrapped in a RefreshTokenParam as
     * refreshToken expects.
     */
    void requestLoginByRefreshToken(String refreshToken, ControllerListener<LoginResponse> controllerListener);
    void requestRegister(RegisterParam param, String url, ControllerListener<BriviviaRegisterResponse> controllerListener);
    /**
     * uploadImage and uploadPic have identical signatures, each with the param before the token.
     * Only the implementation distinguishes them.
     */
    void uploadImage(UploadImageParam param, String token, ControllerListener<UploadImageResponse> controllerListener);
    void uploadPic(UploadImageParam param, String token, ControllerListener<UploadImageResponse> controllerListener);
}

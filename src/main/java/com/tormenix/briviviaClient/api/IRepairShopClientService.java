/*
 * Declares the HTTP endpoints of a repair-shop client as a Retrofit interface. Retrofit builds the
 * implementation at runtime, and each method only turns its annotations and arguments into a
 * request, returning an unexecuted Call that the caller runs with execute() or enqueue(). The
 * requests cover tokens and login, user accounts, orders and receipts, inquiry sheets and
 * quotations, cash coupons, payments, region and car-catalog lookups, freight departments,
 * contacts, shop licences and white-finance repayment. The interface keeps no state, so
 * credentials travel with each call: mostly as an Authorization header, some as an access_token
 * query parameter, and the token and login endpoints carry neither.
 */
package com.tormenix.briviviaClient.api;

import com.tormenix.briviviaClient.param.AddContactParam;
import com.tormenix.briviviaClient.param.CashCouponPasswordParam;
import com.tormenix.briviviaClient.param.CloseInquiryParam;
import com.tormenix.briviviaClient.param.CloseOrderParam;
import com.tormenix.briviviaClient.param.ConfirmExistShopLicenceParam;
import com.tormenix.briviviaClient.param.CreateInquiryParam;
import com.tormenix.briviviaClient.param.CreatePurchaseParam;
import com.tormenix.briviviaClient.param.DepartmentParam;
import com.tormenix.briviviaClient.param.ExChangeCashCouponParam;
import com.tormenix.briviviaClient.param.ExchangeCreditParam;
import com.tormenix.briviviaClient.param.GetAccessTokenParam;
import com.tormenix.briviviaClient.param.GetAuthorizeTokenParam;
import com.tormenix.briviviaClient.param.GetUserByUuidParam;
import com.tormenix.briviviaClient.param.GetVeriryCodeParam;
import com.tormenix.briviviaClient.param.LoginParam;
import com.tormenix.briviviaClient.param.MonthlyParam;
import com.tormenix.briviviaClient.param.OffLinePaymentParam;
import com.tormenix.briviviaClient.param.OfflineTransactionParam;
import com.tormenix.briviviaClient.param.PayFeedbackParam;
import com.tormenix.briviviaClient.param.ReceiveParam;
import com.tormenix.briviviaClient.param.ReceivingParam;
import com.tormenix.briviviaClient.param.ReminderParam;
import com.tormenix.briviviaClient.param.RepairShopIsSupportLogisticParam;
import com.tormenix.briviviaClient.param.RequestLocalParam;
import com.tormenix.briviviaClient.param.RequestNewShopLicenceParam;
import com.tormenix.briviviaClient.param.SuspendOrderParam;
import com.tormenix.briviviaClient.param.UpdatePasswordParam;
import com.tormenix.briviviaClient.param.UpdateUserNameParam;
import com.tormenix.briviviaClient.param.UploadImageParam;
import com.tormenix.briviviaClient.param.token.GetTokenParam;
import com.tormenix.briviviaClient.param.token.RefreshTokenParam;
import com.tormenix.briviviaClient.response.AccessoryClassifyResponse;
import com.tormenix.briviviaClient.response.AccessoryShopInfoResponse;
import com.tormenix.briviviaClient.response.AccessoryShopListResponse;
import com.tormenix.briviviaClient.response.AdvertisementResponse;
import com.tormenix.briviviaClient.response.CanUrgentResponse;
import com.tormenix.briviviaClient.response.CarryingReceiptResponse;
import com.tormenix.briviviaClient.response.ChoseAccessoryResponse;
import com.tormenix.briviviaClient.response.CloseInquirySheetResponse;
import com.tormenix.briviviaClient.response.CloseOrderResponse;
import com.tormenix.briviviaClient.response.ContactsResponse;
import com.tormenix.briviviaClient.response.CornersStatisticResponse;
import com.tormenix.briviviaClient.response.CreateInquiryResponse;
import com.tormenix.briviviaClient.response.CreatePurchaseResponse;
import com.tormenix.briviviaClient.response.DepartmentManageResponse;
import com.tormenix.briviviaClient.response.DepartmentsResponse;
import com.tormenix.briviviaClient.response.ExchangeCreditResponse;
import com.tormenix.briviviaClient.response.GetNewUserCountResponse;
import com.tormenix.briviviaClient.response.GetTransactionResponse;
import com.tormenix.briviviaClient.response.GetUserByIdResponse;
import com.tormenix.briviviaClient.response.GetUserByUuidResponse;
import com.tormenix.briviviaClient.response.HistoryReceiptsResponse;
import com.tormenix.briviviaClient.response.InitResponse;
import com.tormenix.briviviaClient.response.InquiryDetailResponse;
import com.tormenix.briviviaClient.response.InquiryListResponse;
import com.tormenix.briviviaClient.response.LoginResponse;
import com.tormenix.briviviaClient.response.LogisticsDetailResponse;
import com.tormenix.briviviaClient.response.NewUsersResponse;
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
import com.tormenix.briviviaClient.response.ShopInfoResponse;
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

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface IRepairShopClientService {

    /**
     * The leading slash resolves this against the host root, ignoring any path in the base URL.
     * The body is serialized by whatever converter factory the Retrofit instance was built with.
     */
    @POST("/oauth/token")
    Call<GetTokenResponse> getToken(@Body GetTokenParam paramBody);

    /**
     * This uses the same path text as getToken but without the leading slash, so the two resolve
     * alike only when the base URL has no path. With a base path of /api/, this call goes to
     * /api/oauth/token while getToken goes to /oauth/token.
     */
    @POST("oauth/token")
    Call<GetTokenResponse> refreshToken(@Body RefreshTokenParam paramBody);

    /**
     * The string is placed in the Authorization header exactly as given. Nothing here adds a
     * scheme or prefix to it.
     */
    @GET("v3/user")
    Call<LoginResponse> getUserInfo(@Header("Authorization") String auth);

    /**
     * The refresh token travels only in the Authorization header. The POST carries no request
     * content of its own.
     */
    @POST("v3/oauth/refresh/token")
    Call<LoginResponse> loginByRefreshToken(@Header("Authorization") String refreshToken);

    /**
     * All three ints are always appended in declaration order. For example, 12, 1 and 2 yield
     * ?client_version=12&model=1&application=2. The trailing slash in the path is kept as written.
     */
    @GET("v3/bootstrap/")
    Call<InitResponse> init(@Header("Authorization") String refreshToken,
                            @Query("client_version") int client_version,
                            @Query("model") int model,
                            @Query("application") int application
    );

    /**
     * This five-argument overload always sends status because it is an int. search, last_time and
     * suspend are dropped when null and are otherwise percent-encoded by Retrofit.
     */
    @GET("v3/order/lists")
    Call<OrderListResponse> orderList(@Header("Authorization") String authorization,
                                      @Query("search")String search,
                                      @Query("last_time")String last_time,
                                      @Query("status")int status,
                                      @Query("suspend")String suspend
    );

    /**
     * This calls the same order list path with page_size as its only filter. Despite its name, it
     * returns the full OrderListResponse, the same type as the list overloads.
     */
    @GET("v3/order/lists")
    Call<OrderListResponse> orderCount(@Header("Authorization") String authorization,
                                       @Query("page_size")int page_size
    );

    /**
     * This overload takes four arguments, all of them Strings apart from the header. Java picks it
     * over the status overload by argument count, and the request it builds has no status
     * parameter at all.
     */
    @GET("v3/order/lists")
    Call<OrderListResponse> orderList(@Header("Authorization") String authorization,
                                      @Query("search")String search,
                                      @Query("last_time")String last_time,
                                      @Query("suspend")String suspend
    );


    /**
     * The order id goes into the query string rather than into the path.
     */
    @GET("v3/order/profile")
    Call<OrderListDetailResponse> orderListDetail(@Header("Authorization") String authorization, @Query("order_id")int order_id);

    /**
     * This call takes only the Authorization header and no filters. It returns receipts from the
     * repair-shop receipts path.
     */
    @GET("v3/repair-shop/receipts")
    Call<CarryingReceiptResponse> carryingReceipt(@Header("Authorization") String authorization);

    /**
     * Like carryingReceipt, this sends no parameters besides the header. The only difference is
     * the ready/receipts path.
     */
    @GET("v3/repair-shop/ready/receipts")
    Call<ReadyReceiptsResponse> readyReceipts(@Header("Authorization") String authorization);

    /**
     * last_time and sort are passed through as strings and are omitted when null. page_size is
     * always sent.
     */
    @GET("v3/repair-shop/history/receipts")
    Call<HistoryReceiptsResponse> historyReceipts(@Header("Authorization") String authorization,
                                                  @Query("last_time") String last_time,
                                                  @Query("sort") String sort,
                                                  @Query("page_size")int page_size);

    /**
     * Either order_no or receipt_no may be passed as null. Retrofit then omits that parameter and
     * sends only the other one.
     */
    @GET("v3/repair-shop/logistics/profile")
    Call<LogisticsDetailResponse> logisticsDetail(@Header("Authorization") String authorization,
                                                  @Query("order_no")String order_no,
                                                  @Query("receipt_no")String receipt_no);

    /**
     * The parameter object becomes the POST body through the registered converter. The header
     * carries the caller's credentials.
     */
    @POST("v3/repair-shop/check/logistics")
    Call<SupportLogisticResponse> isSupportLogistic(@Header("Authorization") String authorization,
                                                    @Body RepairShopIsSupportLogisticParam repairShopIsSupportLogisticParam);

    /**
     * This POST is built from the header alone and has no body argument.
     */
    @POST("v3/repair-shop/support/logistics")
    Call<SupportLogisticResponse> supportLogistic(@Header("Authorization") String authorization);

    /**
     * This and the three PUT calls below share one shape: an Authorization header plus a
     * converter-serialized body whose type differs per action.
     */
    @PUT("v3/order/receiving")
    Call<ReceivingResponse> receiving(@Header("Authorization") String authorization,
                                      @Body ReceivingParam receivingParam);

    /**
     * The close action is expressed entirely by the path and the CloseOrderParam body.
     */
    @PUT("v3/order/closed")
    Call<CloseOrderResponse> closeOrder(@Header("Authorization") String authorization,
                                        @Body CloseOrderParam closeOrderParam);

    /**
     * This follows the same header-plus-body PUT pattern, using ReminderParam.
     */
    @PUT("v3/order/reminder")
    Call<ReminderResponse> reminder(@Header("Authorization") String authorization,
                                    @Body ReminderParam reminderParam);

    /**
     * SuspendOrderParam is serialized as the body. The response type is separate from the other
     * order actions.
     */
    @PUT("v3/order/suspend")
    Call<SuspendOrderResponse> suspendOrder(@Header("Authorization") String authorization,
                                            @Body SuspendOrderParam suspendOrderParam);

    @FormUrlEncoded
    @POST("v3/user/password")
    Call<BriviviaResponse> resetPassword(@Field("mobile") String mobile,
                                       @Field("sms_code") String sms_code,
                                       @Field("password") String password,
                                       @Query("access_token") String access_token
    );

    /**
     * inquiry_sheet_id is an int, so it is always sent, including as 0.
     */
    @GET("v3/inquiry/sheet/profile")
    Call<InquiryDetailResponse> inquiryDetail(@Header("Authorization") String authorization, @Query("inquiry_sheet_id") int inquiry_sheet_id);

    /**
     * All three ids are always sent. For example, 7, 3 and 15 produce
     * inquiry_sheet_id=7&accessory_shop_account_id=3&quotation_sheet_id=15.
     */
    @GET("v3/inquiry/sheet/quoted")
    Call<QuotedDetailResponse> quotedDetail(@Header("Authorization") String authorization,
                                            @Query("inquiry_sheet_id") int inquiry_sheet_id,
                                            @Query("accessory_shop_account_id") int accessory_shop_account_id,
                                            @Query("quotation_sheet_id") int quotation_sheet_id
    );

    /**
     * Because last_time is marked encoded, Retrofit keeps existing percent-escapes in it instead
     * of encoding them again. A value already holding %3A reaches the server unchanged rather than
     * as %253A. The other string parameters are encoded normally.
     */
    @GET("v3/inquiry/sheet/lists")
    Call<InquiryListResponse> inquiryList(@Header("Authorization") String authorization,
                                          @Query("search")String search,
                                          @Query(value = "last_time", encoded = true)String last_time,
                                          @Query("status")int status,
                                          @Query("page_size")int page_size,
                                          @Query("sort")String sort
    );

    /**
     * Each map entry becomes one query parameter, sent in the map's iteration order without
     * re-encoding. A null map, a null key or a null value makes Retrofit throw when the request is
     * built, so entries that should be absent must be removed from the map.
     */
    @GET("v3/inquiry/sheet/lists")
    Call<InquiryListResponse> inquiryList(@Header("Authorization") String authorization,
                                          @QueryMap(encoded = true) Map<String,String> map
    );

    /**
     * The sheet to close is identified only inside the CloseInquiryParam body.
     */
    @PUT("v3/inquiry/sheet/closed")
    Call<CloseInquirySheetResponse> closeInquiry(@Header("Authorization") String authorization,
                                                 @Body CloseInquiryParam closeInquiryParam
    );

    /**
     * POST creates a sheet. updateInquiry further down sends the same CreateInquiryParam type with
     * PUT to the sibling path.
     */
    @POST("v3/inquiry/sheet")
    Call<CreateInquiryResponse> createInquiry(@Header("Authorization") String authorization,
                                              @Body CreateInquiryParam createInquiryParam
    );

    /**
     * This PUT uses the exchange path with its own param type. getCashCoupon below is a separate
     * PUT with a password-style body.
     */
    @PUT("v3/exchange/cash-coupon")
    Call<ExChangeCashCouponResponse> exchangeCashCoupon(@Header("Authorization") String authorization,
                                                        @Body ExChangeCashCouponParam exChangeCashCouponParam
    );

    /**
     * CashCouponPasswordParam is serialized as the body of this PUT.
     */
    @PUT("v3/get/cash-coupon")
    Call<GetCashCouponResponse> getCashCoupon(@Header("Authorization") String authorization,
                                              @Body CashCouponPasswordParam cashCouponPasswordParam
    );

    /**
     * This returns the coupons usable for the given order. order_id is always present in the
     * query.
     */
    @GET("v3/available/cash-coupon")
    Call<AvailableCashCouponResponse> availableCashCoupon(@Header("Authorization") String authorization,
                                                          @Query("order_id") int order_id
    );

    /**
     * status and page_size are always sent. last_time is omitted when null.
     */
    @GET("v3/cash-coupon")
    Call<CashCouponResponse> cashCoupon(@Header("Authorization") String authorization,
                                        @Query("status") int status,
                                        @Query("page_size") int page_size,
                                        @Query("last_time") String last_time
    );

    /**
     * The shape matches cashCoupon but has no status filter. last_time is dropped when null.
     */
    @GET("v3/got/cash-coupon")
    Call<GotCashCouponResponse> gotCashCoupon(@Header("Authorization") String authorization,
                                              @Query("page_size") int page_size,
                                              @Query("last_time") String last_time
    );

    /**
     * This POST is built from the header only. refreshRecipientCode below uses PUT on a separate
     * refresh path.
     */
    @POST("v3/recipient/code")
    Call<RecipientCodeResponse> recipientCode(@Header("Authorization") String authorization);

    /**
     * This PUT has no body. The refresh is expressed by the path alone.
     */
    @PUT("v3/recipient/refresh/code")
    Call<RefreshRecipientCodeResponse> refreshRecipientCode(@Header("Authorization") String authorization);

    /**
     * requestTransformTransaction and requestOfflineTransaction take the same
     * OfflineTransactionParam type. Only the path and the response type tell them apart.
     */
    @POST("v3/pay/transform")
    Call<TransformTransactionResponse> requestTransformTransaction(@Header("Authorization") String authorization,
                                                                   @Body OfflineTransactionParam offlineTransactionParam);

    /**
     * The body type matches the transform call. The path is pay/offline, and the result is parsed
     * as OfflineTransactionResponse.
     */
    @POST("v3/pay/offline")
    Call<OfflineTransactionResponse> requestOfflineTransaction(@Header("Authorization") String authorization,
                                                               @Body OfflineTransactionParam offlineTransactionParam);

    /**
     * This shares its path with requestOnlineTransaction but sends order_id alone. Any other
     * filters are therefore absent from the request.
     */
    @GET("v3/pay/online/transaction")
    Call<GetTransactionResponse> requestGetTransactionInfo(@Header("Authorization") String authorization,
                                                           @Query("order_id") int order_id
    );

    /**
     * The eight int parameters are always sent, so 0 goes out for coupon or delivery fields that
     * are not in use. The String parameters telephone, delivery_other and scene are dropped when
     * null.
     */
    @GET("v3/pay/online/transaction")
    Call<GetTransactionResponse> requestOnlineTransaction(@Header("Authorization") String authorization,
                                                          @Query("order_id") int order_id,
                                                          @Query("cash_coupon_id") int cash_coupon_id,
                                                          @Query("cash_coupon") int cash_coupon,
                                                          @Query("delivery_type") int delivery_type,
                                                          @Query("telephone") String telephone,
                                                          @Query("delivery_id") int delivery_id,
                                                          @Query("delivery_other") String delivery_other,
                                                          @Query("delivery_rate") int delivery_rate,
                                                          @Query("support_balance")int support_balance ,
                                                          @Query("scene")String scene
    );

    /**
     * This is a PUT to the payment callback path, carrying the PayFeedbackParam body.
     */
    @PUT("v3/pay/online/callback")
    Call<BriviviaResponse> requestPayFeedback(@Header("Authorization") String authorization,
                                            @Body PayFeedbackParam payFeedbackParam
    );

    /**
     * order_id replaces {order_id} in the path after URL encoding. For example, 42 gives
     * v3/orders/42/scores. The score data itself travels in the body.
     */
    @POST("v3/orders/{order_id}/scores")
    Call<ReceiveResponse> receive(@Header("Authorization") String authorization,
                                  @Path("order_id") int order_id,
                                  @Body ReceiveParam receiveParam
    );

    /**
     * RequestLocalParam is the POST body. The result is only the generic BriviviaResponse.
     */
    @POST("v3/call/message")
    Call<BriviviaResponse> requestLocalCall(@Header("Authorization") String authorization,
                                          @Body RequestLocalParam requestLocalParam
    );

    /**
     * page_size is always sent. last_time is omitted when null.
     */
    @GET("v3/user/friends")
    Call<NewUsersResponse> requestNewUsers(@Header("Authorization") String authorization,
                                           @Query("page_size") int page_size,
                                           @Query("last_time") String last_time
    );

    /**
     * This takes only the header and returns a count type rather than a list.
     */
    @GET("v3/user/friends/count")
    Call<GetNewUserCountResponse> requestGetNewUserCount(@Header("Authorization") String authorization);

    /**
     * The region lookups authenticate with access_token in the query string, not with an
     * Authorization header.
     */
    @GET("v3/province")
    Call<RequestProvinceResponse> requestGetProvinceList(@Query("access_token") String access_token);

    /**
     * province_id is always sent alongside the token.
     */
    @GET("v3/cities")
    Call<RequestCityResponse> requestGetCityList(@Query("access_token") String access_token,
                                                 @Query("province_id") int province_id
    );

    /**
     * This mirrors the city lookup, keyed by city_id.
     */
    @GET("v3/districts")
    Call<RequestDistrictResponse> requestGetDistrictList(@Query("access_token") String access_token,
                                                         @Query("city_id") int city_id
    );

    /**
     * This shares the accessories path with choseAccessory and requestAccessory. This variant adds
     * search and an always-sent int tag.
     */
    @GET("v3/accessories")
    Call<ChoseAccessoryResponse> requestGetAccessory(@Query("access_token") String access_token,
                                                     @Query("search") String search,
                                                     @Query("tag") int tag
    );

    /**
     * Each RequestBody becomes one multipart part with its own content type, and a null part is
     * skipped. The avatar part name embeds a closing quote and a filename parameter, so its
     * Content-Disposition reads name="avatar";filename="avatar.jpg". The request also carries both
     * an access_token query and an Authorization header.
     */
    @Multipart
    @POST("v3/user")
    Call<BriviviaRegisterResponse> requestRegister(@Part("avatar\";filename=\"avatar.jpg") RequestBody avatar,
                                                 @Part("mobile") RequestBody mobile,
                                                 @Part("sms_code") RequestBody sms_code,
                                                 @Part("realname") RequestBody realname,
                                                 @Part("password") RequestBody password,
                                                 @Part("user_role") RequestBody user_role,
                                                 @Query("access_token")String access_token,
                                                 @Header("Authorization") String refreshToken
    );

    /**
     * This is a PUT with the UpdatePasswordParam body. Unlike resetPassword, it authenticates
     * through the header.
     */
    @PUT("v3/user/update/password")
    Call<BriviviaResponse> updatePassword(@Header("Authorization") String authorization,
                                        @Body UpdatePasswordParam updatePasswordParam);

    /**
     * The new name travels in the UpdateUserNameParam body.
     */
    @PUT("v3/user/update/name")
    Call<BriviviaResponse> requestUpdateUserName(@Header("Authorization")String authorization,
                                               @Body UpdateUserNameParam updateUserNameParam
    );

    /**
     * This uses the same filename-in-part-name form as requestRegister, giving the part the
     * filename new_avatar.jpg. The header argument comes after the part here; Retrofit matches
     * parameters by their annotation, not by their position.
     */
    @Multipart
    @POST("v3/user/avatar")
    Call<BriviviaResponse> requestUpdateAvatar(@Part("avatar\";filename=\"new_avatar.jpg") RequestBody avatar,
                                             @Header("Authorization")String authorization
    );

    /**
     * This sends a converter-serialized body to the attachment path. uploadPic posts to the same
     * path as multipart instead.
     */
    @POST("v3/attachment")
    Call<UploadImageResponse> uploadImage(@Header("Authorization")String authorization,
                                          @Body UploadImageParam uploadImageParam
    );

    /**
     * This takes only the header and returns an AdvertisementResponse.
     */
    @GET("v3/user/advertisement")
    Call<AdvertisementResponse> advertisement(@Header("Authorization")String authorization);

    /**
     * A purchase is created by POSTing CreatePurchaseParam to the order path. The response type is
     * separate from the order list types.
     */
    @POST("v3/order")
    Call<CreatePurchaseResponse> createPurchase(@Header("Authorization")String authorization,
                                                @Body CreatePurchaseParam createPurchaseParam
    );

    /**
     * accessory_shop_id is always sent, so the departments returned are scoped by that id.
     */
    @GET("v3/freight/departments")
    Call<DepartmentsResponse> departments(@Header("Authorization")String authorization,
                                          @Query("accessory_shop_id")int accessory_shop_id
    );
    /**
     * waybill is sent as a file part named waybill with the filename test.jpg, using the part-name
     * form described above. title, telephone and is_default are plain parts, and their content
     * type is whatever each RequestBody was created with.
     */
    @Multipart
    @POST("v3/freight/department")
    Call<DepartmentManageResponse> addDepartment(@Header("Authorization")String authorization,
                                                     @Part("waybill\";filename=\"test.jpg")RequestBody waybill,
                                                     @Part("title")RequestBody title,
                                                     @Part("telephone")RequestBody telephone,
                                                     @Part("is_default")RequestBody is_default
    );

    /**
     * The literal query _method=put stays part of the relative URL, so the request goes out as a
     * POST with that parameter and the DepartmentParam body.
     */
    @POST("v3/freight/department?_method=put")
    Call<DepartmentManageResponse> updateDepartment(@Header("Authorization")String authorization,
                                                    @Body DepartmentParam departmentParam
    );
    /**
     * This DELETE carries no body. The department is chosen by the id query parameter, which is
     * always sent.
     */
    @DELETE("v3/freight/department")
    Call<DepartmentManageResponse> deleteDepartment(@Header("Authorization")String authorization,
                                              @Query("id")int id
    );

    /**
     * The photo goes out as a part named image with the filename test.jpg, and type travels as a
     * second part. The response type matches uploadImage.
     */
    @Multipart
    @POST("v3/attachment")
    Call<UploadImageResponse> uploadPic(@Header("Authorization")String authorization,
                                       @Part("image\";filename=\"test.jpg")RequestBody photo,
                                       @Part("type")RequestBody type
    );

    /**
     * Catalog calls put access_token in the query. For brands, it is the only parameter.
     */
    @GET("v3/auto/brands")
    Call<CarBrandListResponse> selectBrand(@Query("access_token") String access_token);

    /**
     * Query parameters follow declaration order, so brand_id appears before access_token. For
     * example, 5 gives brand_id=5&access_token=... .
     */
    @GET("v3/auto/series")
    Call<CarSeriesResponse> selectSeries(@Query("brand_id") int brand_id, @Query("access_token") String access_token);

    /**
     * series_id is always sent, placed before the token.
     */
    @GET("v3/auto/models")
    Call<CarModelResponse> selectModel(@Query("series_id") int series_id, @Query("access_token") String access_token
    );

    /**
     * search is dropped when null, which leaves only the token in the query.
     */
    @GET("v3/auto/search")
    Call<SearchSeriesResponse> searchSeries(@Query("search") String search,
                                            @Query("access_token") String access_token
    );

    /**
     * This sends the same CreateInquiryParam type as createInquiry, but with PUT to
     * v3/inquiry/sheet instead of POST to that path.
     */
    @PUT("v3/inquiry/sheet")
    Call<CreateInquiryResponse>updateInquiry(@Header("Authorization")String authorization,
                                                      @Body CreateInquiryParam createInquiryParam
    );

    /**
     * This takes only the header and returns a SheetReminderResponse.
     */
    @GET("v3/inquiry/sheet/reminder")
    Call<SheetReminderResponse> sheetReminder(@Header("Authorization")String authorization);

    /**
     * This takes only the header and returns a CornersStatisticResponse.
     */
    @GET("v3/corners")
    Call<CornersStatisticResponse> statistics(@Header("Authorization")String authorization);

    /**
     * This is the same accessories path as requestGetAccessory, without the tag parameter. search
     * comes first in the query.
     */
    @GET("v3/accessories")
    Call<ChoseAccessoryResponse> choseAccessory(@Query("search") String search,
                                                @Query("access_token") String access_token
    );

    /**
     * This POST carries only the header and returns a CanUrgentResponse.
     */
    @POST("v3/order/can/urgent")
    Call<CanUrgentResponse> canUrgent(@Header("Authorization")String authorization);

    /**
     * This POST has no body and returns the generic BriviviaResponse.
     */
    @POST("v3/sign")
    Call<BriviviaResponse> requestSignLogIn(@Header("Authorization")String authorization);

    /**
     * This GET sends only the header and returns a WhiteFinanceAuthorizeResponse.
     */
    @GET("v3/white-finance/unauthorized/identity")
    Call<WhiteFinanceAuthorizeResponse> requestAuthorizedIdentity(@Header("Authorization")String authorization);

    /**
     * order_no is URL-encoded into the path, and amount and payment are form fields. The double is
     * written with String.valueOf, so 12.5 becomes "12.5" and 100 becomes "100.0". A null payment
     * is left out of the form.
     */
    @FormUrlEncoded
    @POST("v3/white-finance/{order_no}/transactions")
    Call<WhiteFinanceRepaymentResponse> requestRepayment(@Header("Authorization")String authorization,
                                                         @Path("order_no") String order_no,
                                                         @Field("amount")double amount,
                                                         @Field("payment")String payment
    );

    /**
     * This PUT posts form fields to a path keyed by order_no. A null status or error is omitted
     * from the form.
     */
    @FormUrlEncoded
    @PUT("v3/white-finance/transactions/{order_no}")
    Call<WhiteFinanceRepaymentResponse> requestRepaymentResult(@Header("Authorization")String authorization,
                                                               @Path("order_no") String order_no,
                                                               @Field("status")String status,
                                                               @Field("error")String error
    );

    /**
     * last_time is the only filter and is dropped when null.
     */
    @GET("v3/cash-coupn/flow")
    Call<NormalVoucherFlowResponse> checkFlow(@Header("Authorization")String authorization,
                                              @Query("last_time")String last_time
    );

    /**
     * The lookup data travels in the GetUserByUuidParam body of this POST.
     */
    @POST("v3/user/chat/list")
    Call<GetUserByUuidResponse> getUserByUuid(@Header("Authorization") String auth,
                                              @Body GetUserByUuidParam getUserIdByUuidParam);

    /**
     * user_role and user_id are always sent as ints.
     */
    @GET("v3/user/query")
    Call<GetUserByIdResponse> requestGetUsesrById(@Header("Authorization") String auth,
                                                  @Query("user_role") int user_role,
                                                  @Query("user_id") int user_id);

    /**
     * The POST body is GetVeriryCodeParam, and the result is parsed as BriviviaSmsResponse.
     */
    @POST("v3/sms")
    Call<BriviviaSmsResponse> getVerifyCode(@Header("Authorization") String auth,
                                          @Body GetVeriryCodeParam getVeriryCodeParam);

    /**
     * search is omitted when null. The v3/user/contacts path also serves the add and remove calls
     * below, under different HTTP methods.
     */
    @GET("v3/user/contacts")
    Call<ContactsResponse> requestGetContacts(@Header("Authorization") String auth,
                                              @Query("search") String search);

    /**
     * This POSTs the contact in the AddContactParam body.
     */
    @POST("v3/user/contacts")
    Call<BriviviaResponse> requestAddContact(@Header("Authorization") String auth,
                                           @Body AddContactParam addContactParam);

    /**
     * This DELETE has no body. The contact is chosen by the user_id query parameter.
     */
    @DELETE("v3/user/contacts")
    Call<BriviviaResponse> requestRemoveContact(@Header("Authorization") String auth,
                                              @Query("user_id") int user_id);

    /**
     * Login needs no header. The credentials go only in the LoginParam body to the relative
     * v3/oauth/token path.
     */
    @POST("v3/oauth/token")
    Call<LoginResponse> requestLogin(@Body LoginParam loginParam);

    /**
     * The leading slash resolves /token at the host root, independent of any base URL path.
     */
    @POST("/token")
    Call<BriviviaResponse> getAuthorizeToken(@Body GetAuthorizeTokenParam getAuthorizeTokenParam);

    /**
     * This is also rooted at the host, unlike the relative v3 paths elsewhere. The result is
     * parsed as BriviviaAccessTokenResponse.
     */
    @POST("/v3/oauth/authorize")
    Call<BriviviaAccessTokenResponse> getAccessToken(@Body GetAccessTokenParam getAccessTokenParam);

    /**
     * province is always sent, so 0 is passed through as "0".
     */
    @GET("v3/brand-accessories")
    Call<CarBrandsAndAccessoriesResponse> requestGetBrandsAndAccessories(@Header("Authorization") String auth,
                                                                         @Query("province") int province);

    /**
     * This takes access_token alone. requestAccessory below filters the accessories path by
     * parent_id.
     */
    @GET("v3/parent/accessories")
    Call<AccessoryClassifyResponse> requestAccessoryClassify(@Query("access_token") String access_token);

    /**
     * parent_id is always sent after the token.
     */
    @GET("v3/accessories")
    Call<ChoseAccessoryResponse> requestAccessory(@Query("access_token") String access_token,
                                                  @Query("parent_id") int parent_id
    );

    /**
     * The licence request travels in the body of this POST.
     */
    @POST("v3/certificate/application")
    Call<BriviviaResponse> requestNewShopLicense(@Header("Authorization") String auth,
                                               @Body RequestNewShopLicenceParam ModelParam);

    /**
     * This POST uses ConfirmExistShopLicenceParam as its body, sent to the confirm path.
     */
    @POST("v3/certificate/confirm")
    Call<BriviviaResponse> requestConfirmExistShopLicense(@Header("Authorization") String auth,
                                                        @Body ConfirmExistShopLicenceParam ModelParam);

    /**
     * accessory_shop_id is always sent.
     */
    @GET("v3/accessory-shop/profile")
    Call<AccessoryShopInfoResponse> requestGetAccessoryShopInfo(@Header("Authorization") String auth,
                                                                @Query("accessory_shop_id") int accessory_shop_id);

    /**
     * repair_shop_id is always sent.
     */
    @GET("v3/repair-shop/profile")
    Call<ShopInfoResponse> requestGetRepairShopInfo(@Header("Authorization") String auth,
                                                    @Query("repair_shop_id") int repair_shop_id);

    /**
     * All seven ints are always sent, so unused filters go out as 0, while search is dropped when
     * null. page and page_size are both present. For example, page=2 with page_size=20 appear
     * together in every request.
     */
    @GET("v3/accessory-shop/list")
    Call<AccessoryShopListResponse> requestGetAccessoryShopList(@Header("Authorization") String auth,
                                                                @Query("province") int province,
                                                                @Query("city") int city,
                                                                @Query("district") int district,
                                                                @Query("brand") int brand,
                                                                @Query("accessories_id") int accessories_id,
                                                                @Query("search") String search,
                                                                @Query("page_size") int page_size,
                                                                @Query("page") int page);

    /**
     * The credit exchange request is the ExchangeCreditParam body of this POST.
     */
    @POST("v3/credit/exchange")
    Call<ExchangeCreditResponse> requestExchangeCreditToPhone(@Header("Authorization") String auth,
                                                              @Body ExchangeCreditParam ModelParam);

    /**
     * This POST has no body and returns the generic BriviviaResponse.
     */
    @POST("v3/white-finance/support")
    Call<BriviviaResponse> requestSupportWhiteFinance(@Header("Authorization") String auth);

    /**
     * This uses the same path and method as monthly. Only the body type, OffLinePaymentParam here,
     * separates the two requests.
     */
    @POST("v3/orders/{order_id}/delivery_orders")
    Call<OffLinePaymentResponse> offLinePayment(@Header("Authorization") String auth,
                                                @Path("order_id") int order_id,
                                                @Body OffLinePaymentParam offLinePaymentParam);

    /**
     * The order id fills the path just as in offLinePayment. The converter serializes MonthlyParam
     * as the body.
     */
    @POST("v3/orders/{order_id}/delivery_orders")
    Call<OffLinePaymentResponse> monthly(@Header("Authorization") String auth,
                                                @Path("order_id") int order_id,
                                                @Body MonthlyParam monthlyParam);
}

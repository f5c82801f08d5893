/*
 * Turns each client request into one call on the injected Retrofit service interface and starts
 * that call asynchronously, with a response callback wrapping the caller's listener. Most methods
 * prefix the caller's token with "Bearer " through generateAuthorization and pass it as the
 * authorization argument. Several others pass a v4 or v5 access token through exactly as given.
 * Some methods reshape input first: they unpack fields of a param object into positional
 * arguments, build multipart RequestBody parts for files and text, wrap a single id in a list, or
 * fill in fixed values such as a status word or an include list. The only shared state is the
 * service reference, so requests are independent of one another. getAccessToken alone computes a
 * signature locally.
 */
package com.tormenix.briviviaClient.api.impl;

import com.tormenix.briviviaClient.Domain.status.LoginClient;
import com.tormenix.briviviaClient.Domain.status.LoginRole;
import com.tormenix.briviviaClient.api.ControllerListener;
import com.tormenix.briviviaClient.api.IAccessoryShopClientService;
import com.tormenix.briviviaClient.api.IAccessoryShopClientServiceAdapter;
import com.tormenix.briviviaClient.param.AccessoryShopIsSupportLogisticParam;
import com.tormenix.briviviaClient.param.AccountCheckingParam;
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
import com.tormenix.briviviaClient.param.GetAppointmentListParam;
import com.tormenix.briviviaClient.param.GetDrawRecordParam;
import com.tormenix.briviviaClient.param.GetUserByIdParam;
import com.tormenix.briviviaClient.param.GetUserByUuidParam;
import com.tormenix.briviviaClient.param.GetVeriryCodeParam;
import com.tormenix.briviviaClient.param.ImmediateOrderParam;
import com.tormenix.briviviaClient.param.LoginParam;
import com.tormenix.briviviaClient.param.PCQuotationParam;
import com.tormenix.briviviaClient.param.QZTWithdrawParam;
import com.tormenix.briviviaClient.param.QuotedMerchantParam;
import com.tormenix.briviviaClient.param.RegisterParam;
import com.tormenix.briviviaClient.param.RequestDrawParam;
import com.tormenix.briviviaClient.param.RequestGetDrawRecordHistoryListParam;
import com.tormenix.briviviaClient.param.RequestLocalParam;
import com.tormenix.briviviaClient.param.RequestLogisticsCompanyListParam;
import com.tormenix.briviviaClient.param.RequestLogisticsCompanySupplierParam;
import com.tormenix.briviviaClient.param.RequestLogisticsStationListParam;
import com.tormenix.briviviaClient.param.RequestNewFriendsParam;
import com.tormenix.briviviaClient.param.RequestQZTBindBankCardParam;
import com.tormenix.briviviaClient.param.RequestVerifycodeParam;
import com.tormenix.briviviaClient.param.RequestWithdrawRecordParam;
import com.tormenix.briviviaClient.param.ResetPasswordParam;
import com.tormenix.briviviaClient.param.ShippingParam;
import com.tormenix.briviviaClient.param.SuspendOrderParam;
import com.tormenix.briviviaClient.param.UpdateAttributesParam;
import com.tormenix.briviviaClient.param.UpdateAvatarParam;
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
import com.tormenix.briviviaClient.util.EncryptUtils;
import com.tormenix.briviviaClient.util.Logger;

import java.io.File;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;

/**
 * Adapter from the listener-style client API to the Retrofit service. Every method builds or
 * forwards the request, asks the service for a Call and enqueues it with a BriviviaResponseCallback, so
 * results reach the listener asynchronously. If the service hands back a null Call, nothing is
 * sent and the listener is never notified.
 */
public class AccessoryShopClientServiceAdapter implements IAccessoryShopClientServiceAdapter {
    /**
     * Every Call in this class comes from this service, which is assigned once in the constructor
     * and only read afterwards. It must be non-null before any request method runs, because each
     * method dereferences it without a check.
     */
    private IAccessoryShopClientService service;

    /**
     * Only stores the delegate; no request is made here. Each public method asks the service for
     * its own fresh Call when it is invoked, so one adapter can serve any number of requests.
     */
    public AccessoryShopClientServiceAdapter(IAccessoryShopClientService service) {
        this.service = service;
    }

    /**
     * Forwards the caller's param object unchanged and builds no authorization string. Its reply
     * type, GetTokenResponse, is the same one refreshToken delivers, so one listener type can
     * handle both.
     */
    @Override
    public void getToken(GetTokenParam param, ControllerListener<GetTokenResponse> listener) {
        Call<GetTokenResponse> call = service.getToken(param);
        if (null != call) {
            call.enqueue(new BriviviaResponseCallback<GetTokenResponse>(listener));
        }
    }

    /**
     * Follows the same flow as getToken but calls the service's refresh method. Only the param
     * object is passed and no Bearer string is built here; whatever the refresh needs must already
     * be inside that param.
     */
    @Override
    public void refreshToken(RefreshTokenParam param, ControllerListener<GetTokenResponse> listener) {
        Call<GetTokenResponse> call = service.refreshToken(param);
        if (null != call) {
            call.enqueue(new BriviviaResponseCallback<GetTokenResponse>(listener));
        }
    }

    /**
     * Wraps the login token as a Bearer value, so a token "abc" reaches the service as "Bearer
     * abc". The listener receives a LoginResponse, the same type requestLogin and
     * requestLoginByRefreshToken produce.
     */
    @Override
    public void getUserInfo(String authorization, ControllerListener<LoginResponse> listener) {
        Call<LoginResponse> call = service.getUserInfo(generateAuthorization(authorization));
        if (null != call) {
            call.enqueue(new BriviviaResponseCallback<LoginResponse>(listener));
        }
    }

    /**
     * Passes cityId and uuid straight through and appends the fixed int 2 as the fourth argument.
     * Callers cannot change that last value, so every init request carries 2 no matter what the
     * inputs are.
     */
    @Override
    public void init(String authorization, int cityId, int uuid, ControllerListener<InitResponse> listener) {
        Call<InitResponse> call = service.init(generateAuthorization(authorization), cityId, uuid, 2);
        if (null != call) {
            call.enqueue(new BriviviaResponseCallback<InitResponse>(listener));
        }
    }

    /**
     * Derives the sign locally from the secret text and the timestamp, puts only the timestamp and
     * the derived sign into a new param, and then sends it. This is the one method here that needs
     * no token at all.
     */
    @Override
    public void getAccessToken(int timestamp, ControllerListener<BriviviaAccessTokenResponse> listener) {
        // sign = SHA(MD5(secret + timestamp))
        StringBuilder signParam = new StringBuilder();
        signParam.append("YOUR_APP_SECRET");
        // The timestamp is appended as decimal digits directly after the secret, with no
        // separator. A timestamp of 1700, for example, makes the input the secret text immediately
        // followed by "1700".
        signParam.append(timestamp);
        try {
            // Both hashing calls sit inside the try because they can throw
            // NoSuchAlgorithmException. If either one throws, the param is never built and no Call
            // is requested from the service.
            String md5str = EncryptUtils.getMD5(signParam.toString());
            // The SHA step hashes the MD5 output text rather than the raw input, so these two
            // calls must stay in this order. Swapping them would produce a different sign for the
            // same timestamp.
            String sha1Str = EncryptUtils.encryptToSHA(md5str);
            GetAccessTokenParam param = new GetAccessTokenParam();
            param.setTimestamp(timestamp);
            param.setSign(sha1Str);
            Call<BriviviaAccessTokenResponse> call = service.getAccessToken(param);
            if (null != call) {
                call.enqueue(new BriviviaResponseCallback<BriviviaAccessTokenResponse>(listener));
            }
        } catch (NoSuchAlgorithmException e) {
            // On a hashing failure the stack trace is printed and the listener hears about it
            // through occurException. This path notifies the listener without any network call, so
            // the listener must be non-null here.
            e.printStackTrace();
            listener.occurException(e);
        }
    }

    /**
     * Requires a non-null param and overwrites its role and client fields before sending. Any role
     * or client value the caller had set is replaced by the accessory-shop user role and the app
     * client.
     */
    @Override
    public void requestLogin(LoginParam param, ControllerListener<LoginResponse> listener) {
        Logger.e("requestLogin()--start");
        // A null param is reported to the listener as an exception whose message says the
        // parameter is empty. The method then returns at once, so no Call is created and nothing
        // is logged after this point.
        if (null == param) {
            listener.occurException(new Exception("该参数为空"));
            return;
        }
        // These setters change the caller's own object rather than a copy made here. A LoginParam
        // reused later therefore keeps the role and client values written by this method.
        param.setUser_role(LoginRole.ACCESSORY_SHOP_USER.getRole());
        param.setClient(LoginClient.APP.getClient());
        Call<LoginResponse> call = service.requestLogin(param);
        // Logs the Call reference itself. The output reads null when the service returned no Call,
        // and in that case the request is silently skipped.
        Logger.e("requestLogin() -- responseCall is " + call);
        if (null != call) {
            call.enqueue(new BriviviaResponseCallback<LoginResponse>(listener));
        }
    }

    /**
     * Builds a GetVeriryCodeParam from the mobile number and type, then sends it with the v4
     * access token in Bearer form. Unlike requestRegister and resetPassword, this v4 token does
     * get the "Bearer " prefix.
     */
    @Override
    public void getVerifycode(String mobile, int type, String v4AccessToken, ControllerListener<BriviviaSmsResponse> listener) {
        GetVeriryCodeParam param = new GetVeriryCodeParam();
        param.setMobile(mobile);
        param.setType(type);
        Call<BriviviaSmsResponse> call = service.getVerifyCode(generateAuthorization(v4AccessToken), param);
        if (null != call) {
            call.enqueue(new BriviviaResponseCallback<BriviviaSmsResponse>(listener));

        }
    }

    /**
     * Sends registration as separate multipart parts. param must be non-null because its getters
     * are called without a check. The v4 access token goes through as given, with no "Bearer "
     * prefix, after the six body parts.
     */
    @Override
    public void requestRegister(RegisterParam param, String v4AccessToken, ControllerListener<BriviviaRegisterResponse> listener) {
        // The avatar part is optional. It stays null when the param has no avatar, and that null
        // is passed on to the service as it is, alongside the text parts.
        RequestBody avatar = null;
        if (null != param.getAvatar()) {
            avatar = RequestBody.create(MediaType.parse("image/jpeg"), param.getAvatar());
        }
        // Each text field becomes its own text/plain body. When the media type names no charset,
        // okhttp encodes the string as UTF-8. Mobile, SMS code, real name and password must all be
        // non-null, because each one is read to build its body.
        RequestBody mobile = RequestBody.create(MediaType.parse("text/plain"), param.getMobile());
        RequestBody smsCode = RequestBody.create(MediaType.parse("text/plain"), param.getSms_code());
        RequestBody realName = RequestBody.create(MediaType.parse("text/plain"), param.getRealname());
        RequestBody password = RequestBody.create(MediaType.parse("text/plain"), param.getPassword());
        // The role part is always the text "2", built from the int 2. Nothing in the param can
        // change it, so every registration from this adapter carries the same role value.
        RequestBody userRole = RequestBody.create(MediaType.parse("text/plain"), Integer.toString(2));
        Call<BriviviaRegisterResponse> call =
                service.requestRegister(avatar, mobile, smsCode, realName, password, userRole, v4AccessToken);
        if (null != call) {
            call.enqueue(new BriviviaResponseCallback<BriviviaRegisterResponse>(listener));
        }

    }

    @Override
    public void requestLoginByRefreshToken(String refreshToken, ControllerListener<LoginResponse> listener) {
        StringBuilder auth = new StringBuilder();
        auth.append("Bearer ").append(refreshToken);
        // The refresh token is sent in Bearer form through generateAuthorization, which puts
        // "Bearer " in front of it. A token "r1" therefore arrives as "Bearer r1".
        Call<LoginResponse> call = service.loginByRefreshToken(generateAuthorization(refreshToken));
        if (null != call) {
            call.enqueue(new BriviviaResponseCallback<LoginResponse>(listener));
        }
    }

    /**
     * Unpacks mobile, SMS code and new password from the param into three separate arguments, in
     * that order, and passes the v4 access token unchanged as the last one. param must be
     * non-null.
     */
    @Override
    public void resetPassword(ResetPasswordParam param, String v4AccessToken, ControllerListener<BriviviaResponse> listener) {
        Call<BriviviaResponse> call = service.resetPassword(param.getMobile(), param.getSms_code(), param.getPassword(), v4AccessToken);
        if (null != call) {
            call.enqueue(new BriviviaResponseCallback<BriviviaResponse>(listener));
        }
    }

    /**
     * Here the token comes before the param in the public signature. The token is sent in Bearer
     * form and the UpdatePasswordParam is passed whole, with no field checked here.
     */
    @Override
    public void updatePassword(String v5RefreshToken, UpdatePasswordParam param, ControllerListener<BriviviaResponse> listener) {
        Call<BriviviaResponse> call = service.updatePassword(generateAuthorization(v5RefreshToken), param);
        if (null != call) {
            call.enqueue(new BriviviaResponseCallback<BriviviaResponse>(listener));
        }
    }

    /**
     * Builds the header value by putting "Bearer " in front of the token, so "abc" becomes "Bearer
     * abc". A null token yields "Bearer null", because StringBuilder appends the text null.
     * Methods such as choseAccessory, selectBrand and requestRegister skip this helper and pass
     * their access token raw.
     */
    private String generateAuthorization(String token) {
        StringBuilder auth = new StringBuilder();
        auth.append("Bearer ").append(token);
        return auth.toString();
    }

    /**
     * This is the keyword overload: it sends keyword, sort order and page number. The other
     * quotationList overload drops the keyword and adds a numeric status filter instead.
     */
    @Override
    public void quotationList(String loginToken, String keyword, String order, int page, ControllerListener<QuotationListResponse> listener) {
        Call<QuotationListResponse> call = service.quotationList(generateAuthorization(loginToken), keyword, order, page);
        if (null != call) {
            call.enqueue(new BriviviaResponseCallback<QuotationListResponse>(listener));
        }
    }

    /**
     * This is the status overload. Java chooses between the two by argument types: this one takes
     * String, String, int, int after the listener-free start, while the keyword overload takes
     * String, String, String, int.
     */
    @Override
    public void quotationList(String loginToken, String order, int page, int status, ControllerListener<QuotationListResponse> listener) {
        Call<QuotationListResponse> call = service.quotationList(generateAuthorization(loginToken), order, page, status);
        if (null != call) {
            call.enqueue(new BriviviaResponseCallback<QuotationListResponse>(listener));
        }
    }

    /**
     * Fetches the quotation details of one inquiry sheet, one page at a time. Both
     * inquiry_sheet_id and page reach the service unchanged, and no range check is done here.
     */
    @Override
    public void quotationDetail(String loginToken, int inquiry_sheet_id, int page, ControllerListener<QuotationDetailResponse> listener) {
        Call<QuotationDetailResponse> call = service.quotationDetail(generateAuthorization(loginToken), inquiry_sheet_id, page);
        if (null != call) {
            call.enqueue(new BriviviaResponseCallback<QuotationDetailResponse>(listener));
        }
    }

    /**
     * Posts the whole CreateQuotationSheetParam together with the Bearer token. No field of the
     * param is checked in this method; every field goes to the service as the caller set it.
     */
    @Override
    public void createQuotationSheet(String loginToken, CreateQuotationSheetParam param, ControllerListener<CreateQuotationResponse> listener) {
        Call<CreateQuotationResponse> call = service.createQuotationSheet(generateAuthorization(loginToken), param);
        if (call != null) {
            call.enqueue(new BriviviaResponseCallback<CreateQuotationResponse>(listener));
        }
    }

    /**
     * This orderList takes five filters: keyword, order, an int status and a suspend string. It
     * differs in arity from the four-filter overload, so the two can never be confused at a call
     * site.
     */
    @Override
    public void orderList(String loginToken, String keyword, String order, int status, String suspend, ControllerListener<OrderListResponse> listener) {
        Call<OrderListResponse> call = service.orderList(generateAuthorization(loginToken), keyword, order, status, suspend);
        if (null != call) {
            call.enqueue(new BriviviaResponseCallback<OrderListResponse>(listener));
        }
    }

    /**
     * This variant has no keyword and takes status as a String plus a screen value. All four
     * values go to the service's four-argument orderList in the same order.
     */
    @Override
    public void orderList(String loginToken, String order, String status, String screen, ControllerListener<OrderListResponse> listener) {
        Call<OrderListResponse> call = service.orderList(generateAuthorization(loginToken), order, status, screen);
        if (null != call) {
            call.enqueue(new BriviviaResponseCallback<OrderListResponse>(listener));
        }
    }

    /**
     * Requests counts for a single status, but the reply is the same OrderListResponse type the
     * orderList methods use. One listener type can therefore serve lists and counts.
     */
    @Override
    public void orderCount(String loginToken, int status, ControllerListener<OrderListResponse> listener) {
        Call<OrderListResponse> call = service.orderCount(generateAuthorization(loginToken), status);
        if (null != call) {
            call.enqueue(new BriviviaResponseCallback<OrderListResponse>(listener));
        }
    }

    /**
     * Wraps the single uuid in a new one-element list so it can use the same list-based service
     * endpoint as getUserByUuidList. A null uuid is still added as a null element.
     */
    @Override
    public void getUserByUuid(String loginToken, String uuid, ControllerListener<GetUserByUuidResponse> listener) {
        List<String> uuidList = new ArrayList<>();
        uuidList.add(uuid);
        GetUserByUuidParam param = new GetUserByUuidParam();
        param.setUser_list(uuidList);
        Call<GetUserByUuidResponse> call = service.getUserByUuid(generateAuthorization(loginToken), param);
        if (null != call) {
            call.enqueue(new BriviviaResponseCallback<GetUserByUuidResponse>(listener));
        }
    }

    /**
     * Sets the caller's list on a new param and sends it through the same service method as
     * getUserByUuid. An empty list is sent as it is; this method does not check it.
     */
    @Override
    public void getUserByUuidList(String loginToken, List<String> uuidList, ControllerListener<GetUserByUuidResponse> listener) {
        GetUserByUuidParam param = new GetUserByUuidParam();
        param.setUser_list(uuidList);
        Call<GetUserByUuidResponse> call = service.getUserByUuid(generateAuthorization(loginToken), param);
        if (null != call) {
            call.enqueue(new BriviviaResponseCallback<GetUserByUuidResponse>(listener));
        }
    }

    /**
     * Sends the whole UpdateQuotedParam with the Bearer token and reports the outcome as an
     * UpdateQuotedResponse.
     */
    @Override
    public void updateQuoted(String loginToken, UpdateQuotedParam param, ControllerListener<UpdateQuotedResponse> listener) {
        Call<UpdateQuotedResponse> call = service.updateQuoted(generateAuthorization(loginToken), param);
        if (null != call) {
            call.enqueue(new BriviviaResponseCallback<UpdateQuotedResponse>(listener));
        }
    }

    /**
     * Looks up one order by its int id. The id goes to the service unchanged, with the login token
     * in Bearer form.
     */
    @Override
    public void orderListDetail(String loginToken, int orderId, ControllerListener<OrderListDetailResponse> listener) {
        Call<OrderListDetailResponse> call = service.orderListDetail(generateAuthorization(loginToken), orderId);
        if (null != call) {
            call.enqueue(new BriviviaResponseCallback<OrderListDetailResponse>(listener));
        }
    }

    /**
     * The public name differs from the service method it calls, checkRecipientCode. The param goes
     * through whole and the token in Bearer form.
     */
    @Override
    public void checkRecipient(String token, CheckRecipientCodeParam param, ControllerListener<CheckRecipientCodeResponse> listener) {
        Call<CheckRecipientCodeResponse> call = service.checkRecipientCode(generateAuthorization(token), param);
        if (null != call) {
            call.enqueue(new BriviviaResponseCallback<CheckRecipientCodeResponse>(listener));
        }
    }

    /**
     * Passes the keyword and the v5 access token unchanged. No "Bearer " prefix is added here,
     * unlike the methods that take a login token.
     */
    @Override
    public void choseAccessory(String keyword, String v5AccessToken, ControllerListener<ChoseAccessoryResponse> listener) {
        Call<ChoseAccessoryResponse> call = service.choseAccessory(keyword, v5AccessToken);
        if (null != call) {
            call.enqueue(new BriviviaResponseCallback<ChoseAccessoryResponse>(listener));
        }
    }

    /**
     * Takes only the v5 access token, passed through raw, and calls the service's
     * requestAccessoryClassify.
     */
    @Override
    public void accessoryClassify(String v5AccessToken, ControllerListener<AccessoryClassifyResponse> listener) {
        Call<AccessoryClassifyResponse> call = service.requestAccessoryClassify(v5AccessToken);
        if (null != call) {
            call.enqueue(new BriviviaResponseCallback<AccessoryClassifyResponse>(listener));
        }
    }

    /**
     * Lists accessories under parentId with the raw v5 token. It reuses ChoseAccessoryResponse,
     * the same reply type as choseAccessory, so one listener class can parse both.
     */
    @Override
    public void requestAccessory(String v5AccessToken, int parentId, ControllerListener<ChoseAccessoryResponse> listener) {
        Call<ChoseAccessoryResponse> call = service.requestAccessory(v5AccessToken, parentId);
        if (null != call) {
            call.enqueue(new BriviviaResponseCallback<ChoseAccessoryResponse>(listener));
        }
    }

    /**
     * Posts the whole ImmediateOrderParam with the Bearer token; the listener gets an
     * ImmediateOrderResponse.
     */
    @Override
    public void immediateOrder(String loginToken, ImmediateOrderParam param, ControllerListener<ImmediateOrderResponse> listener) {
        Call<ImmediateOrderResponse> call = service.immediateOrder(generateAuthorization(loginToken), param);
        if (null != call) {
            call.enqueue(new BriviviaResponseCallback<ImmediateOrderResponse>(listener));
        }
    }

    /**
     * Takes only the token. The request carries no other input, so every call for the same user
     * asks for the same thing.
     */
    @Override
    public void advertisement(String token, ControllerListener<AdvertisementResponse> listener) {
        Call<AdvertisementResponse> call = service.advertisement(generateAuthorization(token));
        if (null != call) {
            call.enqueue(new BriviviaResponseCallback<AdvertisementResponse>(listener));
        }
    }

    /**
     * Sends the whole SuspendOrderParam with the Bearer token.
     */
    @Override
    public void suspendOrder(String token, SuspendOrderParam param, ControllerListener<SuspendOrderResponse> listener) {
        Call<SuspendOrderResponse> call = service.suspendOrder(generateAuthorization(token), param);
        if (null != call) {
            call.enqueue(new BriviviaResponseCallback<SuspendOrderResponse>(listener));
        }
    }

    /**
     * Sends the whole CloseOrderParam with the Bearer token, using the same pattern as
     * suspendOrder.
     */
    @Override
    public void closeOrder(String token, CloseOrderParam param, ControllerListener<CloseOrderResponse> listener) {
        Call<CloseOrderResponse> call = service.closeOrder(generateAuthorization(token), param);
        if (null != call) {
            call.enqueue(new BriviviaResponseCallback<CloseOrderResponse>(listener));
        }
    }

    /**
     * Unpacks page size and last time from the param, so records are paged by a last-time value
     * rather than a page number. param must be non-null, because both getters are called before
     * the Call is built.
     */
    @Override
    public void requestGetDrawRecord(String token, GetDrawRecordParam param, ControllerListener<GetDrawRecordResponse> listener) {
        Call<GetDrawRecordResponse> call = service.requestGetDrawRecord(generateAuthorization(token), param.getPageSize(), param.getLastTime());
        if (null != call) {
            call.enqueue(new BriviviaResponseCallback<GetDrawRecordResponse>(listener));
        }
    }

    /**
     * Takes only the token and asks the service for the list of bills not yet drawn.
     */
    @Override
    public void requestGetUndrawBillList(String token, ControllerListener<GetUndrawBillResponse> listener) {
        Call<GetUndrawBillResponse> call = service.requestGetUndrawBillList(generateAuthorization(token));
        if (null != call) {
            call.enqueue(new BriviviaResponseCallback<GetUndrawBillResponse>(listener));
        }
    }

    /**
     * Passes accountId unchanged alongside the Bearer token.
     */
    @Override
    public void requestGetBillAccount(String token, int accountId, ControllerListener<GetBillAccountResponse> listener) {
        Call<GetBillAccountResponse> call = service.requestGetBillAccount(generateAuthorization(token), accountId);
        if (null != call) {
            call.enqueue(new BriviviaResponseCallback<GetBillAccountResponse>(listener));
        }
    }

    /**
     * orderBy reaches the service unchanged as the sort value for the contact list.
     */
    @Override
    public void requestGetContacts(String token, String orderBy, ControllerListener<ContactsResponse> listener) {
        Call<ContactsResponse> call = service.requestGetContacts(generateAuthorization(token), orderBy);
        if (null != call) {
            call.enqueue(new BriviviaResponseCallback<ContactsResponse>(listener));
        }
    }

    /**
     * Passes the role before the id to the service's requestGetUsesrById, in that order. param
     * must be non-null, because both getters are read first.
     */
    @Override
    public void requestGetUserById(String token, GetUserByIdParam param, ControllerListener<GetUserByIdResponse> listener) {
        Call<GetUserByIdResponse> call = service.requestGetUsesrById(generateAuthorization(token), param.getUserRole(), param.getUserId());
        if (null != call) {
            call.enqueue(new BriviviaResponseCallback<GetUserByIdResponse>(listener));
        }
    }

    /**
     * Sends the whole AddContactParam with the Bearer token and reports a plain BriviviaResponse.
     */
    @Override
    public void requestAddContact(String token, AddContactParam param, ControllerListener<BriviviaResponse> listener) {
        Call<BriviviaResponse> call = service.requestAddContact(generateAuthorization(token), param);
        if (null != call) {
            call.enqueue(new BriviviaResponseCallback<BriviviaResponse>(listener));
        }
    }

    /**
     * Only userId reaches the service, as a direct argument to requestRemoveContact, together with
     * the Bearer token.
     */
    @Override
    public void removeContact(String token, int userId, ControllerListener<BriviviaResponse> listener) {
        AddContactParam param = new AddContactParam();
        param.user_id = userId;
        Call<BriviviaResponse> call = service.requestRemoveContact(generateAuthorization(token), userId);
        if (null != call) {
            call.enqueue(new BriviviaResponseCallback<BriviviaResponse>(listener));
        }
    }

    /**
     * Pages new users by page size and last time, both read from the param, in the same way
     * requestGetDrawRecord pages draw records.
     */
    @Override
    public void requestGetNewUsers(String token, RequestNewFriendsParam param, ControllerListener<NewUsersResponse> listener) {
        Call<NewUsersResponse> call = service.requestNewUsers(generateAuthorization(token), param.getPageSize(), param.getLastTime());
        if (null != call) {
            call.enqueue(new BriviviaResponseCallback<NewUsersResponse>(listener));
        }
    }

    /**
     * Looks up a repair shop by its int id with the Bearer token.
     */
    @Override
    public void requestGetRepairShopInfo(String token, int repairShopId, ControllerListener<ShopInfoResponse> listener) {
        Call<ShopInfoResponse> call = service.requestGetRepairShopInfo(generateAuthorization(token), repairShopId);
        if (null != call) {
            call.enqueue(new BriviviaResponseCallback<ShopInfoResponse>(listener));
        }
    }

    /**
     * Looks up an accessory shop by its int id, the counterpart of requestGetRepairShopInfo.
     */
    @Override
    public void requestGetAccessoryShopInfo(String token, int accessoryShopId, ControllerListener<AccessoryShopInfoResponse> listener) {
        Call<AccessoryShopInfoResponse> call = service.requestGetAccessoryShopInfo(generateAuthorization(token), accessoryShopId);
        if (null != call) {
            call.enqueue(new BriviviaResponseCallback<AccessoryShopInfoResponse>(listener));
        }
    }

    /**
     * Takes only the token and asks for a count of new users.
     */
    @Override
    public void requestGetNewUserCount(String token, ControllerListener<GetNewUserCountResponse> listener) {
        Call<GetNewUserCountResponse> call = service.requestGetNewUserCount(generateAuthorization(token));
        if (null != call) {
            call.enqueue(new BriviviaResponseCallback<GetNewUserCountResponse>(listener));
        }
    }

    /**
     * Sends the whole ExchangeCreditParam with the Bearer token.
     */
    @Override
    public void requestExchangeCreditToPhone(String token, ExchangeCreditParam param, ControllerListener<ExchangeCreditResponse> listener) {
        Call<ExchangeCreditResponse> call = service.requestExchangeCreditToPhone(generateAuthorization(token), param);
        if (null != call) {
            call.enqueue(new BriviviaResponseCallback<ExchangeCreditResponse>(listener));
        }
    }

    /**
     * Builds a multipart request. The order id becomes a text/plain part holding its decimal
     * digits, so 42 becomes "42". The image part stays null when no image is set, and param itself
     * must be non-null.
     */
    @Override
    public void shipping(String token, ShippingParam param, ControllerListener<ShippingResponse> listener) {
        RequestBody image = null;
        if (null != param.getImage()) {
            image = RequestBody.create(MediaType.parse("image/jpeg"), param.getImage());
        }
        RequestBody orderId = RequestBody.create(MediaType.parse("text/plain"), Integer.toString(param.getOrderId()));
        Call<ShippingResponse> call = service.shipping(generateAuthorization(token), orderId, image);
        if (null != call) {
            call.enqueue(new BriviviaResponseCallback<ShippingResponse>(listener));
        }
    }

    /**
     * Sends the whole RequestDrawParam with the Bearer token.
     */
    @Override
    public void requestConfirmDraw(String loginToken, RequestDrawParam param, ControllerListener<RequestDrawResponse> listener) {
        Call<RequestDrawResponse> call = service.requestConfirmDraw(generateAuthorization(loginToken), param);
        if (null != call) {
            call.enqueue(new BriviviaResponseCallback<RequestDrawResponse>(listener));
        }
    }

    /**
     * Unpacks page size and last time in the same way as requestGetDrawRecord, but calls the
     * history endpoint and returns a different response type.
     */
    @Override
    public void requestGetDrawHistoryList(String loginToken, RequestGetDrawRecordHistoryListParam param, ControllerListener<RequestGetDrawRecordHistoryListResponse> listener) {
        Call<RequestGetDrawRecordHistoryListResponse> call = service.requestGetDrawHistoryList(generateAuthorization(loginToken), param.getPageSize(), param.getLastTime());
        if (null != call) {
            call.enqueue(new BriviviaResponseCallback<RequestGetDrawRecordHistoryListResponse>(listener));
        }
    }

    /**
     * Looks up one draw record by applyId, calling the service's requestGetDrawRecordDetail.
     */
    @Override
    public void requestGetDrawDetail(String loginToken, int applyId, ControllerListener<DrawRecordDetailResponse> listener) {
        Call<DrawRecordDetailResponse> call = service.requestGetDrawRecordDetail(generateAuthorization(loginToken), applyId);
        if (null != call) {
            call.enqueue(new BriviviaResponseCallback<DrawRecordDetailResponse>(listener));
        }
    }

    /**
     * Sends the whole AccessoryShopIsSupportLogisticParam and reports a SupportLogisticResponse.
     */
    @Override
    public void requestIsSupportLogistic(String loginToken, AccessoryShopIsSupportLogisticParam param, ControllerListener<SupportLogisticResponse> listener) {
        Call<SupportLogisticResponse> call = service.requestIsSupportLogistic(generateAuthorization(loginToken), param);
        if (null != call) {
            call.enqueue(new BriviviaResponseCallback<SupportLogisticResponse>(listener));
        }
    }

    /**
     * Passes the v5 access token raw, with no Bearer prefix, to fetch the brand list.
     */
    @Override
    public void selectBrand(String v5AccessToken, ControllerListener<CarBrandListResponse> listener) {
        Call<CarBrandListResponse> call = service.selectBrand(v5AccessToken);
        if (null != call) {
            call.enqueue(new BriviviaResponseCallback<CarBrandListResponse>(listener));
        }
    }

    /**
     * carBrand comes before the raw v5 token, both in the public signature and in the service
     * call.
     */
    @Override
    public void selectSeries(int carBrand, String v5AccessToken, ControllerListener<CarSeriesResponse> listener) {
        Call<CarSeriesResponse> call = service.selectSeries(carBrand, v5AccessToken);
        if (null != call) {
            call.enqueue(new BriviviaResponseCallback<CarSeriesResponse>(listener));
        }
    }

    /**
     * Sends the search keyword and the raw v5 token; the results arrive as a SearchSeriesResponse.
     */
    @Override
    public void searchSeries(String keyword, String v5AccessToken, ControllerListener<SearchSeriesResponse> listener) {
        Call<SearchSeriesResponse> call = service.searchSeries(keyword, v5AccessToken);
        if (null != call) {
            call.enqueue(new BriviviaResponseCallback<SearchSeriesResponse>(listener));
        }
    }

    /**
     * Sends the whole PCQuotationParam with the Bearer token.
     */
    @Override
    public void pcQuotation(String loginToken, PCQuotationParam param, ControllerListener<PCQuotationResponse> listener) {
        Call<PCQuotationResponse> call = service.pcQuotation(generateAuthorization(loginToken), param);
        if (null != call) {
            call.enqueue(new BriviviaResponseCallback<PCQuotationResponse>(listener));
        }
    }

    /**
     * Both the waybill id and the logistics id are strings and go to the service in that order.
     * Swapping them at a call site would not be caught by the compiler.
     */
    @Override
    public void logisticsDetail(String loginToken, String wayBillId, String logisticsId, ControllerListener<LogisticsDetailResponse> listener) {
        Call<LogisticsDetailResponse> call = service.logisticsDetail(generateAuthorization(loginToken), wayBillId, logisticsId);
        if (null != call) {
            call.enqueue(new BriviviaResponseCallback<LogisticsDetailResponse>(listener));
        }
    }

    /**
     * Tolerates a null param or a missing avatar; in either case a null avatar part is sent. Here
     * the avatar comes before the Bearer token in the service call.
     */
    @Override
    public void requestUpdateAvatar(String loginToken, UpdateAvatarParam param, ControllerListener<BriviviaResponse> listener) {
        RequestBody avatar = null;
        if (null != param && null != param.avatar) {
            avatar = RequestBody.create(MediaType.parse("image/jpeg"), param.avatar);
        }
        Call<BriviviaResponse> call = service.requestUpdateAvatar(avatar, generateAuthorization(loginToken));
        if (null != call) {
            call.enqueue(new BriviviaResponseCallback<BriviviaResponse>(listener));
        }
    }

    /**
     * Sends the whole UpdateUserNameParam with the Bearer token.
     */
    @Override
    public void requestUpdateUserName(String loginToken, UpdateUserNameParam param, ControllerListener<BriviviaResponse> listener) {
        Call<BriviviaResponse> call = service.requestUpdateUserName(generateAuthorization(loginToken), param);
        if (null != call) {
            call.enqueue(new BriviviaResponseCallback<BriviviaResponse>(listener));
        }
    }

    /**
     * Sends the whole RequestLocalParam with the Bearer token.
     */
    @Override
    public void requestLocalCall(String loginToken, RequestLocalParam param, ControllerListener<BriviviaResponse> listener) {
        Call<BriviviaResponse> call = service.requestLocalCall(generateAuthorization(loginToken), param);
        if (null != call) {
            call.enqueue(new BriviviaResponseCallback<BriviviaResponse>(listener));
        }
    }

    /**
     * Takes only the token and calls the service's requestSignLogIn.
     */
    @Override
    public void requestSignLoginIn(String loginToken, ControllerListener<BriviviaResponse> listener) {
        Call<BriviviaResponse> call = service.requestSignLogIn(generateAuthorization(loginToken));
        if (null != call) {
            call.enqueue(new BriviviaResponseCallback<BriviviaResponse>(listener));
        }
    }

    /**
     * Sends the whole QuotedMerchantParam with the Bearer token.
     */
    @Override
    public void quotedMerchant(String token, QuotedMerchantParam param, ControllerListener<QuotedMerchantResponse> listener) {
        Call<QuotedMerchantResponse> call = service.quotedMerchant(generateAuthorization(token), param);
        if (null != call) {
            call.enqueue(new BriviviaResponseCallback<QuotedMerchantResponse>(listener));
        }
    }

    /**
     * Takes only the token; the listener receives a CornersStatisticResponse.
     */
    @Override
    public void statistics(String loginToken, ControllerListener<CornersStatisticResponse> listener) {
        Call<CornersStatisticResponse> call = service.statistics(generateAuthorization(loginToken));
        if (null != call) {
            call.enqueue(new BriviviaResponseCallback<CornersStatisticResponse>(listener));
        }
    }

    /**
     * Takes only the token and fetches member info as a QZTMemberInfoResponse.
     */
    @Override
    public void memberInfo(String token, ControllerListener<QZTMemberInfoResponse> listener) {
        Call<QZTMemberInfoResponse> call = service.memberInfo(generateAuthorization(token));
        if (null != call) {
            call.enqueue(new BriviviaResponseCallback<QZTMemberInfoResponse>(listener));
        }
    }

    /**
     * Sends the whole QZTWithdrawParam with the Bearer token.
     */
    @Override
    public void qztWithdraw(String token, QZTWithdrawParam param, ControllerListener<QZTWithdrawResponse> listener) {
        Call<QZTWithdrawResponse> call = service.qztWithdraw(generateAuthorization(token), param);
        if (null != call) {
            call.enqueue(new BriviviaResponseCallback<QZTWithdrawResponse>(listener));
        }
    }

    /**
     * pageSize comes before page, both in the public signature and in the service call; two ints
     * swapped at a call site would still compile.
     */
    @Override
    public void qztV1TradingRecord(String token, int pageSize, int page, ControllerListener<QZTV1TradingRecordResponse> listener) {
        Call<QZTV1TradingRecordResponse> call = service.qztV1TradingRecord(generateAuthorization(token), pageSize, page);
        if (null != call) {
            call.enqueue(new BriviviaResponseCallback<QZTV1TradingRecordResponse>(listener));
        }
    }

    /**
     * Mirrors qztV1TradingRecord, with the same argument order and a separate service method and
     * response type.
     */
    @Override
    public void qztV2TradingRecord(String token, int pageSize, int page, ControllerListener<QZTV2TradingRecordResponse> listener) {
        Call<QZTV2TradingRecordResponse> call = service.qztV2TradingRecord(generateAuthorization(token), pageSize, page);
        if (null != call) {
            call.enqueue(new BriviviaResponseCallback<QZTV2TradingRecordResponse>(listener));
        }
    }

    /**
     * Fetches attributes for commonId with the Bearer token.
     */
    @Override
    public void commonAttributes(String token, int commonId, ControllerListener<CommonAttributesResponse> listener) {
        Call<CommonAttributesResponse> call = service.commonAttributes(generateAuthorization(token), commonId);
        if (null != call) {
            call.enqueue(new BriviviaResponseCallback<CommonAttributesResponse>(listener));
        }
    }

    /**
     * type and keyId pick the attribute to change; they go before the param body, in that order.
     */
    @Override
    public void updateAttributes(String token, int type, int keyId, UpdateAttributesParam param, ControllerListener<SetAttributesResponse> listener) {
        Call<SetAttributesResponse> call = service.updateAttributes(generateAuthorization(token), type, keyId, param);
        if (null != call) {
            call.enqueue(new BriviviaResponseCallback<SetAttributesResponse>(listener));
        }
    }

    /**
     * Uses the same type and keyId pair as updateAttributes but sends no body. It shares
     * SetAttributesResponse with update and add.
     */
    @Override
    public void deleteAttributes(String token, int type, int keyId, ControllerListener<SetAttributesResponse> listener) {
        Call<SetAttributesResponse> call = service.deleteAttributes(generateAuthorization(token), type, keyId);
        if (null != call) {
            call.enqueue(new BriviviaResponseCallback<SetAttributesResponse>(listener));
        }
    }

    /**
     * Adds attributes under commonId, with the param body passed last.
     */
    @Override
    public void addAttributes(String token, int commonId, UpdateAttributesParam param, ControllerListener<SetAttributesResponse> listener) {
        Call<SetAttributesResponse> call = service.addAttributes(generateAuthorization(token), commonId, param);
        if (null != call) {
            call.enqueue(new BriviviaResponseCallback<SetAttributesResponse>(listener));
        }
    }

    /**
     * Passes the page number unchanged.
     */
    @Override
    public void recentRepairShop(String loginToken, int page, ControllerListener<RecentRepairShopResponse> listener) {
        Call<RecentRepairShopResponse> call = service.recentRepairShop(generateAuthorization(loginToken), page);
        if (null != call) {
            call.enqueue(new BriviviaResponseCallback<RecentRepairShopResponse>(listener));
        }
    }

    /**
     * Read overload: takes only commonId and returns an AttentionBrandResponse.
     */
    @Override
    public void attentionBrand(String loginToken, int commonId, ControllerListener<AttentionBrandResponse> listener) {
        Call<AttentionBrandResponse> call = service.attentionBrand(generateAuthorization(loginToken), commonId);
        if (null != call) {
            call.enqueue(new BriviviaResponseCallback<AttentionBrandResponse>(listener));
        }
    }

    /**
     * Update overload: takes the same commonId plus a param body and returns an
     * UpdateAttentionBrandResponse. The extra AttentionBrandParam argument is what selects this
     * overload.
     */
    @Override
    public void attentionBrand(String loginToken, int commonId, AttentionBrandParam param, ControllerListener<UpdateAttentionBrandResponse> listener) {
        Call<UpdateAttentionBrandResponse> call = service.attentionBrand(generateAuthorization(loginToken), commonId, param);
        if (null != call) {
            call.enqueue(new BriviviaResponseCallback<UpdateAttentionBrandResponse>(listener));
        }
    }

    /**
     * Sends keyId and the whole AddFocusSeriesParam with the Bearer token.
     */
    @Override
    public void addFocusSeries(String token, int keyId, AddFocusSeriesParam param, ControllerListener<AddFocusSeriesResponse> listener) {
        Call<AddFocusSeriesResponse> call = service.addFocusSeries(generateAuthorization(token), keyId, param);
        if (null != call) {
            call.enqueue(new BriviviaResponseCallback<AddFocusSeriesResponse>(listener));
        }
    }

    /**
     * Calls the service's three-argument attentionSeries with a brand id and a series string, and
     * reuses AttentionBrandResponse as its reply type.
     */
    @Override
    public void attentionBrandSeries(String token, int attentionBrandId, String attentionSeries, ControllerListener<AttentionBrandResponse> listener) {
        Call<AttentionBrandResponse> call = service.attentionSeries(generateAuthorization(token), attentionBrandId, attentionSeries);
        if (null != call) {
            call.enqueue(new BriviviaResponseCallback<AttentionBrandResponse>(listener));
        }
    }

    /**
     * Calls the two-argument attentionSeries, which is a different service method from the one
     * attentionBrandSeries uses.
     */
    @Override
    public void attentionSeries(String token, int commonId, ControllerListener<AttentionSeriesListResponse> listener) {
        Call<AttentionSeriesListResponse> call = service.attentionSeries(generateAuthorization(token), commonId);
        if (null != call) {
            call.enqueue(new BriviviaResponseCallback<AttentionSeriesListResponse>(listener));
        }
    }

    /**
     * Deletes by commonId with the Bearer token.
     */
    @Override
    public void deleteFocusSeries(String token, int commonId, ControllerListener<DeleteFocusSeriesResponse> listener) {
        Call<DeleteFocusSeriesResponse> call = service.deleteFocusSeries(generateAuthorization(token), commonId);
        if (null != call) {
            call.enqueue(new BriviviaResponseCallback<DeleteFocusSeriesResponse>(listener));
        }
    }

    @Override
    public void appointmentSheetList(String token, GetAppointmentListParam param, ControllerListener<AppointmentSheetListResponse> listener) {
        // Seven public fields go to the service by position: page, status, include, keyword,
        // startDate, endDate, isSettled. The order must match the service signature, and param
        // must be non-null.
        Call<AppointmentSheetListResponse> call =
                service.appointmentSheetList(generateAuthorization(token), param.page, param.status, param.include, param.keyword, param.startDate, param.endDate, param.isSettled);
        if (null != call) {
            call.enqueue(new BriviviaResponseCallback<AppointmentSheetListResponse>(listener));
        }
    }

    @Override
    public void requestLogisticsCompanyList(String token, RequestLogisticsCompanyListParam param, ControllerListener<RequestLogisticsListResponse> listener) {
        // Keyword, province, city, district, page and stationId are passed by position, so this
        // order must match the service method.
        Call<RequestLogisticsListResponse> call =
                service.requestLogisticsCompanyList(generateAuthorization(token), param.keyword, param.province, param.city, param.district, param.page,param.stationId);
        if (null != call) {
            call.enqueue(new BriviviaResponseCallback<RequestLogisticsListResponse>(listener));
        }
    }

    @Override
    public void requestLogisticsSupplierList(String token, RequestLogisticsCompanySupplierParam param, ControllerListener<RequestLogisticsListResponse> listener) {
        // Passes id, keyword, page and stationId by position. It returns the same list type as
        // requestLogisticsCompanyList.
        Call<RequestLogisticsListResponse> call =
                service.requestLogisticsSupplierList(generateAuthorization(token), param.id, param.keyword, param.page, param.stationId);
        if (null != call) {
            call.enqueue(new BriviviaResponseCallback<RequestLogisticsListResponse>(listener));
        }
    }

    /**
     * Sends the whole CreateAppointmentOrderParam with the Bearer token.
     */
    @Override
    public void requestPlaceAppointmentOrder(String token, CreateAppointmentOrderParam param, ControllerListener<AppointmentOrderResponse> listener) {
        Call<AppointmentOrderResponse> call = service.requestPlaceAppointmentOrder(generateAuthorization(token), param);
        if (null != call) {
            call.enqueue(new BriviviaResponseCallback<AppointmentOrderResponse>(listener));
        }
    }

    @Override
    public void requestGetAppointmentOrderDetail(String token, String orderNo, ControllerListener<AppointmentOrderResponse> listener) {
        // Asks for the related deliverySheet, logs, company, fromStation and the deliverySheet's
        // pauseReasons in the same response. They are sent as one comma-separated value with no
        // spaces.
        String include = "deliverySheet,logs,company,fromStation,deliverySheet.pauseReasons";
        Call<AppointmentOrderResponse> call =
                service.requestGetAppointmentOrderDetail(generateAuthorization(token), orderNo, include);
        if (null != call) {
            call.enqueue(new BriviviaResponseCallback<AppointmentOrderResponse>(listener));
        }
    }

    @Override
    public void reqeustCancelAppointmentOrder(String token, String orderNo, ControllerListener<AppointmentOrderResponse> listener) {
        // Builds a fresh param whose only field set here is a status of "cancel". It then sends it
        // to the shared update endpoint for this orderNo.
        CancelAppointmentOrderParam param = new CancelAppointmentOrderParam();
        param.status = "cancel";
        Call<AppointmentOrderResponse> call =
                service.requestUpdateAppointmentOrder(generateAuthorization(token), orderNo, param);
        if (null != call) {
            call.enqueue(new BriviviaResponseCallback<AppointmentOrderResponse>(listener));
        }
    }

    @Override
    public void requestUpdateAppointmentOrder(String token, String orderNo, ControllerListener<AppointmentOrderResponse> listener) {
        // Uses the same update endpoint as the cancel path, with a status of "confirm" instead.
        CancelAppointmentOrderParam param = new CancelAppointmentOrderParam();
        param.status = "confirm";
        Call<AppointmentOrderResponse> call =
                service.requestUpdateAppointmentOrder(generateAuthorization(token), orderNo, param);
        if (null != call) {
            call.enqueue(new BriviviaResponseCallback<AppointmentOrderResponse>(listener));
        }
    }

    @Override
    public void requestConfirmPauseAppointmentOrder(String token, String orderNo, ControllerListener<AppointmentOrderResponse> listener) {
        // Sends the same request as requestUpdateAppointmentOrder: a status of "confirm" for the
        // given orderNo.
        CancelAppointmentOrderParam param = new CancelAppointmentOrderParam();
        param.status = "confirm";
        Call<AppointmentOrderResponse> call =
                service.requestUpdateAppointmentOrder(generateAuthorization(token), orderNo, param);
        if (null != call) {
            call.enqueue(new BriviviaResponseCallback<AppointmentOrderResponse>(listener));
        }
    }

    @Override
    public void requestGetLogisticsStationList(String token, RequestLogisticsStationListParam param, ControllerListener<GetLogisticsStationListResponse> listener) {
        // Province, city and district ids, the isHasCompany flag and page are passed by position.
        // The fixed text "distribution_center" is always added as the last argument.
        Call<GetLogisticsStationListResponse> call = service.requestGetLogisticsStationList(generateAuthorization(token), param.provinceId, param.cityId,
                param.districtId, param.isHasCompany, param.page, "distribution_center");
        if (null != call) {
            call.enqueue(new BriviviaResponseCallback<GetLogisticsStationListResponse>(listener));
        }
    }

    /**
     * Takes only the token and returns a GetQztSuppportResponse.
     */
    @Override
    public void requestGetQztSupport(String token, ControllerListener<GetQztSuppportResponse> listener) {
        Call<GetQztSuppportResponse> call = service.requestGetQztSupport(generateAuthorization(token));
        if (null != call) {
            call.enqueue(new BriviviaResponseCallback<GetQztSuppportResponse>(listener));
        }
    }

    @Override
    public void requestGetQZTWithdrawRecord(String token, RequestWithdrawRecordParam param, ControllerListener<RequestQizhangtongWithdrawRecordListResponse> listener) {
        // Note the argument order: page size, start time, end time, and then page index last.
        Call<RequestQizhangtongWithdrawRecordListResponse> call = service.requestGetWithdrawRecord(generateAuthorization(token), param.pageSize,
                param.startTime, param.endTime, param.pageIndex);
        if (null != call) {
            call.enqueue(new BriviviaResponseCallback<RequestQizhangtongWithdrawRecordListResponse>(listener));
        }
    }

    @Override
    public void requestGetBindQZTVerifyCode(String token, RequestVerifycodeParam param, ControllerListener<BriviviaResponse> listener) {
        // Sends the whole RequestVerifycodeParam with the Bearer token.
        Call<BriviviaResponse> call = service.requestQZTVerifycode(generateAuthorization(token), param);
        if (null != call) {
            call.enqueue(new BriviviaResponseCallback<BriviviaResponse>(listener));
        }
    }

    @Override
    public void requesetQZTBindBankCard(String token, RequestQZTBindBankCardParam param, ControllerListener<RequestQZTBindResponse> listener) {
        // Sends the whole RequestQZTBindBankCardParam with the Bearer token.
        Call<RequestQZTBindResponse> call = service.requestQZTBindBankCard(generateAuthorization(token), param);
        if (null != call) {
            call.enqueue(new BriviviaResponseCallback<RequestQZTBindResponse>(listener));
        }
    }

    @Override
    public void requestQZTUnbindBankCard(String token, ControllerListener<BriviviaResponse> listener) {
        // Takes only the token, because no card details are needed to unbind.
        Call<BriviviaResponse> call = service.requestQZTUnbindBankCard(generateAuthorization(token));
        if (null != call) {
            call.enqueue(new BriviviaResponseCallback<BriviviaResponse>(listener));
        }
    }

    /**
     * Passes the raw v5 access token to fetch provinces.
     */
    @Override
    public void requestGetProvinceList(String v5AccessToken, ControllerListener<RequestProvinceResponse> listener) {
        Call<RequestProvinceResponse> call = service.requestGetProvinceList(v5AccessToken);
        if (null != call) {
            call.enqueue(new BriviviaResponseCallback<RequestProvinceResponse>(listener));
        }
    }

    /**
     * Sends provinceId with the raw v5 token to fetch that province's cities.
     */
    @Override
    public void requestGetCityList(String v5AccessToken, int provinceId, ControllerListener<RequestCityResponse> listener) {
        Call<RequestCityResponse> call = service.requestGetCityList(v5AccessToken, provinceId);
        if (null != call) {
            call.enqueue(new BriviviaResponseCallback<RequestCityResponse>(listener));
        }
    }

    /**
     * Passes the raw v5 access token to fetch the bank list.
     */
    @Override
    public void requestGetBanks(String v5AccessToken, ControllerListener<RequestBankListResponse> listener) {
        Call<RequestBankListResponse> call = service.requestBankList(v5AccessToken);
        if (null != call) {
            call.enqueue(new BriviviaResponseCallback<RequestBankListResponse>(listener));
        }
    }

    @Override
    public void requestQztVerificationCode(String token, QZTVerificationCodeParam param, ControllerListener<QZTVerificationCodeResponse> listener) {
        // Sends the whole QZTVerificationCodeParam with the Bearer token.
        Call<QZTVerificationCodeResponse> call = service.requestQztVerificationCode(generateAuthorization(token), param);
        if (null != call) {
            call.enqueue(new BriviviaResponseCallback<QZTVerificationCodeResponse>(listener));
        }
    }

    @Override
    public void requestQztRegister(String token, QZTRegisterParam param, ControllerListener<QZTRegisterResponse> listener) {
        // Sends the whole QZTRegisterParam with the Bearer token.
        Call<QZTRegisterResponse> call = service.requestQztRegister(generateAuthorization(token), param);
        if (null != call) {
            call.enqueue(new BriviviaResponseCallback<QZTRegisterResponse>(listener));
        }
    }

    @Override
    public void requestAccountChecking(String token, AccountCheckingParam param, ControllerListener<AccountCheckingResponse> listener) {
        // Keyword, page, startDate, endDate and companyId are passed by position, so param must be
        // non-null.
        Call<AccountCheckingResponse> call = service.requestAccountChecking(generateAuthorization(token),
                param.keyword, param.page, param.startDate, param.endDate, param.companyId);
        if (null != call) {
            call.enqueue(new BriviviaResponseCallback<AccountCheckingResponse>(listener));
        }
    }

    @Override
    public void requestAccountCheckDetail(String token, String no, int page, ControllerListener<AccountCheckDetailResponse> listener) {
        // Passes no and page unchanged, with the Bearer token.
        Call<AccountCheckDetailResponse> call = service.requestAccountCheckDetail(generateAuthorization(token), no, page);
        if (null != call) {
            call.enqueue(new BriviviaResponseCallback<AccountCheckDetailResponse>(listener));
        }
    }

    @Override
    public void requestBindEmail(String token, EmailParam param, ControllerListener<BriviviaResponse> listener) {
        // Binding and updating send the same EmailParam type, but to different service methods.
        Call<BriviviaResponse> call = service.requestBindEmail(generateAuthorization(token), param);
        if (null != call) {
            call.enqueue(new BriviviaResponseCallback<BriviviaResponse>(listener));
        }
    }

    @Override
    public void requestUpdateEmail(String token, EmailParam param, ControllerListener<BriviviaResponse> listener) {
        // Uses the same EmailParam as requestBindEmail, sent to the update method.
        Call<BriviviaResponse> call = service.requestUpdateEmail(generateAuthorization(token), param);
        if (null != call) {
            call.enqueue(new BriviviaResponseCallback<BriviviaResponse>(listener));
        }
    }

    @Override
    public void requestExport(String token, ControllerListener<BriviviaResponse> listener) {
        // Takes only the token and reports a plain BriviviaResponse.
        Call<BriviviaResponse> call = service.requestExport(generateAuthorization(token));
        if (null != call) {
            call.enqueue(new BriviviaResponseCallback<BriviviaResponse>(listener));
        }
    }
}

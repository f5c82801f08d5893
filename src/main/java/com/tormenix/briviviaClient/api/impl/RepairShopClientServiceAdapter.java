/*
 * Adapts a callback-style client API to a backend service that returns retrofit2 Call objects.
 * Each public method turns its loose arguments or param object into the form the injected
 * IRepairShopClientService expects, gets a Call back from it and enqueues that Call with a
 * V5ResponseCallBack built around the caller's ControllerListener. The only shared state is the
 * service given to the constructor. Most methods that take a token pass it through
 * generateAuthorization to get a "Bearer <token>" value, while a few hand the token to the service
 * unchanged. When the service returns a null Call, the method returns without enqueuing anything
 * and the listener gets no callback from this class.
 */
package com.tormenix.briviviaClient.api.impl;

import com.tormenix.briviviaClient.Domain.PayOrderInfo;
import com.tormenix.briviviaClient.Domain.status.LoginClient;
import com.tormenix.briviviaClient.Domain.status.LoginRole;
import com.tormenix.briviviaClient.api.ControllerListener;
import com.tormenix.briviviaClient.api.IRepairShopClientService;
import com.tormenix.briviviaClient.api.IRepairShopClientServiceAdapter;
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
import com.tormenix.briviviaClient.param.GetShopListParam;
import com.tormenix.briviviaClient.param.GetUserByIdParam;
import com.tormenix.briviviaClient.param.GetUserByUuidParam;
import com.tormenix.briviviaClient.param.GetVeriryCodeParam;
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
import com.tormenix.briviviaClient.param.RequestLocalParam;
import com.tormenix.briviviaClient.param.RequestNewFriendsParam;
import com.tormenix.briviviaClient.param.RequestNewShopLicenceParam;
import com.tormenix.briviviaClient.param.ResetPasswordParam;
import com.tormenix.briviviaClient.param.SuspendOrderParam;
import com.tormenix.briviviaClient.param.UpdateAvatarParam;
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
import com.tormenix.briviviaClient.util.EncryptUtils;
import com.tormenix.briviviaClient.util.Logger;

import java.io.File;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.apache.commons.lang3.StringUtils;

import retrofit2.Call;

/**
 *
 * HTTP请求适配器实现类，使用了Repair类型的后端访问服务
 */

public class RepairShopClientServiceAdapter implements IRepairShopClientServiceAdapter {
    /**
     * Backend service that every request is built from. It is set once by the constructor and
     * never reassigned in this class. Only getAuthorizeToken checks it for null. Every other
     * method dereferences it directly, so the adapter must be built with a non-null service before
     * any request method is called.
     */
    private IRepairShopClientService service = null;

    /**
     * 构造函数，需要提供一个已经初始化过的Repair类型的后台访问服务
     *
     * @param service 已经初始化过的Repair类型的后台访问服务
     */
    public RepairShopClientServiceAdapter(IRepairShopClientService service) {
        // Stores the reference as given with no validation, so this adapter and whoever created
        // the service share the same instance.
        this.service = service;
    }

    /**
     * 获取authorizeToken
     *
     * @param param 获取authorizeToken的参数，参考GetAuthorizeTokenParam
     * @param listener 获取授权成功或失败的回调
     */
    @Override
    public void getAuthorizeToken(GetAuthorizeTokenParam param, ControllerListener listener) {
        // This is the only method that tolerates a missing service. If the field is null the
        // request is skipped, nothing is enqueued and the listener is never notified.
        if (service != null) {
            // No authorization value is attached here; the whole request is described by the
            // GetAuthorizeTokenParam that the caller passed in.
            Call<BriviviaResponse> call = service.getAuthorizeToken(param);
            if (call != null) {
                call.enqueue(new V5ResponseCallBack<>(listener));
            }
        }
    }

    /**
     * Obtains a token from a GetTokenParam without any authorization argument, passing the param
     * straight to the service. Unlike getAuthorizeToken it does not check the service field for
     * null first.
     */
    @Override
    public void getToken(GetTokenParam param, ControllerListener<GetTokenResponse> listener) {
        Call<GetTokenResponse> call = service.getToken(param);
        if (call != null) {
            call.enqueue(new V5ResponseCallBack<>(listener));
        }
    }

    /**
     * Same flow as getToken but through the service's refresh method. Both are typed to
     * GetTokenResponse, so one listener type can handle either a fresh token or a refreshed one.
     */
    @Override
    public void refreshToken(RefreshTokenParam param, ControllerListener<GetTokenResponse> listener) {
        Call<GetTokenResponse> call = service.refreshToken(param);
        if (call != null) {
            call.enqueue(new V5ResponseCallBack<>(listener));
        }
    }

    @Override
    public void getUserInfo(String accessToken, ControllerListener<LoginResponse> listener) {
        // The access token is turned into its Bearer form before the call, e.g. token abc123
        // becomes "Bearer abc123", and that single string is the only input sent.
        String authorization = generateAuthorization(accessToken);
        Call<LoginResponse> call = service.getUserInfo(authorization);
        if (call != null) {
            call.enqueue(new V5ResponseCallBack<>(listener));
        }
    }

    /**
     * 初始化
     *
     * @param accessToken 授权令牌
     * @param clientVersion 客户端版本号
     * @param model 型号
     * @param listener 获取成功或失败的回调
     */
    @Override
    public void init(String accessToken, int clientVersion, int model, ControllerListener<InitResponse> listener) {
        // The application code sent to the service is fixed at 1 in this adapter; clientVersion
        // and model are forwarded exactly as the caller gave them, after the Bearer-wrapped token.
        int application = 1;
        Call<InitResponse> call = service.init(generateAuthorization(accessToken), clientVersion, model, application);
        if (call != null) {
            call.enqueue(new V5ResponseCallBack<>(listener));
        }
    }

    /**
     * Builds the verification-code param itself from the phone number and type instead of taking a
     * param object. The authorization argument is wrapped into Bearer form before it is passed to
     * the service.
     */
    @Override
    public void getVerifycode(String phoneNumber, int type, String authorization , ControllerListener<BriviviaSmsResponse> listener) {
        // A fresh GetVeriryCodeParam is created on every call, so nothing from an earlier request
        // carries over into the next one.
        GetVeriryCodeParam param = new GetVeriryCodeParam();
        param.setMobile(phoneNumber);
        param.setType(type);
        Call<BriviviaSmsResponse> call = service.getVerifyCode(generateAuthorization(authorization), param);
        if (call != null) {
            call.enqueue(new V5ResponseCallBack<>(listener));
        }
    }

    @Override
    public void updatePassword(String loginToken, UpdatePasswordParam param, ControllerListener<BriviviaResponse> listener) {
        // The login token gets the "Bearer " prefix, and the caller's UpdatePasswordParam is
        // forwarded untouched as the request content.
        Call<BriviviaResponse> call = service.updatePassword(generateAuthorization(loginToken), param);
        if (call != null) {
            call.enqueue(new V5ResponseCallBack<>(listener));
        }
    }

    @Override
    public void resetPassword(ResetPasswordParam param, String authorization, ControllerListener<BriviviaResponse> listener) {
        // Spreads the param into mobile, SMS code and password arguments and hands the
        // authorization string to the service exactly as given, without the prefix that
        // generateAuthorization would add. The param must be non-null because its getters are
        // called directly.
        Call<BriviviaResponse> call = service.resetPassword(param.getMobile(), param.getSms_code(), param.getPassword(), authorization);
        if (call != null) {
            call.enqueue(new V5ResponseCallBack<>(listener));
        }
    }

    @Override
    public void getAccessToken(int timestamp, ControllerListener<BriviviaAccessTokenResponse> listener) {
        // The app secret exists only inside this method and leaves it only in hashed form inside
        // the sign field. The plain value is never put into the param.
        final String secret = "YOUR_APP_SECRET";

        // The signed input is the secret followed directly by the timestamp in decimal, with no
        // separator; for timestamp 42 the string is the secret with "42" appended to it.
        StringBuilder sb = new StringBuilder();
        sb.append(secret).append(timestamp);

        try{
            // Two digests are chained: the MD5 result of that string becomes the input of the SHA
            // step, and only the SHA output goes into the sign. Swapping the order or dropping a
            // step produces a different sign for the same timestamp.
            String signVal = EncryptUtils.getMD5(sb.toString());
            signVal = EncryptUtils.encryptToSHA(signVal);
            GetAccessTokenParam param = new GetAccessTokenParam();
            // The same timestamp that went into the signature travels with it in the param, so the
            // two values stay identical for this request.
            param.setTimestamp(timestamp);
            param.setSign(signVal);
            Call<BriviviaAccessTokenResponse> call = service.getAccessToken(param);
            if (call != null) {
                call.enqueue(new V5ResponseCallBack<>(listener));
            }
        } catch (NoSuchAlgorithmException e) {
            // If either digest algorithm is unavailable, no request is sent. The stack trace is
            // printed and the exception goes to the listener's occurException. This is the only
            // place where the adapter itself reports a failure to a listener.
            e.printStackTrace();
            listener.occurException(e);
        }
    }

    @Override
    public void requestLogin(LoginParam param, ControllerListener<LoginResponse> listener) {
        Logger.e("requestLogin()--start");
        // Overwrites any role and client the caller set: a login from this adapter always goes out
        // as REPAIR_SHOP_USER through the APP client. The caller sees this change afterwards
        // because its own param object is modified.
        param.setUser_role(LoginRole.REPAIR_SHOP_USER.getRole());
        param.setClient(LoginClient.APP.getClient());
        Call<LoginResponse> call = service.requestLogin(param);
        // String concatenation prints a null Call as "null", so a missing Call shows up in the log
        // before the guard below skips enqueuing.
        Logger.e("requestLogin() -- responseCall is " + call);
        if (call != null) {
            call.enqueue(new V5ResponseCallBack(listener));
        }
    }

    @Override
    public void requestRegister(RegisterParam param, String authorization, ControllerListener<BriviviaRegisterResponse> listener) {
        // Registration is sent as separate RequestBody parts. The avatar part is optional and
        // stays null when the param has no avatar, in which case the service receives null for
        // that part.
        RequestBody bodyAvatar = null;
        if (param.getAvatar() != null) {
            bodyAvatar = RequestBody.create(MediaType.parse("image/jpeg"), param.getAvatar());
        }
        // The text parts are built without null checks, so mobile, SMS code, real name and
        // password must all be set before calling. RequestBody.create fails on null content before
        // any request exists.
        RequestBody bodyPhone = RequestBody.create(MediaType.parse("text/plain"), param.getMobile());
        RequestBody bodyCode = RequestBody.create(MediaType.parse("text/plain"), param.getSms_code());
        RequestBody bodyRealName = RequestBody.create(MediaType.parse("text/plain"), param.getRealname());
        RequestBody bodyPassword = RequestBody.create(MediaType.parse("text/plain"), param.getPassword());
        // The user-role part is always the text "1", produced by Integer.toString(1), no matter
        // what the param holds.
        RequestBody bodyUserRole = RequestBody.create(MediaType.parse("text/plain"), Integer.toString(1));
        String authorizationToken = generateAuthorization(authorization);
        // The service receives the authorization twice: first exactly as passed in, then in its
        // Bearer form computed on the line above, after the five form parts.
        Call<BriviviaRegisterResponse> call = service.requestRegister(bodyAvatar, bodyPhone, bodyCode, bodyRealName, bodyPassword, bodyUserRole, authorization, authorizationToken);
        if (call != null) {
            call.enqueue(new V5ResponseCallBack(listener));
        }
    }

    @Override
    public void requestLoginByRefreshToken(String refreshToken, ControllerListener<LoginResponse> listener) {
        StringBuilder sb = new StringBuilder();
        sb.append("Bearer ").append(refreshToken);
        // The refresh token itself becomes the Bearer value, e.g. refresh token r1 yields "Bearer
        // r1", and that value is the only input sent to the login-by-refresh-token call.
        Call<LoginResponse> call = service.loginByRefreshToken(generateAuthorization(refreshToken));
        if (call != null) {
            call.enqueue(new V5ResponseCallBack(listener));
        }
    }

    /**
     * 获取所有汽车品牌列表
     *
     * @param authorization 授权令牌
     */
    @Override
    public void selectBrand(String authorization, ControllerListener<CarBrandListResponse> listener) {
        // Here the authorization string goes to the service as given, with no Bearer prefix,
        // unlike most methods in this class; the same holds for the series and model lookups
        // below.
        Call<CarBrandListResponse> call = service.selectBrand(authorization);
        if (call != null) {
            call.enqueue(new V5ResponseCallBack(listener));
        }
    }

    /**
     * 请求车系
     *
     * @param brandId  汽车品牌ID
     * @param authorization 授权令牌
     */
    @Override
    public void selectSeries(int brandId, String authorization, ControllerListener<CarSeriesResponse> listener) {
        // This step sits between selectBrand and selectModel: it takes a brand id, and the next
        // step takes a series id. The token is again forwarded raw.
        Call<CarSeriesResponse> call = service.selectSeries(brandId, authorization);
        if (call != null) {
            call.enqueue(new V5ResponseCallBack(listener));
        }
    }

    /**
     * 请求汽车型号
     *
     * @param seriesId  汽车车系ID
     * @param authorization 授权令牌
     */
    @Override
    public void selectModel(int seriesId, String authorization, ControllerListener<CarModelResponse> listener) {
        // Only the series id selects the models; no brand id is sent at this step, and the token
        // is passed without a prefix.
        Call<CarModelResponse> call = service.selectModel(seriesId, authorization);
        if (call != null) {
            call.enqueue(new V5ResponseCallBack(listener));
        }
    }

    @Override
    public void uploadImage(UploadImageParam param, String authorization, ControllerListener<UploadImageResponse> listener) {
        // Sends the UploadImageParam object whole with a Bearer token. uploadPic below takes the
        // same param type but splits it into multipart bodies instead.
        Call<UploadImageResponse> call = service.uploadImage(generateAuthorization(authorization), param);
        if (call != null) {
            call.enqueue(new V5ResponseCallBack(listener));
        }
    }

    @Override
    public void uploadPic(UploadImageParam param, String authorization, ControllerListener<UploadImageResponse> listener) {
        // The picture part is optional. With no image file the service gets a null picture body
        // and only the type part carries data.
        RequestBody bodyPic = null;
        if (param.getImageFile() != null) {
            bodyPic = RequestBody.create(MediaType.parse("image/jpeg"), param.getImageFile());
            // The file is logged only when one is present, so an upload without an image leaves no
            // log line.
            Logger.e("imageFile:" + param.getImageFile());
        }
        // The numeric type is sent as decimal text, e.g. type 3 becomes the part "3"; this part is
        // always built even when there is no picture.
        RequestBody bodyType = RequestBody.create(MediaType.parse("text/plain"), Integer.toString(param.getType()));
        Call<UploadImageResponse> call = service.uploadPic(generateAuthorization(authorization), bodyPic, bodyType);
        if (call != null) {
            call.enqueue(new V5ResponseCallBack(listener));
        }
    }

    /**
     * 获取配件列表
     *
     * @param search 查找的关键词
     * @param authorization 授权令牌
     */
    @Override
    public void choseAccessory(String search, String authorization, ControllerListener<ChoseAccessoryResponse> listener) {
        // The search keyword comes first and the token follows, sent without the Bearer prefix.
        Call<ChoseAccessoryResponse> call = service.choseAccessory(search, authorization);
        if (call != null) {
            call.enqueue(new V5ResponseCallBack(listener));
        }
    }

    /**
     * 获取汽车配件分类
     *
     * @param authorization 授权令牌
     */
    @Override
    public void accessoryClassify(String authorization, ControllerListener<AccessoryClassifyResponse> listener){
        // The token is forwarded raw and is the only input, so the same categories come back for
        // any keyword the caller may have in mind.
        Call<AccessoryClassifyResponse> call = service.requestAccessoryClassify(authorization);
        if(call != null) {
            call.enqueue(new V5ResponseCallBack<>(listener));
        }
    }

    /**
     * 获取汽车配件
     *
     * @param  parentId
     * @param authorization
     * @param listener
     */
    @Override
    public void requestAccessory(String authorization, int parentId, ControllerListener<ChoseAccessoryResponse> listener) {
        // Argument order differs from choseAccessory: the token comes first, then the integer
        // parentId, and both reach the service in that order. The token is not wrapped.
        Call<ChoseAccessoryResponse> call = service.requestAccessory(authorization, parentId);
        if(call != null) {
            call.enqueue(new V5ResponseCallBack(listener));
        }
    }

    /**
     * 搜索汽车车系
     *
     * @param search 待搜索关键词
     * @param authorization 授权令牌
     */
    @Override
    public void searchSeries(String search, String authorization, ControllerListener<SearchSeriesResponse> listener) {
        // Keyword search over car series; the token is passed raw, after the keyword, like the
        // other car-info lookups.
        Call<SearchSeriesResponse> call = service.searchSeries(search, authorization);
        if (call != null) {
            call.enqueue(new V5ResponseCallBack(listener));
        }
    }

    /**
     * 创建询价单
     *
     * @param param 创建询价单的参数
     * @param authorization 授权令牌
     */
    @Override
    public void createInquiry(CreateInquiryParam param, String authorization, ControllerListener<CreateInquiryResponse> listener) {
        // createInquiry and updateInquiry send the same CreateInquiryParam type with a Bearer
        // token and differ only in which service method they call. Their own signatures also order
        // token and param differently.
        Call<CreateInquiryResponse> call = service.createInquiry(generateAuthorization(authorization), param);
        if (call != null) {
            call.enqueue(new V5ResponseCallBack(listener));
        }
    }

    /**
     * 更改询价单
     *
     * @param authorization 授权令牌
     */
    @Override
    public void updateInquiry(String authorization, CreateInquiryParam param,ControllerListener<CreateInquiryResponse> listener) {
        // Updating reuses CreateInquiryParam, so whatever identifies the sheet being changed has
        // to be carried inside that param.
        Call<CreateInquiryResponse> call = service.updateInquiry(generateAuthorization(authorization), param);
        if (call!= null) {
            call.enqueue(new V5ResponseCallBack(listener));
        }
    }

    /**
     * 询价单详情
     *
     * @param authorization 授权令牌
     */
    @Override
    public void inquiryDetail(String authorization,int inquirySheetId,ControllerListener<InquiryDetailResponse> listener) {
        // The inquiry sheet id chooses which sheet's details come back; it is sent after the
        // Bearer token.
        Call<InquiryDetailResponse> call = service.inquiryDetail(generateAuthorization(authorization), inquirySheetId);
        if (call != null) {
            call.enqueue(new V5ResponseCallBack(listener));
        }
    }

    /**
     * Builds the value most methods hand to the service as authorization by putting "Bearer " and
     * one space in front of the token: "t1" yields "Bearer t1". A null token yields "Bearer null",
     * because StringBuilder appends null as text. The token is not trimmed or checked, so a value
     * that already has the prefix ends up with it twice.
     */
    private String generateAuthorization(String refreshtoken) {
        StringBuilder sb = new StringBuilder();
        sb.append("Bearer ").append(refreshtoken);
        return sb.toString();
    }

    @Override
    public void inquiryList(String authorization, String search, String lastTime, int status, int pageSize, String sort, ControllerListener<InquiryListResponse> listener) {
        // inquiryList forwards all six values as separate arguments, including null or zero-length
        // search and lastTime. inquiryListByMap below builds the same query as a map and leaves
        // those out.
        Logger.e("inquiryList() -- lastTime is " + lastTime);
        Call<InquiryListResponse> call = service.inquiryList(generateAuthorization(authorization), search, lastTime, status, pageSize, sort);
        if (call != null) {
            call.enqueue(new V5ResponseCallBack(listener));
        }
    }

    @Override
    public void inquiryListByMap(String authorization, String search, String lastTime, int status, int pageSize, String sort, ControllerListener<InquiryListResponse> listener) {
        Logger.e("inquiryList() -- lastTime is " + lastTime);
        // Keys use snake_case (last_time, page_size) instead of the camelCase Java argument names.
        // A HashMap keeps no insertion order, so the key order in the map is not fixed.
        Map<String, String> params = new HashMap<>();
        // StringUtils.isNotEmpty is false for null and for zero-length strings, so either case
        // leaves the key out. For example, search null, lastTime "t", status 2, pageSize 20 and
        // sort "desc" give {last_time=t, status=2, page_size=20, sort=desc}.
        if (StringUtils.isNotEmpty(search)) {
            params.put("search", search);
        }
        if (StringUtils.isNotEmpty(lastTime)) {
            params.put("last_time", lastTime);
        }
        // Status and page size are always included, converted to decimal text. Sort is put into
        // the map without an emptiness check, so it is present whatever the caller passes.
        params.put("status", Integer.toString(status));
        params.put("page_size", Integer.toString(pageSize));
        params.put("sort", sort);
        Call<InquiryListResponse> call = service.inquiryList(generateAuthorization(authorization), params);
        if (call != null) {
            call.enqueue(new V5ResponseCallBack(listener));
        }
    }

    /**
     * 首页轮播图
     *
     * @param authorization 授权令牌
     */
    @Override
    public void advertisement(String authorization, ControllerListener<AdvertisementResponse> listener) {
        // No paging or filter arguments are sent; the Bearer token is the whole request.
        Call<AdvertisementResponse> call = service.advertisement(generateAuthorization(authorization));
        if (call != null) {
            call.enqueue(new V5ResponseCallBack<>(listener));
        }
    }

    /**
     * 关闭询单
     */
    @Override
    public void closeInquirySheet(String authorization, CloseInquiryParam param, ControllerListener<CloseInquirySheetResponse> listener) {
        // The caller's CloseInquiryParam is forwarded whole. This adapter exposes the call as
        // closeInquirySheet while the service method is closeInquiry.
        Call<CloseInquirySheetResponse> call = service.closeInquiry(generateAuthorization(authorization), param);
        if (call != null) {
            call.enqueue(new V5ResponseCallBack(listener));
        }
    }

    @Override
    public void getUserByUuid(String loginToken, String uuid, ControllerListener<GetUserByUuidResponse> listener) {
        // Wraps the single uuid in a new one-element list so the same batch endpoint used by
        // getUserByUuidList can serve a single lookup. A null uuid still produces a list of size
        // one that holds null.
        List<String> list = new ArrayList<>();
        list.add(uuid);
        GetUserByUuidParam param = new GetUserByUuidParam();
        param.setUser_list(list);
        Call<GetUserByUuidResponse> call = service.getUserByUuid(generateAuthorization(loginToken), param);
        if (call != null) {
            call.enqueue(new V5ResponseCallBack(listener));
        }
    }

    /**
     * 获取配件商给汽修厂的询价单报价信息
     *
     * @param authorization 访问授权令牌
     * @param quotationSheetId 报价单ID
     */
    @Override
    public void quotedDetail(String authorization, int inquirySheetId, int accessoryShopAccountId, int quotationSheetId, ControllerListener<QuotedDetailResponse> listener) {
        // All three ids are forwarded in the order inquiry sheet, accessory shop account,
        // quotation sheet, after the Bearer token. The service receives every one of them, not
        // just the quotation id.
        Call<QuotedDetailResponse> call = service.quotedDetail(generateAuthorization(authorization), inquirySheetId, accessoryShopAccountId, quotationSheetId);
        if (call != null) {
            call.enqueue(new V5ResponseCallBack(listener));
        }
    }

    @Override
    public void getUserByUuidList(String authorization, List<String> uuidList, ControllerListener<GetUserByUuidResponse> listener) {
        // Hands the caller's list to the param through setUser_list without building a new list,
        // unlike getUserByUuid, which always creates its own list.
        GetUserByUuidParam param = new GetUserByUuidParam();
        param.setUser_list(uuidList);
        Call<GetUserByUuidResponse> call = service.getUserByUuid(generateAuthorization(authorization), param);
        if (call != null) {
            call.enqueue(new V5ResponseCallBack(listener));
        }
    }

    /**
     * 生成购买订单
     *
     * @param authorization 访问授权令牌
     * @param param 生产订单所需的参数，参考CreatePurchaseParam
     */
    @Override
    public void createPurchase(String authorization, CreatePurchaseParam param, ControllerListener<CreatePurchaseResponse> listener) {
        // The purchase param is forwarded whole with a Bearer token; no field of it is read or
        // changed here.
        Call<CreatePurchaseResponse> call = service.createPurchase(generateAuthorization(authorization), param);
        if (call != null) {
            call.enqueue(new V5ResponseCallBack(listener));
        }
    }

    /**
     * 查看订单列表
     *
     * @param authorization 访问授权令牌
     * @param search            待搜索的关键词
     * @param lastTime          刷新订单列表时使用的时间
     * @param status            订单状态
     * @param suspend           挂起状态
     */
    @Override
    public void orderList(String authorization, String search, String lastTime, int status, String suspend,
            ControllerListener<OrderListResponse> listener) {
        // This overload adds an integer status filter. The overload below leaves status out and
        // sends only search, lastTime and suspend.
        Call<OrderListResponse> call = service.orderList(generateAuthorization(authorization), search, lastTime, status, suspend);
        if (call != null) {
            call.enqueue(new V5ResponseCallBack(listener));
        }
    }

    @Override
    public void orderList(String authorization, String search, String lastTime, String suspend, ControllerListener<OrderListResponse> listener) {
        // Java resolves this to the service's four-argument orderList, so no status value is sent
        // at all; search, lastTime and suspend go as given.
        Call<OrderListResponse> call = service.orderList(generateAuthorization(authorization), search, lastTime, suspend);
        if (call != null) {
            call.enqueue(new V5ResponseCallBack(listener));
        }
    }

    /**
     * 查看订单数量
     *
     * @param authorization 访问授权令牌
     * @param pageSize      每页数量
     */
    @Override
    public void orderCount(String authorization, int pageSize, ControllerListener<OrderListResponse> listener) {
        // Reuses OrderListResponse as its result type. The only input besides the token is
        // pageSize.
        Call<OrderListResponse> call = service.orderCount(generateAuthorization(authorization), pageSize);
        if (call != null) {
            call.enqueue(new V5ResponseCallBack(listener));
        }
    }

    @Override
    public void orderListDetail(String authorization, int order_id, ControllerListener<OrderListDetailResponse> listener) {
        // order_id selects a single order, and it is sent after the Bearer token.
        Call<OrderListDetailResponse> call = service.orderListDetail(generateAuthorization(authorization), order_id);
        if (call != null) {
            call.enqueue(new V5ResponseCallBack(listener));
        }
    }

    @Override
    public void recipientCode(String authorization, ControllerListener<RecipientCodeResponse> listener) {
        // Reads the current recipient code. refreshRecipientCode below calls a separate service
        // method with the same single-token input and a different response type.
        Call<RecipientCodeResponse> call = service.recipientCode(generateAuthorization(authorization));
        if (call != null) {
            call.enqueue(new V5ResponseCallBack(listener));
        }
    }

    @Override
    public void refreshRecipientCode(String authorization, ControllerListener<RefreshRecipientCodeResponse> listener) {
        // Only the Bearer token is sent; the refreshed code arrives as a
        // RefreshRecipientCodeResponse rather than a RecipientCodeResponse.
        Call<RefreshRecipientCodeResponse> call = service.refreshRecipientCode(generateAuthorization(authorization));
        if (call != null) {
            call.enqueue(new V5ResponseCallBack(listener));
        }
    }

    /**
     * 获取联系人列表
     *
     * @param authorization 访问授权令牌
     * @param search 搜索关键词
     */
    @Override
    public void requestGetContacts(String authorization, String search, ControllerListener<ContactsResponse> listener) {
        // The search keyword is passed as is after the Bearer token, including a null or empty
        // one.
        Call<ContactsResponse> call = service.requestGetContacts(generateAuthorization(authorization), search);
        if (call != null) {
            call.enqueue(new V5ResponseCallBack(listener));
        }
    }

    /**
     * 获取指定人员的信息
     *
     * @param param 获取指定人员信息所需的参数，参考GetUserByIdParam
     * @param listener
     */
    @Override
    public void requestGetUserById(String access_token, GetUserByIdParam param, ControllerListener<GetUserByIdResponse> listener) {
        // Role and id are unpacked from the param, role first, so the param must be non-null; the
        // service receives them as two separate values.
        Call<GetUserByIdResponse> call = service.requestGetUsesrById(generateAuthorization(access_token), param.getUserRole(), param.getUserId());
        if (call != null) {
            call.enqueue(new V5ResponseCallBack(listener));
        }
    }

    /**
     * 添加联系人
     *
     * @param param
     * @param listener
     */
    @Override
    public void requestAddContact(String access_token, AddContactParam param, ControllerListener<BriviviaResponse> listener) {
        Call<BriviviaResponse> call = service.requestAddContact(generateAuthorization(access_token), param);
        if (call != null) {
            call.enqueue(new V5ResponseCallBack(listener));
        }
    }

    /**
     * 删除联系人
     *
     * @param userId    删除联系人的Id
     * @param listener
     */
    @Override
    public void removeContact(String access_token, int userId, ControllerListener<BriviviaResponse> listener) {
        AddContactParam param = new AddContactParam();
        param.user_id = userId;
        // Only userId is sent to the service, as its own argument after the Bearer token.
        Call<BriviviaResponse> call = service.requestRemoveContact(generateAuthorization(access_token), userId);
        if (call != null) {
            call.enqueue(new V5ResponseCallBack(listener));
        }
    }

    /**
     * 获取新人列表
     *
     * @param param
     * @param listener
     */
    @Override
    public void requestGetNewUsers(String access_token, RequestNewFriendsParam param, ControllerListener<NewUsersResponse> listener) {
        // Page size and last time are read from the param and sent as separate values, page size
        // first; a null param fails on the getter calls.
        Call<NewUsersResponse> call = service.requestNewUsers(generateAuthorization(access_token), param.getPageSize(), param.getLastTime());
        if (call != null) {
            call.enqueue(new V5ResponseCallBack(listener));
        }
    }

    /**
     * 获取维修厂信息
     *
     * @param repairId
     * @param listener
     */
    @Override
    public void requestGetRepairShopInfo(String access_token, int repairId, ControllerListener<ShopInfoResponse> listener) {
        // The repair shop id is forwarded as the only selector besides the Bearer token.
        Call<ShopInfoResponse> call = service.requestGetRepairShopInfo(generateAuthorization(access_token), repairId);
        if (call != null) {
            call.enqueue(new V5ResponseCallBack(listener));
        }
    }


    /**
     * 获取配件商信息
     *
     * @param accessoryId
     * @param listener
     */
    @Override
    public void requestGetAccessoryShopInfo(String access_token, int accessoryId, ControllerListener<AccessoryShopInfoResponse> listener) {
        // Mirrors requestGetRepairShopInfo for accessory shops: an id plus a Bearer token, with
        // AccessoryShopInfoResponse as the result type.
        Call<AccessoryShopInfoResponse> call = service.requestGetAccessoryShopInfo(generateAuthorization(access_token), accessoryId);
        if (call != null) {
            call.enqueue(new V5ResponseCallBack(listener));
        }
    }

    @Override
    public void requestGetNewUserCount(String access_token, ControllerListener<GetNewUserCountResponse> listener) {
        // Only the Bearer token is sent; the count comes back in GetNewUserCountResponse.
        Call<GetNewUserCountResponse> call = service.requestGetNewUserCount(generateAuthorization(access_token));
        if (call != null) {
            call.enqueue(new V5ResponseCallBack(listener));
        }
    }

    /**
     * 兑换话费
     *
     * @param param
     * @param listener
     */
    @Override
    public void requestExchangeCreditToPhone(String access_token, ExchangeCreditParam param, ControllerListener<ExchangeCreditResponse> listener) {
        // The ExchangeCreditParam is forwarded whole after the Bearer token.
        Call<ExchangeCreditResponse> call = service.requestExchangeCreditToPhone(generateAuthorization(access_token), param);
        if (call != null) {
            call.enqueue(new V5ResponseCallBack(listener));
        }
    }

    @Override
    public void requestUpdateAvatar(String access_token, UpdateAvatarParam param, ControllerListener<BriviviaResponse> listener) {
        // Handles both a null param and a null avatar; in either case the service receives a null
        // avatar body. In this service call the body comes before the Bearer token.
        RequestBody avatarBody = null;
        if (param != null && param.avatar != null) {
            avatarBody = RequestBody.create(MediaType.parse("image/jpeg"), param.avatar);
        }
        Call<BriviviaResponse> call = service.requestUpdateAvatar(avatarBody, generateAuthorization(access_token));
        if (call != null) {
            call.enqueue(new V5ResponseCallBack(listener));
        }
    }

    @Override
    public void requestUpdateUserName(String access_token, UpdateUserNameParam param, ControllerListener<BriviviaResponse> listener) {
        // The user-name param is forwarded unchanged after the Bearer token.
        Call<BriviviaResponse> call = service.requestUpdateUserName(generateAuthorization(access_token), param);
        if (call != null) {
            call.enqueue(new V5ResponseCallBack(listener));
        }
    }

    /**
     * 本地电话沟通
     *
     * @param access_token
     * @param param
     * @param listener
     */
    @Override
    public void requestLocalCall(String access_token, RequestLocalParam param, ControllerListener<BriviviaResponse> listener) {
        // The RequestLocalParam is sent whole; nothing about the call is built locally.
        Call<BriviviaResponse> call = service.requestLocalCall(generateAuthorization(access_token), param);
        if (call != null) {
            call.enqueue(new V5ResponseCallBack(listener));
        }
    }

    @Override
    public void isSupportLogistic(String access_token, RepairShopIsSupportLogisticParam param, ControllerListener<SupportLogisticResponse> listener) {
        // Takes a RepairShopIsSupportLogisticParam, while supportLogistic further down sends only
        // the token. Both produce SupportLogisticResponse, so one listener type fits both.
        Call<SupportLogisticResponse> call = service.isSupportLogistic(generateAuthorization(access_token), param);
        if (call != null) {
            call.enqueue(new V5ResponseCallBack(listener));
        }
    }

    /**
     * 获取可提单据
     *
     * @param access_token
     * @param listener
     */
    @Override
    public void readyReceipts(String access_token, ControllerListener<ReadyReceiptsResponse> listener) {
        // Only the Bearer token is sent.
        Call<ReadyReceiptsResponse> call = service.readyReceipts(generateAuthorization(access_token));
        if (call != null) {
            call.enqueue(new V5ResponseCallBack<>(listener));
        }
    }

    @Override
    public void historyReceipts(String authorization, String last_time, String order, int page_size, ControllerListener<HistoryReceiptsResponse> listener) {
        // Paging values are forwarded in the order last_time, order, page_size after the Bearer
        // token.
        Call<HistoryReceiptsResponse> call = service.historyReceipts(generateAuthorization(authorization), last_time, order, page_size);
        if (call != null) {
            call.enqueue(new V5ResponseCallBack<>(listener));
        }
    }

    /**
     * 获取线上交易信息
     *
     * @param access_token
     * @param orderId
     * @param listener
     */
    @Override
    public void requestGetTransactionInfo(String access_token, int orderId, ControllerListener<GetTransactionResponse> listener) {
        // The order id alone chooses which transaction's information is returned.
        Call<GetTransactionResponse> call = service.requestGetTransactionInfo(generateAuthorization(access_token), orderId);
        if (call != null) {
            call.enqueue(new V5ResponseCallBack(listener));
        }
    }

    /**
     * 发起线上交易
     *
     * @param access_token
     * @param orderInfo
     * @param listener
     */
    @Override
    public void requestOnlineTransaction(String access_token, PayOrderInfo orderInfo, ControllerListener<GetTransactionResponse> listener) {
        // Flattens PayOrderInfo into ten values after the token: order id, voucher id and voucher
        // price, five delivery values read from orderInfo.department, then the monthly flag and
        // the scene. Both orderInfo and its department must be non-null because their members are
        // read directly.
        Call<GetTransactionResponse> call = service.requestOnlineTransaction(generateAuthorization(access_token), orderInfo.orderId, orderInfo.voucherId, orderInfo.voucherPrice, orderInfo.department.getDeliveryType(), orderInfo.department.getTelephone(),
                orderInfo.department.getDeliveryId(), orderInfo.department.getDeliveryOther(), orderInfo.department.getDeliveryRate(), orderInfo.isSupportMonthly, orderInfo.scene);
        if (call != null) {
            call.enqueue(new V5ResponseCallBack(listener));
        }
    }

    @Override
    public void requestSupportWhiteFinance(String accessToken, ControllerListener<BriviviaResponse> listener) {
        // Only the Bearer token is sent; the answer comes back as a plain BriviviaResponse.
        Call<BriviviaResponse> call = service.requestSupportWhiteFinance(generateAuthorization(accessToken));
        if (call != null) {
            call.enqueue(new V5ResponseCallBack(listener));
        }
    }

    @Override
    public void requestAuthorizedIdentity(String accessToken, ControllerListener<WhiteFinanceAuthorizeResponse> listener) {
        // Same single-token input as requestSupportWhiteFinance, but typed to
        // WhiteFinanceAuthorizeResponse.
        Call<WhiteFinanceAuthorizeResponse> call = service.requestAuthorizedIdentity(generateAuthorization(accessToken));
        if (call != null) {
            call.enqueue(new V5ResponseCallBack(listener));
        }
    }

    @Override
    public void requestRepayment(String authorization, String orderNo, RepaymentParam param, ControllerListener<WhiteFinanceRepaymentResponse> listener) {
        // The order number goes as its own argument, and only amount and payment are taken from
        // the param.
        Call<WhiteFinanceRepaymentResponse> call = service.requestRepayment(generateAuthorization(authorization), orderNo, param.amount, param.payment);
        if (call != null) {
            call.enqueue(new V5ResponseCallBack(listener));
        }
    }

    @Override
    public void requestRepaymentResult(String authorization, String orderNo, RepaymentResultParam param, ControllerListener<WhiteFinanceRepaymentResponse> listener) {
        // Reports a repayment outcome using the param's status and error fields. The response type
        // matches requestRepayment, so one listener type serves both calls.
        Call<WhiteFinanceRepaymentResponse> call = service.requestRepaymentResult(generateAuthorization(authorization), orderNo, param.status, param.error);
        if (call != null) {
            call.enqueue(new V5ResponseCallBack(listener));
        }
    }

    @Override
    public void requestOfflineTransaction(String authorization, OfflineTransactionParam param, ControllerListener<OfflineTransactionResponse> listener) {
        // OfflineTransactionParam is also used by requestTransformTransaction, which calls a
        // different service method and returns TransformTransactionResponse.
        Call<OfflineTransactionResponse> call = service.requestOfflineTransaction(generateAuthorization(authorization), param);
        if (call != null) {
            call.enqueue(new V5ResponseCallBack(listener));
        }
    }

    /**
     * 获取物流支持信息
     *
     * @param access_token
     * @param listener
     */
    @Override
    public void supportLogistic(String access_token, ControllerListener<SupportLogisticResponse> listener) {
        // Token-only variant of the logistic support query; compare isSupportLogistic, which also
        // sends a param.
        Call<SupportLogisticResponse> call = service.supportLogistic(generateAuthorization(access_token));
        if (call != null) {
            call.enqueue(new V5ResponseCallBack<>(listener));
        }
    }

    /**
     * 物流详情
     *
     * @param access_token
     * @param orderNo
     * @param receiptNo
     * @param listener
     */
    @Override
    public void logisticsDetail(String access_token, String orderNo, String receiptNo, ControllerListener<LogisticsDetailResponse> listener) {
        // The order number and receipt number are both passed as strings, receiptNo after orderNo.
        Call<LogisticsDetailResponse> call = service.logisticsDetail(generateAuthorization(access_token), orderNo, receiptNo);
        if (call != null) {
            call.enqueue(new V5ResponseCallBack<>(listener));
        }
    }

    /**
     * 各提货点是否存在单据
     *
     * @param access_token
     * @param listener
     */
    @Override
    public void carryingReceipt(String access_token, ControllerListener<CarryingReceiptResponse> listener) {
        // Only the Bearer token is sent; the response reports receipts per pickup point as a
        // whole.
        Call<CarryingReceiptResponse> call = service.carryingReceipt(generateAuthorization(access_token));
        if (call != null) {
            call.enqueue(new V5ResponseCallBack<>(listener));
        }

    }

    /**
     * 订单挂起
     *
     * @param access_token
     * @param listener
     */
    @Override
    public void suspendOrder(String access_token, SuspendOrderParam param, ControllerListener<SuspendOrderResponse> listener) {
        // The suspend param is forwarded whole; closeOrder below follows the same shape with its
        // own param and response types.
        Call<SuspendOrderResponse> call = service.suspendOrder(generateAuthorization(access_token), param);
        if (call != null) {
            call.enqueue(new V5ResponseCallBack<>(listener));
        }
    }

    /**
     * 订单关闭
     *
     * @param access_token
     * @param listener
     */
    @Override
    public void closeOrder(String access_token, CloseOrderParam param, ControllerListener<CloseOrderResponse> listener) {
        // The CloseOrderParam is sent after the Bearer token without being inspected here.
        Call<CloseOrderResponse> call = service.closeOrder(generateAuthorization(access_token), param);
        if (call != null) {
            call.enqueue(new V5ResponseCallBack<>(listener));
        }
    }

    /**
     * 获取配件商列表
     *
     * @param access_token
     * @param param
     * @param listener
     */
    @Override
    public void requestGetAccessoryShops(String access_token, GetShopListParam param, ControllerListener<AccessoryShopListResponse> listener) {
        // Reads eight filters from the param, in this order: province, city, district, brand,
        // accessory id, search, page size and page. The param must therefore be non-null.
        Call<AccessoryShopListResponse> call = service.requestGetAccessoryShopList(generateAuthorization(access_token), param.getProvince(), param.getCity(), param.getDistrict(),
                param.getBrand(), param.getAccessoryId(), param.getSearch(), param.getPageSize(), param.getPage());
        if (call != null) {
            call.enqueue(new V5ResponseCallBack(listener));
        }
    }

    /**
     * 物流集中取货
     *
     * @param access_token
     * @param param
     * @param listener
     */
    @Override
    public void receiving(String access_token, ReceivingParam param, ControllerListener<ReceivingResponse> listener) {
        // The ReceivingParam is forwarded whole after the Bearer token.
        Call<ReceivingResponse> call = service.receiving(generateAuthorization(access_token), param);
        if (call != null) {
            call.enqueue(new V5ResponseCallBack<>(listener));
        }

    }

    /**
     * 收货
     *
     * @param access_token
     * @param orderId
     * @param param
     * @param listener
     */
    @Override
    public void receive(String access_token, int orderId, ReceiveParam param, ControllerListener<ReceiveResponse> listener) {
        // The order id is passed as its own argument before the param, so the param does not need
        // to carry it.
        Call<ReceiveResponse> call = service.receive(generateAuthorization(access_token), orderId, param);
        if (call != null) {
            call.enqueue(new V5ResponseCallBack<>(listener));
        }
    }

    @Override
    public void requestNewShopLicense(String access_token, RequestNewShopLicenceParam param, ControllerListener<BriviviaResponse> listener) {
        // New licence requests and confirmation of an existing licence, below, both answer with a
        // plain BriviviaResponse.
        Call<BriviviaResponse> call = service.requestNewShopLicense(generateAuthorization(access_token), param);
        if (call != null) {
            call.enqueue(new V5ResponseCallBack<>(listener));
        }
    }

    @Override
    public void requestConfirmExistShopLicense(String access_token, ConfirmExistShopLicenceParam param, ControllerListener<BriviviaResponse> listener) {
        // The ConfirmExistShopLicenceParam is sent unchanged after the Bearer token.
        Call<BriviviaResponse> call = service.requestConfirmExistShopLicense(generateAuthorization(access_token), param);
        if (call != null) {
            call.enqueue(new V5ResponseCallBack<>(listener));
        }
    }

    @Override
    public void requestGetAccessory(String access_token, RequestAccesoryParam param, ControllerListener<ChoseAccessoryResponse> listener) {
        // The token is sent raw, and only search and tag are taken from the param.
        Call<ChoseAccessoryResponse> call = service.requestGetAccessory(access_token, param.getSearch(), param.getTag());
        if (call != null) {
            call.enqueue(new V5ResponseCallBack<>(listener));
        }
    }

    @Override
    public void requestGetProvinceList(String access_token, ControllerListener<RequestProvinceResponse> listener) {
        // Province, city and district form a chain: a provinceId picks cities, and a cityId picks
        // districts. Each of the three passes the token without the Bearer prefix.
        Call<RequestProvinceResponse> call = service.requestGetProvinceList(access_token);
        if (call != null) {
            call.enqueue(new V5ResponseCallBack<>(listener));
        }
    }

    @Override
    public void requestGetCityList(String access_token, int provinceId, ControllerListener<RequestCityResponse> listener) {
        // The province id comes after the raw token.
        Call<RequestCityResponse> call = service.requestGetCityList(access_token, provinceId);
        if (call != null) {
            call.enqueue(new V5ResponseCallBack<>(listener));
        }
    }

    @Override
    public void requestGetDistrictList(String access_token, int cityId, ControllerListener<RequestDistrictResponse> listener) {
        // The city id comes after the raw token, finishing the province, city, district chain.
        Call<RequestDistrictResponse> call = service.requestGetDistrictList(access_token, cityId);
        if (call != null) {
            call.enqueue(new V5ResponseCallBack<>(listener));
        }
    }

    @Override
    public void requestPayFeedback(String access_token, PayFeedbackParam param, ControllerListener<BriviviaResponse> listener) {
        // The pay feedback param is forwarded whole with a Bearer token.
        Call<BriviviaResponse> call = service.requestPayFeedback(generateAuthorization(access_token), param);
        if (call != null) {
            call.enqueue(new V5ResponseCallBack<>(listener));
        }
    }

    @Override
    public void requestTransformTransaction(String access_token, OfflineTransactionParam param, ControllerListener<TransformTransactionResponse> listener) {
        // Same param type as requestOfflineTransaction, but a different service method and
        // response type.
        Call<TransformTransactionResponse> call = service.requestTransformTransaction(generateAuthorization(access_token), param);
        if (call != null) {
            call.enqueue(new V5ResponseCallBack<>(listener));
        }
    }

    @Override
    public void requestGetBrandsAndSpecialAccessories(String access_token, int province, ControllerListener<CarBrandsAndAccessoriesResponse> listener) {
        // A province id is the only filter sent alongside the Bearer token.
        Call<CarBrandsAndAccessoriesResponse> call = service.requestGetBrandsAndAccessories(generateAuthorization(access_token), province);
        if (call != null) {
            call.enqueue(new V5ResponseCallBack<>(listener));
        }
    }

    @Override
    public void requestSignLoginIn(String access_token, ControllerListener<BriviviaResponse> listener) {
        // The adapter method requestSignLoginIn forwards to the service's requestSignLogIn with
        // only the Bearer token.
        Call<BriviviaResponse> call = service.requestSignLogIn(generateAuthorization(access_token));
        if (call != null) {
            call.enqueue(new V5ResponseCallBack<>(listener));
        }
    }

    /**
     * 是否能急送
     *
     * @param access_token
     * @param listener
     */
    @Override
    public void canUrgent(String access_token, ControllerListener<CanUrgentResponse> listener) {
        // Only the Bearer token is sent; the answer arrives as CanUrgentResponse.
        Call<CanUrgentResponse> call = service.canUrgent(generateAuthorization(access_token));
        if (call != null) {
            call.enqueue(new V5ResponseCallBack<>(listener));
        }
    }

    @Override
    public void reminder(String access_token, ReminderParam param, ControllerListener<ReminderResponse> listener) {
        // The ReminderParam is forwarded whole after the Bearer token.
        Call<ReminderResponse> call = service.reminder(generateAuthorization(access_token), param);
        if (call != null) {
            call.enqueue(new V5ResponseCallBack<>(listener));
        }
    }

    /**
     * 单据提示
     *
     * @param access_token
     * @param listener
     */
    @Override
    public void sheetReminder(String access_token, ControllerListener<SheetReminderResponse> listener) {
        // Token-only request, like readyReceipts and carryingReceipt.
        Call<SheetReminderResponse> call = service.sheetReminder(generateAuthorization(access_token));
        if (call != null) {
            call.enqueue(new V5ResponseCallBack<>(listener));
        }
    }

    @Override
    public void availableCashCoupon(String access_token, int orderId, ControllerListener<AvailableCashCouponResponse> listener) {
        // The order id limits the coupons to those the service reports as usable for that order.
        Call<AvailableCashCouponResponse> call = service.availableCashCoupon(generateAuthorization(access_token), orderId);
        if (call != null) {
            call.enqueue(new V5ResponseCallBack<>(listener));
        }
    }

    @Override
    public void cashCoupon(String authorization, int status, int page_size, String last_time, ControllerListener<CashCouponResponse> listener) {
        // Coupons are filtered by status and paged with page_size and last_time, sent in that
        // order after the token.
        Call<CashCouponResponse> call = service.cashCoupon(generateAuthorization(authorization), status, page_size, last_time);
        if (call != null) {
            call.enqueue(new V5ResponseCallBack<>(listener));
        }
    }

    @Override
    public void getCashCoupon(String authorization, CashCouponPasswordParam param, ControllerListener<GetCashCouponResponse> listener) {
        // The CashCouponPasswordParam is sent whole; this call and the two below all use the
        // Bearer form of the token.
        Call<GetCashCouponResponse> call = service.getCashCoupon(generateAuthorization(authorization), param);
        if (call != null) {
            call.enqueue(new V5ResponseCallBack<>(listener));
        }
    }

    @Override
    public void gotCashCoupon(String authorization, int page_size, String lastTime, ControllerListener<GotCashCouponResponse> listener) {
        // Paging sends page_size before lastTime, the reverse of historyReceipts, where last_time
        // comes first.
        Call<GotCashCouponResponse> call = service.gotCashCoupon(generateAuthorization(authorization), page_size, lastTime);
        if (call != null) {
            call.enqueue(new V5ResponseCallBack<>(listener));
        }
    }

    @Override
    public void exchangeCashCoupon(String authorization, ExChangeCashCouponParam param, ControllerListener<ExChangeCashCouponResponse> listener) {
        // The exchange param is forwarded whole after the Bearer token.
        Call<ExChangeCashCouponResponse> call = service.exchangeCashCoupon(generateAuthorization(authorization), param);
        if (call != null) {
            call.enqueue(new V5ResponseCallBack<>(listener));
        }
    }

    @Override
    public void statistics(String authorization, ControllerListener<CornersStatisticResponse> listener) {
        // Only the Bearer token is sent; the result is CornersStatisticResponse.
        Call<CornersStatisticResponse> call = service.statistics(generateAuthorization(authorization));
        if (call != null) {
            call.enqueue(new V5ResponseCallBack<>(listener));
        }
    }

    @Override
    public void departments(String authorization, int accessoryShopId, ControllerListener<DepartmentsResponse> listener) {
        // The accessory shop id selects whose departments are listed.
        Call<DepartmentsResponse> call = service.departments(generateAuthorization(authorization), accessoryShopId);
        if (call != null) {
            call.enqueue(new V5ResponseCallBack<>(listener));
        }
    }

    @Override
    public void addDepartment(String authorization, DepartmentParam param, ControllerListener<DepartmentManageResponse> listener) {
        // The waybill image part is optional, like the avatar in requestRegister. Title and
        // telephone must be set because RequestBody.create is called on them with no null check.
        RequestBody bodyPic = null;
        if (param.getWaybill() != null) {
            bodyPic = RequestBody.create(MediaType.parse("image/jpeg"), param.getWaybill());
        }

        RequestBody bodyTitle = RequestBody.create(MediaType.parse("text/plain"), param.getTitle());
        RequestBody bodyPhone = RequestBody.create(MediaType.parse("text/plain"), param.getTelephone());
        // isDefault is sent as decimal text, e.g. 1 becomes "1"; all parts travel after the Bearer
        // token in the order picture, title, phone, default.
        RequestBody bodyDefault = RequestBody.create(MediaType.parse("text/plain"), Integer.toString(param.getIsDefault()));
        Call<DepartmentManageResponse> call = service.addDepartment(generateAuthorization(authorization), bodyPic, bodyTitle, bodyPhone, bodyDefault);
        if (call != null) {
            call.enqueue(new V5ResponseCallBack<>(listener));
        }
    }

    @Override
    public void updateDepartment(String authorization, DepartmentParam param, ControllerListener<DepartmentManageResponse> listener) {
        // updateDepartment sends the DepartmentParam whole, while addDepartment splits the same
        // type into multipart bodies.
        Call<DepartmentManageResponse> call = service.updateDepartment(generateAuthorization(authorization), param);
        if (call != null) {
            call.enqueue(new V5ResponseCallBack<>(listener));
        }
    }

    @Override
    public void deleteDepartment(String authorization, int id, ControllerListener<DepartmentManageResponse> listener) {
        // A department is removed by its integer id alone.
        Call<DepartmentManageResponse> call = service.deleteDepartment(generateAuthorization(authorization), id);
        if (call != null) {
            call.enqueue(new V5ResponseCallBack<>(listener));
        }
    }

    @Override
    public void checkFlow(String authorization, String lastTime, ControllerListener<NormalVoucherFlowResponse> listener) {
        // lastTime is the only paging value sent for the flow list.
        Call<NormalVoucherFlowResponse> call = service.checkFlow(generateAuthorization(authorization), lastTime);
        if (call != null) {
            call.enqueue(new V5ResponseCallBack<>(listener));
        }
    }

    @Override
    public void monthly(String authorization, int orderId, MonthlyParam param, ControllerListener<OffLinePaymentResponse> listener) {
        // monthly and offLinePayment below both take the order id before their param and both
        // return OffLinePaymentResponse.
        Call<OffLinePaymentResponse> call = service.monthly(generateAuthorization(authorization), orderId, param);
        if (call != null) {
            call.enqueue(new V5ResponseCallBack<>(listener));
        }
    }

    @Override
    public void offLinePayment(String authorization, int orderId, OffLinePaymentParam paymentParam, ControllerListener<OffLinePaymentResponse> listener) {
        // The order id and the payment param are forwarded after the Bearer token, in the same
        // layout as monthly.
        Call<OffLinePaymentResponse> call = service.offLinePayment(generateAuthorization(authorization), orderId, paymentParam);
        if (call != null) {
            call.enqueue(new V5ResponseCallBack<>(listener));
        }
    }
}

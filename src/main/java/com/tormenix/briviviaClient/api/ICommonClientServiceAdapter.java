/*
 * Declares the calls that IAccessoryShopClientServiceAdapter inherits, covering shop info,
 * contacts, new users, profile updates, user lookup and credit exchange. As in that subinterface,
 * every method returns void and hands its typed response to the ControllerListener passed last.
 * All but requestGetContacts take a String token first.
 */
package com.tormenix.briviviaClient.api;

import com.tormenix.briviviaClient.param.AddContactParam;
import com.tormenix.briviviaClient.param.ExchangeCreditParam;
import com.tormenix.briviviaClient.param.GetUserByIdParam;
import com.tormenix.briviviaClient.param.RequestLocalParam;
import com.tormenix.briviviaClient.param.RequestNewFriendsParam;
import com.tormenix.briviviaClient.param.UpdateAvatarParam;
import com.tormenix.briviviaClient.param.UpdateUserNameParam;
import com.tormenix.briviviaClient.response.AccessoryShopInfoResponse;
import com.tormenix.briviviaClient.response.ContactsResponse;
import com.tormenix.briviviaClient.response.ExchangeCreditResponse;
import com.tormenix.briviviaClient.response.GetNewUserCountResponse;
import com.tormenix.briviviaClient.response.GetUserByIdResponse;
import com.tormenix.briviviaClient.response.NewUsersResponse;
import com.tormenix.briviviaClient.response.ShopInfoResponse;
import com.tormenix.briviviaClient.response.BriviviaResponse;

public interface ICommonClientServiceAdapter {

    public void requestSignLoginIn(String token, ControllerListener<BriviviaResponse> listener);

    /**
     * Takes a token plus a RequestLocalParam and reports only a bare BriviviaResponse.
     */
    public void requestLocalCall(String token, RequestLocalParam param, ControllerListener<BriviviaResponse> listener);

    /**
     * requestGetRepairShopInfo and requestGetAccessoryShopInfo have the same shape, a token and an
     * int id, but report different response types.
     */
    public void requestGetRepairShopInfo(String token, int repairShopId, ControllerListener<ShopInfoResponse> listener);

    public void requestGetAccessoryShopInfo(String token, int accessoryShopId, ControllerListener<AccessoryShopInfoResponse> listener);

    public void requestAddContact(String token, AddContactParam param, ControllerListener<BriviviaResponse> listener);

    /**
     * name comes before token here, and both are Strings, so a swapped call compiles.
     */
    public void requestGetContacts(String name, String token, ControllerListener<ContactsResponse> listener);

    public void removeContact(String token, int contactId, ControllerListener<BriviviaResponse> listener);
    /**
     * requestGetNewUsers takes a RequestNewFriendsParam, while requestGetNewUserCount needs only
     * the token.
     */
    public void requestGetNewUsers(String token, RequestNewFriendsParam param, ControllerListener<NewUsersResponse> listener);
    public void requestGetNewUserCount(String token, ControllerListener<GetNewUserCountResponse> listener);

    public void requestUpdateUserName(String token, UpdateUserNameParam param, ControllerListener<BriviviaResponse> listener);

    public void requestUpdateAvatar(String token, UpdateAvatarParam param, ControllerListener<BriviviaResponse> listener);

    public void requestGetUserById(String token, GetUserByIdParam param, ControllerListener<GetUserByIdResponse> listener);

    /**
     * Unlike most calls here, it has its own response type rather than a bare BriviviaResponse.
     */
    public void requestExchangeCreditToPhone(String token, ExchangeCreditParam param, ControllerListener<ExchangeCreditResponse> listener);
}

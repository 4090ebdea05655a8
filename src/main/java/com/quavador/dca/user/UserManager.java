/*
 * Declares the app-facing user operations that mirror UserApiService but take only business
 * values, leaving app_id, user_id and device_id for the implementation to supply. Each method
 * returns a Call, which the caller can cancel, and reports the outcome through a callback.
 * Callback<T> is used where the matching endpoint returns a typed HttpResult<T>, and Callback2
 * where it returns a raw HttpResult.
 */
package com.quavador.dca.user;

import com.quavador.dca.Callback;
import com.quavador.dca.Callback2;
import com.quavador.dca.entity.child.MusicBean;
import com.quavador.dca.entity.contacts.AcceptInviteRequest;
import com.quavador.dca.entity.contacts.ContactAddRequest;
import com.quavador.dca.entity.contacts.ContactDelRequest;
import com.quavador.dca.entity.contacts.ContactEditRequest;
import com.quavador.dca.entity.contacts.ContactsBean;
import com.quavador.dca.entity.contacts.ContactsResult;
import com.quavador.dca.entity.contacts.ScanContactAddRequest;
import com.quavador.dca.entity.music.CollectionResponse;
import com.quavador.dca.entity.user.AddBabyInfoRequest;
import com.quavador.dca.entity.user.QueryDeviceByUserIdRequest;
import com.quavador.dca.entity.user.UserInfo;

import java.util.List;

import retrofit2.Call;

public interface UserManager {
    /**
     * The API method takes a UserRegisterRequest, so the implementation must build one from these
     * four values.
     */
    Call register(String nickName, String imei, String macAddress, String userHead, Callback<UserInfo> callback);
    //获取用户信息
    Call queryUserInfo(Callback<UserInfo> callback);

    //获取用户信息
    Call queryUserInfo(String userID, Callback<UserInfo> callback);

    //修改用户头像
    Call updateHeadUrl(String headUrl, Callback2 callback);

    //修改用户昵称
    Call updateNickName(String nickName, Callback2 callback);

    //修改用户性别
    Call updateSex(String sex, Callback2 callback);

    Call queryFriendsApply(Callback<List<ContactsBean>> callback);

    Call acceptFriendsApply(AcceptInviteRequest request, Callback2 callback);

    Call queryBabyInfo(Callback<AddBabyInfoRequest> callback);

    Call saveBabyInfo(AddBabyInfoRequest babyInfoRequest, Callback2 callback);

    Call queryContacts(Callback<ContactsResult> callback);

    Call addContacts(ContactAddRequest request, Callback2 callback);

    Call editContacts(ContactEditRequest request, Callback2 callback);

    Call delContacts(ContactDelRequest request, Callback2 callback);

    Call getUserQRCode(Callback<String> callback);

    /**
     * page and pageSize are sent as the page and count query parameters.
     */
    Call getCollectionByPage(int page, int pageSize, Callback<CollectionResponse> callBack);

    Call addCollection(List<MusicBean> beans, Callback2 callBack);

    Call deleteCollection(List<MusicBean> beans, Callback2 callback);

    Call scanAddContact(ScanContactAddRequest scanContactAddRequest, Callback2 callBack);

    /**
     * Takes no id although the endpoint needs register_id, so the implementation supplies that
     * value itself.
     */
    Call updateImToken(Callback2 callBack);

    Call queryDeviceByUserId(String userId, Callback<List<QueryDeviceByUserIdRequest>> callback);
}

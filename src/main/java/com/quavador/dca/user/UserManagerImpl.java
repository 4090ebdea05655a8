/*
 * Implements the account, contact, baby-info and music-collection operations by turning each one
 * into an asynchronous Retrofit request on the injected UserApiService. Most methods first check a
 * readiness flag from RequestCallbacks. If that check fails, they report a negative code to the
 * caller's callback and return null instead of a Call. Otherwise they read the current user id
 * from the AccountManager singleton and pair it with DcaSdk's dynamic app id, and sometimes with
 * the current device id. They then enqueue the call and return it so the caller can cancel it.
 * Replies go either to the shared RequestCallbacks adapters or to inline adapters that treat
 * errcode 0 as success.
 */
package com.quavador.dca.user;

import static com.quavador.dca.RequestCallbacks.deviceId;
import static com.quavador.dca.RequestCallbacks.isDeviceAndUserReady;
import static com.quavador.dca.RequestCallbacks.isUserIdReady;

import android.text.TextUtils;

import com.quavador.dca.Callback;
import com.quavador.dca.Callback2;
import com.quavador.dca.DcaSdk;
import com.quavador.dca.HttpResult;
import com.quavador.dca.RequestCallbacks;
import com.quavador.dca.RequestCallbacks.GenericHttpResultCallback;
import com.quavador.dca.RequestCallbacks.HttpResultCallback;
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
import com.quavador.dca.entity.user.UserRegisterRequest;
import com.quavador.dca.entity.user.UserUpdateHeadRequest;
import com.quavador.dca.entity.user.UserUpdateNameRequest;
import com.quavador.dca.entity.user.UserUpdateSexRequest;
import com.quavador.dca.log.Log;
import com.quavador.dui.account.AccountManager;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * description ： 用户相关管理实现类
 */
public class UserManagerImpl implements UserManager {


    /**
     * Retrofit service that every request in this class is built from; it is assigned once in the
     * constructor and never replaced here.
     */
    private UserApiService api;

    /**
     * No method checks this service for null, so passing null only fails later, with a
     * NullPointerException on the first request.
     */
    public UserManagerImpl(UserApiService apiService) {
        this.api = apiService;
    }

    @Override
    public Call addContacts(ContactAddRequest contactAddRequest, Callback2 callback) {
        // Gate shared by the contact methods: with no user id ready, the callback gets failure
        // code -2 synchronously on the caller's thread and null is returned, so callers must
        // null-check before cancelling.
        if (!isUserIdReady()) {
            callback.onFailure(-2, "please check login info.");
            return null;
        }
        // Concatenating with an empty string turns whatever getUserId returns into a String. The
        // id is read on every call, so a change of account between calls is picked up.
        String userId = AccountManager.getInstance().getUserId() + "";
        Call<HttpResult> call = api.addContacts(DcaSdk.getDynamicAppId(), userId, contactAddRequest);
        // Result handling goes to RequestCallbacks' HttpResultCallback, which is given the
        // caller's Callback2. The Call is returned so the caller can cancel the request.
        call.enqueue(new HttpResultCallback(callback));
        return call;
    }

    @Override
    public Call delContacts(ContactDelRequest contactDelRequest, Callback2 callback) {
        if (!isUserIdReady()) {
            callback.onFailure(-2, "please check login info.");
            return null;
        }
        String userId = AccountManager.getInstance().getUserId() + "";
        // Same gate, id lookup and shared adapter as addContacts; only the endpoint and the
        // request body differ.
        Call<HttpResult> call = api.delContacts(DcaSdk.getDynamicAppId(), userId, contactDelRequest);
        call.enqueue(new HttpResultCallback(callback));
        return call;
    }

    @Override
    public Call editContacts(ContactEditRequest contactEditRequest, Callback2 callback) {
        if (!isUserIdReady()) {
            callback.onFailure(-2, "please check login info.");
            return null;
        }
        String userId = AccountManager.getInstance().getUserId() + "";
        // Edits follow the same gate and adapter path as adds and deletes, with the edit request
        // as the body.
        Call<HttpResult> call = api.editContacts(DcaSdk.getDynamicAppId(), userId, contactEditRequest);
        call.enqueue(new HttpResultCallback(callback));
        return call;
    }

    @Override
    public Call queryContacts(Callback<ContactsResult> callback) {
        if (!isUserIdReady()) {
            callback.onFailure(-2, "please check login info.");
            return null;
        }
        String userId = AccountManager.getInstance().getUserId() + "";
        Call < HttpResult<ContactsResult>> call = api.queryContacts(DcaSdk.getDynamicAppId(), userId);
        // GenericHttpResultCallback is used because this reply carries a ContactsResult payload
        // for a Callback<ContactsResult>, whereas the methods without a payload use
        // HttpResultCallback.
        call.enqueue(new GenericHttpResultCallback(callback));
        return call;
    }

    @Override
    public Call queryUserInfo(Callback<UserInfo> callback) {
        // This overload makes no readiness check, so the request is sent with whatever id string
        // AccountManager yields at this moment.
        String userId = AccountManager.getInstance().getUserId() + "";
        Call<HttpResult<UserInfo>> call = api.queryUserInfo(DcaSdk.getDynamicAppId(), userId);
        call.enqueue(new retrofit2.Callback<HttpResult<UserInfo>>() {
            @Override
            public void onFailure(Call<HttpResult<UserInfo>> call, Throwable t) {
                // A cancelled call also arrives in onFailure; skipping it means that cancelling
                // the returned Call produces no callback at all. Other transport errors map to -1
                // with the exception's message.
                if (!call.isCanceled()) {
                    callback.onFailure(-1, t.getMessage());
                }
            }

            @Override
            public void onResponse(Call<HttpResult<UserInfo>> call, Response<HttpResult<UserInfo>> response) {
                // There are three outcomes. A parsed body with errcode 0 delivers getData(), which
                // may itself be null. A body with another errcode forwards the server's code and
                // message. With no body, as Retrofit leaves for a non-2xx reply such as HTTP 500,
                // onFailure gets the HTTP status 500 rather than a server errcode.
                if (response.body() != null) {
                    if (response.body().getErrcode() == 0) {
                        callback.onSuccess(response.body().getData());
                    } else {
                        callback.onFailure(response.body().getErrcode(), response.body().getErrmsg());
                    }
                } else {
                        callback.onFailure(response.code(), response.message());
                }
            }
        });
        return call;
    }
    @Override
    public Call queryUserInfo(String userId, Callback<UserInfo> callback) {
        // Looks up the user whose id the caller passes, not the logged-in one. The id goes to the
        // service unchanged, and replies get the same three-way mapping as the other overload.
        Call<HttpResult<UserInfo>> call = api.queryUserInfo(DcaSdk.getDynamicAppId(), userId);
        call.enqueue(new retrofit2.Callback<HttpResult<UserInfo>>() {
            @Override
            public void onFailure(Call<HttpResult<UserInfo>> call, Throwable t) {
                if (!call.isCanceled()) {
                    callback.onFailure(-1, t.getMessage());
                }
            }

            @Override
            public void onResponse(Call<HttpResult<UserInfo>> call, Response<HttpResult<UserInfo>> response) {
                if (response.body() != null) {
                    if (response.body().getErrcode() == 0) {
                        callback.onSuccess(response.body().getData());
                    } else {
                        callback.onFailure(response.body().getErrcode(), response.body().getErrmsg());
                    }
                } else {
                    callback.onFailure(response.code(), response.message());
                }
            }
        });
        return call;
    }

    @Override
    public Call updateHeadUrl(String url, Callback2 callback) {
        // The request object carries only the new head URL; the user is identified by the id sent
        // alongside it.
        UserUpdateHeadRequest request = new UserUpdateHeadRequest();
        request.setHead(url);
        String userId = AccountManager.getInstance().getUserId() + "";
        Call<HttpResult> call = api.updateHeadUrl(DcaSdk.getDynamicAppId(), userId, request);
        call.enqueue(new retrofit2.Callback<HttpResult>() {
            @Override
            public void onFailure(Call<HttpResult> call, Throwable t) {
                if (!call.isCanceled()) {
                    callback.onFailure(-1, t.getMessage());
                }
            }

            @Override
            public void onResponse(Call<HttpResult> call, Response<HttpResult> response) {
                if (response.body() != null) {
                    if (response.body().getErrcode() == 0) {
                        // Callback2's onSuccess takes no argument, so any data in a successful
                        // body is not passed on.
                        callback.onSuccess();
                    } else {
                        callback.onFailure(response.body().getErrcode(), response.body().getErrmsg());
                    }
                } else {
                    callback.onFailure(response.code(), response.message());
                }
            }
        });
        return call;
    }

    @Override
    public Call updateNickName(String nickName, Callback2 callback) {
        // Only the new name goes in the request body; the empty-string and null cases are
        // forwarded as given, since nothing here inspects nickName.
        UserUpdateNameRequest request = new UserUpdateNameRequest();
        request.setName(nickName);
        String userId = AccountManager.getInstance().getUserId() + "";
        Call<HttpResult> call = api.updateNickName(DcaSdk.getDynamicAppId(), userId, request);
        call.enqueue(new retrofit2.Callback<HttpResult>() {
            @Override
            public void onFailure(Call<HttpResult> call, Throwable t) {
                if (!call.isCanceled()) {
                    callback.onFailure(-1, t.getMessage());
                }
            }

            @Override
            public void onResponse(Call<HttpResult> call, Response<HttpResult> response) {
                if (response.body() != null) {
                    if (response.body().getErrcode() == 0) {
                        callback.onSuccess();
                    } else {
                        callback.onFailure(response.body().getErrcode(), response.body().getErrmsg());
                    }
                } else {
                    callback.onFailure(response.code(), response.message());
                }
            }
        });
        return call;
    }

    @Override
    public Call updateSex(String sex, Callback2 callback) {
        UserUpdateSexRequest request = new UserUpdateSexRequest();
        // The sex value is sent exactly as the caller's string, with no mapping or validation in
        // this method.
        request.setSex(sex);
        String userId = AccountManager.getInstance().getUserId() + "";
        Call<HttpResult> call = api.updateSex(DcaSdk.getDynamicAppId(), userId, request);
        call.enqueue(new retrofit2.Callback<HttpResult>() {
            @Override
            public void onFailure(Call<HttpResult> call, Throwable t) {
                if (!call.isCanceled()) {
                    callback.onFailure(-1, t.getMessage());
                }
            }

            @Override
            public void onResponse(Call<HttpResult> call, Response<HttpResult> response) {
                if (response.body() != null) {
                    if (response.body().getErrcode() == 0) {
                        callback.onSuccess();
                    } else {
                        callback.onFailure(response.body().getErrcode(), response.body().getErrmsg());
                    }
                } else {
                    callback.onFailure(response.code(), response.message());
                }
            }
        });
        return call;

    }

    @Override
    public Call register(String nickName, String phone, String sex, String headUrl, Callback<UserInfo> callback) {
        UserRegisterRequest request = new UserRegisterRequest();
        request.setNickname(nickName);
        // Optional fields are set only when non-empty, and TextUtils.isEmpty is true for both null
        // and "". So register("Ann", "", null, url, cb) sends the nickname and head, and leaves
        // phone and sex at the request's defaults. The nickname is always set.
        if (!TextUtils.isEmpty(phone))
            request.setPhone(phone);
        if (!TextUtils.isEmpty(sex))
            request.setSex(sex);
        if (!TextUtils.isEmpty(headUrl))
            request.setHead(headUrl);
        // Registration still sends the current account id. No readiness gate runs first, so the id
        // is read whatever the login state.
        String userId = AccountManager.getInstance().getUserId() + "";
        Call<HttpResult<UserInfo>> call = api.register(DcaSdk.getDynamicAppId(), userId, request);
        call.enqueue(new retrofit2.Callback<HttpResult<UserInfo>>() {
            @Override
            public void onFailure(Call<HttpResult<UserInfo>> call, Throwable t) {
                if (!call.isCanceled()) {
                    callback.onFailure(-1, t.getMessage());
                }
            }

            @Override
            public void onResponse(Call<HttpResult<UserInfo>> call, Response<HttpResult<UserInfo>> response) {
                if (response.body() != null) {
                    if (response.body().getErrcode() == 0) {
                        callback.onSuccess(response.body().getData());
                    } else {
                        callback.onFailure(response.body().getErrcode(), response.body().getErrmsg());
                    }
                } else {
                    callback.onFailure(response.code(), response.message());
                }

            }
        });
        return call;
    }

    @Override
    public Call queryDeviceByUserId(String userId, Callback<List<QueryDeviceByUserIdRequest>> callback) {
        // The caller-supplied user id comes first here, then the app id, which is the reverse of
        // most calls. No gate applies because the id does not come from AccountManager.
        Call<HttpResult<List<QueryDeviceByUserIdRequest>>> call = api.queryDeviceByUserId(userId, DcaSdk.getDynamicAppId());
        call.enqueue(new GenericHttpResultCallback<>(callback));
        return call;
    }

    @Override
    public Call getUserQRCode(Callback<String> callback) {
        if (!isUserIdReady()) {
            callback.onFailure(-2, "please check login info.");
            return null;
        }
        String userId = AccountManager.getInstance().getUserId() + "";
        // Besides user id and app id, the QR-code request carries DcaSdk's current device id, read
        // at the moment of the call.
        Call<HttpResult<String>> call = api.getUserQRCode(userId, DcaSdk.getDynamicAppId(), DcaSdk.getCurrentDeviceId());
        call.enqueue(new retrofit2.Callback<HttpResult<String>>() {
            @Override
            public void onFailure(Call<HttpResult<String>> call, Throwable t) {
                if (!call.isCanceled()) {
                    callback.onFailure(-1, t.getMessage());
                }
            }
            @Override
            public void onResponse(Call<HttpResult<String>> call, Response<HttpResult<String>> response) {
                if (response.body() != null) {
                    if (response.body().getErrcode() == 0) {
                        // On success the payload string is handed to the callback as is, without
                        // any parsing here.
                        callback.onSuccess(response.body().getData());
                    } else {
                        callback.onFailure(response.body().getErrcode(),response.body().getErrmsg());
                    }
                } else {
                    callback.onFailure(response.code(), response.message());
                }
            }
        });
        return call;
    }

    @Override
    public Call queryFriendsApply(Callback<List<ContactsBean>> callback) {
        if (!isUserIdReady()) {
            callback.onFailure(-2, "please check login info.");
            return null;
        }
        String userId = AccountManager.getInstance().getUserId() + "";
        // The pending applications arrive as a list of ContactsBean through the generic adapter;
        // an errcode other than 0 is left to that adapter.
        Call<HttpResult<List<ContactsBean>>> call = api.queryFriendsApply(DcaSdk.getDynamicAppId(), userId);
        call.enqueue(new GenericHttpResultCallback<>(callback));
        return call;
    }

    @Override
    public Call queryBabyInfo(Callback<AddBabyInfoRequest> callback) {
        if (!isUserIdReady()) {
            callback.onFailure(-2, "please check login info.");
            return null;
        }
        String userId = AccountManager.getInstance().getUserId() + "";
        // The decoded reply type is the same AddBabyInfoRequest class that saveBabyInfo sends. An
        // object read here can therefore be edited and passed back to saveBabyInfo.
        Call<HttpResult<AddBabyInfoRequest>> call = api.queryBabyInfo("", userId, DcaSdk.getDynamicAppId());
        call.enqueue(new retrofit2.Callback<HttpResult<AddBabyInfoRequest>>() {
            @Override
            public void onFailure(Call<HttpResult<AddBabyInfoRequest>> call, Throwable t) {
                if (!call.isCanceled()) {
                    callback.onFailure(-1, t.getMessage());
                }
            }
            @Override
            public void onResponse(Call<HttpResult<AddBabyInfoRequest>> call, Response<HttpResult<AddBabyInfoRequest>> response) {
                // Same mapping as queryUserInfo: errcode 0 delivers the baby info, any other
                // errcode or a missing body becomes onFailure.
                if (response.body() != null) {
                    if (response.body().getErrcode() == 0) {
                        callback.onSuccess(response.body().getData());
                    } else {
                        callback.onFailure(response.body().getErrcode(),response.body().getErrmsg());
                    }
                } else {
                    callback.onFailure(response.code(), response.message());
                }
            }
        });
        return call;
    }

    @Override
    public Call updateImToken(Callback2 callback) {
        if (!isUserIdReady()) {
            callback.onFailure(-2, "please check login info.");
            return null;
        }
        String userId = AccountManager.getInstance().getUserId() + "";
        // The request has no body; only the app id and user id are sent.
        Call<HttpResult> call = api.updateImToken(DcaSdk.getDynamicAppId(), userId);
        call.enqueue(new RequestCallbacks.HttpResultCallback(callback));
        return call;
    }

    @Override
    public Call saveBabyInfo(AddBabyInfoRequest addBabyInfoRequest, Callback2 callback) {
        if (!isUserIdReady()) {
            callback.onFailure(-2, "please check login info.");
            return null;
        }
        String userId = AccountManager.getInstance().getUserId() + "";
        // The caller's AddBabyInfoRequest is sent as the body. Success gives no data back, only
        // the no-argument onSuccess.
        Call<HttpResult> call = api.saveBabyInfo("", userId, DcaSdk.getDynamicAppId(), addBabyInfoRequest);
        call.enqueue(new retrofit2.Callback<HttpResult>() {
            @Override
            public void onFailure(Call<HttpResult> call, Throwable t) {
                if (!call.isCanceled()) {
                    callback.onFailure(-1, t.getMessage());
                }
            }
            @Override
            public void onResponse(Call<HttpResult> call, Response<HttpResult> response) {
                if (response.body() != null) {
                    if (response.body().getErrcode() == 0) {
                        callback.onSuccess();
                    } else {
                        callback.onFailure(response.body().getErrcode(),response.body().getErrmsg());
                    }
                } else {
                    callback.onFailure(response.code(), response.message());
                }
            }
        });
        return call;

    }

    @Override
    public Call scanAddContact(ScanContactAddRequest addContact, Callback2 callback) {
        if (!isUserIdReady()) {
            callback.onFailure(-2, "please check login info.");
            return null;
        }
        String userId = AccountManager.getInstance().getUserId() + "";
        // Parameters go in the order user id, request body, app id, then device id, unlike
        // addContacts. The device id is read from DcaSdk at call time.
        Call<HttpResult> call = api.scanAddContact(userId, addContact, DcaSdk.getDynamicAppId(), DcaSdk.getCurrentDeviceId());
        call.enqueue(new HttpResultCallback(callback));
        return call;
    }

    @Override
    public Call addCollection(List<MusicBean> addCollectionRequests, Callback2 callback) {
        // Collection changes need both a user and a device, so they use the stricter
        // isDeviceAndUserReady check and report -4 instead of -2.
        boolean isReady = isDeviceAndUserReady();
        if(!isReady){
            callback.onFailure(-4,"user or device info err.");
            return null;
        }
        String userId = AccountManager.getInstance().getUserId() + "";
        // deviceId is the static field imported from RequestCallbacks. It is read only after the
        // readiness check above has passed.
        Call<HttpResult> call = api.addCollection(deviceId,userId,DcaSdk.getDynamicAppId(),addCollectionRequests);
        call.enqueue(new HttpResultCallback(callback));
        return call;
    }

    @Override
    public Call deleteCollection(List<MusicBean> addCollectionRequests, Callback2 callback) {
        boolean isReady = isDeviceAndUserReady();
        if(!isReady){
            callback.onFailure(-4,"user or device info err.");
            return null;
        }
        String userId = AccountManager.getInstance().getUserId() + "";
        // Mirrors addCollection with the same check and arguments; here the list holds the items
        // sent for removal.
        Call<HttpResult> call = api.deleteCollection(deviceId,userId,DcaSdk.getDynamicAppId(),addCollectionRequests);
        call.enqueue(new HttpResultCallback(callback));
        return call;
    }

    @Override
    public Call getCollectionByPage(int page, int pageSize, Callback<CollectionResponse> callback) {
        // Only the user is required here. The code reported is -4, the same code the collection
        // methods use, while the message is the login one.
        if (!isUserIdReady()) {
            callback.onFailure(-4, "please check login info.");
            return null;
        }
        //deviceId 为 null 时传空串
        String deviceId = DcaSdk.getCurrentDeviceId();
        // This local deviceId shadows the static one imported from RequestCallbacks. The value
        // sent therefore comes from DcaSdk.getCurrentDeviceId() and not from the state checked by
        // addCollection.
        if(deviceId == null){
            deviceId = "";
        }
        // Logs the device id actually sent, after a null has been replaced.
        Log.d("testtt","getCollectionByPage deviceId : "+deviceId);
        String userId = AccountManager.getInstance().getUserId() + "";

        // page and pageSize are passed on without checks. The raw Call type lets the generic
        // adapter attach without spelling out the HttpResult<CollectionResponse> type.
        Call call = api.getCollectionByPage(deviceId, userId, DcaSdk.getDynamicAppId(),page,pageSize);
        call.enqueue(new GenericHttpResultCallback<>(callback));
        return call;

    }

    @Override
    public Call acceptFriendsApply(AcceptInviteRequest acceptInviteRequest, Callback2 callback) {
        if (!isUserIdReady()) {
            callback.onFailure(-2, "please check login info.");
            return null;
        }
        String userId = AccountManager.getInstance().getUserId() + "";
        // Accepting an invitation uses the same -2 gate and shared adapter as the other contact
        // calls; the invitation details travel in acceptInviteRequest.
        Call<HttpResult> call = api.acceptFriendsApply(DcaSdk.getDynamicAppId(), userId,acceptInviteRequest);
        call.enqueue(new HttpResultCallback(callback));
        return call;
    }

}

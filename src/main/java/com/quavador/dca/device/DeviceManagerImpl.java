/*
 * Implements the DeviceManager interface by turning each call into an asynchronous HTTP request
 * and reporting the outcome through the caller's callback. Most methods first check a
 * RequestCallbacks readiness flag, read the user id from AccountManager and the shared static
 * RequestCallbacks.deviceId, build a Retrofit call on the injected DeviceApi, enqueue it and
 * return that Call so the caller can cancel it. Binding, unbinding and bound-device queries
 * instead build raw OkHttp requests against DcaConstants.API_PREFIX, put the access token in the
 * Authorization header and pass the status code and body text to a DcaListener. Two reply shapes
 * are unwrapped by hand: HttpResult with errcode, errmsg and data, and HttpResultQuick with errId,
 * errMsg and result, where zero means success. When a readiness check fails, the callback fires
 * synchronously on the caller's thread and the method returns null instead of a Call.
 */
package com.quavador.dca.device;

import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.quavador.dca.Callback;
import com.quavador.dca.Callback2;
import com.quavador.dca.DcaConstants;
import com.quavador.dca.DcaListener;
import com.quavador.dca.DcaSdk;
import com.quavador.dca.HttpResult;
import com.quavador.dca.RequestCallbacks;
import com.quavador.dca.device.bean.DeviceBean;
import com.quavador.dca.entity.contacts.ChatCreateRequest;
import com.quavador.dca.entity.contacts.ChatGroupMsgResult;
import com.quavador.dca.entity.contacts.ChatItem;
import com.quavador.dca.entity.device.AddQuickResult;
import com.quavador.dca.entity.device.AlarmDateBean;
import com.quavador.dca.entity.device.AvRecordBean;
import com.quavador.dca.entity.device.BluetoothRequestBean;
import com.quavador.dca.entity.device.ChatMessageDataResult;
import com.quavador.dca.entity.device.DcaAuthCodeRequest;
import com.quavador.dca.entity.device.DcaAuthCodeResult;
import com.quavador.dca.entity.device.DcaDeviceAuthRequest;
import com.quavador.dca.entity.device.DeviceBasicInfo;
import com.quavador.dca.entity.device.DeviceNetState;
import com.quavador.dca.entity.device.DeviceStatus;
import com.quavador.dca.entity.device.DeviceTypeBean;
import com.quavador.dca.entity.device.HttpResultQuick;
import com.quavador.dca.entity.device.NearWakeupBean;
import com.quavador.dca.entity.device.QuickCreateRequest;
import com.quavador.dca.entity.device.QuickCreateRequestV2;
import com.quavador.dca.entity.device.QuickListResult;
import com.quavador.dca.entity.device.QuickListResultV2;
import com.quavador.dca.entity.device.ScheduleDateBean;
import com.quavador.dca.entity.device.UnreadCount;
import com.quavador.dca.entity.others.Advertisement;
import com.quavador.dca.log.Log;
import com.quavador.dui.account.AccountManager;
import com.quavador.dui.account.OAuthManager;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * DeviceManager 实现
 *
 */
public class DeviceManagerImpl implements DeviceManager {

    /**
     * Retrofit service that builds every Call in this class except the bind, unbind and
     * bound-device requests, which go through DcaSdk.getHttpClient() directly.
     */
    private DeviceApi api;

    // 为了客户回调在主线程
    private Handler handler = new Handler(DcaSdk.getContext().getMainLooper());

    /**
     * The api is stored as given and used by nearly every method, so it must be non-null before
     * any Retrofit-based method is called.
     */
    public DeviceManagerImpl(DeviceApi api) {
        this.api = api;
    }

    @Override
    public Call getAdvertisement(final Callback<Advertisement> callback) {
        // Needs no login or device check; only the static app id is sent, and delivery of success
        // or failure is delegated to GenericHttpResultCallback wrapping the caller's callback.
        Call adCall = api.getAdvertisement(DcaSdk.getAppId());
        adCall.enqueue(new RequestCallbacks.GenericHttpResultCallback<>(callback));
        return adCall;
    }

    @Override
    public Call getDcaAuthCode(String clientId, String codeVerifier, final Callback<DcaAuthCodeResult> callback) {
        // Stops before any network work when no user id is available: the callback gets -2 with a
        // login message and null is returned, so callers must null-check the result.
        if (!RequestCallbacks.isUserIdReady()) {
            callback.onFailure(-2, "please check login info.");
            return null;
        }
        // Concatenating with an empty string turns the account's user id into the text form the
        // API methods take.
        String userId = AccountManager.getInstance().getUserId() + "";
        // Only the challenge derived from codeVerifier leaves the device here; the verifier itself
        // is not part of this request, and deviceAuth takes it later alongside an auth code.
        String challenge = OAuthManager.getInstance().genCodeChallenge(codeVerifier);
        String[] scope = new String[]{"all"};
        String scopeList = "";
        if (scope != null && scope.length > 0) {
            // Scopes are space-joined; with the single entry "all" the result is just "all", and a
            // list such as {"all", "x"} would give "all x".
            scopeList = TextUtils.join(" ", scope);
        }
        DcaAuthCodeRequest dcaAuthCodeRequest = new DcaAuthCodeRequest();
        dcaAuthCodeRequest.setClient_id(clientId);
        dcaAuthCodeRequest.setScope(scopeList);
        dcaAuthCodeRequest.setCode_challenge(challenge);
        Log.d("DeviceApiClient", "getOAuth dcaAuthCodeRequest : " + dcaAuthCodeRequest.toString());
        // The same user id is passed as both the first and second argument, and the dynamic app id
        // is used rather than the static one sent by getAdvertisement.
        Call oauthCall = api.getDcaAuthCode(userId, userId, dcaAuthCodeRequest, DcaSdk.getDynamicAppId());
        oauthCall.enqueue(new RequestCallbacks.GenericHttpResultCallback<>(callback));
        return oauthCall;
    }

    @Override
    public Call deviceAuth(boolean isSendTokenToDevice, String authCode, String codeVerifier, final Callback2 callback) {
        // Requires both a user and a current device; otherwise the callback gets -4 and the method
        // returns null without touching the network.
        if (!RequestCallbacks.isDeviceAndUserReady()) {
            callback.onFailure(-4, "user or device info err.");
            return null;
        }
        String userId = AccountManager.getInstance().getUserId() + "";
        DcaDeviceAuthRequest authRequest = new DcaDeviceAuthRequest();

        // When tokens are to be sent to the device, the request also carries the current access
        // token and the value from getRmemAuth() as the refresh token, in addition to the user id,
        // auth code and verifier.
        if (isSendTokenToDevice) {
            String accessToken = AccountManager.getInstance().getAccessToken();
            String refreshToken = AccountManager.getInstance().getRmemAuth();
            authRequest.setUserId(userId);
            authRequest.setAuthCode(authCode);
            authRequest.setCodeVerifier(codeVerifier);
            authRequest.setAccessToken(accessToken);
            authRequest.setRefreshToken(refreshToken);
        } else {
            // Without the token flag only the user id, auth code and verifier are set, so the
            // access and refresh token fields stay at whatever DcaDeviceAuthRequest defaults them
            // to.
            authRequest.setUserId(AccountManager.getInstance().getUserId() + "");
            authRequest.setAuthCode(authCode);
            authRequest.setCodeVerifier(codeVerifier);
        }
        // The target device comes from the shared static RequestCallbacks.deviceId, so whichever
        // device was last selected there is the one authorised.
        Call<HttpResult> authCall = api.deviceAuth(RequestCallbacks.deviceId, userId, authRequest, DcaSdk.getDynamicAppId());
        authCall.enqueue(new RequestCallbacks.HttpResultCallback(callback));
        return authCall;
    }

    @Override
    public Call getDeviceNetWork(String deviceId, final Callback<DeviceNetState> callback) {
        // Takes the device id from the caller and runs no readiness check, so it can query any
        // device the static app id can reach.
        Call deviceStatusCall = api.getDeviceNetWork(deviceId, DcaSdk.getAppId());
        deviceStatusCall.enqueue(new RequestCallbacks.GenericHttpResultCallback<DeviceNetState>(callback));
        return deviceStatusCall;
    }

    @Override
    public Call getDeviceStatus(final Callback<DeviceStatus> callback) {
        // This overload reads the device from RequestCallbacks.deviceId, so it needs both user and
        // device readiness.
        if (!RequestCallbacks.isDeviceAndUserReady()) {
            callback.onFailure(-4, "user or device info err.");
            return null;
        }

        // Argument order here is app id first, then device id, which differs from
        // getDeviceNetWork's device-then-app order.
        Call deviceStatusCall = api.getDeviceStatus(DcaSdk.getDynamicAppId(), RequestCallbacks.deviceId);
        deviceStatusCall.enqueue(new RequestCallbacks.GenericHttpResultCallback<DeviceStatus>(callback));
        return deviceStatusCall;
    }

    @Override
    public Call getDeviceStatus(String deviceId, final Callback<DeviceStatus> callback) {
        // The explicit-device overload only needs a logged-in user, since the caller supplies the
        // device id, yet it reports the same -4 code as the device-and-user check.
        if (!RequestCallbacks.isUserIdReady()) {
            callback.onFailure(-4, "user or device info err.");
            return null;
        }

        // Uses the passed deviceId instead of the shared static one, so querying another device
        // does not change the currently selected device.
        Call deviceStatusCall = api.getDeviceStatus(DcaSdk.getDynamicAppId(), deviceId);
        deviceStatusCall.enqueue(new RequestCallbacks.GenericHttpResultCallback<DeviceStatus>(callback));
        return deviceStatusCall;
    }

    @Override
    public Call getDeviceTypeList(final Callback<List<DeviceTypeBean>> callback){
        if (!RequestCallbacks.isUserIdReady()) {
            callback.onFailure(-2, "please check login info.");
            return null;
        }

        // The value sent to getDeviceTypeList is the user's id as text, despite the variable name.
        String deviceIdsStr = AccountManager.getInstance().getUserId() + "";

        // Uses the static app id, unlike most other methods here which send the dynamic one.
        Call deviceTypeListCall = api.getDeviceTypeList(DcaSdk.getAppId(), deviceIdsStr);
        deviceTypeListCall.enqueue(new RequestCallbacks.GenericHttpResultCallback<List<DeviceTypeBean>>(callback));
        return deviceTypeListCall;
    }

    @Override
    public Call getUnReadMessageCount(String lastTime, final Callback<UnreadCount> callback) {
        // The current device id is captured before enqueueing so the result can be stamped with
        // the device the request was made for, even if the current device changes before the reply
        // arrives.
        final String deviceId = DcaSdk.getCurrentDeviceId();
        retrofit2.Call<HttpResult<UnreadCount>> unreadMs = api.getUnReadMessageCount(AccountManager.getInstance().getUserId() + "", DcaSdk.getDynamicAppId(), deviceId, lastTime);
        unreadMs.enqueue(new retrofit2.Callback<HttpResult<UnreadCount>>() {
            @Override
            public void onResponse(Call<HttpResult<UnreadCount>> call, Response<HttpResult<UnreadCount>> response) {
                // A null body means the HTTP layer returned no parsable HttpResult, so the HTTP
                // status code and message are reported instead of the server's errcode.
                if (response.body() != null) {
                    // errcode 0 is the only success value; any other value, including positive
                    // ones, goes to onFailure with the server's errmsg.
                    if (response.body().getErrcode() == 0) {
                        UnreadCount unreadCount = response.body().getData();
                        // Tags the parsed count with the device id captured at request time so
                        // callers tracking several devices can tell the results apart.
                        unreadCount.setDeviceId(deviceId);
                        callback.onSuccess(unreadCount);
                        return;
                    }
                    callback.onFailure(response.body().getErrcode(), response.body().getErrmsg());

                } else {
                    callback.onFailure(response.code(), response.message());
                }
            }

            @Override
            public void onFailure(Call<HttpResult<UnreadCount>> call, Throwable t) {
                // A cancelled call produces no callback at all, so cancelling the returned Call
                // silences both success and failure; any other transport error is reported as -1
                // with the exception message.
                if (!call.isCanceled()) {
                    callback.onFailure(-1, t.getMessage());
                }
            }
        });

        return unreadMs;
    }

    @Override
    public Call getGroupChatMessage(long lastMessageId, int cmd, int dir, final Callback<ChatGroupMsgResult> callback) {
        if (!RequestCallbacks.isUserIdReady()) {
            callback.onFailure(-2, "please check login info.");
            return null;
        }
        // lastMessageId, cmd and dir are forwarded unchanged; this method only needs a logged-in
        // user because group chats are keyed by user, not device.
        retrofit2.Call<HttpResult<ChatGroupMsgResult>> chatMessage = api.getGroupChatMessage(DcaSdk.getDynamicAppId(), AccountManager.getInstance().getUserId() + "", lastMessageId, cmd, dir);

        chatMessage.enqueue(new retrofit2.Callback<HttpResult<ChatGroupMsgResult>>() {
            @Override
            public void onResponse(Call<HttpResult<ChatGroupMsgResult>> call, Response<HttpResult<ChatGroupMsgResult>> response) {
                // Same unwrap pattern as getUnReadMessageCount, but the data object is delivered
                // as-is without any extra fields set on it.
                if (response.body() != null) {
                    if (response.body().getErrcode() == 0) {
                        callback.onSuccess(response.body().getData());
                        return;
                    }
                    callback.onFailure(response.body().getErrcode(), response.body().getErrmsg());

                } else {
                    callback.onFailure(response.code(), response.message());
                }
            }

            @Override
            public void onFailure(Call<HttpResult<ChatGroupMsgResult>> call, Throwable t) {
                if (!call.isCanceled()) {
                    callback.onFailure(-1, t.getMessage());
                }
            }
        });
        return chatMessage;
    }

    @Override
    public Call getVoiceMessage(int lastMessageId, int size, final Callback<ChatMessageDataResult> callback) {
        if (!RequestCallbacks.isDeviceAndUserReady()) {
            callback.onFailure(-4, "user or device info err.");
            return null;
        }

        // Paging is driven by the caller: lastMessageId and size go straight to the API together
        // with the user, dynamic app id and shared device id.
        Call todoResult = api.getVoiceMessage(AccountManager.getInstance().getUserId() + "", DcaSdk.getDynamicAppId(), RequestCallbacks.deviceId,
                lastMessageId, size);
        todoResult.enqueue(new RequestCallbacks.GenericHttpResultCallback<ChatMessageDataResult>(callback));
        return todoResult;
    }

    @Override
    public Call getScheduleList(final Callback<List<ScheduleDateBean>> callback) {
        if (!RequestCallbacks.isDeviceAndUserReady()) {
            callback.onFailure(-4, "user or device info err.");
            return null;
        }

        // The schedule list and the alarm list use different API methods and each passes its own
        // fixed label string as the last argument; the response is delivered as a list of
        // ScheduleDateBean.
        Call data = api.getScheduleList(DcaSdk.getDynamicAppId(), RequestCallbacks.deviceId, AccountManager.getInstance().getUserId() + "", "日程");
        data.enqueue(new RequestCallbacks.GenericHttpResultCallback<List<ScheduleDateBean>>(callback));
        return data;
    }

    @Override
    public Call addSchedule(ScheduleDateBean scheduleBean, Callback2 callback) {
        if (!RequestCallbacks.isDeviceAndUserReady()) {
            callback.onFailure(-4, "user or device info err.");
            return null;
        }

        // The bean builds its own request body through genRemindRequest, and the same saveRemind
        // endpoint is used by addAlarm, so both kinds share one save path.
        Call<HttpResult> call = api.saveRemind(DcaSdk.getDynamicAppId(), RequestCallbacks.deviceId, AccountManager.getInstance().getUserId() + "", scheduleBean.genRemindRequest());
        call.enqueue(new RequestCallbacks.HttpResultCallback(callback));
        return call;
    }

    @Override
    public Call delSchedule(List<Integer> ids, Callback2 callback) {
        if (!RequestCallbacks.isDeviceAndUserReady()) {
            callback.onFailure(-4, "user or device info err.");
            return null;
        }

        // Deletes by the list of ids given; this call is identical to delAlarm, so either method
        // removes any entry whose id is passed.
        Call<HttpResult> call = api.delRemind(DcaSdk.getDynamicAppId(), RequestCallbacks.deviceId, AccountManager.getInstance().getUserId() + "", ids);
        call.enqueue(new RequestCallbacks.HttpResultCallback(callback));
        return call;
    }

    @Override
    public Call getAlarmList(final Callback<List<AlarmDateBean>> callback) {
        if (!RequestCallbacks.isDeviceAndUserReady()) {
            callback.onFailure(-4, "user or device info err.");
            return null;
        }

        // Alarms are fetched through getRemindList with a label string different from the schedule
        // one, and the result is typed as a list of AlarmDateBean.
        Call data = api.getRemindList(DcaSdk.getDynamicAppId(), RequestCallbacks.deviceId, AccountManager.getInstance().getUserId() + "", "闹钟");
        data.enqueue(new RequestCallbacks.GenericHttpResultCallback<List<AlarmDateBean>>(callback));
        return data;
    }

    @Override
    public Call addAlarm(AlarmDateBean alarmBean, Callback2 callback) {
        if (!RequestCallbacks.isDeviceAndUserReady()) {
            callback.onFailure(-4, "user or device info err.");
            return null;
        }
        // Same saveRemind endpoint as addSchedule; only the body produced by
        // AlarmDateBean.genRemindRequest differs.
        Call<HttpResult> call = api.saveRemind(DcaSdk.getDynamicAppId(), RequestCallbacks.deviceId, AccountManager.getInstance().getUserId() + "", alarmBean.genRemindRequest());
        call.enqueue(new RequestCallbacks.HttpResultCallback(callback));
        return call;
    }

    @Override
    public Call delAlarm(List<Integer> ids, Callback2 callback) {
        if (!RequestCallbacks.isDeviceAndUserReady()) {
            callback.onFailure(-4, "user or device info err.");
            return null;
        }
        // Same delRemind call as delSchedule with the same arguments, so the id list alone decides
        // what is removed.
        Call<HttpResult> call = api.delRemind(DcaSdk.getDynamicAppId(), RequestCallbacks.deviceId, AccountManager.getInstance().getUserId() + "", ids);
        call.enqueue(new RequestCallbacks.HttpResultCallback(callback));
        return call;
    }

    @Override
    public Call sendVoiceMessage(File file, Callback2 callback) {
        if (!RequestCallbacks.isDeviceAndUserReady()) {
            callback.onFailure(-4, "user or device info err.");
            return null;
        }

        // The file is wrapped as a raw octet-stream body, so its contents are sent without any
        // content-type detection.
        RequestBody requestFile = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        // The multipart field is named "file" and the server receives the local file name as the
        // part's filename.
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        Call<HttpResult> result = api.sendVoiceMessage(AccountManager.getInstance().getUserId() + "", DcaSdk.getDynamicAppId(), RequestCallbacks.deviceId, body);
        result.enqueue(new RequestCallbacks.HttpResultCallback(callback));
        return result;
    }

    @Override
    public Call sendTextMessage(String text, Callback2 callback) {
        if (!RequestCallbacks.isDeviceAndUserReady()) {
            callback.onFailure(-4, "user or device info err.");
            return null;
        }
        // Text is sent through the same sendVoiceMessage endpoint as voice files, but as a plain
        // form field named "text" instead of a "file" part.
        Call<HttpResult> result = api.sendVoiceMessage(AccountManager.getInstance().getUserId() + "", DcaSdk.getDynamicAppId(), RequestCallbacks.deviceId, MultipartBody.Part.createFormData("text", text));
        result.enqueue(new RequestCallbacks.HttpResultCallback(callback));
        return result;
    }

    @Override
    public Call readVoiceMessage(String id, Callback2 callback) {
        if (!RequestCallbacks.isDeviceAndUserReady()) {
            callback.onFailure(-4, "user or device info err.");
            return null;
        }
        // Marks one voice message as read by its id, scoped to the current user, dynamic app id
        // and shared device id.
        Call<HttpResult> result = api.readVoiceMessage(AccountManager.getInstance().getUserId() + "", DcaSdk.getDynamicAppId(), RequestCallbacks.deviceId, id);
        result.enqueue(new RequestCallbacks.HttpResultCallback(callback));
        return result;
    }

    @Override
    public Call sendGroupChatMessage(long groupChatId, File file, Callback2 callback) {
        // Group chat upload only needs a logged-in user; the chat is chosen by groupChatId rather
        // than the shared device id.
        if (!RequestCallbacks.isUserIdReady()) {
            callback.onFailure(-2, "please check login info.");
            return null;
        }

        // Built the same way as the voice-message upload: an octet-stream body in a multipart
        // field named "file" carrying the file's name.
        RequestBody requestFile = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);

        Call<HttpResult> result = api.sendGroupChatMessage(AccountManager.getInstance().getUserId() + "", DcaSdk.getDynamicAppId(), groupChatId, body);
        result.enqueue(new RequestCallbacks.HttpResultCallback(callback));
        return result;
    }

    @Override
    public Call getGroupChats(Callback<List<ChatItem>> callback) {
        if (!RequestCallbacks.isUserIdReady()) {
            callback.onFailure(-2, "please check login info.");
            return null;
        }

        // Lists the user's group chats; delivery is delegated to GenericHttpResultCallback typed
        // for a list of ChatItem.
        Call chats = api.getGroupChats(DcaSdk.getDynamicAppId(), AccountManager.getInstance().getUserId() + "");
        chats.enqueue(new RequestCallbacks.GenericHttpResultCallback<List<ChatItem>>(callback));

        return chats;
    }

    @Override
    public Call createGroupChat(ChatCreateRequest request, Callback<ChatItem> callback) {
        if (!RequestCallbacks.isUserIdReady()) {
            callback.onFailure(-2, "please check login info.");
            return null;
        }

        // Unwrapped by hand rather than through GenericHttpResultCallback because one error code
        // needs special handling below.
        retrofit2.Call<HttpResult<ChatItem>> chats = api.createGroupChat(DcaSdk.getDynamicAppId(), AccountManager.getInstance().getUserId() + "", request);

        chats.enqueue(new retrofit2.Callback<HttpResult<ChatItem>>() {
            @Override
            public void onResponse(Call<HttpResult<ChatItem>> call, Response<HttpResult<ChatItem>> response) {
                if (response.body() != null) {
                    if (response.body().getErrcode() == 0) {
                        callback.onSuccess(response.body().getData());
                        return;
                    }
                    // For errcode 4001 the failure message is the data payload serialised to JSON
                    // with Gson instead of errmsg, so the caller must parse the message text to
                    // read it; every other non-zero errcode gets errmsg.
                    if (response.body().getErrcode() == 4001) {
                        String data = new Gson().toJson(response.body().getData());
                        callback.onFailure(response.body().getErrcode(), data);
                        return;
                    }
                    callback.onFailure(response.body().getErrcode(), response.body().getErrmsg());

                } else {
                    callback.onFailure(response.code(), response.message());
                }
            }

            @Override
            public void onFailure(Call<HttpResult<ChatItem>> call, Throwable t) {
                if (!call.isCanceled()) {
                    callback.onFailure(-1, t.getMessage());
                }
            }
        });

        return chats;
    }

    @Override
    public Call setGroupChatMsgRead(long chatId, long messageId, Callback2 callback) {
        if (!RequestCallbacks.isUserIdReady()) {
            callback.onFailure(-2, "please check login info.");
            return null;
        }
        // Sends the chat id and the message id to mark as read; the reply carries no data, so
        // success maps to the no-argument onSuccess.
        Call<HttpResult> result = api.setGroupChatMsgRead(DcaSdk.getDynamicAppId(), AccountManager.getInstance().getUserId() + "", chatId, messageId);
        result.enqueue(new retrofit2.Callback<HttpResult>() {
            @Override
            public void onResponse(Call<HttpResult> call, Response<HttpResult> response) {
                if (response.body() != null) {
                    if (response.body().getErrcode() == 0) {
                        // Callback2 success has no payload, so only errcode 0 is checked and any
                        // data in the body is ignored.
                        callback.onSuccess();
                        return;
                    }
                    callback.onFailure(response.body().getErrcode(), response.body().getErrmsg());

                } else {
                    callback.onFailure(response.code(), response.message());
                }
            }

            @Override
            public void onFailure(Call<HttpResult> call, Throwable t) {
                if (!call.isCanceled()) {
                    callback.onFailure(-1, t.getMessage());
                }
            }
        });
        return result;
    }

    @Override
    public okhttp3.Call bindDevice(DeviceBean deviceBean, Callback2 callback) {

        // The Callback2 overload checks login first; the DcaListener overloads below run no check
        // and read whatever user id and token AccountManager currently holds.
        if (!RequestCallbacks.isUserIdReady()) {
            callback.onFailure(-2, "please check login info.");
            return null;
        }
        // Delegates to forceBindDevice, so a bind made through this overload always carries
        // force=1; DcaResultListener adapts the raw code-and-body result to the Callback2.
        return forceBindDevice(deviceBean, new RequestCallbacks.DcaResultListener(callback));
    }

    @Override
    public okhttp3.Call bindDevice(DeviceBean device, final DcaListener listener) {
        String userId = AccountManager.getInstance().getUserId() + "";
        String token = AccountManager.getInstance().getAccessToken();
        // The userId is substituted into the query string without URL encoding; only unbindDevice
        // encodes its device name.
        String url = DcaConstants.API_PREFIX + "/dcas/v1/deviceBinding?userId=%userId%";
        url = url.replace("%userId%", userId + "");
        Log.d("DeviceManager", "bindDevice url : " + url);
        // The body is whatever DeviceBean.toString() produces, sent as UTF-8 JSON, so that
        // method's output must be valid JSON for the bind to work.
        String body = device.toString();
        Log.d("DeviceManager", "bindDevice body : " + body);
        MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");
        RequestBody requestBody = RequestBody.create(MEDIA_TYPE, body);
        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .addHeader("Authorization", token)
                .build();
        // Uses the SDK's shared OkHttp client rather than the Retrofit api, so the reply is not
        // unwrapped and no errcode check happens in this class.
        okhttp3.Call call = DcaSdk.getHttpClient().newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                // Connection-level failures go to the listener as the IOException itself; a null
                // listener means the failure is only logged.
                Log.e("DeviceManager", e.getMessage() + "");

                if (listener != null) {
                    listener.onFailure(e);
                }
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
                Log.d("DeviceManager", "onResponse " + response);
                int code = response.code();
                Log.d("DeviceManager", "response.code()==" + code);

                // OkHttp's string() reads the whole body and closes it, so it can be read only
                // once; the same text is logged and then handed on.
                String body = response.body().string();
                Log.d("DeviceManager", "body : " + body);
                if (listener != null) {
                    // Any HTTP status, including errors, is delivered through onResult with the
                    // raw body, so the listener must inspect the code itself.
                    listener.onResult(code, body);
                }
            }
        });
        return call;
    }

    @Override
    public okhttp3.Call forceBindDevice(DeviceBean device, final DcaListener listener) {
        String userId = AccountManager.getInstance().getUserId() + "";
        String token = AccountManager.getInstance().getAccessToken();
        // Identical to bindDevice except for force=1 in the query string.
        String url = DcaConstants.API_PREFIX + "/dcas/v1/deviceBinding?userId=%userId%&force=1";
        url = url.replace("%userId%", userId + "");
        Log.d("DeviceManager", "forceBindDevice url : " + url);
        String body = device.toString();
        Log.d("DeviceManager", "forceBindDevice body : " + body);
        MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");
        RequestBody requestBody = RequestBody.create(MEDIA_TYPE, body);
        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .addHeader("Authorization", token)
                .build();
        okhttp3.Call call = DcaSdk.getHttpClient().newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                Log.e("DeviceManager", e.getMessage() + "");

                if (listener != null) {
                    listener.onFailure(e);
                }
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
                Log.d("DeviceManager", "onResponse " + response);
                int code = response.code();
                Log.d("DeviceManager", "response.code()==" + code);

                String body = response.body().string();
                Log.d("DeviceManager", "body : " + body);
                if (listener != null) {
                    listener.onResult(code, body);
                }
            }
        });
        return call;
    }

    @Override
    public okhttp3.Call unbindDevice(Callback2 callback) {
        if (!RequestCallbacks.isDeviceAndUserReady()) {
            callback.onFailure(-4, "user or device info err.");
            return null;
        }
        // Unbinds the shared current device by passing RequestCallbacks.deviceId as the device
        // name, after checking both user and device readiness.
        return unbindDevice(RequestCallbacks.deviceId, new RequestCallbacks.DcaResultListener(callback));
    }

    @Override
    public okhttp3.Call unbindDevice(String deviceName, final DcaListener listener) {
        String userId = AccountManager.getInstance().getUserId() + "";
        String token = AccountManager.getInstance().getAccessToken();
        String url = DcaConstants.API_PREFIX + "/dcas/v1/deviceBinding?userId=%userId%&deviceName=%deviceName%";
        // The device name is percent-encoded with Uri.encode so characters such as spaces survive
        // in the query string; for example "my box" becomes "my%20box".
        url = url.replace("%userId%", userId + "").replace("%deviceName%", Uri.encode(deviceName));
        Log.d("DeviceManager", "unbindDevice url : " + url);
        // An empty form body is attached to the DELETE request; all parameters travel in the URL.
        FormBody formBody = new FormBody.Builder()
                .build();
        Request request = new Request.Builder()
                .url(url)
                .addHeader("Authorization", token)
                .delete(formBody)
                .build();
        okhttp3.Call call = DcaSdk.getHttpClient().newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                Log.e("DeviceManager", e.getMessage() + "");
                if (listener != null) {
                    listener.onFailure(e);
                }
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
                Log.d("DeviceManager", "onResponse " + response);
                int code = response.code();
                Log.d("DeviceManager", "response.code()==" + code);

                String body = response.body().string();
                Log.d("DeviceManager", "body : " + body);
                if (listener != null) {
                    listener.onResult(code, body);
                }
            }
        });
        return call;
    }

    @Override
    public okhttp3.Call queryDevice(final DcaListener listener) {
        String userId = AccountManager.getInstance().getUserId() + "";
        String token = AccountManager.getInstance().getAccessToken();
        // Asks for the devices bound to the user; the listener receives the raw JSON text, which
        // queryDevices parses.
        String url = DcaConstants.API_PREFIX + "/dcas/v1/boundDevices?userId=%userId%";
        url = url.replace("%userId%", userId + "");
        // A GET request, since no method other than the URL and header is set on the builder.
        Request request = new Request.Builder()
                .addHeader("Authorization", token)
                .url(url)
                .build();
        Log.d("DeviceManager", "queryDevice url : " + url);
        okhttp3.Call call = DcaSdk.getHttpClient().newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                Log.e("DeviceManager", e.getMessage() + "");
                if (listener != null) {
                    listener.onFailure(e);
                }
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
                Log.d("DeviceManager", "onResponse " + response);
                int code = response.code();
                Log.d("DeviceManager", "response.code()==" + code);
                String body = response.body().string();
                Log.d("DeviceManager", "body : " + body);
                if (listener != null) {
                    listener.onResult(code, body);
                }
            }
        });
        return call;
    }

    @Override
    public okhttp3.Call queryDevices(final Callback<List<DeviceBean>> callback) {
        // Adds a login check and JSON parsing on top of queryDevice, turning its raw reply into
        // DeviceBean objects.
        if (!RequestCallbacks.isUserIdReady()) {
            callback.onFailure(-2, "please check login info.");
            return null;
        }
        return queryDevice(new DcaListener() {
            @Override
            public void onFailure(final IOException e) {
                // OkHttp invokes the listener on its own worker thread, so each result is posted
                // to the main-looper handler and the caller's callback runs on the main thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(-1, e.getMessage());
                    }
                });
            }

            @Override
            public void onResult(final int code, final String body) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Only HTTP 200 is parsed; any other status reaches the caller as
                        // onFailure with that status and the raw body as the message.
                        if (code == 200) {
                            String devicesStr = body;
                            try {
                                JSONObject allData = new JSONObject(devicesStr);
                                // A missing errId reads as -1, so a 200 reply without that field
                                // is treated as an error rather than success.
                                int errId = allData.optInt("errId", -1);
                                if (errId == 0) {
                                    JSONObject dataObject = allData.getJSONObject("result");
                                    JSONArray array = dataObject.getJSONArray("devices");
                                    List<DeviceBean> devices = new ArrayList<>();
                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject object = array.getJSONObject(i);
                                        DeviceBean deviceBean = new DeviceBean();
                                        // Entries without deviceName are skipped silently rather
                                        // than failing the whole list.
                                        if (object.has("deviceName")) {
                                            deviceBean.setDeviceName(object.getString("deviceName"));
                                            // deviceType, deviceAlias and deviceInfo are read with
                                            // getString and getJSONObject, which throw when
                                            // absent, so one incomplete entry makes the whole call
                                            // fail with -1 through the catch below.
                                            deviceBean.setDeviceType(object.getString("deviceType"));
                                            deviceBean.setDeviceAlias(object.getString("deviceAlias"));
                                            JSONObject deviceInfo = object.getJSONObject("deviceInfo");
                                            // A device is added only when deviceInfo has
                                            // productId; roomId and homeId are optional. Example:
                                            // three entries where one lacks productId yield a list
                                            // of two.
                                            if (deviceInfo.has("productId")) {
                                                deviceBean.setProductId(deviceInfo.getString("productId"));
                                                if (deviceInfo.has("roomId")) {
                                                    deviceBean.setRoomId(deviceInfo.getString("roomId"));
                                                }
                                                if (deviceInfo.has("homeId")) {
                                                    deviceBean.setHomeId(deviceInfo.getString("homeId"));
                                                }
                                                // Only fully parsed entries reach the list, so the
                                                // result order follows the server's array order with
                                                // skipped entries removed.
                                                devices.add(deviceBean);
                                            }
                                        }
                                    }
                                    // An errId of 0 with an empty devices array gives onSuccess
                                    // with an empty list, not a failure.
                                    callback.onSuccess(devices);
                                } else {
                                    // A non-zero errId is passed through as the failure code with
                                    // errMsg, or an empty message when errMsg is absent; for
                                    // example errId 5 gives onFailure(5, errMsg).
                                    callback.onFailure(Integer.parseInt(allData.optString("errId", "-1")), allData.optString("errMsg", ""));
                                }
                            } catch (JSONException e) {
                                // Malformed JSON, a missing result or devices field, or a missing
                                // required device field all end up here as -1 with the parser's
                                // message.
                                callback.onFailure(-1, e.getMessage());
                                e.printStackTrace();

                            }
                        } else {
                            callback.onFailure(code, body);
                        }
                    }
                });
            }
        });

    }

    /**
     * 根据设备 获取指令列表
     */
    @Override
    public Call getInstruction(String deviceId, final Callback<List<QuickListResult>> callback) {
        // The instruction methods pass the access token to the api as an argument instead of
        // relying on an added header.
        if (!RequestCallbacks.isUserIdReady()) {
            callback.onFailure(-2, "please check login info.");
            return null;
        }
        String token = AccountManager.getInstance().getAccessToken();
        String userId = AccountManager.getInstance().getUserId() + "";
        // Replies use the HttpResultQuick shape, so success is errId 0 and the payload comes from
        // getResult rather than getData.
        retrofit2.Call<HttpResultQuick<List<QuickListResult>>> instructionL = api.getInstruction(token, userId, deviceId);
        instructionL.enqueue(new retrofit2.Callback<HttpResultQuick<List<QuickListResult>>>() {
            @Override
            public void onResponse(Call<HttpResultQuick<List<QuickListResult>>> call, Response<HttpResultQuick<List<QuickListResult>>> response) {
                if (response.body() != null) {
                    // Same rule as the HttpResult methods: only errId 0 succeeds, any other value
                    // goes to onFailure with errMsg.
                    if (response.body().getErrId() == 0) {
                        callback.onSuccess(response.body().getResult());
                        return;
                    }
                    callback.onFailure(response.body().getErrId(), response.body().getErrMsg());
                } else {
                    callback.onFailure(response.code(), response.message());
                }
            }

            @Override
            public void onFailure(Call<HttpResultQuick<List<QuickListResult>>> call, Throwable t) {
                if (!call.isCanceled()) {
                    callback.onFailure(-1, t.getMessage());
                }
            }
        });
        return instructionL;
    }

    /**
     * v2 获取指令列表
     */
    @Override
    public Call getInstructionV2(String deviceId, final Callback<List<QuickListResultV2>> callback) {
        if (!RequestCallbacks.isUserIdReady()) {
            callback.onFailure(-2, "please check login info.");
            return null;
        }
        String token = AccountManager.getInstance().getAccessToken();
        String userId = AccountManager.getInstance().getUserId() + "";
        // Identical flow to getInstruction but through the v2 API method and typed for
        // QuickListResultV2 items.
        retrofit2.Call<HttpResultQuick<List<QuickListResultV2>>> instructionL = api.getInstructionV2(token, userId, deviceId);
        instructionL.enqueue(new retrofit2.Callback<HttpResultQuick<List<QuickListResultV2>>>() {
            @Override
            public void onResponse(Call<HttpResultQuick<List<QuickListResultV2>>> call, Response<HttpResultQuick<List<QuickListResultV2>>> response) {
                if (response.body() != null) {
                    if (response.body().getErrId() == 0) {
                        callback.onSuccess(response.body().getResult());
                        return;
                    }
                    callback.onFailure(response.body().getErrId(), response.body().getErrMsg());
                } else {
                    callback.onFailure(response.code(), response.message());
                }
            }

            @Override
            public void onFailure(Call<HttpResultQuick<List<QuickListResultV2>>> call, Throwable t) {
                if (!call.isCanceled()) {
                    callback.onFailure(-1, t.getMessage());
                }
            }
        });
        return instructionL;
    }

    /**
     * 删除指令
     */
    @Override
    public Call deleteInstruction(String deviceId, String instructionId, final Callback2 callback) {
        String userId = AccountManager.getInstance().getUserId() + "";
        String token = AccountManager.getInstance().getAccessToken();
        // Deletes one instruction for the given device; token and user id are read from
        // AccountManager at call time and sent with the device and instruction ids.
        retrofit2.Call<HttpResultQuick> deleteInstruction = api.deleteInstruction(token, userId, deviceId, instructionId);
        deleteInstruction.enqueue(new retrofit2.Callback<HttpResultQuick>() {
            @Override
            public void onResponse(Call<HttpResultQuick> call, Response<HttpResultQuick> response) {
                if (response.body() != null) {
                    if (response.body().getErrId() == 0) {
                        callback.onSuccess();
                        return;
                    }
                    callback.onFailure(response.body().getErrId(), response.body().getErrMsg());
                } else {
                    callback.onFailure(response.code(), response.message());
                }
            }

            @Override
            public void onFailure(Call<HttpResultQuick> call, Throwable t) {
                if (!call.isCanceled()) {
                    callback.onFailure(-1, t.getMessage());
                }
            }
        });
        return deleteInstruction;
    }

    /**
     * v2删除指令
     */
    @Override
    public Call deleteInstructionV2(String deviceId, String instructionId, final Callback2 callback) {
        String userId = AccountManager.getInstance().getUserId() + "";
        String token = AccountManager.getInstance().getAccessToken();
        // Same as deleteInstruction but through the v2 delete endpoint.
        retrofit2.Call<HttpResultQuick> deleteInstruction = api.deleteInstructionV2(token, userId, deviceId, instructionId);
        deleteInstruction.enqueue(new retrofit2.Callback<HttpResultQuick>() {
            @Override
            public void onResponse(Call<HttpResultQuick> call, Response<HttpResultQuick> response) {
                if (response.body() != null) {
                    if (response.body().getErrId() == 0) {
                        callback.onSuccess();
                        return;
                    }
                    callback.onFailure(response.body().getErrId(), response.body().getErrMsg());
                } else {
                    callback.onFailure(response.code(), response.message());
                }
            }

            @Override
            public void onFailure(Call<HttpResultQuick> call, Throwable t) {
                if (!call.isCanceled()) {
                    callback.onFailure(-1, t.getMessage());
                }
            }
        });
        return deleteInstruction;
    }

    /**
     * 修改指令
     */
    @Override
    public Call updateInstruction(String deviceId, String instructionId, QuickCreateRequest request, final Callback2 callback) {
        String userId = AccountManager.getInstance().getUserId() + "";
        String token = AccountManager.getInstance().getAccessToken();

        // Replaces the instruction identified by instructionId with the given request body;
        // success carries no data.
        retrofit2.Call<HttpResultQuick> deleteResult = api.updateInstruction(token, userId, deviceId, instructionId, request);
        deleteResult.enqueue(new retrofit2.Callback<HttpResultQuick>() {
            @Override
            public void onResponse(Call<HttpResultQuick> call, Response<HttpResultQuick> response) {
                if (response.body() != null) {
                    if (response.body().getErrId() == 0) {
                        callback.onSuccess();
                        return;
                    }
                    callback.onFailure(response.body().getErrId(), response.body().getErrMsg());
                } else {
                    callback.onFailure(response.code(), response.message());
                }
            }

            @Override
            public void onFailure(Call<HttpResultQuick> call, Throwable t) {
                if (!call.isCanceled()) {
                    callback.onFailure(-1, t.getMessage());
                }
            }
        });
        return deleteResult;

    }

    /**
     * v2修改指令
     */
    @Override
    public Call updateInstructionV2(String deviceId, String instructionId, QuickCreateRequestV2 request, final Callback2 callback) {
        String userId = AccountManager.getInstance().getUserId() + "";
        String token = AccountManager.getInstance().getAccessToken();

        // v2 variant of updateInstruction taking a QuickCreateRequestV2 body.
        retrofit2.Call<HttpResultQuick> updateResult = api.updateInstructionV2(token, userId, deviceId, instructionId, request);
        updateResult.enqueue(new retrofit2.Callback<HttpResultQuick>() {
            @Override
            public void onResponse(Call<HttpResultQuick> call, Response<HttpResultQuick> response) {
                if (response.body() != null) {
                    if (response.body().getErrId() == 0) {
                        callback.onSuccess();
                        return;
                    }
                    callback.onFailure(response.body().getErrId(), response.body().getErrMsg());
                } else {
                    callback.onFailure(response.code(), response.message());
                }
            }

            @Override
            public void onFailure(Call<HttpResultQuick> call, Throwable t) {
                if (!call.isCanceled()) {
                    callback.onFailure(-1, t.getMessage());
                }
            }
        });
        return updateResult;

    }

    /**
     * 新增指令
     */
    @Override
    public Call addInstruction(String deviceId, QuickCreateRequest request, final Callback<AddQuickResult> callback) {
        String userId = AccountManager.getInstance().getUserId() + "";
        String token = AccountManager.getInstance().getAccessToken();
        // Creates an instruction for the device and returns the server's AddQuickResult from the
        // result field on success.
        retrofit2.Call<HttpResultQuick<AddQuickResult>> addResult = api.addInstruction(token, userId, deviceId, request);
        addResult.enqueue(new retrofit2.Callback<HttpResultQuick<AddQuickResult>>() {
            @Override
            public void onResponse(Call<HttpResultQuick<AddQuickResult>> call, Response<HttpResultQuick<AddQuickResult>> response) {
                if (response.body() != null) {
                    if (response.body().getErrId() == 0) {
                        callback.onSuccess(response.body().getResult());
                        return;
                    }
                    callback.onFailure(response.body().getErrId(), response.body().getErrMsg());
                } else {
                    callback.onFailure(response.code(), response.message());
                }
            }

            @Override
            public void onFailure(Call<HttpResultQuick<AddQuickResult>> call, Throwable t) {
                if (!call.isCanceled()) {
                    callback.onFailure(-1, t.getMessage());
                }
            }
        });
        return addResult;
    }

    /**
     * v2新增指令
     */
    @Override
    public Call addInstructionV2(String deviceId, QuickCreateRequestV2 request, final Callback<AddQuickResult> callback) {
        String userId = AccountManager.getInstance().getUserId() + "";
        String token = AccountManager.getInstance().getAccessToken();
        // v2 variant of addInstruction; both versions deliver the same AddQuickResult type.
        retrofit2.Call<HttpResultQuick<AddQuickResult>> addResult = api.addInstructionV2(token, userId, deviceId, request);
        addResult.enqueue(new retrofit2.Callback<HttpResultQuick<AddQuickResult>>() {
            @Override
            public void onResponse(Call<HttpResultQuick<AddQuickResult>> call, Response<HttpResultQuick<AddQuickResult>> response) {
                if (response.body() != null) {
                    if (response.body().getErrId() == 0) {
                        callback.onSuccess(response.body().getResult());
                        return;
                    }
                    callback.onFailure(response.body().getErrId(), response.body().getErrMsg());
                } else {
                    callback.onFailure(response.code(), response.message());
                }
            }

            @Override
            public void onFailure(Call<HttpResultQuick<AddQuickResult>> call, Throwable t) {
                if (!call.isCanceled()) {
                    callback.onFailure(-1, t.getMessage());
                }
            }
        });
        return addResult;
    }

    @Override
    public Call queryAvRecord(String dates, Callback<List<AvRecordBean>> callback) {
        if (!RequestCallbacks.isDeviceAndUserReady()) {
            callback.onFailure(-4, "user or device info err.");
            return null;
        }

        String userId = AccountManager.getInstance().getUserId() + "";
        // The dates argument is passed through as one string, so any formatting of several dates
        // is up to the caller.
        Call listCall = api.queryAvRecord(DcaSdk.getDynamicAppId(), userId, RequestCallbacks.deviceId, dates);
        listCall.enqueue(new RequestCallbacks.GenericHttpResultCallback<List<AvRecordBean>>(callback));
        return listCall;
    }

    @Override
    public Call addAvRecord(AvRecordBean avRecordBean, Callback2 callback) {
        if (!RequestCallbacks.isDeviceAndUserReady()) {
            callback.onFailure(-4, "user or device info err.");
            return null;
        }

        String userId = AccountManager.getInstance().getUserId() + "";
        // Saves the given record for the current user and the shared device id; success carries no
        // data.
        Call<HttpResult> call = api.addAvRecord(DcaSdk.getDynamicAppId(), userId,RequestCallbacks.deviceId, avRecordBean);
        call.enqueue(new RequestCallbacks.HttpResultCallback(callback));
        return call;
    }

    @Override
    public Call getDeviceState(Callback2 callback) {
        if (!RequestCallbacks.isDeviceAndUserReady()) {
            callback.onFailure(-4, "user or device info err.");
            return null;
        }

        // Although named for device state, this delivers through Callback2, so only success or
        // failure reaches the caller and any returned data is dropped.
        Call<HttpResult> call = api.getDeviceState(DcaSdk.getDynamicAppId(), RequestCallbacks.deviceId, AccountManager.getInstance().getUserId() + "");
        call.enqueue(new RequestCallbacks.HttpResultCallback(callback));
        return call;
    }

    @Override
    public Call setBluetoothState(boolean isOpen, Callback2 callback) {
        if (!RequestCallbacks.isDeviceAndUserReady()) {
            callback.onFailure(-4, "user or device info err.");
            return null;
        }

        BluetoothRequestBean request = new BluetoothRequestBean();
        request.setModel(isOpen);
        // The boolean goes into the request through setModel, and the user id is not sent for this
        // call.
        Call<HttpResult> call = api.setBluetoothState(DcaSdk.getDynamicAppId(), RequestCallbacks.deviceId, request);
        call.enqueue(new RequestCallbacks.HttpResultCallback(callback));
        return call;
    }

    @Override
    public Call setNearWakeupState(boolean isOpen, Callback2 callback) {
        if (!RequestCallbacks.isDeviceAndUserReady()) {
            callback.onFailure(-4, "user or device info err.");
            return null;
        }

        NearWakeupBean request = new NearWakeupBean();
        // The flag is sent as an integer state: true gives 1 and false gives 0.
        request.setState(isOpen ? 1 : 0);
        Call<HttpResult> call = api.setNearWakeupState(DcaSdk.getDynamicAppId(), RequestCallbacks.deviceId, request);
        call.enqueue(new RequestCallbacks.HttpResultCallback(callback));
        return call;
    }

    @Override
    public Call getDeviceBasicInfo(Callback<DeviceBasicInfo> callback) {
        // Uses the same device-and-user check as the other device methods but reports -3 with a
        // device message on failure.
        if (!RequestCallbacks.isDeviceAndUserReady()) {
            callback.onFailure(-3, "please check device info.");
            return null;
        }

        // Only the dynamic app id and shared device id are sent; the result is delivered typed as
        // DeviceBasicInfo.
        Call call = api.getDeviceBasicInfo(DcaSdk.getDynamicAppId(), RequestCallbacks.deviceId);
        call.enqueue(new RequestCallbacks.GenericHttpResultCallback<DeviceBasicInfo>(callback));
        return call;
    }
}

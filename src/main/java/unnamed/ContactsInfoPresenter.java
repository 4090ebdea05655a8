/*
 * Drives a contact screen: it creates group chats, loads the devices of a user, and places audio
 * or video calls to a chosen device through the NIM AVChat kit. A call runs login, then
 * queryUserInfo and nimLogin when NIM is not yet logged in, then outVoiceCall. If nimLogin fails
 * with code 302, refreshImToken may fetch a new token and retry once. The target device comes from
 * setDeviceId, which must run before a call can go out. Every retrofit call is kept in callList
 * and the pending IM login in loginFuture, so that detach can cancel both.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.quavador.dca.Callback;
import com.quavador.dca.Callback2;
import com.quavador.dca.DcaSdk;
import com.quavador.dca.entity.contacts.ChatCreateRequest;
import com.quavador.dca.entity.contacts.ChatItem;
import com.quavador.dca.entity.user.QueryDeviceByUserIdRequest;
import com.quavador.dca.entity.user.UserInfo;
import com.google.gson.Gson;
import com.netease.nim.avchatkit.AVChatKit;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;

import java.util.List;

import retrofit2.Call;

public class ContactsInfoPresenter extends BasePresenterImpl<ChatCreateContract.View2>
        implements ChatCreateContract.Presenter{

    /**
     * Each retrofit call started by this presenter is appended here so detach can cancel any still
     * running; entries are never removed during the presenter's life.
     */
    private List<retrofit2.Call> callList = new java.util.ArrayList<>();
    /**
     * Device picked through setDeviceId; outVoiceCall reads its accId, alias and deviceId from it,
     * and it stays null until a device is set.
     */
    private QueryDeviceByUserIdRequest deviceRequest;
    /**
     * The one pending NIM login; it is kept so a later nimLogin or detach can abort it before its
     * callback fires.
     */
    private AbortableFuture<LoginInfo> loginFuture;

    /**
     * Counts token refreshes within one login attempt; login resets it to 0 and refreshImToken
     * allows a single refresh.
     */
    private int loginRetryCount =0;
    /**
     * Used only to persist the serialized user info in login.
     */
    private Context context;

    public ContactsInfoPresenter(ChatCreateContract.View2 view, Context context) {
        super(view);
        this.context= context;
    }
    /**
     * Dials only when a device with a non-empty deviceId has been chosen; requestCode 1 selects
     * AVChatType.AUDIO and any other value VIDEO, so requestCode 2 starts a video call. Without a
     * device it shows a long toast instead.
     */
    public void outVoiceCall(int requestCode) {
        Log.d("ContactsInfoPresenter", "outVoiceCall getDeviceAlias : " + (this.deviceRequest != null ? this.deviceRequest.getAccId() : null) + " mDeviceId : " + (this.deviceRequest != null ? this.deviceRequest.getDeviceId() : null));
        if (this.deviceRequest != null && !TextUtils.isEmpty(this.deviceRequest.getDeviceId())) {
            AVChatKit.outgoingCall(AppContext.get().getContext(), this.deviceRequest.getAccId(), this.deviceRequest.getDeviceAlias(), (requestCode == 1 ? AVChatType.AUDIO : AVChatType.VIDEO).getValue(), 1);
        } else {
            Toast.makeText(AppContext.get().getContext(), "请选择设备", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void createChat(List<String> userIds, String groupName) {
        ChatCreateRequest request = new ChatCreateRequest();
        request.setUserIds(userIds);
        request.setGroupName(groupName);
        if (null != view) {
            view.showLoadingDialog(null);
        }

        retrofit2.Call call = DcaSdk.getDeviceManager().createGroupChat(request, new Callback<ChatItem>() {
            @Override
            public void onSuccess(ChatItem chatItem) {
                if (null != view) {
                    view.dismissLoadingDialog();
                    view.goToChat(chatItem);
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                Log.e("ContactsInfoPresenter", "on onFailure errCode : " + errCode + " errMsg : " + errMsg);
                if (null != view) {
                    view.dismissLoadingDialog();
                }
                // A failure message containing "ownerId" is parsed with Gson as a ChatItem and
                // still opened as a chat; any other failure, including an empty message, only
                // shows a toast.
                if (!TextUtils.isEmpty(errMsg) && errMsg.contains("ownerId")) {
                    ChatItem chatItem = new Gson().fromJson(errMsg, ChatItem.class);
                    if(null != view){
                        view.goToChat(chatItem);
                    }
                } else{
                    Toast.makeText(AppContext.get().getContext(), "网络不给力", Toast.LENGTH_LONG).show();
                }
            }
        });
        // Kept so detach can cancel the request if the screen goes away first.
        callList.add(call);
    }


    @Override
    public void login(final int requestCode) {
        // Reset here so each new call attempt gets its own single token refresh.
        loginRetryCount = 0;
        StatusCode nimLoginStatus = NIMClient.getStatus();
        Log.i("ContactsInfoPresenter", "nim login status : " + nimLoginStatus);
        if (nimLoginStatus == StatusCode.LOGINED) {
            outVoiceCall(requestCode);
        } else {
            if (null != view) {
                view.showLoadingDialog(null);
            }
            retrofit2.Call call = DcaSdk.getUserManager().queryUserInfo(new Callback<UserInfo>() {
                public void onSuccess(UserInfo userInfo) {
                    if (null != view) {
                        view.dismissLoadingDialog();
                    }
                    if (userInfo != null) {
                        Log.d("ContactsInfoPresenter", "queryUserInfo userInfo = " + userInfo.toString());
                        // The user info is cached both in GlobalInfo and as JSON under the key
                        // "userinfo" in SpUtils.
                        GlobalInfo.setCurrentUserInfo(userInfo);
                        Gson gson = new Gson();
                       String info = gson.toJson(userInfo);
                       SpUtils.putValue(context,"userinfo",info);
                        // LoginInfo needs both accId and token; if either is null the flow stops
                        // here with only a log, and the loading dialog is already dismissed.
                        if (userInfo.getToken() != null && userInfo.getAccId() != null) {
                            ContactsInfoPresenter.this.nimLogin(userInfo.getAccId(), userInfo.getToken(), requestCode);
                        } else {
                            Log.e("ContactsInfoPresenter", "query userinfo accid or token is null");
                        }
                    } else {
                        Log.e("ContactsInfoPresenter", "query userinfo userinfo is null");
                    }

                }

                public void onFailure(int errCode, String errMsg) {
                    Log.d("ContactsInfoPresenter", "queryUserInfo errCode = " + errCode + " , errMsg = " + errMsg);
                    if (null != view) {
                        view.dismissLoadingDialog();
                    }

                    Toast.makeText(AppContext.get().getContext(), "网络连接失败，请检查网络后再试", Toast.LENGTH_LONG).show();
                }
            });
            if (null != call) {
                callList.add(call);
            }
        }
    }


    @Override
    public void queryDeviceByUserId(String userId) {
        Call call = DcaSdk.getUserManager().queryDeviceByUserId(userId, new Callback<List<QueryDeviceByUserIdRequest>>() {

            public void onSuccess(List<QueryDeviceByUserIdRequest> deviceList) {
                if(null != deviceList) {
                    Log.d("ContactsInfoPresenter", "queryDeviceByUserId onSuccess: " + deviceList.toString());
                }
                if (null != view) {
                    view.setQueryDeviceByUserIdRequests(deviceList);
                }
            }

            public void onFailure(int errCode, String errMsg) {
                Log.d("ContactsInfoPresenter", "queryDeviceByUserId errCode = " + errCode + " , errMsg = " + errMsg);
                if (null != view) {
                    view.setQueryDeviceByUserIdRequests(null);
                }
            }
        });
        if (null != call) {
            callList.add(call);
        }
    }

    @Override
    public void setDeviceId(QueryDeviceByUserIdRequest request) {
        deviceRequest = request;
        Log.d("ContactsInfoPresenter", "setDeviceId request : " + request.toString());
    }

    /**
     * params is the requestCode handed on to outVoiceCall. Any earlier login is aborted first, so
     * only the latest login's callback runs.
     */
    private void nimLogin(final String accid, String token, final int params){
        Log.i("ContactsInfoPresenter","nimLogin account ： "+accid);

        if(null != view){
            view.showLoadingDialog(null);
        }
        if (this.loginFuture != null) {
            this.loginFuture.abort();
            this.loginFuture = null;
        }

        final LoginInfo info = new LoginInfo(accid, token);
        RequestCallback<LoginInfo> callback = new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo param) {
                Log.i("ContactsInfoPresenter","onSuccess accid : "+param.getAccount());
                NimLoginCache.saveNimLoginInfo(AppContext.get().getContext(), param);
                // The account is handed to AVChatKit before dialing so the outgoing call uses the
                // logged-in accid.
                AVChatKit.setAccount(accid);
                if(null != view){
                    view.dismissLoadingDialog();
                }
                outVoiceCall(params);
            }

            @Override
            public void onFailed(int code) {
                Log.e("ContactsInfoPresenter","onFailed i : "+code);
                if(null != view){
                    view.dismissLoadingDialog();
                }
                // Only code 302 leads to a token refresh and a retry; every other code shows the
                // network toast.
                if(code == 302){
                    refreshImToken(params);
                }else{
                    Toast.makeText(AppContext.get().getContext(), "网络连接失败，请检查网络后再试", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onException(Throwable exception) {
                Log.e("ContactsInfoPresenter","onException : "+exception.getMessage());
                if(null != view){
                    view.dismissLoadingDialog();
                }
                Toast.makeText(AppContext.get().getContext(), "网络连接失败，请检查网络后再试", Toast.LENGTH_LONG).show();
            }
        };
        // The future is stored before the callback is attached so detach can abort it.
        this.loginFuture = NIMClient.getService(AuthService.class).login(info);
        this.loginFuture.setCallback(callback);
    }

    /**
     * Asks the server for a new IM token, then reads the LoginInfo held by NimLoginCache and runs
     * nimLogin again. Because login sets loginRetryCount to 0, a second 302 in the same attempt
     * returns here with no toast.
     */
    private void refreshImToken(final int params){
        if(loginRetryCount>=1)
            return ;
        loginRetryCount++;
        Log.i("ContactsInfoPresenter","updateImToken");
        if(null != view){
            view.showLoadingDialog(null);
        }
        retrofit2.Call call = DcaSdk.getUserManager().updateImToken(new Callback2() {
            public void onSuccess() {
                if(null != view){
                    view.dismissLoadingDialog();
                }
                LoginInfo info = NimLoginCache.getLoginInfo(AppContext.get().getContext());
                if (info != null) {
                    // If the cache has no LoginInfo, nothing further happens after the dialog is
                    // dismissed.
                    nimLogin(info.getAccount(), info.getToken(),params);
                }
            }

            public void onFailure(int errCode, String errMsg) {
                if(null != view){
                    view.dismissLoadingDialog();
                }
                Toast.makeText(AppContext.get().getContext(), "网络连接失败，请检查网络后再试", Toast.LENGTH_LONG).show();
            }
        });
        callList.add(call);
    }

    /**
     * Cancels every retrofit call still running and aborts the pending IM login before the base
     * class detaches the view.
     */
    public void detach() {
        if (null != callList && callList.size() > 0) {
            for (retrofit2.Call call : callList) {
                if (null != call && !call.isCanceled()) {
                    call.cancel();
                }
            }
        }
        if (null != this.loginFuture) {
            this.loginFuture.abort();
            this.loginFuture = null;
        }
        super.detach();
    }

}

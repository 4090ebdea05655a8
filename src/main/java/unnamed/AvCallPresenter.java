/*
 * Starts an audio or video call from the app to the selected device through AVChatKit, logging in
 * to NIM first when needed. login checks the NIM status and either calls at once or fetches the
 * user info from DcaSdk. That info is cached, and its accid and token are passed to nimLogin. A
 * successful NIM login caches the login info and places the call. Error code 302 leads to one IM
 * token refresh and another login attempt. Pending network calls and the login future are kept in
 * fields so detach can cancel them.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.quavador.dca.Callback;
import com.quavador.dca.Callback2;
import com.quavador.dca.DcaSdk;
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

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class AvCallPresenter extends BasePresenterImpl<AvCallContract.View> implements AvCallContract.Presenter {

    /**
     * Network calls started here, kept so detach can cancel them.
     */
    private List<Call> calls = new ArrayList<>();
    private Context context;
    /**
     * Limits token refreshes to one per login call: login resets it to zero and
     * refreshImTokenAndLogin increments it.
     */
    private int tokenRetryCount = 0;
    /**
     * The NIM login in progress. Each nimLogin replaces it, and detach aborts it.
     */
    private AbortableFuture<LoginInfo> loginFuture;

    public AvCallPresenter(AvCallContract.View view, Context context) {
        super(view);
        this.context = context;
    }

    //选择呼出设备
    public void outVoiceCall(int type) {
        // A type of 1 requests an audio call, and any other value requests a video call. The
        // callee is the current device id. With no device id set, only a toast is shown and no
        // call is made.
        String accountId;
        String displayName = "音箱";
        if (GlobalInfo.getCurrentDeviceBean() != null) {
            //被叫的设备名称
            displayName = GlobalInfo.getCurrentDeviceBean().getDeviceAlias();
        }

        if (!TextUtils.isEmpty(GlobalInfo.getCurrentDeviceId())) {
            //被叫的账号
            accountId = GlobalInfo.getCurrentDeviceId();
            AVChatType callTypeEnum = type == 1 ? AVChatType.AUDIO : AVChatType.VIDEO;
            AVChatKit.outgoingCall(AppContext.get().getContext(), accountId, displayName, callTypeEnum.getValue(), 1);
        } else {
            Toast.makeText(AppContext.get().getContext(), "请选择设备", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Entry point for a call. The retry counter is reset first, so each user action allows one
     * token refresh. When NIM reports LOGINED the call goes out directly; otherwise the user info
     * is fetched first.
     */
    @Override
    public void login(final int type) {
        tokenRetryCount = 0;
        final StatusCode status = NIMClient.getStatus();
        Log.i("AvPresenter", "nim login status : " + status);
        //如果已登陆直接呼叫视频的逻辑
        if (status == StatusCode.LOGINED) {
            outVoiceCall(type);
        } else {
            if (view != null) {
                view.showLoadingDialog(null);
            }
            Call call = DcaSdk.getUserManager().queryUserInfo(new Callback<UserInfo>() {
                @Override
                public void onSuccess(UserInfo userInfo) {
                    if (view != null) {
                        view.dismissLoadingDialog();
                    }
                    // The NIM login goes ahead only when both the accid and the token are present.
                    // A null user info or a missing field ends the flow with just a log line,
                    // after the loading dialog has been dismissed.
                    if (userInfo != null) {
                        Log.d("AvPresenter", "queryUserInfo userInfo = " + userInfo.toString());
                        GlobalInfo.setCurrentUserInfo(userInfo);
                        // 把当前的用户信息转换成 json 字符串
                        String userJson = new Gson().toJson(userInfo);
                        // 保存
                        SpUtils.putValue(context, "userinfo", userJson);
                        if (userInfo.getToken() != null && userInfo.getAccId() != null) {
                            nimLogin(userInfo.getAccId(), userInfo.getToken(), type);
                        } else {
                            Log.e("AvPresenter", "query userinfo accid or token is null");
                        }
                    } else {
                        Log.e("AvPresenter", "query userinfo userinfo is null");
                    }
                }

                @Override
                public void onFailure(int errCode, String errMsg) {
                    Log.d("AvPresenter", "queryUserInfo errCode = " + errCode + " , errMsg = " + errMsg);
                    if (view != null) {
                        view.dismissLoadingDialog();
                    }
                    Toast.makeText(AppContext.get().getContext(), "网络连接失败，请检查网络后再试", Toast.LENGTH_LONG).show();
                }
            });
            // A null Call is not tracked.
            if (call != null) {
                calls.add(call);
            }
        }
    }

    /**
     * Logs in to NIM with the given account and token and, on success, places a call of the given
     * type. An earlier login still pending is aborted first, and the field then holds the new
     * future.
     */
    private void nimLogin(final String accountId, String token, final int type) {
        Log.i("AvPresenter", "nimLogin account ： " + accountId);
        if (view != null) {
            view.showLoadingDialog(null);
        }
        if (loginFuture != null) {
            loginFuture.abort();
            loginFuture = null;
        }
        LoginInfo info = new LoginInfo(accountId, token);
        RequestCallback<LoginInfo> callback =
                new RequestCallback<LoginInfo>() {
                    @Override
                    public void onSuccess(LoginInfo loginInfo) {
                        Log.i("AvPresenter", "onSuccess accid : " + loginInfo.getAccount());
                        // The cached login info is what refreshImTokenAndLogin later reads back
                        // for its retry.
                        NimLoginCache.saveNimLoginInfo(AppContext.get().getContext(), loginInfo);
                        AVChatKit.setAccount(accountId);

                        if (view != null) {
                            view.dismissLoadingDialog();
                        }
                        outVoiceCall(type);
                    }

                    @Override
                    public void onFailed(int i) {
                        Log.e("AvPresenter", "onFailed i : " + i);
                        if (view != null) {
                            view.dismissLoadingDialog();
                        }
                        // Any code other than 302 ends the flow with a toast.
                        // refreshImTokenAndLogin stops after one retry, so repeated 302 codes do
                        // not loop.
                        if (i == 302) {
                            //账号或密码错误，刷新 IM token 后重新登录
                            refreshImTokenAndLogin(type);
                        } else {
                            Toast.makeText(AppContext.get().getContext(), "网络连接失败，请检查网络后再试", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onException(Throwable throwable) {
                        Log.e("AvPresenter", "onException : " + throwable.getMessage());
                        if (view != null) {
                            view.dismissLoadingDialog();
                        }
                        Toast.makeText(AppContext.get().getContext(), "网络连接失败，请检查网络后再试", Toast.LENGTH_LONG).show();
                    }
                };
        // The callback is attached to the future that login() returns. The future is kept so a
        // later nimLogin or detach can abort it.
        loginFuture = NIMClient.getService(AuthService.class).login(info);
        loginFuture.setCallback(callback);
    }

    /**
     * Once tokenRetryCount has reached 1, later calls return at once. After a successful token
     * update, it reads the login info held by NimLoginCache and retries nimLogin with it. If
     * nothing is cached, the flow stops there, with the dialog dismissed.
     */
    private void refreshImTokenAndLogin(final int type) {
        if (tokenRetryCount >= 1) {
            return;
        }
        tokenRetryCount++;
        Log.i("AvPresenter", "updateImToken");
        if (view != null) {
            view.showLoadingDialog(null);
        }
        Call call = DcaSdk.getUserManager().updateImToken(new Callback2() {
            @Override
            public void onSuccess() {
                if (view != null) {
                    view.dismissLoadingDialog();
                }
                LoginInfo account = NimLoginCache.getLoginInfo(AppContext.get().getContext());
                if (account != null) {
                    nimLogin(account.getAccount(), account.getToken(), type);
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                if (view != null) {
                    view.dismissLoadingDialog();
                }
                Toast.makeText(AppContext.get().getContext(), "网络连接失败，请检查网络后再试", Toast.LENGTH_LONG).show();
            }
        });
        calls.add(call);
    }

    @Override
    public void detach() {
        if (calls != null && calls.size() > 0) {
            for (Call mCall : calls) {
                if (mCall != null) {
                    if (!mCall.isCanceled()) {
                        mCall.cancel();
                    }
                }
            }

        }
        if (loginFuture != null) {
            loginFuture.abort();
            loginFuture = null;
        }
        super.detach();
    }
}

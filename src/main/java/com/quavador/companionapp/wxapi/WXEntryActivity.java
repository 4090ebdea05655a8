/*
 * Receives WeChat's answer to a login request and runs a chain of account calls: the auth code is
 * traded for a token, the token's openid logs in, and a successful login stores the user id, loads
 * the user's info and opens the main screen. When the login fails with the not-bound code, the
 * WeChat profile is fetched and handed to the phone-binding screen instead. Any failed step is
 * logged, shown as a toast, and finishes this screen.
 */
package com.quavador.companionapp.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.quavador.companionapp.login.AccountDialog;
import com.quavador.companionapp.login.AccountDialogError;
import com.quavador.dca.Callback;
import com.quavador.dca.DcaSdk;
import com.quavador.dca.entity.user.WeiXinTokenBean;
import com.quavador.dca.entity.user.WeiXinUserBean;
import com.quavador.dui.account.api.bean.User;
import com.quavador.dui.account.api.bean.WeChatLoginBean;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.alibaba.android.arouter.launcher.ARouter;

import unnamed.GlobalInfo;
import unnamed.ToastUtils;
import unnamed.WxApiManager;

/**
 * 微信回调页：微信登录授权后，用 code 换取 token 登录；微信用户未绑定手机号时，取微信用户信息去绑定手机号
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = "WXEntryActivity";
    // 微信用户未绑定手机号
    private static final int ERROR_NOT_RELEVANCE = 1003;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // handleIntent returns false when the intent is not a WeChat message; then there is
        // nothing to handle.
        if (!WxApiManager.getInstance().getWxApi().handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        // Requests from WeChat are not served; the screen just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only an auth response with ERR_OK goes on; a cancel, a denial or any other response type
        // closes the screen.
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            getToken(((SendAuth.Resp) resp).code);
        } else {
            finish();
        }
    }

    private void getToken(String code) {
        DcaSdk.getAccountApiClient().getWeiXinToken(WxApiManager.appId, WxApiManager.appSecret, "authorization_code", code, new Callback<WeiXinTokenBean>() {
            @Override
            public void onSuccess(WeiXinTokenBean weiXinTokenBean) {
                weChatLogin(weiXinTokenBean);
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                onError("getWeiXinToken", errMsg);
            }
        });
    }

    private void weChatLogin(WeiXinTokenBean weiXinTokenBean) {
        WeChatLoginBean weChatLoginBean = new WeChatLoginBean();
        weChatLoginBean.setOpenId(weiXinTokenBean.getOpenid());
        DcaSdk.getAccountApiClient().weChatLogin(weChatLoginBean, new Callback<User>() {
            @Override
            public void onSuccess(User user) {
                completeLogin(user);
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                // This one code takes the binding path; every other failure ends the flow as an
                // error.
                if (errCode == ERROR_NOT_RELEVANCE) {
                    relevance(weiXinTokenBean);
                } else {
                    onError("weChatLogin", errMsg);
                }
            }
        });
    }

    private void relevance(WeiXinTokenBean weiXinTokenBean) {
        DcaSdk.getAccountApiClient().getWeiXinUserInfo(weiXinTokenBean.getAccessToken(), weiXinTokenBean.getOpenid(), new Callback<WeiXinUserBean>() {
            @Override
            public void onSuccess(WeiXinUserBean weiXinUserBean) {
                // The profile travels as a serializable extra under "WeiXinUserBean" to the
                // binding screen.
                ARouter.getInstance().build("/companionapp/activity/RelevanceActivity")
                        .withSerializable("WeiXinUserBean", weiXinUserBean).navigation();
                finish();
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                onError("getWeiXinUserInfo", errMsg);
            }
        });
    }

    private void completeLogin(User user) {
        // The id is stored as text before queryUserInfo runs.
        GlobalInfo.setCurrentUserId(user.getUserId() + "");
        new AccountDialog(this, new AccountDialog.QuavaDorDialogInnerListener() {
            @Override
            public void onClickThirdPlatform(int LoginPlatform) {

            }

            @Override
            public void onComplete(Bundle bundle) {
                ARouter.getInstance().build("/companionapp/activity/MainActivity").navigation();
                finish();
            }

            @Override
            public void onError(AccountDialogError error) {
                // WXEntryActivity.this is needed because the dialog listener has an onError of its
                // own that would shadow this one.
                WXEntryActivity.this.onError("queryUserInfo", String.valueOf(error));
            }
        }).queryUserInfo(user, "", "", "");
    }

    /**
     * Every failure path ends here: log with the call name, toast the message, close.
     */
    private void onError(String call, String errMsg) {
        Log.e(TAG, call + " fail , " + errMsg);
        ToastUtils.show(this, errMsg);
        finish();
    }
}

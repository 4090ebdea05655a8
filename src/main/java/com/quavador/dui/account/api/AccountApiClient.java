/*
 * Declares the asynchronous account operations: WeChat OAuth token and profile lookup,
 * verification-code requests, phone and code login, setting and resetting a password, and WeChat
 * login or linking it to a phone number. Each method reports its outcome to the listener it is
 * given. It also returns the Retrofit Call, so the caller can cancel the request while it is in
 * flight.
 */
package com.quavador.dui.account.api;

import com.quavador.dca.Callback;
import com.quavador.dca.Callback2;
import com.quavador.dca.entity.user.WeChatVerifyBean;
import com.quavador.dca.entity.user.WeiXinTokenBean;
import com.quavador.dca.entity.user.WeiXinUserBean;
import com.quavador.dui.account.api.bean.User;
import com.quavador.dui.account.api.bean.UserForgetPassword;
import com.quavador.dui.account.api.bean.UserLoginBean;
import com.quavador.dui.account.api.bean.UserSetPassword;
import com.quavador.dui.account.api.bean.UserVerifyBean;
import com.quavador.dui.account.api.bean.WeChatCorrelateRequest;
import com.quavador.dui.account.api.bean.WeChatLoginBean;

import retrofit2.Call;

/**
 * Operations that yield a user take a Callback of User; those with nothing to return take
 * Callback2, whose success call carries no data.
 */
public interface AccountApiClient {

    /**
     * 获取微信token
     *
     * @param appId     微信APP_ID
     * @param appSecret 微信APP_SECRET
     * @param grantType 授权类型
     * @param code      获取到的code
     */
    Call getWeiXinToken(String appId, String appSecret, String grantType, String code, Callback<WeiXinTokenBean> listener);

    /**
     * 获取微信用户信息
     *
     * @param accessToken 访问微信接口凭证
     * @param openId      微信id
     */
    Call getWeiXinUserInfo(String accessToken, String openId, Callback<WeiXinUserBean> listener);

    /**
     * 获取微信登录的验证码
     */
    Call getWeChatVerifyCode(WeChatVerifyBean weChatVerifyBean, Callback2 listener);

    /**
     * 手机号码和验证码方式登录
     */
    Call login(UserLoginBean user, Callback<User> listener);

    /**
     * 设置密码
     */
    Call setPassword(UserSetPassword userSetPassword, Callback2 listener);

    /**
     * 获取验证码
     */
    Call getVerifyCode(UserVerifyBean userVerify, Callback2 listener);

    /**
     * 忘记密码
     */
    Call validateCode(UserForgetPassword userForgetPassword, Callback<User> listener);

    /**
     * 微信账号关联手机号
     */
    Call weChatLinkPhoneNumber(WeChatCorrelateRequest weChatCorrelateRequest, Callback<User> listener);

    /**
     * 微信登录
     */
    Call weChatLogin(WeChatLoginBean weChatLoginBean, Callback<User> listener);

}

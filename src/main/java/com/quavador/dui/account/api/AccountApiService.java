/*
 * Declares the Retrofit endpoints that AccountApiClientImpl calls. Relative paths resolve against
 * the Retrofit base URL, while the two WeChat GETs use absolute URLs, which Retrofit requests as
 * written whatever the base is. Backend calls send a bean as the request body and wrap replies in
 * HttpResultUser. The WeChat calls pass query parameters and return the WeChat beans unwrapped.
 */
package com.quavador.dui.account.api;

import com.quavador.dca.entity.user.WeChatVerifyBean;
import com.quavador.dca.entity.user.WeiXinTokenBean;
import com.quavador.dca.entity.user.WeiXinUserBean;
import com.quavador.dui.account.api.bean.HttpResultUser;
import com.quavador.dui.account.api.bean.User;
import com.quavador.dui.account.api.bean.UserForgetPassword;
import com.quavador.dui.account.api.bean.UserLoginBean;
import com.quavador.dui.account.api.bean.UserSetPassword;
import com.quavador.dui.account.api.bean.UserVerifyBean;
import com.quavador.dui.account.api.bean.WeChatCorrelateRequest;
import com.quavador.dui.account.api.bean.WeChatLoginBean;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

public interface AccountApiService {

    /**
     * 获取微信登录的验证码
     */
    @POST("/internal/external/mobileApp/verifyCode")
    Call<HttpResultUser<Object>> requestWeChatVerifyCode(@Body WeChatVerifyBean weChatVerifyRequest);

    /**
     * Returns a User on success, which the client stores as a signed-in account.
     */
    @POST("/internal/external/mobileApp/forgot/password")
    Call<HttpResultUser<User>> forgotPassword(@Body UserForgetPassword userForgetPassword);

    @POST("/internal/external/mobileApp2login")
    Call<HttpResultUser<User>> login(@Body UserLoginBean userLogin);

    @PUT("/internal/external/mobileApp/password/set")
    Call<HttpResultUser<Object>> setPassword(@Body UserSetPassword userSetPassword);

    /**
     * Same path as requestWeChatVerifyCode; only the body type differs.
     */
    @POST("/internal/external/mobileApp/verifyCode")
    Call<HttpResultUser<Object>> sendVerifyCode(@Body UserVerifyBean data);

    @POST("/internal/external/mobileApp/wechat2login/correlate")
    Call<HttpResultUser<User>> correlateWeChat(@Body WeChatCorrelateRequest wechatCorrelateRequest);

    @POST("/internal/external/mobileApp/wechat2login")
    Call<HttpResultUser<User>> loginWithWeChat(@Body WeChatLoginBean weChatLoginRequest);

    /**
     * The access token comes from the getWeiXinToken reply and is sent as a query parameter.
     */
    @GET("https://api.weixin.qq.com/sns/userinfo")
    Call<WeiXinUserBean> getWeiXinUserInfo(@Query("access_token") String accessToken, @Query("openid") String openId);

    /**
     * WeChat reads these by query name, so their position in the signature does not matter to the
     * server, only to callers.
     */
    @GET("https://api.weixin.qq.com/sns/oauth2/access_token")
    Call<WeiXinTokenBean> getWeiXinToken(@Query("appid") String appId, @Query("secret") String appSecret, @Query("code") String code, @Query("grant_type") String grantType);

}

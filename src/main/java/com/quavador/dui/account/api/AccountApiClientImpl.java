/*
 * Implements the account client by sending each request through the Retrofit service and turning
 * the reply into listener calls. Requests to the account backend are first stamped with the SDK
 * channel and then enqueued. A body whose code is 0 counts as success, any other body code goes to
 * onFailure with the body's message, and a missing body reports the HTTP status and message
 * instead. The four calls that yield a User store its token in the AccountManager singleton before
 * the listener hears of success, and every method returns the enqueued Call.
 */
package com.quavador.dui.account.api;

import com.quavador.dca.Callback2;
import com.quavador.dca.DcaSdk;
import com.quavador.dca.entity.user.WeChatVerifyBean;
import com.quavador.dca.entity.user.WeiXinTokenBean;
import com.quavador.dca.entity.user.WeiXinUserBean;
import com.quavador.dui.account.AccountManager;
import com.quavador.dui.account.api.bean.HttpResultUser;
import com.quavador.dui.account.api.bean.User;
import com.quavador.dui.account.api.bean.UserForgetPassword;
import com.quavador.dui.account.api.bean.UserLoginBean;
import com.quavador.dui.account.api.bean.UserSetPassword;
import com.quavador.dui.account.api.bean.UserVerifyBean;
import com.quavador.dui.account.api.bean.WeChatCorrelateRequest;
import com.quavador.dui.account.api.bean.WeChatLoginBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AccountApiClientImpl implements AccountApiClient {

    /**
     * Retrofit proxy that builds every HTTP call; it is set once in the constructor and
     * dereferenced by every method.
     */
    private AccountApiService service;

    public AccountApiClientImpl(AccountApiService apiService) {
        this.service = apiService;
    }

    /**
     * The channel is written into the caller's own bean before sending, so the bean still carries
     * it after this returns.
     */
    @Override
    public Call getVerifyCode(UserVerifyBean userVerifyBean, Callback2 listener) {
        userVerifyBean.setChannel(DcaSdk.getChannel());
        Call<HttpResultUser<Object>> call = service.sendVerifyCode(userVerifyBean);
        call.enqueue(new Callback<HttpResultUser<Object>>() {
            @Override
            public void onResponse(Call<HttpResultUser<Object>> call, Response<HttpResultUser<Object>> response) {
                // Retrofit gives a null body for a non-2xx status, so that case reports the HTTP
                // status, for example 500, rather than a backend code.
                if (response.body() != null) {
                    // Backend code 0 means success; any other value, for example 1001, is passed
                    // on unchanged together with the body's message.
                    if (response.body().getCode() == 0) {
                        listener.onSuccess();
                    } else {
                        listener.onFailure(response.body().getCode(), response.body().getMessage());
                    }
                } else {
                    listener.onFailure(response.code(), response.message());
                }
            }

            @Override
            public void onFailure(Call<HttpResultUser<Object>> call, Throwable t) {
                //主动取消
                if (!call.isCanceled()) {
                    // A transport failure is reported as code 1 with the exception message, and a
                    // cancelled call stays silent so the listener is not told about an abort it
                    // asked for.
                    listener.onFailure(1, t.getMessage());
                }
            }
        });

        return call;
    }

    /**
     * Same flow as getVerifyCode, but it posts a WeChatVerifyBean, and both service methods hit
     * the same endpoint path.
     */
    @Override
    public Call getWeChatVerifyCode(WeChatVerifyBean weChatVerifyBean, Callback2 listener) {
        weChatVerifyBean.setChannel(DcaSdk.getChannel());
        Call<HttpResultUser<Object>> call = service.requestWeChatVerifyCode(weChatVerifyBean);
        call.enqueue(new Callback<HttpResultUser<Object>>() {
            @Override
            public void onResponse(Call<HttpResultUser<Object>> call, Response<HttpResultUser<Object>> response) {
                if (response.body() != null) {
                    if (response.body().getCode() == 0) {
                        listener.onSuccess();
                    } else {
                        listener.onFailure(response.body().getCode(), response.body().getMessage());
                    }
                } else {
                    listener.onFailure(response.code(), response.message());
                }
            }

            @Override
            public void onFailure(Call<HttpResultUser<Object>> call, Throwable t) {
                //主动取消
                if (!call.isCanceled()) {
                    // Here a transport failure is reported as -1, as in the two WeiXin calls,
                    // whereas the backend calls elsewhere in this class use 1.
                    listener.onFailure(-1, t.getMessage());
                }
            }
        });
        return call;
    }

    /**
     * Goes straight to WeChat's OAuth endpoint, so no channel is set and there is no code
     * envelope: any non-null body is handed on as success without being inspected.
     */
    @Override
    public Call getWeiXinToken(String appId, String appSecret, String grantType, String code, com.quavador.dca.Callback<WeiXinTokenBean> listener) {
        // The arguments are reordered here, because the service takes code before grantType,
        // unlike this method's own parameter order.
        Call<WeiXinTokenBean> call = service.getWeiXinToken(appId, appSecret, code, grantType);
        call.enqueue(new Callback<WeiXinTokenBean>() {
            @Override
            public void onResponse(Call<WeiXinTokenBean> call, Response<WeiXinTokenBean> response) {
                if (response.body() != null) {
                    listener.onSuccess(response.body());
                } else {
                    listener.onFailure(response.code(), response.message());
                }
            }

            @Override
            public void onFailure(Call<WeiXinTokenBean> call, Throwable t) {
                //主动取消
                if (!call.isCanceled()) {
                    listener.onFailure(-1, t.getMessage());
                }
            }
        });
        return call;
    }

    /**
     * Same pass-through handling as getWeiXinToken, querying the profile by access token and open
     * id.
     */
    @Override
    public Call getWeiXinUserInfo(String accessToken, String openId, com.quavador.dca.Callback<WeiXinUserBean> listener) {
        Call<WeiXinUserBean> call = service.getWeiXinUserInfo(accessToken, openId);
        call.enqueue(new Callback<WeiXinUserBean>() {
            @Override
            public void onResponse(Call<WeiXinUserBean> call, Response<WeiXinUserBean> response) {
                if (response.body() != null) {
                    listener.onSuccess(response.body());
                } else {
                    listener.onFailure(response.code(), response.message());
                }
            }

            @Override
            public void onFailure(Call<WeiXinUserBean> call, Throwable t) {
                //主动取消
                if (!call.isCanceled()) {
                    listener.onFailure(-1, t.getMessage());
                }
            }
        });
        return call;
    }

    /**
     * Phone and verification-code login; on success the user's token is stored first, so code in
     * onSuccess that reads AccountManager already sees this login.
     */
    @Override
    public Call login(UserLoginBean user, com.quavador.dca.Callback<User> listener) {

        user.setChannel(DcaSdk.getChannel());
        Call<HttpResultUser<User>> call = service.login(user);
        call.enqueue(new Callback<HttpResultUser<User>>() {

            @Override
            public void onResponse(Call<HttpResultUser<User>> call, Response<HttpResultUser<User>> response) {
                if (response.body() != null) {
                    if (response.body().getCode() == 0) {
                        User user = response.body().getData();
                        // Storing before notifying keeps the order that later requests relying on
                        // the stored token need.
                        AccountManager.getInstance().storeToken(user);
                        listener.onSuccess(user);
                    } else {
                        listener.onFailure(response.body().getCode(), response.body().getMessage());
                    }
                } else {
                    listener.onFailure(response.code(), response.message());
                }
            }

            @Override
            public void onFailure(Call<HttpResultUser<User>> call, Throwable t) {
                //主动取消
                if (!call.isCanceled()) {
                    listener.onFailure(1, t.getMessage());
                }
            }
        });

        return call;
    }

    /**
     * Sent as a PUT; the reply carries no user, so nothing is stored and success passes no data.
     */
    @Override
    public Call setPassword(UserSetPassword userSetPassword, Callback2 listener) {

        userSetPassword.setChannel(DcaSdk.getChannel());
        Call<HttpResultUser<Object>> call = service.setPassword(userSetPassword);
        call.enqueue(new Callback<HttpResultUser<Object>>() {

            @Override
            public void onResponse(Call<HttpResultUser<Object>> call, Response<HttpResultUser<Object>> response) {

                if (response.body() != null) {
                    if (response.body().getCode() == 0) {
                        listener.onSuccess();
                    } else {
                        listener.onFailure(response.body().getCode(), response.body().getMessage());
                    }
                } else {
                    listener.onFailure(response.code(), response.message());
                }
            }

            @Override
            public void onFailure(Call<HttpResultUser<Object>> call, Throwable t) {
                //主动取消
                if (!call.isCanceled()) {
                    listener.onFailure(1, t.getMessage());
                }
            }
        });

        return call;
    }

    /**
     * Posts to the forgot-password endpoint and, like login, treats a successful reply as a
     * sign-in by storing the returned user's token.
     */
    @Override
    public Call validateCode(UserForgetPassword userForgetPassword, com.quavador.dca.Callback<User> listener) {

        userForgetPassword.setChannel(DcaSdk.getChannel());
        Call<HttpResultUser<User>> call = service.forgotPassword(userForgetPassword);
        call.enqueue(new Callback<HttpResultUser<User>>() {

            @Override
            public void onResponse(Call<HttpResultUser<User>> call, Response<HttpResultUser<User>> response) {

                if (response.body() != null) {
                    if (response.body().getCode() == 0) {

                        User user = response.body().getData();
                        AccountManager.getInstance().storeToken(user);
                        listener.onSuccess(user);

                    } else {
                        listener.onFailure(response.body().getCode(), response.body().getMessage());
                    }
                } else {
                    listener.onFailure(response.code(), response.message());
                }
            }

            @Override
            public void onFailure(Call<HttpResultUser<User>> call, Throwable t) {
                //主动取消
                if (!call.isCanceled()) {
                    listener.onFailure(1, t.getMessage());
                }
            }
        });

        return call;
    }

    /**
     * Posts the request that ties a WeChat account to a phone number, and a successful reply is
     * handled as a login, storing the token before notifying.
     */
    @Override
    public Call weChatLinkPhoneNumber(WeChatCorrelateRequest weChatCorrelateRequest, com.quavador.dca.Callback<User> listener) {
        weChatCorrelateRequest.setChannel(DcaSdk.getChannel());
        Call<HttpResultUser<User>> call = service.correlateWeChat(weChatCorrelateRequest);
        call.enqueue(new Callback<HttpResultUser<User>>() {

            @Override
            public void onResponse(Call<HttpResultUser<User>> call, Response<HttpResultUser<User>> response) {

                if (response.body() != null) {
                    if (response.body().getCode() == 0) {

                        User user = response.body().getData();
                        AccountManager.getInstance().storeToken(user);
                        listener.onSuccess(response.body().getData());

                    } else {
                        listener.onFailure(response.body().getCode(), response.body().getMessage());
                    }
                } else {
                    listener.onFailure(response.code(), response.message());
                }
            }

            @Override
            public void onFailure(Call<HttpResultUser<User>> call, Throwable t) {
                //主动取消
                if (!call.isCanceled()) {
                    listener.onFailure(1, t.getMessage());
                }
            }
        });

        return call;
    }

    /**
     * Same handling as weChatLinkPhoneNumber, but against the WeChat login endpoint.
     */
    @Override
    public Call weChatLogin(WeChatLoginBean weChatLoginBean, com.quavador.dca.Callback<User> listener) {
        weChatLoginBean.setChannel(DcaSdk.getChannel());
        Call<HttpResultUser<User>> call = service.loginWithWeChat(weChatLoginBean);
        call.enqueue(new Callback<HttpResultUser<User>>() {

            @Override
            public void onResponse(Call<HttpResultUser<User>> call, Response<HttpResultUser<User>> response) {

                if (response.body() != null) {
                    if (response.body().getCode() == 0) {

                        User user = response.body().getData();
                        AccountManager.getInstance().storeToken(user);
                        listener.onSuccess(response.body().getData());

                    } else {
                        listener.onFailure(response.body().getCode(), response.body().getMessage());
                    }
                } else {
                    listener.onFailure(response.code(), response.message());
                }
            }

            @Override
            public void onFailure(Call<HttpResultUser<User>> call, Throwable t) {
                //主动取消
                if (!call.isCanceled()) {
                    listener.onFailure(1, t.getMessage());
                }
            }
        });

        return call;
    }
}

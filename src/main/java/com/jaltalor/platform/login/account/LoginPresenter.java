/*
 * Runs mobile-number login against the account API. One call sends an SMS code. Another chains the
 * code login, the exchange of an auth code for a token and a profile query into one stream, whose
 * results reach the LoginCallback on the main UI thread. Each subscription is registered with the
 * supplied SubscriptionEnable. After a successful login it builds an AccessToken from the token
 * and login responses, then fetches and caches the user's baby info if the session reports logged
 * in, reporting the outcome through EventTracker.
 */
package com.jaltalor.platform.login.account;

import android.text.TextUtils;

import com.jaltalor.platform.common.cache.AccessToken;
import com.jaltalor.platform.http.ApiHolder;
import com.jaltalor.platform.album.model.AlbumDetailResponse;
import com.jaltalor.platform.network.model.user.account.login.LoginResponse;
import com.jaltalor.platform.network.model.user.account.login.TokenResponse;
import com.jaltalor.platform.network.model.user.account.login.VerifyCodeResponse;
import com.jaltalor.platform.sdk.event.EventTracker;
import com.jaltalor.platform.sdk.event.SdkMessage;
import com.jaltalor.platform.sdk.exception.ServerException;
import com.jaltalor.platform.user.BabyInfo;
import com.jaltalor.platform.user.UserCache;
import com.jaltalor.platform.user.UserProfile;
import com.jaltalor.platform.util.AppContext;
import com.jaltalor.platform.util.UserSession;
import com.jaltalor.rxcore.Observable;
import com.jaltalor.rxcore.Observer;
import com.jaltalor.rxcore.Subscription;
import com.jaltalor.rxcore.common.CommonObserver;
import com.jaltalor.rxcore.common.SubscriptionEnable;
import com.jaltalor.rxcore.functions.Func1;

public class LoginPresenter {

    private SubscriptionEnable subscriptions;
    private LoginCallback callback;

    public LoginPresenter(SubscriptionEnable subscriptions, LoginCallback callback) {
        this.subscriptions = subscriptions;
        this.callback = callback;
    }

    /**
     * A transport error gives a fixed failure message. A response that arrives but is not
     * successful passes the server's own message to onCodeFailed.
     */
    public void sendSmsCode(String mobile) {
        Subscription subscription = ApiHolder.ApiService.getAccountApi().getVerifyCode(mobile)
                .subscribeOnMainUI(new CommonObserver() {
                    @Override
                    public void onNext(Object o) {
                        handleVerifyCode((VerifyCodeResponse) o);
                    }

                    @Override
                    public void onError(String msg) {
                        callback.onCodeFailed("验证码发送失败");
                    }

                    protected void handleVerifyCode(VerifyCodeResponse response) {
                        if (!response.isSuccess()) {
                            callback.onCodeFailed(response.getMessage());
                            return;
                        }
                        callback.onCodeSent("验证码发送成功");
                    }
                });
        subscriptions.addSubscription(subscription);
    }

    /**
     * Delegates directly, so login here is by verification code only.
     */
    public void login(String mobile, String code) {
        loginByVerifyCode(mobile, code);
    }

    /**
     * Single-element arrays hold the login and token responses because the anonymous stages can
     * only capture effectively final locals. Each stage fills its slot before the next stage runs,
     * so both are set by the time handleProfile reads them.
     */
    public void loginByVerifyCode(String mobile, String code) {
        final LoginResponse[] loginResponses = new LoginResponse[1];
        final TokenResponse[] tokenResponses = new TokenResponse[1];
        Subscription subscription = ApiHolder.ApiService.getAccountApi().loginByVerifyCode(mobile, code)
                .flatMap(new Func1<LoginResponse, Observable<TokenResponse>>() {
                    @Override
                    public Observable<TokenResponse> call(LoginResponse response) {
                        // An unsuccessful login stops the chain by throwing ServerException. That
                        // skips the token and profile steps and reaches onError with the server
                        // message.
                        if (response.isSuccess()) {
                            loginResponses[0] = response;
                            return ApiHolder.ApiService.getAccountApi().translateAccessToken(
                                    response.getAuthCode(), response.getSecret());
                        } else {
                            throw new ServerException(response.getMessage());
                        }
                    }
                }).flatMap(new Func1<Object, Observable<UserProfile>>() {
                    @Override
                    public Observable<UserProfile> call(Object response) {
                        // The incoming value is cast to TokenResponse. Its access token is both
                        // kept for building the cache and used to query the profile.
                        TokenResponse tokenResponse = (TokenResponse) response;
                        tokenResponses[0] = tokenResponse;
                        return ApiHolder.ApiService.getAccountApi().queryProfile(tokenResponse.getAccessToken());
                    }
                }).subscribeOnMainUI(new Observer() {
                    @Override
                    public void onNext(Object o) {
                        handleProfile((UserProfile) o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A ServerException supplies the server message through getErrorMsg. Any
                        // other failure falls back to the throwable's own message, which may be
                        // null.
                        if (e instanceof ServerException) {
                            callback.onLoginFailed(((ServerException) e).getErrorMsg());
                        } else {
                            callback.onLoginFailed(e.getMessage());
                        }
                    }

                    @Override
                    public void onCompleted() {
                    }

                    // The callback receives the token and profile before the baby sync starts.
                    // syncBabyInfo checks the session's login flag at that moment, so it fetches
                    // only if the session already reports logged in.
                    public void handleProfile(UserProfile userProfile) {
                        AccessToken token = buildAccessCache(tokenResponses[0], loginResponses[0]);
                        callback.onLoginSuccess(token, userProfile);
                        syncBabyInfo(String.valueOf(userProfile.getId()));
                    }
                });
        subscriptions.addSubscription(subscription);
    }

    /**
     * Copies the token fields and stamps loginTime with the current time in milliseconds.
     * expiresFromNow is seeded from expiresIn. The refresh token is the login secret with a fixed
     * prefix, not a value from the token exchange.
     */
    private AccessToken buildAccessCache(TokenResponse tokenResponse, LoginResponse loginResponse) {
        AccessToken accessToken = new AccessToken();
        accessToken.setAccessToken(tokenResponse.getAccessToken());
        accessToken.setRefreshToken("______" + loginResponse.getSecret());
        accessToken.setExpiresIn(tokenResponse.getExpiresIn());
        accessToken.setExpiresFromNow(accessToken.getExpiresIn());
        accessToken.setScope(tokenResponse.getScope());
        accessToken.setUid(tokenResponse.getUid());
        accessToken.setLoginTime(System.currentTimeMillis());
        return accessToken;
    }

    /**
     * Static, so it can run outside a login flow; it needs only the uid and the global application
     * context.
     */
    public static void syncBabyInfo(String uid) {
        //非登录，不启动同步
        if (!UserSession.getInstance(AppContext.getApplication()).isLoggedIn()) {
            return;
        }
        //同步用户的宝宝信息
        ApiHolder.ApiService.getBabyApi().getBabyInfo(uid).subscribeOnMainUI(new CommonObserver() {
            @Override
            public void onNext(Object o) {
                handleBabyInfo((AlbumDetailResponse) o);
            }

            @Override
            public void onError(String msg) {
                // nothing
            }

            // A missing entity, or an identity id of 0, counts as no baby info and posts event 6
            // without saving anything. Otherwise the info is saved to UserCache before event 4 is
            // posted. Errors are ignored, so a failed request posts neither event.
            protected void handleBabyInfo(AlbumDetailResponse response) {
                BabyInfo babyInfo = response.getResult().getEntity();
                if (babyInfo == null || babyInfo.getIdentityId() == 0) {
                    EventTracker.getInstance().post(6, new SdkMessage(0, null));
                    return;
                }
                UserCache.getInstance().saveBabyInfo(babyInfo);
                EventTracker.getInstance().post(4, new SdkMessage(0, null));
            }
        });
    }

    public interface LoginCallback {

        void onCodeSent(String msg);

        void onCodeFailed(String msg);

        void onLoginSuccess(AccessToken token, UserProfile profile);

        void onLoginFailed(String msg);

    }

}

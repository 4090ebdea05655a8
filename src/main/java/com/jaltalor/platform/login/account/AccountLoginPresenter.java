/*
 * Runs account-and-password login as a chain of three requests. The password digest is sent to log
 * in, the returned auth code and secret are traded for an access token, and that token fetches the
 * user profile. Earlier replies are kept in one-element arrays so the final observer can build an
 * AccessToken from both of them. Outcomes go to the Callback through subscribeOnMainUI, and each
 * Subscription is handed to the SubscriptionEnable given at construction. saveLoginSession takes
 * the same profile-then-callback path for a token obtained elsewhere.
 */
package com.jaltalor.platform.login.account;

import com.jaltalor.platform.common.cache.AccessToken;
import com.jaltalor.platform.http.ApiHolder;
import com.jaltalor.platform.network.model.user.account.login.LoginResponse;
import com.jaltalor.platform.network.model.user.account.login.TokenResponse;
import com.jaltalor.platform.sdk.exception.ServerException;
import com.jaltalor.platform.user.UserProfile;
import com.jaltalor.rxcore.Observable;
import com.jaltalor.rxcore.Observer;
import com.jaltalor.rxcore.Subscription;
import com.jaltalor.rxcore.common.CommonObserver;
import com.jaltalor.rxcore.common.SubscriptionEnable;
import com.jaltalor.rxcore.functions.Func1;

import java.math.BigInteger;
import java.security.MessageDigest;

public class AccountLoginPresenter {

    /**
     * Owner of request subscriptions; login uses it without a null check, while saveLoginSession
     * checks it first.
     */
    private SubscriptionEnable subscriptions;
    private Callback callback;

    public AccountLoginPresenter(SubscriptionEnable subscriptions, Callback callback) {
        this.subscriptions = subscriptions;
        this.callback = callback;
    }

    public void login(String account, String password) {
        // One-element arrays act as mutable holders the anonymous classes can capture. The first
        // flatMap fills loginResponses and the second fills tokenResponses. Both are read only in
        // handleProfile, after the profile has arrived.
        final LoginResponse[] loginResponses = new LoginResponse[1];
        final TokenResponse[] tokenResponses = new TokenResponse[1];
        Subscription subscription = ApiHolder.ApiService.getAccountApi().loginByAccount(account, md5(password))
                .flatMap(new Func1<LoginResponse, Observable<TokenResponse>>() {
                    @Override
                    public Observable<TokenResponse> call(LoginResponse response) {
                        // Code 0 is the only success. Any other code aborts the chain with a
                        // ServerException carrying the server message, which onError picks out by
                        // type.
                        if (response.getCode() == 0) {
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
                        // The parameter is declared as Object, so it is cast back to the
                        // TokenResponse emitted by translateAccessToken.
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
                        // Server rejections go to onMessage with the server text; every other
                        // error goes to onFailure with the exception message.
                        if (e instanceof ServerException) {
                            callback.onMessage(((ServerException) e).getErrorMsg());
                        } else {
                            callback.onFailure(e.getMessage());
                        }
                    }

                    @Override
                    public void onCompleted() {
                    }

                    public void handleProfile(UserProfile userProfile) {
                        AccessToken token = buildAccessCache(tokenResponses[0], loginResponses[0]);
                        callback.onSuccess(token, userProfile);
                        LoginPresenter.syncBabyInfo(String.valueOf(userProfile.getId()));
                    }
                });
        subscriptions.addSubscription(subscription);
    }

    /**
     * 生成md5
     */
    private String md5(String string) {
        // Hashes the string's bytes in the platform default charset. The digest is read as a
        // non-negative BigInteger (signum 1) and rendered as lowercase base-16 text without
        // padding. Any exception returns null.
        try {
            // Create MD5 Hash
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(string.getBytes());
            byte messageDigest[] = digest.digest();
            BigInteger dis = new BigInteger(1, messageDigest);
            return dis.toString(16);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Builds the cached token from both replies. Access token, expiry, scope and uid come from the
     * token reply, and the refresh token is the login secret behind a fixed prefix. expiresFromNow
     * gets the expiry just set, and login time is the current time in milliseconds.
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
     * Queries the profile with the given accessToken. Only on success does it build an AccessToken
     * from the passed-in values and report it; scope is left unset here.
     */
    public void saveLoginSession(final String uid, final String accessToken, final String refreshToken, final long expiresIn) {
        Subscription subscription = ApiHolder.ApiService.getAccountApi().queryProfile(accessToken).subscribeOnMainUI(new CommonObserver() {
            @Override
            public void onNext(Object o) {
                handleProfile((UserProfile) o);
            }

            @Override
            public void onError(String msg) {
                // Unlike login, this path tolerates a null callback and null subscriptions.
                if (callback != null) {
                    callback.onMessage(msg);
                }
            }

            protected void handleProfile(UserProfile userProfile) {
                AccessToken token = new AccessToken();
                token.setAccessToken(accessToken);
                token.setRefreshToken(refreshToken);
                token.setExpiresIn(expiresIn);
                token.setExpiresFromNow(token.getExpiresIn());
                token.setUid(uid);
                token.setLoginTime(System.currentTimeMillis());

                if (callback != null) {
                    callback.onSuccess(token, userProfile);
                }
                LoginPresenter.syncBabyInfo(String.valueOf(userProfile.getId()));
            }
        });
        if (subscriptions != null) {
            subscriptions.addSubscription(subscription);
        }
    }

    /**
     * Receives login results: onMessage for server-side rejections, onFailure for other errors
     * during login, and onSuccess with the token and profile.
     */
    public interface Callback {

        void onMessage(String msg);

        void onFailure(String msg);

        void onSuccess(AccessToken token, UserProfile profile);
    }
}

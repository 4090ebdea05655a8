/*
 * Answers token and credential requests from UserCache, wrapping each read in an Observable so the
 * cache is consulted when a subscriber runs it, not when the method is called. fetchAccessToken
 * and fetchCredentials hold the logic, and getSecureAccessToken and getCredentials are
 * fixed-argument shortcuts over them. getCachedAccessToken reads the same cache synchronously.
 */
package com.jaltalor.platform.user;

import com.jaltalor.platform.common.cache.AccessToken;
import com.jaltalor.platform.sdk.ThirdUserSession;
import com.jaltalor.platform.sdk.exception.JaltalorException;
import com.jaltalor.rxcore.Observable;
import com.jaltalor.rxcore.functions.Func1;

public class UserManagerImpl implements UserManager {

    private ThirdUserSession session;

    public void setSession(ThirdUserSession session) {
        this.session = session;
    }

    public ThirdUserSession getSession() {
        return session;
    }

    @Override
    public Observable<String> fetchAccessToken(final boolean required) {
        return Observable.create(new Func1<Void, String>() {
            @Override
            public String call(Void aVoid) {
                String token = UserCache.getAccessTokenString();
                // With required false, a null token is emitted as a null value; with true, the
                // exception thrown inside the callable ends the Observable with onError instead.
                if (token == null && required) {
                    throw new JaltalorException("未登录");
                }
                return token;
            }
        });
    }

    @Override
    public Observable<Credentials> getCredentials() {
        return fetchCredentials(true);
    }

    @Override
    public Observable<Credentials> fetchCredentials(final boolean required) {
        return Observable.create(new Func1<Void, Credentials>() {
            @Override
            public Credentials call(Void aVoid) {
                // Uid, access token and refresh token all come from this one cached object, so the
                // Credentials built below stay consistent with each other.
                AccessToken token = UserCache.getInstance().getAccessTokenCache();
                if (token == null) {
                    if (!required) {
                        return null;
                    }
                    throw new JaltalorException("未登录");
                }
                return new Credentials(token.getUid(), token.getAccessToken(), token.getRefreshToken());
            }
        });
    }

    @Override
    public Observable<String> getSecureAccessToken() {
        return fetchAccessToken(true);
    }

    @Override
    public String getCachedAccessToken() {
        return UserCache.getAccessTokenString();
    }
}

/*
 * Declares the login-state contract, whose token and credential methods return lazy Observables,
 * and a Holder that hands out one shared UserManagerImpl created on the first request.
 */
package com.jaltalor.platform.user;

import com.jaltalor.rxcore.Observable;

/**
 * 用户登录状态
 */
public interface UserManager {

    /**
     * 当前登录凭据；未登录时以错误结束
     */
    Observable<Credentials> getCredentials();

    /**
     * 当前访问令牌；required 为 true 时未登录以错误结束，否则给出 null
     */
    Observable<String> fetchAccessToken(boolean required);

    /**
     * 登录凭据；required 为 false 时未登录给出 null
     */
    Observable<Credentials> fetchCredentials(boolean required);

    /**
     * 上传等需要令牌的请求用的访问令牌；没有时以错误结束
     */
    Observable<String> getSecureAccessToken();

    /**
     * 缓存中的访问令牌，未登录为 null
     */
    String getCachedAccessToken();

    class Holder {
        private static UserManager instance;

        /**
         * Synchronized so that concurrent first calls still create a single instance; every later
         * call returns that same object.
         */
        public static synchronized UserManager getInstance() {
            if (instance == null) {
                instance = new UserManagerImpl();
            }
            return instance;
        }
    }
}

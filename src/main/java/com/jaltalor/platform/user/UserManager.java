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

    class Holder {
        private static UserManager instance;

        public static synchronized UserManager getInstance() {
            if (instance == null) {
                instance = new UserManagerImpl();
            }
            return instance;
        }
    }
}

/*
 * Holds the service endpoint URLs as mutable static strings shared across the process, initialised
 * to the production hosts. setEnvironment swaps the base hosts for a chosen tier and then rebuilds
 * the URLs composed from them, so it must run before a composed URL is read for the switch to
 * show. The third-party login URL keeps brace tokens such as {channel} literally in its query,
 * with a hash-fragment route after the parameters.
 */
package com.quavador.dui.account;

public class UrlConfig {

    public static String authenticationUrl = "https://authentication.service.example/";
    /**
     * A hash-fragment route with no host, left untouched by setEnvironment.
     */
    public static String mobileLoginPath = "#/hybrid/login/mobileDynamic";

    public static String accountUrl = "https://account.service.example";

    public static String oauthCodeUrl = "https://oauth2.service.example/oauth/code";

    public static String mobileUrl = "https://m.service.example";

    /**
     * Composed once from authenticationUrl at class load; each tier branch of setEnvironment
     * rebuilds it from the new host.
     */
    public static String thirdPlatformLoginUrl = authenticationUrl + "?redirect_uri=dui://callback&channel={channel}&type=1&authToken={authToken}&openId={openId}&headImgUrl={headImgUrl}&nickName={nickName}&unionId={unionId}#/hybrid/login/thirdPlatform";

    public static String rememTokenRefreshUrl = accountUrl + "/internal/external/rememToken/refresh";
    public static String tokenExpireUrl = accountUrl + "/internal/external/token/expire";

    public static String idVerifyUrl = mobileUrl + "/dcas/v1/IDVerify";

    /**
     * @param env (0: 不切换, 1: 开发环境, 2: 测试环境, 3: 预发布环境, 4: 外网环境)
     */
    public static void setEnvironment(int env) {
        // Zero, and any value outside 1 to 4, changes no host; only the two account paths at the
        // end are rebuilt.
        if(env != 0) {
            if(env==1) {
                // Tiers 1 and 2 use plain http for the authentication, OAuth and mobile hosts
                // while their account host stays https.
                authenticationUrl = "http://authentication.dev.service.example/";
                accountUrl = "https://account.dev.service.example";
                // Must follow the authenticationUrl assignment above, or the login URL would keep
                // the previous host.
                thirdPlatformLoginUrl = authenticationUrl + "?redirect_uri=dui://callback&channel={channel}&type=1&authToken={authToken}&openId={openId}&headImgUrl={headImgUrl}&nickName={nickName}&unionId={unionId}#/hybrid/login/thirdPlatform";
                oauthCodeUrl = "http://oauth2.dev.service.example/oauth/code";
                mobileUrl = "http://m.dev.service.example";
            }
            else if(env == 2) {
                authenticationUrl = "http://authentication.t.service.example/";
                thirdPlatformLoginUrl = authenticationUrl + "?redirect_uri=dui://callback&channel={channel}&type=1&authToken={authToken}&openId={openId}&headImgUrl={headImgUrl}&nickName={nickName}&unionId={unionId}#/hybrid/login/thirdPlatform";
                accountUrl = "https://account.t.service.example";
                oauthCodeUrl = "http://oauth2.t.service.example/oauth/code";
                mobileUrl = "http://m.t.service.example";
            }
            else if(env == 3) {
                authenticationUrl = "https://authentication.beta.service.example/";
                thirdPlatformLoginUrl = authenticationUrl + "?redirect_uri=dui://callback&channel={channel}&type=1&authToken={authToken}&openId={openId}&headImgUrl={headImgUrl}&nickName={nickName}&unionId={unionId}#/hybrid/login/thirdPlatform";
                accountUrl = "https://account.beta.service.example";
                oauthCodeUrl = "https://oauth2.beta.service.example/oauth/code";
                mobileUrl = "https://m.beta.service.example";
            }
            else if(env == 4) {
                // Tier 4 writes back the field initialisers' values, so it restores production
                // after another tier was set.
                authenticationUrl = "https://authentication.service.example/";
                thirdPlatformLoginUrl = authenticationUrl + "?redirect_uri=dui://callback&channel={channel}&type=1&authToken={authToken}&openId={openId}&headImgUrl={headImgUrl}&nickName={nickName}&unionId={unionId}#/hybrid/login/thirdPlatform";
                accountUrl = "https://account.service.example";
                oauthCodeUrl = "https://oauth2.service.example/oauth/code";
                mobileUrl = "https://m.service.example";
            }
        }
        // Runs for every env value, so both account paths always follow whatever accountUrl now
        // holds.
        rememTokenRefreshUrl = accountUrl + "/internal/external/rememToken/refresh";
        tokenExpireUrl = accountUrl + "/internal/external/token/expire";
    }
}

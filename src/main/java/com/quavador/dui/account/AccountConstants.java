/*
 * Holds the account service endpoint URLs as mutable static fields that start on the production
 * hosts. setEnv rewrites the host prefixes for a chosen environment and then rebuilds the token,
 * account link and user info URLs from the new prefixes. Every reader shares these fields, so a
 * value copied out before setEnv keeps the old host.
 */
package com.quavador.dui.account;

/**
 * 账户系统常量定义
 */

public class AccountConstants {

    //节点配置
    public static String AUTH_PREFIX = "https://authentication.duiopen.com/";
    /**
     * Base used to build REFRESH_TOKEN_API, CLEAR_TOKEN_API and ACCOUNT_INFO_API, both here and again in setEnv.
     */
    public static String API_GW_PREFIX = "https://account.duiopen.com";
    public static String API_C_GW_PREFIX = "https://m.duiopen.com";
    // 授权码接口及第三方平台登录地址
    public static String GET_CODE_API = "https://oauth2.duiopen.com/oauth/code";
    /**
     * The braced names such as {channel} are placeholders left in the string; nothing in this
     * class fills them in.
     */
    public static String THIRD_PLATFORM_URL = AUTH_PREFIX + "?redirect_uri=dui://callback&channel={channel}&type=1&authToken={authToken}&openId={openId}&headImgUrl={headImgUrl}&nickName={nickName}&unionId={unionId}#/hybrid/login/thirdPlatform";

    /**
     * A fragment route, with no host, appended to a page URL.
     */
    public static String LOGIN_H5_SUFFIX = "#/hybrid/login/mobileDynamic";

    public static String REFRESH_TOKEN_API = API_GW_PREFIX + "/internal/external/rememToken/refresh";
    public static String CLEAR_TOKEN_API = API_GW_PREFIX + "/internal/external/token/expire";
    /**
     * Concatenated when the class is initialized and again in setEnv, from the value
     * API_C_GW_PREFIX holds at that moment.
     */
    public static String ACCOUNT_LINK_API = API_C_GW_PREFIX + "/dcas/v1/IDVerify";
    public static String ACCOUNT_INFO_API = API_GW_PREFIX + "/internal/external/user/%userId%";

    /**
     * @param env 环境配置 0：保持当前节点 1：开发环境 2：测试环境 3：Beta环境 4：正式环境
     */
    public static void setEnv(int env) {
        // Each case assigns AUTH_PREFIX before THIRD_PLATFORM_URL because the latter is built from
        // it; swapping the two lines would embed the previous environment's host.
        switch (env) {
            case 4:
                AUTH_PREFIX = "https://authentication.duiopen.com/";
                API_GW_PREFIX = "https://account.duiopen.com";
                THIRD_PLATFORM_URL = AUTH_PREFIX + "?redirect_uri=dui://callback&channel={channel}&type=1&authToken={authToken}&openId={openId}&headImgUrl={headImgUrl}&nickName={nickName}&unionId={unionId}#/hybrid/login/thirdPlatform";
                GET_CODE_API = "https://oauth2.duiopen.com/oauth/code";
                API_C_GW_PREFIX = "https://m.duiopen.com";
                break;
            case 2:
                AUTH_PREFIX = "http://authentication.t.duiopen.com/";
                THIRD_PLATFORM_URL = AUTH_PREFIX + "?redirect_uri=dui://callback&channel={channel}&type=1&authToken={authToken}&openId={openId}&headImgUrl={headImgUrl}&nickName={nickName}&unionId={unionId}#/hybrid/login/thirdPlatform";
                API_GW_PREFIX = "https://account.t.duiopen.com";
                GET_CODE_API = "http://oauth2.t.duiopen.com/oauth/code";
                API_C_GW_PREFIX = "http://m.t.duiopen.com";
                break;
            case 1:
                AUTH_PREFIX = "http://authentication.dev.duiopen.com/";
                THIRD_PLATFORM_URL = AUTH_PREFIX + "?redirect_uri=dui://callback&channel={channel}&type=1&authToken={authToken}&openId={openId}&headImgUrl={headImgUrl}&nickName={nickName}&unionId={unionId}#/hybrid/login/thirdPlatform";
                API_GW_PREFIX = "https://account.dev.duiopen.com";
                GET_CODE_API = "http://oauth2.dev.duiopen.com/oauth/code";
                API_C_GW_PREFIX = "http://m.dev.duiopen.com";
                break;
            case 3:
                AUTH_PREFIX = "https://authentication.beta.duiopen.com/";
                THIRD_PLATFORM_URL = AUTH_PREFIX + "?redirect_uri=dui://callback&channel={channel}&type=1&authToken={authToken}&openId={openId}&headImgUrl={headImgUrl}&nickName={nickName}&unionId={unionId}#/hybrid/login/thirdPlatform";
                API_GW_PREFIX = "https://account.beta.duiopen.com";
                GET_CODE_API = "https://oauth2.beta.duiopen.com/oauth/code";
                API_C_GW_PREFIX = "https://m.beta.duiopen.com";
                break;
            // 0 and any unlisted number keep every current prefix, but the URLs below
            // are still rebuilt from the current prefixes.
            default:
                break;
        }

        // Runs for every env value, so these URLs always match the prefixes that are in effect
        // after the switch.
        REFRESH_TOKEN_API = API_GW_PREFIX + "/internal/external/rememToken/refresh";
        CLEAR_TOKEN_API = API_GW_PREFIX + "/internal/external/token/expire";
        ACCOUNT_LINK_API = API_C_GW_PREFIX + "/dcas/v1/IDVerify";
        ACCOUNT_INFO_API = API_GW_PREFIX + "/internal/external/user/%userId%";
    }
}

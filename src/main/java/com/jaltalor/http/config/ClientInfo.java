/*
 * Supplies the client identity values that HttpClientConfig's signing interceptor turns into
 * request headers and the MD5 request signature.
 */
package com.jaltalor.http.config;

/**
 * 请求头里带上的客户端信息
 */
public interface ClientInfo {
    String getAppKey();

    String getSecret();

    String getSn();

    String getDeviceId();

    /** 渠道码：当前的访问令牌 */
    String getChannelCode();

    int getPlatformType();

    int getVersionCode();

    String getVersionName();
}

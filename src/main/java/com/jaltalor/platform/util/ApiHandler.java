/*
 * Supplies the HTTP client configuration with one SdkInfo instance, created with the handler and
 * returned on every call.
 */
package com.jaltalor.platform.util;

import com.jaltalor.http.config.ClientInfo;
import com.jaltalor.network.HttpClientConfig;

/**
 * 给平台的请求签名提供客户端信息
 */
public class ApiHandler implements HttpClientConfig.Handler {
    private final ClientInfo clientInfo = new SdkInfo();

    @Override
    public ClientInfo getClientInfo() {
        return clientInfo;
    }
}

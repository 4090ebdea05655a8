package com.jaltalor.platform.http;

import com.jaltalor.network.HttpClientConfig;
import com.jaltalor.platform.http.api.PlatformApi;

/**
 * 平台接口入口：各分组取到的是同一个接口实现
 */
public class ApiHolder {

    public static final ApiHolder instance = new ApiHolder();
    public static final ApiHolder service = instance;

    public static PlatformApi getApi() {
        return HttpClientConfig.create(PlatformApi.class);
    }

    public PlatformApi burlApi() {
        return getApi();
    }

    public PlatformApi getChannelApi() {
        return getApi();
    }

    public static class ApiService {
        public static PlatformApi validateApi() {
            return getApi();
        }
    }
}

package com.jaltalor.platform.http;

import com.jaltalor.network.HttpClientConfig;
import com.jaltalor.platform.http.api.PlatformApi;

/**
 * 平台接口入口：各分组取到的是同一个接口实现
 */
public class ApiHolder {

    public static final ApiHolder instance = new ApiHolder();
    public static final ApiHolder service = instance;
    public static final ApiHolder apiService = instance;

    public static PlatformApi getApi() {
        return HttpClientConfig.create(PlatformApi.class);
    }

    public PlatformApi burlApi() {
        return getApi();
    }

    public PlatformApi getChannelApi() {
        return getApi();
    }

    public PlatformApi getColumnApi() {
        return getApi();
    }

    public PlatformApi getSearchApi() {
        return getApi();
    }

    public PlatformApi getRankApi() {
        return getApi();
    }

    public static class Api {
        public static PlatformApi getAudioService() {
            return getApi();
        }

        public static PlatformApi getAlbumService() {
            return getApi();
        }

        public static PlatformApi getPayService() {
            return getApi();
        }
    }

    public static class ApiService {
        public static PlatformApi validateApi() {
            return getApi();
        }

        public static PlatformApi getApi() {
            return ApiHolder.getApi();
        }

        public static PlatformApi albumApi() {
            return getApi();
        }

        public static PlatformApi getSubjectApi() {
            return getApi();
        }
    }
}

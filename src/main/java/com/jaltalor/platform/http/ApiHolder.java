/*
 * Hands out the PlatformApi service under many accessor names. Every accessor, instance or static,
 * ends in the same HttpClientConfig.create call for the same interface, so the names only group
 * call sites. instance, service and apiService all point to one ApiHolder object. The nested Api
 * and ApiService classes offer static forms that need no holder object.
 */
package com.jaltalor.platform.http;

import com.jaltalor.network.HttpClientConfig;
import com.jaltalor.platform.http.api.PlatformApi;

/**
 * 平台接口入口：各分组取到的是同一个接口实现
 */
public class ApiHolder {

    /**
     * Created once when the class loads. service and apiService alias it, so comparing any two of
     * the three with == gives true.
     */
    public static final ApiHolder instance = new ApiHolder();
    public static final ApiHolder service = instance;
    public static final ApiHolder apiService = instance;

    /**
     * Whether create returns a new proxy on each call or a shared one is decided inside
     * HttpClientConfig, not here.
     */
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

    public PlatformApi getSubjectApi() {
        return getApi();
    }

    public PlatformApi getMembershipApi() {
        return getApi();
    }

    public PlatformApi getUserApi() {
        return getApi();
    }

    public PlatformApi getSearchApi() {
        return getApi();
    }

    public PlatformApi getRankApi() {
        return getApi();
    }

    public PlatformApi getFmApi() {
        return getApi();
    }

    /**
     * Static shortcuts that reach the same getApi without going through instance.
     */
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

        /**
         * This method hides the outer getApi inside ApiService, and the other ApiService methods
         * call it. Writing ApiHolder.getApi here is what keeps it from calling itself without end.
         */
        public static PlatformApi getApi() {
            return ApiHolder.getApi();
        }

        public static PlatformApi albumApi() {
            return getApi();
        }

        public static PlatformApi getSubjectApi() {
            return getApi();
        }

        public static PlatformApi getInstance() {
            return getApi();
        }

        public static PlatformApi trackApi() {
            return getApi();
        }

        public static PlatformApi getTrackApi() {
            return getApi();
        }

        public static PlatformApi getTracksApi() {
            return getApi();
        }

        public static PlatformApi getPayApi() {
            return getApi();
        }

        public static PlatformApi getProfileApi() {
            return getApi();
        }

        public static PlatformApi getRecordApi() {
            return getApi();
        }

        public static PlatformApi getHistoryApi() {
            return getApi();
        }

        public static PlatformApi getPlayHistoryApi() {
            return getApi();
        }

        public static PlatformApi getAccountApi() {
            return getApi();
        }

        public static PlatformApi getBabyApi() {
            return getApi();
        }

        public static PlatformApi getResourceApi() {
            return getApi();
        }

        public static PlatformApi getScheduleApi() {
            return getApi();
        }

        public static PlatformApi uploadApi() {
            return getApi();
        }

        public static PlatformApi getAlbumApi() {
            return getApi();
        }

        public static PlatformApi getRecommendApi() {
            return getApi();
        }
    }
}

/*
 * Loads the home channel configuration and turns it into session settings and channel-list views.
 * A request string is built from app info, device id and the channel key (sn), then encoded. It is
 * then either answered from a static in-memory response or sent to the API. A successful response
 * updates UserSession, and its channel list is compared as JSON with the last persisted
 * CacheChannels. The callback then gets either an "equal cache" view or a success view, and in the
 * success case the new list is persisted. callStatistics fills the same static cache in the
 * background and retries on failure, so a later refresh with a matching key can skip the network.
 */
package com.jaltalor.platform.content.loader;

import android.app.Application;
import android.content.Context;

import com.jaltalor.platform.common.cache.CacheChannels;
import com.jaltalor.platform.http.ApiHolder;
import com.jaltalor.platform.home.model.ChannelInfo;
import com.jaltalor.platform.home.model.HomeConfigResponse;
import com.jaltalor.platform.sdk.exception.JaltalorException;
import com.jaltalor.platform.user.UserCache;
import com.jaltalor.platform.util.AppContext;
import com.jaltalor.platform.util.AppInfo;
import com.jaltalor.platform.util.BackendSelector;
import com.jaltalor.platform.util.DisplayUtils;
import com.jaltalor.platform.util.GsonHelper;
import com.jaltalor.platform.util.InstallationId;
import com.jaltalor.platform.util.Logger;
import com.jaltalor.platform.util.UserSession;
import com.jaltalor.platform.util.cache.CacheManager;
import com.jaltalor.rxcore.Observable;
import com.jaltalor.rxcore.Subscription;
import com.jaltalor.rxcore.common.CommonObserver;
import com.jaltalor.rxcore.common.SubscriptionEnable;
import com.jaltalor.rxcore.functions.Func1;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ChannelListLoader {

    /**
     * These statics are shared by every loader instance and by callStatistics, and are set only
     * from successful responses.
     */
    private static HomeConfigResponse cachedChannelList;
    /**
     * The sn the cached response was fetched for; the cache is reused only when the current sn
     * equals it.
     */
    private static String cachedChannelKey;
    private final SubscriptionEnable subscriptionEnable;
    private final Context context;
    private final ChannelListCallback callback;
    /**
     * The last list persisted by this loader or read by getCachedChannels; it is the baseline for
     * the equality check.
     */
    private CacheChannels cacheChannels;

    public ChannelListLoader(SubscriptionEnable subscriptionEnable, Context context, ChannelListCallback callback) {
        this.subscriptionEnable = subscriptionEnable;
        this.context = context;
        this.callback = callback;
    }

    public void refresh() {
        refresh(false);
    }

    /**
     * With forceRefresh true the static in-memory response is ignored and the API is always
     * called.
     */
    public void refresh(boolean forceRefresh) {
        fetchChannelList(forceRefresh);
    }

    /**
     * The JSON is built when the Observable runs, not when this method returns. clientOsType and
     * version are fixed values. The encoded string becomes the argument of getChannelList. A
     * JSONException is rethrown as JaltalorException.
     */
    private static Observable<String> buildChannelRequest(final Context context,
                                                          final String deviceId, final String channelKey) {
        return Observable.create(new Func1<Void, String>() {
            @Override
            public String call(Void aVoid) {
                try {
                    JSONObject json = new JSONObject();
                    AppInfo appInfo = AppInfo.getInstance(context);
                    json.put("appKey", appInfo.getAppKey());
                    json.put("deviceId", deviceId);
                    json.put("uid", UserCache.getAccessTokenString());
                    json.put("packId", appInfo.getPackId());
                    json.put("clientOsType", 2);
                    json.put("version", "1.5.5");
                    json.put("sn", channelKey);
                    return BackendSelector.encode(json.toString());
                } catch (JSONException e) {
                    throw new JaltalorException(e.getMessage());
                }
            }
        });
    }

    private final Context getAppContext() {
        return context.getApplicationContext();
    }

    private void fetchChannelList(final boolean forceRefresh) {
        final AppInfo appInfo = AppInfo.getInstance(context);
        // The sn is read once and used both in the request and as the cache key, so both agree
        // even if AppInfo changes mid-request.
        final String channelKey = appInfo.getSn();

        CommonObserver<HomeConfigResponse> observer = new CommonObserver<HomeConfigResponse>() {
            @Override
            public void onNext(HomeConfigResponse response) {
                handleResponse(response);
            }

            @Override
            public void onError(String errorMsg) {
                Logger.warnValues("FragmentMusic", "getChannelList() onError", errorMsg);
                callback.showErrorView(null, false);
            }

            public void handleResponse(HomeConfigResponse response) {
                // Unsuccessful responses show the server message with retry enabled, while stream
                // errors show a null message without retry.
                if (!response.isSuccess()) {
                    Logger.debugValues("FragmentMusic", "getChannelList() onNext getChannelList errorCode = ", response.getCode(), "   msg = " + response.getMsg());
                    callback.showErrorView(response.getMsg(), true);
                    return;
                }
                // The memory cache is updated before any callback, so a refresh triggered from the
                // callback can already reuse it.
                cachedChannelList = response;
                cachedChannelKey = channelKey;
                HomeConfigResponse.ConfigData result = response.getResult();

                // Only a flag value of exactly 1 counts as true.
                final boolean showXmlyCategory = result.getShowXmlyCategory() == 1;
                final int industryId = result.getIndustryId();
                final int hotWordCategoryId = DisplayUtils.toInt(result.getLinkHotWordsCategoryId());

                final String showModelList = result.getShowModelList();
                final int isGeneralizeApp = result.getIsGeneralizeApp();

                final String payType = result.getPayType();
                final int authPaid = result.getAuthPaid();
                final int authVipFree = result.getAuthVipFree();
                // The session is updated on every successful response, even when the list matches
                // the cache. getOsParams is not null-checked.
                UserSession.getInstance(getAppContext()).update(showXmlyCategory, industryId, hotWordCategoryId, showModelList,
                        isGeneralizeApp, payType, authPaid, authVipFree,
                        result.getOsParams().getWelcomeWord(),
                        findDefaultMode(result.getList()));

                // Comparison is by JSON string, so any change in order or field values counts as a
                // different list.
                String json = GsonHelper.toJson(result.getList());
                // When the list is unchanged nothing is persisted again, since the stored copy
                // already holds the same JSON.
                if (isCacheEqual(cacheChannels, json)) {
                    Logger.debugValues("JaltalorMusicFragment", "loadChannelList() isCacheAllEqual.");
                    callback.showEqualCacheView(new ArrayList<>(result.getList()));
                    return;
                }

                // Each callback gets its own ArrayList copy of the list.
                callback.showSuccessView(new ArrayList<>(result.getList()));
                // The cache entry is replaced only after the success view has been shown.
                cacheChannels = new CacheChannels();
                cacheChannels.channelList = json;
                cacheChannels.showXmlyCategory = showXmlyCategory;
                cacheChannels.industryId = industryId;
                cacheChannels.hotWordCategoryId = hotWordCategoryId;
                cacheChannels.showModelList = showModelList;
                CacheManager.getInstance(AppContext.getApplication()).put("JaltalorMusicFragmentChannelList", cacheChannels);
            }
        };

        Subscription subscription = buildChannelRequest(getAppContext(), InstallationId.getInstallationId(context), channelKey)
                .flatMap(new Func1<String, Observable<HomeConfigResponse>>() {
                    @Override
                    public Observable<HomeConfigResponse> call(String figureId) {
                        // The request string is still built before this check, but the API is
                        // skipped when a cached response exists, refresh is not forced and the sn
                        // matches.
                        if (cachedChannelList != null && !forceRefresh && channelKey.equals(cachedChannelKey)) {
                            Logger.debugValues("FragmentMusic", "getChannelList() sChannelList");
                            return Observable.create(new Func1<Void, HomeConfigResponse>() {
                                @Override
                                public HomeConfigResponse call(Void aVoid) {
                                    return cachedChannelList;
                                }
                            });
                        }
                        return ApiHolder.getApi().getChannelList(figureId);
                    }
                })
                .subscribeOnMainUI(observer);
        subscriptionEnable.addSubscription(subscription);
    }

    /**
     * Returns the show-model list of the first non-null entry marked main, or the first entry's
     * list if none is marked. For example, [A(not main), B(main)] gives B's value. A null or empty
     * list logs an error and yields "".
     */
    private String findDefaultMode(List<ChannelInfo> maps) {
        if (maps == null || maps.isEmpty()) {
            Logger.error("getMainShowModeList error");
            return "";
        }
        for (ChannelInfo map : maps) {
            if (map != null && map.isMain()) {
                Logger.debugValues(map.getShowModelList());
                return map.getShowModelList();
            }
        }
        return maps.get(0).getShowModelList();
    }

    /**
     * Either argument being null gives false, so a first load with no persisted cache always takes
     * the success path.
     */
    public boolean isCacheEqual(CacheChannels cacheChannels, String newList) {
        if (cacheChannels == null || newList == null) {
            return false;
        }
        return newList.equals(cacheChannels.channelList);
    }

    /**
     * As a side effect this fills the cacheChannels field, so the next fetch can detect an
     * unchanged list. A missing entry or an entry of another type returns null and leaves the
     * field as it was.
     */
    public CacheChannels getCachedChannels() {
        Object cache = CacheManager.getInstance(AppContext.getApplication()).get("JaltalorMusicFragmentChannelList");
        if (cache instanceof CacheChannels) {
            cacheChannels = (CacheChannels) cache;
        } else {
            return null;
        }
        return cacheChannels;
    }

    // On failure, retries while retryCount is below 3, adding five seconds to the delay each time.
    public static void callStatistics(final Application application, final String deviceId, final int retryCount, final int delaySeconds) {
        // Starting from retryCount 0 and delay 0 this makes at most four attempts, at delays of 0,
        // 5, 10 and 15 seconds.
        final AppInfo appInfo = AppInfo.getInstance(application);
        final String channelKey = appInfo.getSn();

        buildChannelRequest(application, deviceId, channelKey)
                .delay(delaySeconds * 1000L)
                .flatMap(new Func1<String, Observable<HomeConfigResponse>>() {
                    @Override
                    public Observable<HomeConfigResponse> call(String figureId) {
                        // Unlike fetchChannelList, the cache is also checked for success here and
                        // there is no force flag.
                        if (cachedChannelList != null && cachedChannelList.isSuccess() && channelKey.equals(cachedChannelKey)) {
                            Logger.warnValues("StatisticTAG", "callStatistics() call() from cache...", retryCount);
                            return Observable.create(new Func1<Void, HomeConfigResponse>() {
                                @Override
                                public HomeConfigResponse call(Void aVoid) {
                                    return cachedChannelList;
                                }
                            });
                        }
                        return ApiHolder.getApi().getChannelList(figureId);
                    }
                })
                .subscribeOnMainUI(new CommonObserver<HomeConfigResponse>() {
                    @Override
                    public void onNext(HomeConfigResponse response) {
                        handleResponse(response);
                    }

                    @Override
                    public void onError(String errorMsg) {
                        Logger.warnValues("StatisticTAG", "callStatistics() showSuccessView()", errorMsg, retryCount);
                        // This path is reached both from stream errors and, through
                        // handleResponse, from unsuccessful responses, so both are retried.
                        if (retryCount < 3) {
                            callStatistics(application, deviceId, retryCount + 1, delaySeconds + 5);
                        }
                    }

                    public void handleResponse(HomeConfigResponse response) {
                        // Only successful responses fill the shared static cache used by
                        // fetchChannelList.
                        if (response.isSuccess()) {
                            cachedChannelList = response;
                            cachedChannelKey = channelKey;
                        } else {
                            onError(response.getMsg());
                        }
                        Logger.infoValues("StatisticTAG", "callStatistics() showSuccessView()", response.isSuccess(), retryCount);
                    }
                });
    }

    /**
     * Implemented by the view that shows channel-list results. showRetry is false for stream
     * errors (where the message is null) and true for unsuccessful server responses.
     */
    public interface ChannelListCallback {
        void showErrorView(String message, boolean showRetry);

        void showSuccessView(ArrayList<ChannelInfo> channelInfos);

        void showEqualCacheView(ArrayList<ChannelInfo> channelInfos);
    }
}

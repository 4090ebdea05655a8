/*
 * Fetches the search hot-word list using the user's industry id, app key, installation id, serial
 * number and SDK version name. The last successful word array is kept in a static field shared
 * across instances. Each instance reports results to its own Callback. The static getHotWords and
 * fetchIfEmpty read that cache and, when it is empty, start a fetch whose callback only logs.
 */
package com.jaltalor.platform.search;

import android.app.Application;

import com.jaltalor.platform.JaltalorPlatform;
import com.jaltalor.platform.http.ApiHolder;
import com.jaltalor.platform.http.bean.response.catalog.search.HotWordResponse;
import com.jaltalor.platform.util.AppContext;
import com.jaltalor.platform.util.AppInfo;
import com.jaltalor.platform.util.InstallationId;
import com.jaltalor.platform.util.Logger;
import com.jaltalor.platform.util.UserSession;
import com.jaltalor.rxcore.Subscription;
import com.jaltalor.rxcore.common.CommonObserver;
import com.jaltalor.rxcore.common.SubscriptionEnable;

import java.util.Arrays;

public class HotWordLoader {

    private final SubscriptionEnable subscriptions;
    private Callback callback;
    /**
     * Set only when a response reports success, and null until then.
     */
    private static String[] hotWords;

    public HotWordLoader(SubscriptionEnable subscriptions, Callback callback) {
        this.subscriptions = subscriptions;
        this.callback = callback;
    }

    public void load() {
        Application application = AppContext.getApplication();
        Subscription subscription = ApiHolder.apiService.getSearchApi().getHotWordList(UserSession.getInstance(application).getIndustryId(),
                        AppInfo.getInstance(application).getAppKey(), 2, InstallationId.getInstallationId(application),
                        AppInfo.getInstance(application).getSn(), JaltalorPlatform.getVersionName())
                .subscribeOnMainUI(new CommonObserver<HotWordResponse>() {

                    @Override
                    public void onError(String message) {
                        HotWordLoader.this.callback.onError(message);
                    }

                    @Override
                    public void onNext(HotWordResponse response) {
                        handleResponse(response);
                    }

                    public void handleResponse(HotWordResponse hotWordResponse) {
                        // A failed response leaves the cached array untouched and reports the
                        // server message.
                        if (!hotWordResponse.isSuccess()) {
                            callback.onError(hotWordResponse.getMessage());
                            return;
                        }
                        hotWords = hotWordResponse.getWords();
                        callback.onLoaded(hotWordResponse.getWords());
                    }
                });
        // Needed because fetchIfEmpty creates the loader with no SubscriptionEnable, so that
        // request is not tracked for cancellation.
        if (subscriptions != null) {
            subscriptions.addSubscription(subscription);
        }
    }

    public interface Callback {
        void onLoaded(String[] hotWords);
        void onError(String message);
    }

    /**
     * Returns the cache as it stands now; a fetch started here completes later, so the first call
     * can still return null or an empty array.
     */
    public static String[] getHotWords() {
        fetchIfEmpty();
        return hotWords;
    }

    public static void fetchIfEmpty() {
        // Null and zero-length arrays both trigger a fetch, and every call made before a response
        // arrives starts another request.
        if (hotWords == null || hotWords.length <= 0) {
            new HotWordLoader(null, new Callback() {
                public void onLoaded(String[] hotWords) {
                    Logger.debugValues("SearchTAG", "onSuccess()", Arrays.toString(hotWords));
                }

                public void onError(String message) {
                    Logger.debugValues("SearchTAG", "onFailure()", message);
                }
            }).load();
        }
    }
}

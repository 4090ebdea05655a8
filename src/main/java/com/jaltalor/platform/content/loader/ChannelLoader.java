/*
 * Sends the channel requests for CardLoader in two separate calls. loadChannelInfo optionally runs
 * AppValidator first, then fetches the channel header; loadCardData fetches the module list. Each
 * request is added to the shared subscriptions, and outcomes reach ChannelCallback. Header
 * failures become onError, while card-page failures become onEmpty.
 */
package com.jaltalor.platform.content.loader;

import com.jaltalor.platform.http.ApiHolder;
import com.jaltalor.platform.home.model.HomeModule;
import com.jaltalor.platform.home.model.HomePageResponse;
import com.jaltalor.platform.home.model.ModuleResponse;
import com.jaltalor.platform.presenter.AppValidator;
import com.jaltalor.platform.util.Logger;
import com.jaltalor.rxcore.Observable;
import com.jaltalor.rxcore.Subscription;
import com.jaltalor.rxcore.common.CommonObserver;
import com.jaltalor.rxcore.common.SubscriptionEnable;

import java.util.List;

/**
 * 频道加载类.
 */
public class ChannelLoader {
    private ChannelCallback callback;
    private final SubscriptionEnable subscriptions;

    public ChannelLoader(SubscriptionEnable subscriptions, ChannelCallback callback) {
        this.subscriptions = subscriptions;
        this.callback = callback;
    }

    public void loadChannelInfo(String channelId, int delay) {
        loadChannelInfoChecked(true, channelId, delay);
    }

    /**
     * With isValidate false the request goes out at once. Otherwise it waits for the validator to
     * report valid, and an invalid result goes to onError with no request sent.
     */
    public void loadChannelInfoChecked(boolean isValidate, String channelId, int delay) {
        if (!isValidate) {
            requestChannelInfo(channelId, delay);
            return;
        }
        new AppValidator(subscriptions, new AppValidator.ValidationListener() {
            @Override
            public void onValid() {
                requestChannelInfo(channelId, delay);
            }

            @Override
            public void onInvalid(String errorMsg) {
                callback.onError(errorMsg);
            }
        }).validate();
    }

    private void requestChannelInfo(String channelId, int delay) {
        Observable<HomePageResponse> channelObservable = ApiHolder.service.getChannelApi().getChannelTop(channelId, 0, 2, 20);
        // A delay of 0 or less leaves the observable unchanged.
        if (delay > 0)
            channelObservable = channelObservable.delay(delay);
        Subscription subscription = channelObservable.subscribeOnMainUI(new CommonObserver<HomePageResponse>() {
            @Override
            public void onNext(HomePageResponse response) {
                handleResponse(response);
            }

            @Override
            public void onError(String errorMsg) {
                Logger.debugValues("ChannelFragment", "requestChannelInfo()", errorMsg);
                // Network errors reach the caller as onError with a null message; the detail is
                // only logged.
                callback.onError(null);
            }

            public void handleResponse(HomePageResponse response) {
                if (!response.isSuccess()) {
                    // A server-side failure passes the response message to onError, and
                    // onChannelLoaded is not called.
                    callback.onError(response.getMsg());
                    return;
                }
                callback.onChannelLoaded(response);
            }
        });
        subscriptions.addSubscription(subscription);
    }

    public void loadCardData(String channelId) {
        Subscription subscription = ApiHolder.service.getChannelApi().getChannelCardPage(channelId, 1, 50, 2, 20)
                .subscribeOnMainUI(new CommonObserver<ModuleResponse>() {
                    @Override
                    public void onNext(ModuleResponse response) {
                        handleResponse(response);
                    }

                    @Override
                    public void onError(String errorMsg) {
                        Logger.debugValues("ChannelFragment", "cardViewModel loadCardData()", errorMsg);
                        callback.onEmpty();
                    }

                    public void handleResponse(ModuleResponse response) {
                        if (!response.isSuccess()) {
                            // An unsuccessful response is routed through onError, so the caller
                            // sees onEmpty, just as for a network failure.
                            onError("");
                            return;
                        }
                        // Reads result and page from a successful response without null checks. A
                        // null list is turned into an empty item list by CardLoader.
                        callback.onCardsLoaded(response.getResult().getPage().getList());
                    }
                });
        subscriptions.addSubscription(subscription);
    }

    public interface ChannelCallback {
        void onError(String msg);

        void onEmpty();

        void onChannelLoaded(HomePageResponse response);

        void onCardsLoaded(List<HomeModule> homeModuleList);
    }
}

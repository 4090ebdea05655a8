/*
 * Loads the channel list for the app key and caches the first successful result in a static field
 * shared by every instance for the life of the process. Once a result is cached, load replays the
 * stored response through the same observer instead of calling the network, so callbacks behave
 * the same on both paths. A response counts as success only when it reports success and has a
 * non-empty channel list; anything else goes to onError with the server message.
 */
package com.jaltalor.platform.channel;

import com.jaltalor.platform.http.ApiHolder;
import com.jaltalor.platform.http.bean.response.channel.ChannelListResponse;
import com.jaltalor.platform.util.AppContext;
import com.jaltalor.platform.util.AppInfo;
import com.jaltalor.platform.util.DisplayUtils;
import com.jaltalor.rxcore.Observable;
import com.jaltalor.rxcore.Subscription;
import com.jaltalor.rxcore.common.CommonObserver;
import com.jaltalor.rxcore.common.SubscriptionEnable;
import com.jaltalor.rxcore.functions.Func1;

import java.util.List;

public class ChannelLoader {

    private final SubscriptionEnable subscriptions;
    private final Callback callback;
    /**
     * Written only from handleChannels on success, and never cleared in this class.
     */
    private static ChannelListResponse cachedChannels;

    public ChannelLoader(SubscriptionEnable subscriptions, Callback callback) {
        this.subscriptions = subscriptions;
        this.callback = callback;
    }

    public void load() {
        CommonObserver observer = new CommonObserver<ChannelListResponse>() {
            @Override
            public void onNext(ChannelListResponse response) {
                handleChannels(response);
            }

            @Override
            public void onError(String message) {
                callback.onError(message);
            }

            public void handleChannels(ChannelListResponse channelListResponse) {
                if (channelListResponse.isSuccess() && !DisplayUtils.isEmpty(channelListResponse.getChannels())) {
                    // The cache is filled before the callback runs, so a callback that starts
                    // another load already hits the cache.
                    cachedChannels = channelListResponse;
                    callback.onLoaded(channelListResponse.getChannels());
                } else {
                    callback.onError(channelListResponse.getMessage());
                }
            }
        };

        // The cached path returns before any network call, and its subscription is not added to
        // the shared SubscriptionEnable.
        if (cachedChannels != null) {
            Observable.create(new Func1<Void, ChannelListResponse>() {
                @Override
                public ChannelListResponse call(Void input) {
                    return getCached(input);
                }

                public ChannelListResponse getCached(Void input) {
                    return cachedChannels;
                }
            }).subscribeOnMainUI(observer);
            return;
        }

        Subscription subscription = ApiHolder.apiService.getFmApi().getFmChannelList(AppInfo.getInstance(AppContext.getApplication()).getAppKey())
                .subscribeOnMainUI(observer);
        subscriptions.addSubscription(subscription);
    }

    public interface Callback {
        void onLoaded(List<ChannelListResponse.ChannelItem> channels);
        void onError(String message);
    }
}

/*
 * Fetches the metadata list for one category id and reports it through MetadataCallback. The list
 * is passed on without a null or empty check. Request errors call onFailed with a null reason
 * rather than the server message. The subscription is registered with the shared
 * SubscriptionEnable.
 */
package com.jaltalor.platform.presenter;

import com.jaltalor.platform.http.ApiHolder;
import com.jaltalor.platform.http.bean.response.catalog.MetadataResponse;
import com.jaltalor.rxcore.Subscription;
import com.jaltalor.rxcore.common.CommonObserver;
import com.jaltalor.rxcore.common.SubscriptionEnable;

import java.util.List;

/**
 * We use this class to fetch metadata.
 */
public class MetadataLoader {

    private MetadataCallback callback;
    private final SubscriptionEnable subscriptions;

    public MetadataLoader(SubscriptionEnable subscriptions, MetadataCallback callback) {
        this.subscriptions = subscriptions;
        this.callback = callback;
    }

    /**
     * @param categoryId The query parameter for loading metadata.
     */
    public void loadMetadata(String categoryId){
        CommonObserver<List<MetadataResponse.Metadata>> metadataObserver = new CommonObserver<List<MetadataResponse.Metadata>>() {

            @Override
            public void onNext(List<MetadataResponse.Metadata> metadataList) {
                deliverList(metadataList);
            }

            @Override
            public void onError(String msg) {
                // The error message is dropped, so receivers get no detail about why loading
                // failed.
                callback.onFailed(null);
            }

            private void deliverList(List<MetadataResponse.Metadata> list) {
                callback.onLoaded(list);
            }
        };

        final Subscription subscription = ApiHolder.ApiService.albumApi().metadataList(categoryId)
                .subscribeOnMainUI(metadataObserver);
        subscriptions.addSubscription(subscription);
    }
}

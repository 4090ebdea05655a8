/*
 * Loads the album category list on each call and reports it through CategoriesCallback. A request
 * error and a null or empty list both end in onEmpty, so receivers cannot tell a failure from an
 * empty catalog. Only a non-empty list reaches onCategories. The subscription is registered with
 * the shared SubscriptionEnable.
 */
package com.jaltalor.platform.album.presenter;

import com.jaltalor.platform.http.ApiHolder;
import com.jaltalor.platform.http.bean.response.catalog.CategoryWrapper;
import com.jaltalor.rxcore.Subscription;
import com.jaltalor.rxcore.common.CommonObserver;
import com.jaltalor.rxcore.common.SubscriptionEnable;

import java.util.List;

public class CategoriesLoader {

    private CategoriesCallback callback;
    private final SubscriptionEnable subscriptions;

    public CategoriesLoader(SubscriptionEnable subscriptions, CategoriesCallback callback) {
        this.subscriptions = subscriptions;
        this.callback = callback;
    }

    public void loadCategories() {

        final CommonObserver<List<CategoryWrapper.Category>> categoriesObserver = new CommonObserver<List<CategoryWrapper.Category>>() {

            @Override
            public void onNext(List<CategoryWrapper.Category> categories) {
                onCategoriesLoaded(categories);
            }

            @Override
            public void onError(String msg) {
                // The error message is dropped; a failure is reported exactly like an empty
                // result.
                callback.onEmpty();
            }

            private void onCategoriesLoaded(List<CategoryWrapper.Category> categories) {
                // The null check comes first so isEmpty is never called on a null list.
                if (categories == null || categories.isEmpty()) {
                    callback.onEmpty();
                    return;
                }

                callback.onCategories(categories);
            }
        };

        Subscription subscription = ApiHolder.ApiService.albumApi().categoriesList()
                .subscribeOnMainUI(categoriesObserver);
        subscriptions.addSubscription(subscription);
    }
}

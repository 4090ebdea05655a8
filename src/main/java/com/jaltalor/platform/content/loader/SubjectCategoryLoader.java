/*
 * Fetches all subject categories under one category id and reports them to a SubjectListener. The
 * request is added to the caller's subscriptions.
 */
package com.jaltalor.platform.content.loader;

import com.jaltalor.platform.http.ApiHolder;
import com.jaltalor.platform.home.model.CategoryResponse;
import com.jaltalor.platform.util.Logger;
import com.jaltalor.rxcore.Observer;
import com.jaltalor.rxcore.Subscription;
import com.jaltalor.rxcore.common.SubscriptionEnable;

public class SubjectCategoryLoader {
    private final SubscriptionEnable subscriptions;
    private SubjectListener callback;
    /**
     * 0 until setCategoryId is called, and read when loadSubjects runs, so it must be set before
     * loading.
     */
    private int categoryId;

    public SubjectCategoryLoader(SubscriptionEnable subscriptions, SubjectListener callback) {
        this.subscriptions = subscriptions;
        this.callback = callback;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void loadSubjects() {
        Subscription subscription = ApiHolder.service.getSubjectApi().getAllSubjectCategory(categoryId)
                .subscribeOnMainUI(new Observer<CategoryResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The throwable is only logged; the listener gets a null message.
                        Logger.traceQuietly("AllSubjectTAG", "ViewModel onError", e);
                        callback.onError(null);
                    }

                    @Override
                    public void onNext(CategoryResponse response) {
                        handleResponse(response);
                    }

                    public void handleResponse(CategoryResponse response) {
                        if (!response.isSuccess()) {
                            // A server-side failure forwards the response message, and no list is
                            // delivered.
                            callback.onError(response.getMsg());
                            return;
                        }
                        // Reads result from a successful response without a null check.
                        callback.onSubjectsLoaded(response.getResult().getCategorys());
                    }
                });
        subscriptions.addSubscription(subscription);
    }
}

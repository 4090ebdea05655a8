/*
 * Fetches a batch of columns for a stored id string and reports the first column of the returned
 * group to a Callback. Call setColumnIds before load. The response is handled on the main UI
 * thread, and the subscription is added to the shared SubscriptionEnable so the owner can cancel
 * it.
 */
package com.jaltalor.platform.column;

import com.jaltalor.platform.http.ApiHolder;
import com.jaltalor.platform.http.bean.response.content.ColumnContainer;
import com.jaltalor.rxcore.Subscription;
import com.jaltalor.rxcore.common.CommonObserver;
import com.jaltalor.rxcore.common.SubscriptionEnable;

/**
 * Description: 加载栏目列表
 */
public class ColumnBatchLoader {

    private final SubscriptionEnable subscriptions;
    private final Callback callback;
    /**
     * Passed unchanged to the batch request; nothing in this class splits or checks it.
     */
    private String columnIds;

    public ColumnBatchLoader(SubscriptionEnable subscriptions, Callback callback) {
        this.subscriptions = subscriptions;
        this.callback = callback;
    }

    public void setColumnIds(String columnIds) {
        this.columnIds = columnIds;
    }

    public void load() {
        Subscription subscription = ApiHolder.apiService.getColumnApi().v2ColumnsGetBatch(columnIds)
                .subscribeOnMainUI(new CommonObserver<ColumnContainer.ColumnGroup>() {

                    @Override
                    public void onNext(ColumnContainer.ColumnGroup response) {
                        handleBatch(response);
                    }

                    public void handleBatch(ColumnContainer.ColumnGroup columnGroup) {
                        // Only the first entry is delivered, so any further columns in the group
                        // are ignored.
                        callback.onLoaded(columnGroup.getColumns().get(0));
                    }

                    @Override
                    public void onError(String message) {
                        callback.onError(message);
                    }
                });
        subscriptions.addSubscription(subscription);
    }

    public interface Callback {
        void onLoaded(ColumnContainer.ColumnEntry columnGroup);
        void onError(String message);
    }
}

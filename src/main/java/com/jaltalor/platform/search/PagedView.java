/*
 * Generic display contract for paged results of item type T.
 */
package com.jaltalor.platform.search;

public interface PagedView<T> {
    void onLoaded();

    void onLoadMoreSuccess(T items);

    void onError(String message);

    void onNoMoreData();

    void onLoadSuccess(T items);
}

/*
 * Generic display contract for paged results of item type T.
 */
package com.jaltalor.platform.search;

public interface PagedView<T> {
    void hideLoading();

    void appendItems(T items);

    void showError(String message);

    void showNoMore();

    void showItems(T items);
}

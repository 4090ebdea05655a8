/*
 * Requests one page of albums from the metadata album endpoint using a query, a category id, a
 * page number, a page size and a set of attribute filters flattened into one string. Results go to
 * one of two receivers: if an AlbumsCallback listener is set, it gets each raw page and failure
 * message; otherwise the PagedAlbumCallback gets first pages, later pages and an end signal.
 * Callers configure the fields, then call loadAlbums for the current page or loadNextPage to
 * advance. Each subscription is registered with the shared SubscriptionEnable.
 */
package com.jaltalor.platform.album.presenter;

import android.util.SparseArray;

import com.jaltalor.platform.http.ApiHolder;
import com.jaltalor.platform.http.bean.response.catalog.AlbumPageResponse;
import com.jaltalor.platform.http.bean.response.catalog.MetadataResponse;
import com.jaltalor.rxcore.Subscription;
import com.jaltalor.rxcore.common.CommonObserver;
import com.jaltalor.rxcore.common.SubscriptionEnable;

/**
 * Load albums from backend, associated with a filter.
 */
public class FilteredAlbumPager {
    private String query;
    private int categoryId;
    /**
     * Page number of the first page; deliverPage compares against it to tell a first page from a
     * continuation.
     */
    private int firstPage = 1;
    private int page = firstPage;
    /**
     * Keyed by a caller-chosen int, so putting the same key again replaces the earlier filter.
     */
    private final SparseArray<MetadataResponse.MetadataAttribute> filters = new SparseArray<>();
    private int pageSize = 15;
    private final SubscriptionEnable subscriptions;
    private PagedAlbumCallback callback;
    private AlbumsCallback listener;

    public FilteredAlbumPager(SubscriptionEnable subscriptions, PagedAlbumCallback callback) {
        this.subscriptions = subscriptions;
        this.callback = callback;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public void setCategoryId(int categoryId) {
        // Only a real change resets paging; setting the same id again keeps the current page.
        if (this.categoryId != categoryId) {
            page = firstPage;
            this.categoryId = categoryId;
        }
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void putFilter(int key, MetadataResponse.MetadataAttribute filter) {
        filters.put(key, filter);
    }

    public void removeFilter(int key) {
        filters.remove(key);
    }

    public void setSortDimension(int sortDimension) {
        // Goes through setCategoryId, so the value is stored as categoryId and a change resets the
        // page.
        setCategoryId(sortDimension);
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void loadAlbums() {

        CommonObserver<AlbumPageResponse.AlbumPage> albumsObserver;
        // Chosen on each call, so setting or clearing the listener affects only later loads.
        if (listener != null) {
            albumsObserver = new CommonObserver<AlbumPageResponse.AlbumPage>() {
                @Override
                public void onNext(AlbumPageResponse.AlbumPage albumPage) {
                    deliverAlbums(albumPage);
                }

                @Override
                public void onError(String msg) {
                    listener.onAlbumsFailed(msg);
                }

                private void deliverAlbums(AlbumPageResponse.AlbumPage response) {
                    listener.onAlbums(response);
                }
            };
        } else {
            albumsObserver = new CommonObserver<AlbumPageResponse.AlbumPage>() {
                @Override
                public void onNext(AlbumPageResponse.AlbumPage albumPage) {
                    deliverPage(albumPage);
                }

                @Override
                public void onError(String msg) {
                    // The message is dropped and onError receives null.
                    callback.onError(null);
                }

                private void deliverPage(AlbumPageResponse.AlbumPage result) {
                    // On the first page onEmpty runs before onAlbums, giving the receiver a reset
                    // signal first; a null album list leaves only the onEmpty call.
                    if (result.getCurrentPage() == firstPage) {
                        callback.onEmpty();
                        if(result.getAlbums() != null) {
                            callback.onAlbums(result.getAlbums());
                        }
                    } else {
                        if(result.getAlbums() != null) {
                            callback.onMore(result.getAlbums());
                        }
                    }

                    //是否到最后一页
                    if (result.getCurrentPage() >= result.getTotalPage()) {
                        callback.onFinished();
                    }
                }
            };
        }

        final Subscription subscription = ApiHolder.ApiService.albumApi()
                .metadataAlbums(query, buildFilterString(filters), categoryId, page, pageSize)
                .subscribeOnMainUI(albumsObserver);
        subscriptions.addSubscription(subscription);
    }

    /**
     * Joins filters in SparseArray order, which is ascending key order, as key:value; with a
     * trailing semicolon: filters at map keys 0 and 2 holding attributes 7:a and 4:b give
     * 7:a;4:b;. No filters give an empty string.
     */
    private String buildFilterString(SparseArray<MetadataResponse.MetadataAttribute> filterAttributes) {
        int size = filterAttributes.size();
        StringBuilder filterString = new StringBuilder();
        for (int i = 0; i < size; i++) {
            MetadataResponse.MetadataAttribute temp = filterAttributes.valueAt(i);
            filterString.append(temp.getAttrKey()).append(":").append(temp.getAttrValue()).append(";");
        }

        return filterString.toString();
    }

    public void loadNextPage() {
        // Advanced before loading, so page keeps the new value whether or not the request
        // succeeds.
        page++;
        loadAlbums();
    }

    public void setListener(AlbumsCallback listener) {
        this.listener = listener;
    }

    public interface AlbumsCallback {

        void onAlbums(AlbumPageResponse.AlbumPage response);

        void onAlbumsFailed(String reason);
    }
}

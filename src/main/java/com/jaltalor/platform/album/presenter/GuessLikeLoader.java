/*
 * Loads recommended albums for this installation and hands them, after
 * AlbumItemConverter.filterAlbums, to a RecommendCallback. For most sessions load makes one
 * request for pageSize albums. When the session reports the special-industry flag, it asks for
 * twice that and keeps only albums of type 6. If fewer than minCount remain, it tops up the list
 * from one page of a FilteredAlbumPager search, and the partial list waits in matchedAlbums
 * between the two requests. Request errors end in onEmpty, and each subscription is registered
 * with the shared SubscriptionEnable.
 */
package com.jaltalor.platform.album.presenter;

import com.jaltalor.platform.http.ApiHolder;
import com.jaltalor.platform.album.model2.AlbumItem;
import com.jaltalor.platform.http.bean.response.catalog.MetadataResponse;
import com.jaltalor.platform.search.AlbumItemConverter;
import com.jaltalor.platform.util.AppContext;
import com.jaltalor.platform.util.InstallationId;
import com.jaltalor.platform.util.UserSession;
import com.jaltalor.rxcore.Subscription;
import com.jaltalor.rxcore.common.CommonObserver;
import com.jaltalor.rxcore.common.SubscriptionEnable;

import java.util.ArrayList;
import java.util.List;

/**
 * 猜你喜欢 专辑.
 *
 */
public class GuessLikeLoader {
    /**
     * Albums per request; the special-industry path doubles it.
     */
    private int pageSize = 3;
    private boolean onlyFree = false;
    private boolean useUserTags = true;
    /**
     * Threshold of kept albums that skips the fallback search; it follows pageSize until
     * setMinCount overrides it.
     */
    private int minCount = pageSize;

    private RecommendCallback callback;
    private final SubscriptionEnable subscriptions;
    /**
     * Holds the filtered albums from the doubled request until the fallback callback merges and
     * clears them.
     */
    private List<AlbumItem> matchedAlbums = new ArrayList<>();

    public GuessLikeLoader(SubscriptionEnable subscriptions, RecommendCallback callback) {
        this.subscriptions = subscriptions;
        this.callback = callback;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
        // Also resets minCount, so call setMinCount after this when a different threshold is
        // wanted.
        minCount = pageSize;
    }

    public void setOnlyFree(boolean onlyFree) {
        this.onlyFree = onlyFree;
        // Also refreshes useUserTags from the session; that flag is passed as the second argument
        // to every filterAlbums call here.
        useUserTags = UserSession.getInstance(AppContext.getApplication()).isAuthVipFree();
    }

    public void setMinCount(int minCount) {
        this.minCount = minCount;
    }

    public void load() {
        // The session is read on every call, so the chosen path can change between loads.
        if (UserSession.getInstance(AppContext.getApplication()).isSpecialIndustry()) {
            loadWithDoubledSize();
        } else {
            CommonObserver<List<AlbumItem>> albumsObserver = new CommonObserver<List<AlbumItem>>() {

                @Override
                public void onNext(List<AlbumItem> list) {
                    deliverAlbums(list);
                }

                @Override
                public void onError(String msg) {
                    callback.onEmpty();
                }

                private void deliverAlbums(List<AlbumItem> albums) {
                    if (albums == null) {
                        callback.onEmpty();
                        return;
                    }

                    callback.onAlbums(AlbumItemConverter.filterAlbums(albums, useUserTags));
                }
            };

            final Subscription subscription = ApiHolder.ApiService.albumApi()
                    .v2AlbumsGuessLike(2, InstallationId.getInstallationId(AppContext.getApplication()), pageSize, onlyFree)
                    .subscribeOnMainUI(albumsObserver);
            subscriptions.addSubscription(subscription);
        }
    }

    private void loadWithDoubledSize() {
        //取两倍量
        final CommonObserver<List<AlbumItem>> albumsObserver = new CommonObserver<List<AlbumItem>>() {

            @Override
            public void onNext(List<AlbumItem> list) {
                deliverFiltered(list);
            }

            @Override
            public void onError(String msg) {
                callback.onEmpty();
            }

            private void deliverFiltered(List<AlbumItem> platformAlbums) {
                if (platformAlbums == null) {
                    callback.onEmpty();
                    return;
                }
                //过滤平台
                List<AlbumItem> albums = new ArrayList<>();
                for (AlbumItem album : platformAlbums) {
                    if (album.getAlbumType() == 6) {
                        albums.add(album);
                    }
                }

                //数量不足时，填充更多的故事专辑
                if (albums.size() >= minCount) {
                    //交付
                    callback.onAlbums(AlbumItemConverter.filterAlbums(albums, useUserTags));
                } else {
                    matchedAlbums = albums;
                    // Always asks for page 1 of the fallback search.
                    loadFallback(1);
                }
            }
        };

        final Subscription subscription = ApiHolder.ApiService.albumApi()
                .v2AlbumsGuessLike(2, InstallationId.getInstallationId(AppContext.getApplication()), pageSize * 2, onlyFree)
                .subscribeOnMainUI(albumsObserver);
        subscriptions.addSubscription(subscription);
    }

    /**
     * Builds a new FilteredAlbumPager with a fixed attribute filter, query and category, sized to
     * pageSize, and loads one page; its callback appends the results to matchedAlbums and delivers
     * the merged list.
     */
    private void loadFallback(int page) {
        //填充这些故事搜索结果.
        final PagedAlbumCallback pagedCallback = new PagedAlbumCallback() {

            // FilteredAlbumPager calls onEmpty before delivering any first page, so reporting
            // emptiness here would come before the real results.
            @Override
            public void onEmpty() {
            }

            @Override
            public void onAlbums(List<AlbumItem> list) {
                // Copies and then clears matchedAlbums so a later fallback starts from an empty
                // list; found items come after the matched ones, so 2 matched plus 3 found gives
                // 5, which can exceed pageSize.
                List<AlbumItem> merged = new ArrayList<>(matchedAlbums);
                matchedAlbums = new ArrayList<>();
                if (list != null) {
                    merged.addAll(list);
                }
                // onEmpty is reported only when both the matched list and the search result are
                // empty.
                if (merged.isEmpty()) {
                    callback.onEmpty();
                    return;
                }
                //交付
                callback.onAlbums(AlbumItemConverter.filterAlbums(merged, useUserTags));
            }

            @Override
            public void onError(String reason) {
                callback.onEmpty();
            }

            // Later pages are handled like the first and merged with whatever matchedAlbums holds
            // at that point.
            @Override
            public void onMore(List<AlbumItem> list) {
                onAlbums(list);
            }

            // Only one page is requested, so the end of paging needs no action.
            @Override
            public void onFinished() {
            }
        };

        FilteredAlbumPager filteredAlbumPager = new FilteredAlbumPager(subscriptions, pagedCallback);
        MetadataResponse.MetadataAttribute attribute = new MetadataResponse.MetadataAttribute();
        attribute.setAttrKey(19);
        attribute.setAttrValue("故事");
        // Key -1 is only the slot in the pager's filter map; the attribute's own key is what goes
        // into the filter string.
        filteredAlbumPager.putFilter(-1, attribute);
        filteredAlbumPager.setQuery("6");
        filteredAlbumPager.setCategoryId(1);
        // Same size as the normal request, not doubled.
        filteredAlbumPager.setPageSize(pageSize);
        filteredAlbumPager.setPage(page);
        filteredAlbumPager.loadAlbums();
    }
}

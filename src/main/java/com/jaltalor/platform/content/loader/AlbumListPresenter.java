/*
 * Loads a category's album list page by page and turns each page into display items for an
 * AlbumListView. loadAlbums requests the page held in page, and its observer records nextPage and
 * totalPages from the response. loadNextPage checks those values before advancing page and calling
 * loadAlbums again. The first page replaces the list and starts with a spacer and an optional
 * title row, while later pages are appended. itemOffset carries the running item count, so indices
 * given to appended items continue where the previous page stopped.
 */
package com.jaltalor.platform.content.loader;

import android.text.TextUtils;

import com.jaltalor.platform.dynamicpage.helper.ItemIndexer;
import com.jaltalor.platform.dynamicpage.item.BaseItem;
import com.jaltalor.platform.dynamicpage.item.SpacerItem;
import com.jaltalor.platform.dynamicpage.item.album.AlbumItemFactory;
import com.jaltalor.platform.dynamicpage.title.TitleIconItem;
import com.jaltalor.platform.http.ApiHolder.ApiService;
import com.jaltalor.platform.home.model.ChannelInfo;
import com.jaltalor.platform.album.model2.AlbumItem;
import com.jaltalor.platform.http.bean.response.catalog.AlbumPage;
import com.jaltalor.platform.util.CollectionUtils;
import com.jaltalor.rxcore.Subscription;
import com.jaltalor.rxcore.common.CommonObserver;
import com.jaltalor.rxcore.common.SubscriptionEnable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AlbumListPresenter {
    private final SubscriptionEnable subscriptionEnable;
    private final ChannelInfo headerInfo;
    private AlbumListView view;

    private String categoryId;
    private String subTag;
    private int page, nextPage, totalPages, sortType, pageSize, itemOffset;

    public AlbumListPresenter(SubscriptionEnable subscriptionEnable, ChannelInfo headerInfo, AlbumListView view) {
        // These defaults set nextPage and totalPages both to 1, so a loadNextPage call before any
        // response passes its guard and requests page 1.
        page = 1;
        nextPage = 1;
        totalPages = 1;
        sortType = 1;
        pageSize = 15;
        itemOffset = 0;
        this.subscriptionEnable = subscriptionEnable;
        this.headerInfo = headerInfo;
        this.view = view;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setSubTag(String subTag) {
        this.subTag = subTag;
    }

    public void setSortType(int sortType) {
        // Values other than 1, 2 and 3 are ignored and the previous sort type is kept.
        if (sortType == 1 || sortType == 2 || sortType == 3) {
            this.sortType = sortType;
        }
    }

    public void loadAlbums() {
        // Without a category id no request is sent, and the error is reported as not retryable.
        if (TextUtils.isEmpty(categoryId)) {
            view.showError("categoryId is NULL.", false);
            return;
        }
        Subscription subscription = ApiService.getAlbumApi().v2AlbumsList(categoryId, subTag, sortType, page, pageSize)
                .subscribeOnMainUI(new CommonObserver<AlbumPage>() {
                    @Override
                    public void onNext(AlbumPage albumPage) {
                        handlePage(albumPage);
                    }

                    @Override
                    public void onError(String message) {
                        // Retry is offered only when the failed request was not for the first
                        // page. For example, a failure while loading page 2 passes canRetry =
                        // true.
                        view.showError(message, page != 1);
                    }

                    public void handlePage(AlbumPage albumPage) {
                        // Paging state comes from the page number in the response, not from the
                        // page that was requested.
                        nextPage = albumPage.getCurrentPage() + 1;
                        totalPages = albumPage.getTotalPage();
                        if (albumPage.getCurrentPage() == 1) {
                            // A first page starts a fresh list, so indexing restarts at zero.
                            itemOffset = 0;
                            List<BaseItem> items = new ArrayList<>();
                            // 添加头部分割
                            items.add(new SpacerItem(20));
                            // 添加专辑列表头
                            if (!TextUtils.isEmpty(headerInfo.getLinkAlbumCategoryTitle())) {
                                items.add(new TitleIconItem(headerInfo.getLinkAlbumCategoryTitle()));
                            }
                            items.addAll(toItems(albumPage.getAlbums()));
                            // For example, a spacer, a title and 15 albums make 17 items indexed
                            // from 0. That leaves itemOffset at 17, so page 2 is indexed from 17.
                            ItemIndexer.assignIndicesFrom(items, 1342177296, itemOffset);
                            itemOffset += items.size();

                            view.showItems(items, false);
                        } else {
                            List<BaseItem> items = new ArrayList<>();
                            items.addAll(toItems(albumPage.getAlbums()));
                            ItemIndexer.assignIndicesFrom(items, 1342177296, itemOffset);
                            itemOffset += items.size();
                            view.showItems(items, true);
                        }
                        // The end of the list is detected only when the current and total page
                        // numbers are equal.
                        if (albumPage.getCurrentPage() == albumPage.getTotalPage()) {
                            view.showNoMore();
                        }
                    }
                });
        subscriptionEnable.addSubscription(subscription);
    }

    public void loadNextPage() {
        // Once the last page has been received, nextPage exceeds totalPages and no request is
        // sent.
        if (nextPage > totalPages) {
            view.showNoMore();
            return;
        }
        page = nextPage;
        loadAlbums();
    }

    private List<BaseItem> toItems(List<AlbumItem> albums) {
        // A null or empty album list yields an immutable empty list, which callers only copy
        // through addAll.
        if (CollectionUtils.isEmpty(albums)) {
            return Collections.emptyList();
        }
        List<BaseItem> items = new ArrayList<>();
        for (AlbumItem album : albums) {
            items.add(AlbumItemFactory.fromAlbum(album));
        }
        return items;
    }

    public interface AlbumListView {

        void showNoMore();

        void showError(String errorMessage, boolean canRetry);

        void showItems(List<BaseItem> items, boolean append);

    }
}

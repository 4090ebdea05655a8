/*
 * Loads the signed-in user's subscribed albums page by page, 20 per page. It tells a TimelineView
 * whether to show a first page, append a later one, stop paging or show an error. refresh restarts
 * at page 1 and loadMore moves to the next page. Each load remembers the page it asked for, and a
 * failed later page rolls the counter back so the next loadMore asks for that page again.
 */
package com.jaltalor.platform.subscribe;

import com.jaltalor.platform.album.model2.AlbumItem;
import com.jaltalor.platform.http.ApiHolder;
import com.jaltalor.platform.http.bean.response.catalog.AlbumPageResponse;
import com.jaltalor.platform.user.UserManager;
import com.jaltalor.rxcore.Observable;
import com.jaltalor.rxcore.common.CommonObserver;
import com.jaltalor.rxcore.common.SubscriptionEnable;
import com.jaltalor.rxcore.functions.Func1;

import java.util.List;

/**
 * 订阅专辑列表，按订阅时间倒序分页加载（需要登录）
 */
public class AlbumTimelinePresenter {

    public interface TimelineView {
        void showLoadFailedView(String message);

        /** 后续各页 */
        void refreshAdapter(List<AlbumItem> albums);

        /** 第一页 */
        void showAdapterView(List<AlbumItem> albums);

        void showListNoMoreLoading();
    }

    private final SubscriptionEnable subscriptions;
    private final TimelineView view;
    /**
     * Page to request next; starts at 1.
     */
    private int page = 1;
    private int totalCount;

    public AlbumTimelinePresenter(SubscriptionEnable subscriptions, TimelineView view) {
        this.subscriptions = subscriptions;
        this.view = view;
    }

    public void refresh() {
        page = 1;
        load();
    }

    public void loadMore() {
        page++;
        load();
    }

    public int getTotalCount() {
        return totalCount;
    }

    private void load() {
        // Snapshots page so the request and the error check both use the number that was asked
        // for, even if refresh or loadMore changes page in the meantime.
        final int requested = page;
        subscriptions.addSubscription(UserManager.Holder.getInstance().fetchAccessToken(true)
                .flatMap(new Func1<String, Observable<AlbumPageResponse.AlbumPage>>() {
                    @Override
                    public Observable<AlbumPageResponse.AlbumPage> call(String token) {
                        return ApiHolder.getApi().subscribedAlbums(token, requested, 20);
                    }
                })
                .subscribeOnMainUI(new CommonObserver<AlbumPageResponse.AlbumPage>() {
                    @Override
                    public void onNext(AlbumPageResponse.AlbumPage result) {
                        totalCount = result.getTotalCount();
                        // The choice follows the page number the server reports, not the requested
                        // one.
                        if (result.getCurrentPage() <= 1) {
                            view.showAdapterView(result.getAlbums());
                        } else {
                            view.refreshAdapter(result.getAlbums());
                        }
                        // With totalPage 3, the reply for page 3 or any later page ends paging.
                        if (result.getCurrentPage() >= result.getTotalPage()) {
                            view.showListNoMoreLoading();
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        // Rolls back only if no other call has moved page since. For example, a
                        // request for page 3 fails, page goes back to 2, and the next loadMore
                        // asks for 3 again. After a refresh, page is 1 and is left alone. A failed
                        // first page needs no rollback.
                        if (requested > 1 && page == requested) {
                            page = requested - 1;
                        }
                        view.showLoadFailedView(errorMsg);
                    }
                }));
    }
}

/*
 * Pages through the user's subscribed albums with an AlbumTimelinePresenter. Each delivered batch
 * is converted to albums and passed to the callback together with an XmlyPage snapshot of the
 * total count, page count and current page number. loadSubscribedAlbums resets the counter, builds
 * a new presenter and refreshes it. The snapshot's loadNextPage asks the presenter for more, and
 * those results come back through the same view.
 */
package com.jaltalor.platform.sdk.user;

import com.jaltalor.platform.album.model2.AlbumItem;
import com.jaltalor.platform.subscribe.AlbumTimelinePresenter;
import com.jaltalor.platform.sdk.XmlyPage;
import com.jaltalor.platform.sdk.XmlyRequest;
import com.jaltalor.platform.sdk.exception.JaltalorException;
import com.jaltalor.platform.sdk.impl.AlbumRequest;
import com.jaltalor.platform.util.PlaylistBuilder;
import com.jaltalor.rxcore.common.SimpleSubscriptionEnable;

import java.util.ArrayList;
import java.util.List;

/**
 * 已订阅专辑获取工具类
 * 使用完毕请注意调用{@link SubscribedAlbumLoader#cancel()}
 */
public final class SubscribedAlbumLoader implements XmlyRequest, SubscribedAlbum {
    private final SimpleSubscriptionEnable subscriptions = new SimpleSubscriptionEnable();
    private AlbumTimelinePresenter albumLoader;
    /**
     * Counts batches delivered since the last loadSubscribedAlbums, so the first batch is page 1.
     */
    private int currentPage = 0;

    public XmlyRequest loadSubscribedAlbums(final SubscribedAlbumCallback callback) {
        currentPage = 0;
        // A new presenter is built on every call, unlike BoughtAlbumLoader, so the view closes
        // over this call's callback.
        albumLoader = new AlbumTimelinePresenter(subscriptions, new AlbumTimelinePresenter.TimelineView() {

            @Override
            public void showLoadFailedView(String message) {
                callback.onSubscribedAlbumFailure(new JaltalorException(message));
            }

            @Override
            public void showAdapterView(List<AlbumItem> datas) {
                ArrayList albums = PlaylistBuilder.build(new AlbumRequest.AlbumWithPayMapper(), datas);
                // Total count and page number are copied into finals, so each page snapshot keeps
                // the values from its own batch.
                final int totalCount = albumLoader.getTotalCount();
                final int pageNumber = ++currentPage;
                XmlyPage page = new XmlyPage() {
                    @Override
                    public int getTotalCount() {
                        return totalCount;
                    }

                    @Override
                    public int getTotalPage() {
                        // Rounds up to pages of 20. For example, 45 gives 2 + 1 = 3, 40 gives
                        // exactly 2, and 0 gives 0.
                        return totalCount / 20 + (totalCount % 20 > 0 ? 1 : 0);
                    }

                    @Override
                    public int getCurrentPage() {
                        return pageNumber;
                    }

                    @Override
                    public void loadNextPage() {
                        // Reads the albumLoader field when called, so it drives whichever
                        // presenter the latest loadSubscribedAlbums created.
                        albumLoader.loadMore();
                    }
                };
                callback.onSubscribedAlbumSuccess(albums, page);
            }

            @Override
            public void refreshAdapter(List<AlbumItem> datas) {
                // A refresh is reported the same way as a new batch, so it also raises the page
                // number.
                showAdapterView(datas);
            }

            @Override
            public void showListNoMoreLoading() {

            }
        });
        albumLoader.refresh();
        return this;
    }

    @Override
    public void cancel() {
        subscriptions.removeSubscription();
    }
}

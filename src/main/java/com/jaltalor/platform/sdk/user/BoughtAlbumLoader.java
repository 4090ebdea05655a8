/*
 * Loads the user's purchased albums through a BoughtAlbumsPresenter. It converts each batch of
 * AlbumItem with PlaylistBuilder and AlbumWithPayMapper before passing it to the caller. One
 * presenter is created lazily and reused, and its view always reports to the callback from the
 * most recent call.
 */
package com.jaltalor.platform.sdk.user;

import com.jaltalor.platform.album.model2.AlbumItem;
import com.jaltalor.platform.album.presenter.purchase.BoughtAlbumsPresenter;
import com.jaltalor.platform.album.presenter.purchase.BoughtAlbumsView;
import com.jaltalor.platform.sdk.XmlyRequest;
import com.jaltalor.platform.sdk.impl.AlbumRequest;
import com.jaltalor.platform.util.PlaylistBuilder;
import com.jaltalor.rxcore.common.SimpleSubscriptionEnable;

import java.util.ArrayList;
import java.util.List;

/**
 * 已购专辑获取工具类
 * 使用完毕请注意调用{@link BoughtAlbumLoader#cancel()}
 */
public class BoughtAlbumLoader implements XmlyRequest, BoughtAlbum {
    private final SimpleSubscriptionEnable subscriptions = new SimpleSubscriptionEnable();
    private BoughtAlbumsPresenter albumLoader;
    /**
     * Replaced on every loadBoughtAlbums call. Results from an earlier, still-running load
     * therefore reach the newest callback, not the one that started them.
     */
    private BoughtAlbumCallback currentCallback;

    public XmlyRequest loadBoughtAlbums(final BoughtAlbumCallback callback) {
        currentCallback = callback;
        // The presenter and its view are created only on the first call; later calls just trigger
        // another load.
        if (null == albumLoader) {
            albumLoader = new BoughtAlbumsPresenter(subscriptions, new BoughtAlbumsView() {

                @Override
                public void showLoadSuccessView() {

                }

                @Override
                public void showLoadFailedView(Exception e) {
                    currentCallback.onBoughtAlbumFailure(e);
                }

                @Override
                public void showAdapterView(List<AlbumItem> datas) {
                    // The list is a raw ArrayList built from the presenter's items, so its element
                    // type is decided by the mapper.
                    ArrayList albums = PlaylistBuilder.build(new AlbumRequest.AlbumWithPayMapper(), datas);
                    currentCallback.onBoughtAlbumSuccess(albums);
                }
            });
        }
        albumLoader.loadBoughtAlbums();
        return this;
    }

    @Override
    public void cancel() {
        subscriptions.removeSubscription();
    }
}

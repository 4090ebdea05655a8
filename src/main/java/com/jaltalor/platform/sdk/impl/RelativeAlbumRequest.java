/*
 * Fetches albums related to an album and delivers them, mapped through AlbumWithPayMapper, to a
 * RelativeAlbumCallback; failure messages become a JaltalorException.
 */
package com.jaltalor.platform.sdk.impl;

import com.jaltalor.platform.album.model2.AlbumItem;
import com.jaltalor.platform.album.presenter.AlbumRelativeLoader;
import com.jaltalor.platform.sdk.XmlyAlbum;
import com.jaltalor.platform.sdk.XmlyRequest;
import com.jaltalor.platform.sdk.exception.JaltalorException;
import com.jaltalor.platform.util.Converter;
import com.jaltalor.platform.util.PlaylistBuilder;
import com.jaltalor.rxcore.common.SimpleSubscriptionEnable;

import java.util.ArrayList;
import java.util.List;

public class RelativeAlbumRequest implements XmlyRequest, RelativeAlbum {
    private final SimpleSubscriptionEnable subscription;
    private final RelativeAlbumCallback callback;
    private AlbumRelativeLoader album;

    public RelativeAlbumRequest(RelativeAlbumCallback callback) {
        subscription = new SimpleSubscriptionEnable();
        this.callback = callback;
    }

    /**
     * The loader and its callback are created on the first call and reused after it; each call
     * sets the new id and starts another load on the same subscription, so one cancel() covers all
     * of them. Returns this so the caller can cancel.
     */
    public XmlyRequest loadRelativeAlbums(long albumId) {
        if (album == null)
            album = new AlbumRelativeLoader(subscription, new AlbumRelativeLoader.AlbumRelativeCallback() {
                @Override
                public void onAlbums(List<AlbumItem> albumData) {
                    Converter<AlbumItem, XmlyAlbum> converter = new AlbumRequest.AlbumWithPayMapper();
                    ArrayList<XmlyAlbum> albums = PlaylistBuilder.build(converter, albumData);
                    callback.onRelativeAlbumSuccess(albums);
                }

                @Override
                public void onRelativeAlbumsFailed(String message) {
                    callback.onRelativeAlbumFailure(new JaltalorException(message));
                }
            });
        album.setAlbumId(albumId);
        album.loadAlbums();
        return this;
    }

    @Override
    public void cancel() {
        subscription.removeSubscription();
    }
}

/*
 * Fetches albums related to a track and delivers them, mapped through AlbumWithPayMapper, to a
 * RelativeAlbumCallback; failure messages become a JaltalorException.
 */
package com.jaltalor.platform.sdk.impl;

import com.jaltalor.platform.album.model2.AlbumItem;
import com.jaltalor.platform.album.presenter.TrackRelativeLoader;
import com.jaltalor.platform.sdk.XmlyAlbum;
import com.jaltalor.platform.sdk.XmlyRequest;
import com.jaltalor.platform.sdk.exception.JaltalorException;
import com.jaltalor.platform.util.Converter;
import com.jaltalor.platform.util.PlaylistBuilder;
import com.jaltalor.rxcore.common.SimpleSubscriptionEnable;

import java.util.ArrayList;
import java.util.List;

public class RelatedAlbumRequest implements XmlyRequest, RelativeAlbum {
    private final SimpleSubscriptionEnable subscription;
    private final RelativeAlbumCallback callback;
    private TrackRelativeLoader album;

    public RelatedAlbumRequest(RelativeAlbumCallback callback) {
        subscription = new SimpleSubscriptionEnable();
        this.callback = callback;
    }

    /**
     * The loader and its callback are created on the first call and reused after it; each call
     * sets the id and starts a new load on the same subscription, so one cancel() covers all of
     * them. The track id is passed to setAlbumId as is, and this is returned for cancellation.
     */
    public XmlyRequest loadRelativeAlbums(long trackId) {
        if (album == null)
            album = new TrackRelativeLoader(subscription, new TrackRelativeLoader.TrackRelativeCallback() {
                @Override
                public void onTracks(List<AlbumItem> albumData) {
                    Converter<AlbumItem, XmlyAlbum> converter = new AlbumRequest.AlbumWithPayMapper();
                    ArrayList<XmlyAlbum> albums = PlaylistBuilder.build(converter, albumData);
                    callback.onRelativeAlbumSuccess(albums);
                }

                @Override
                public void onRelativeTracksFailed(String message) {
                    callback.onRelativeAlbumFailure(new JaltalorException(message));
                }
            });
        album.setAlbumId(trackId);
        album.loadTracks();
        return this;
    }

    @Override
    public void cancel() {
        subscription.removeSubscription();
    }
}

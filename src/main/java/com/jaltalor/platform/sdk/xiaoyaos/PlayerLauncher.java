/*
 * Starts playback in the shared PlayerManager for three kinds of request: a whole album, a batch
 * of track ids, and one track within a page of tracks. Each path loads data asynchronously on the
 * caller's SubscriptionEnable and turns the items into Playables with PlaylistBuilder. It then
 * replaces the playlist along with PlayerExtra metadata, plays an index, opens the player screen
 * and reports success; load errors report failure instead. openMusicPlayer is shared with
 * ScheduleLoader, and TrackMapper turns an album page into the AlbumItem the player stores.
 */
package com.jaltalor.platform.sdk.xiaoyaos;

import android.app.Activity;
import android.content.Context;

import com.jaltalor.platform.JaltalorPlatform;
import com.jaltalor.platform.http.bean.response.catalog.track.TrackPageResult;
import com.jaltalor.platform.album.presenter.AlbumBrowseCallback;
import com.jaltalor.platform.album.presenter.AlbumBrowser;
import com.jaltalor.platform.album.presenter.TrackHistoryLoader;
import com.jaltalor.platform.http.ApiHolder;
import com.jaltalor.platform.album.model.AlbumBrowseResult;
import com.jaltalor.platform.album.model2.AlbumItem;
import com.jaltalor.platform.playurl.NewsItem;
import com.jaltalor.platform.util.Converter;
import com.jaltalor.platform.util.Logger;
import com.jaltalor.platform.util.PlaylistBuilder;
import com.jaltalor.platform.mapper.TrackListProvider;
import com.jaltalor.platform.player.audio.core.local.PlayerManager;
import com.jaltalor.platform.player.audio.entity.Playable;
import com.jaltalor.platform.player.audio.entity.PlayerExtra;
import com.jaltalor.platform.player.audio.entity.PlaylistPage;
import com.jaltalor.platform.xiaoyaos.PlatformDelegate;
import com.jaltalor.rxcore.common.CommonObserver;
import com.jaltalor.rxcore.common.SubscriptionEnable;

import java.util.ArrayList;
import java.util.List;

public class PlayerLauncher {
    public static void playAlbum(String albumId, final Context context, SubscriptionEnable subscription, final PlatformDelegate.Callback callback) {
        AlbumBrowser albumBrowser = new AlbumBrowser(subscription, new AlbumBrowseCallback() {
            @Override
            public void onPage(AlbumBrowseResult result) {
                PlayerManager player = PlayerManager.getInstance();
                ArrayList<Playable> playables = PlaylistBuilder.build(new TrackListProvider(null), result.getTracks());
                AlbumItem album = new TrackMapper().convert(result);
                // Describes a single loaded page: start and end page index are both 1 and page 1
                // is keyed by the album id, while total count and total pages are copied from the
                // result.
                PlaylistPage playlistPage = new PlaylistPage(result.getTotalCount(), result.getTotalPage()).setStartPageIndex(1).setEndPageIndex(1).setPageId(1, String.valueOf(album.getId()));
                player.setPlaylist(playables, new PlayerExtra(album, playlistPage, String.valueOf(album.getId()), (byte) 1));
                // Playback always starts at the first track of the loaded page.
                player.playIndexNow(0);
                openMusicPlayer(context);
                callback.onSuccess();
            }

            @Override
            public void onLastPage() {

            }

            @Override
            public void onMorePage(AlbumBrowseResult result) {
                // A further page goes through onPage too, so it replaces the playlist, restarts at
                // index 0 and calls onSuccess again.
                onPage(result);
            }

            @Override
            public void onBrowseFailed(String message) {
                callback.onFailure();
            }
        });
        // The album id must be set before reload, which starts the request.
        albumBrowser.setAlbumId(albumId);
        albumBrowser.reload();
    }

    public static void playTracks(String trackIds, final Context context, SubscriptionEnable subscription, final PlatformDelegate.Callback callback) {
        // trackIds is sent as one string to the batch endpoint. The request is added to the
        // subscription, so its lifetime follows the caller's SubscriptionEnable.
        subscription.addSubscription(ApiHolder.ApiService.getInstance().tracksGetBatch(trackIds).subscribeOnMainUI(new CommonObserver<List<NewsItem>>() {
            @Override
            public void onError(String errorMessage) {
                callback.onFailure();
            }

            @Override
            public void onNext(List<NewsItem> tracks) {
                playNewsItems(tracks);
            }

            public void playNewsItems(List<NewsItem> tracks) {
                PlayerManager player = PlayerManager.getInstance();
                // Without an album, the extra carries null and the id string "-1" in place of an
                // album id.
                player.setPlaylist(PlaylistBuilder.build(new TrackListProvider(null), tracks), new PlayerExtra(null, String.valueOf(-1), (byte) 1));
                player.playIndexNow(0);
                openMusicPlayer(context);
                callback.onSuccess();
            }
        }));
    }

    public static void playTrackAt(String albumId, final String trackId, final Context context, SubscriptionEnable subscription, final PlatformDelegate.Callback callback) {
        TrackHistoryLoader trackHistoryLoader = new TrackHistoryLoader(subscription, new TrackHistoryLoader.TrackHistoryCallback() {
            @Override
            public void onTracks(TrackPageResult trackPage) {
                // A null or empty page goes through onEmpty, which reports failure without
                // touching the player.
                if (trackPage.getTracks() == null ||
                        trackPage.getTracks().isEmpty()) {
                    onEmpty();
                    return;
                }
                int currentIndex = 0;
                PlayerManager player = PlayerManager.getInstance(context);
                PlaylistPage playlistPage = new PlaylistPage(trackPage.getTotalCount(), trackPage.getTotalPage())
                        .setStartPageIndex(trackPage.getCurrentPage())
                        .setEndPageIndex(trackPage.getCurrentPage())
                        .setPageId(1, String.valueOf(albumId));
                // Album metadata is taken from the first track. Index 0 exists here because the
                // list was checked to be non-empty above.
                player.setPlaylist(PlaylistBuilder.build(new TrackListProvider(null), trackPage.getTracks()), new PlayerExtra(trackPage.getTracks().get(currentIndex).getAlbum(), playlistPage, String.valueOf(albumId), (byte) 1));
                // Long.valueOf throws NumberFormatException when trackId is not a decimal number.
                // For tracks with ids 7, 9 and 12 and trackId "9", index 1 is played.
                currentIndex = findTrackIndex(trackPage.getTracks(), Long.valueOf(trackId));
                player.playIndexNow(currentIndex);
                openMusicPlayer(context);
                callback.onSuccess();
            }

            @Override
            public void onEmpty() {
                callback.onFailure();
            }

            // Linear scan by id. It returns 0 when the id is absent, so an unknown track still
            // starts the page from its first entry.
            private int findTrackIndex(List<NewsItem> tracks, long trackId) {
                for (int i = 0, size = tracks.size(); i < size; i++) {
                    if (tracks.get(i).getId() == trackId) {
                        return i;
                    }
                }
                return 0;
            }
        });
        trackHistoryLoader.withUserId(albumId);
        trackHistoryLoader.withDeviceId(trackId);
        trackHistoryLoader.load();
    }

    /**
     * Only an Activity can start the player screen here. Any other context is logged and skipped,
     * and the callers above still report success afterwards.
     */
    public static void openMusicPlayer(Context context) {
        if (context instanceof Activity) {
            JaltalorPlatform.startMusicPlayerActivity((Activity) context);
        } else {
            Logger.warnValues("openMusicPlayer failure...", context);
        }
    }

    /**
     * Copies title, cover, total count as included track count, play count, id and intro; other
     * AlbumItem fields keep their defaults.
     */
    public static class TrackMapper implements Converter<AlbumBrowseResult, AlbumItem> {
        @Override
        public AlbumItem convert(AlbumBrowseResult source) {
            AlbumItem target = new AlbumItem();
            target.setAlbumTitle(source.getTitle());
            target.setCoverUrl(source.getCoverUrl());
            target.setIncludeTrackCount(source.getTotalCount());
            target.setPlayCount(source.getPlayCount());
            target.setId(source.getId());
            target.setAlbumIntro(source.getIntro());
            return target;
        }
    }
}

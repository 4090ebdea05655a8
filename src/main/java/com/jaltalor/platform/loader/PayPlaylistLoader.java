/*
 * Loads pages of a paid album and gives each track a play type based on its pay state.
 * AlbumTracksPresenter fetches the page, and its results reach PayStatusLoader. For an active VIP
 * user, PayStatusLoader finds out whether the album is free for VIP, first from a static cache and
 * otherwise through a PaidAlbumLoader request. PayTrackMapper then converts the tracks using the
 * purchased ids stored in the page's extra text, and notifySuccess widens the window.
 */
package com.jaltalor.platform.loader;

import android.text.TextUtils;

import com.jaltalor.platform.album.model2.AlbumItem;
import com.jaltalor.platform.playurl.NewsItem;
import com.jaltalor.platform.player.audio.entity.Playable;
import com.jaltalor.platform.player.audio.entity.PlaylistPage;
import com.jaltalor.platform.album.presenter.purchase.AlbumTracksPresenter;
import com.jaltalor.platform.album.presenter.purchase.PaidAlbumLoader;
import com.jaltalor.platform.album.presenter.purchase.PaidTracksView;
import com.jaltalor.platform.user.UserCache;
import com.jaltalor.platform.util.Logger;
import com.jaltalor.platform.util.PlaylistBuilder;
import com.jaltalor.platform.mapper.TrackListProvider;
import com.jaltalor.rxcore.common.SubscriptionEnable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 付费播放数据列表加载.
 */
public class PayPlaylistLoader extends BasePlaylistLoader {
    @Override
    public void loadPage(final int page, final boolean direction) {
        // The page id serves both as the album id for the presenter and as the key for the
        // paid-album lookup.
        String albumUrl = pageInfo.getPageId();
        AlbumTracksPresenter presenter = new AlbumTracksPresenter(subscriptions, new PayStatusLoader(pageInfo, subscriptions, albumUrl) {
            @Override
            public void onTracksLoaded(List<NewsItem> tracks, boolean isVipFree) {
                // The extra text holds the comma-separated purchased track ids and is read again
                // on every result.
                String payIds = pageInfo.getExtraText();
                ArrayList<Playable> list = PlaylistBuilder.build(new PayTrackMapper(null, payIds, isVipFree), tracks);
                notifySuccess(list, page, direction);
            }

            @Override
            public void showError(String errorMsg) {
                notifyFailure(errorMsg);
            }
        });
        presenter.setAlbumId(albumUrl);
        // The requested page number goes straight to the presenter; page and direction are
        // captured for notifySuccess.
        presenter.loadTracks(page);
    }

    /**
     * 付费音频列表播放模式.
     */
    public static class PayTrackMapper extends TrackListProvider {
        /**
         * Purchased ids parsed from the extra text, matched against each track's getId.
         */
        private final Set<Long> payIds;
        /**
         * True when the album is free for VIP users; it overrides the purchase check for non-free
         * tracks.
         */
        private final boolean forceFree;

        public PayTrackMapper(String coverUrl, String payIds, boolean isVipFree) {
            super(coverUrl);
            this.payIds = parsePayIds(payIds);
            this.forceFree = isVipFree;
        }

        @Override
        public Playable convert(NewsItem track) {
            Playable playable = super.convert(track);
            if (track.isFree()) {
                playable.setType(4096);
                playable.setUrl(playable.getId());
            } else if (forceFree) {
                playable.setType(4100);
                playable.setUrl(playable.getId());
            } else {
                if (payIds.contains(track.getId())) {
                    if (!track.isAuthorized() || TextUtils.isEmpty(track.getPlayUrl())) {
                        playable.setType(4098);
                        playable.setUrl(playable.getId());
                    } else {
                        playable.setType(0);
                        playable.setUrl(track.getPlayUrl());
                    }
                } else {
                    playable.setType(4097);
                }
            }
            return playable;
        }
    }

    /**
     * 付费状态分析，为加载的音频列表补充专辑的 vip 免费状态.
     */
    public static abstract class PayStatusLoader implements PaidTracksView {

        /**
         * Album id used for the PaidAlbumLoader request and as the key when storing into the
         * cache.
         */
        private final String playlistUrl;
        /**
         * Static, so the VIP-free answer for each album is shared by every instance for the life
         * of the process. Nothing here removes entries.
         */
        private static Map<String, Boolean> cache = new HashMap<>();
        private final SubscriptionEnable subscriptions;
        private final PlaylistPage pageInfo;

        public PayStatusLoader(PlaylistPage pageInfo, SubscriptionEnable subscriptions, String albumUrl) {
            this.pageInfo = pageInfo;
            this.subscriptions = subscriptions;
            this.playlistUrl = albumUrl;
        }

        /**
         * Final and empty, so the presenter's loading signal is ignored.
         */
        @Override
        public final void showLoading() {

        }

        @Override
        public final void showTracks(final List<NewsItem> tracks) {
            // For these users isVipFree is false, so PayTrackMapper decides every non-free track
            // from the purchased ids alone.
            if (!UserCache.isVipActive()) {//非vip用户直接显示加载成功
                onTracksLoaded(tracks, false);
                return;
            }
            //先查缓存，查不到再查付费专辑
            final Boolean forceFree = cache.get(pageInfo.getPageId());
            // The lookup uses pageInfo's page id, while the store below uses playlistUrl. loadPage
            // builds both from the same page id.
            if (forceFree != null) {
                onTracksLoaded(tracks, forceFree);
                return;
            }

            new PaidAlbumLoader(subscriptions, new PaidAlbumLoader.PaidAlbumsCallback() {
                @Override
                public void onError(String errorMsg) {
                    // No tracks are delivered on error; the subclass in loadPage turns this into
                    // notifyFailure.
                    showError(errorMsg);
                }

                @Override
                public void onAlbumLoaded(AlbumItem album) {
                    // Only successful answers are cached, so a failed lookup is tried again on the
                    // next page.
                    cache.put(playlistUrl, album.isVipFree());
                    onTracksLoaded(tracks, album.isVipFree());
                }
            }).loadPaidAlbums(playlistUrl);
        }

        public abstract void onTracksLoaded(List<NewsItem> tracks, boolean isVipFree);

        @Override
        public final void showLoadComplete() {

        }

        @Override
        public final void appendTracks(List<NewsItem> tracks) {
            // Appended pages go through the same VIP check as the first page.
            showTracks(tracks);
        }
    }

    /**
     * Parses a comma-separated id list with spaces removed, and null gives an empty set. Example:
     * "12, 34,x" gives {12, 34}, with "x" logged and skipped. An empty string gives an empty set
     * after one logged parse failure.
     */
    public static Set<Long> parsePayIds(String payIds) {
        Set<Long> payIdSet = new HashSet<>();
        if (payIds == null) {
            return payIdSet;
        }
        payIds = payIds.replace(" ", "");
        String[] split = payIds.split(",");
        for (String id : split) {
            try {
                payIdSet.add(Long.valueOf(id));
            } catch (NumberFormatException e) {
                Logger.info("PayAlTAG", "HasPayPage()", e);
            }
        }
        return payIdSet;
    }
}

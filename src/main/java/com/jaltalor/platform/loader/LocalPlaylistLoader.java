/*
 * Loads related tracks for whatever is playing now. RelatedTracksPresenter fetches NewsItems for
 * the page id, and PlaylistBuilder turns them into Playables through a TrackListProvider. The
 * result goes to notifySuccess or notifyFailure. The requested page number is not sent to the
 * presenter; it only decides which window index notifySuccess updates.
 */
package com.jaltalor.platform.loader;

import com.jaltalor.platform.playurl.NewsItem;
import com.jaltalor.platform.player.audio.core.local.PlayerManager;
import com.jaltalor.platform.player.audio.entity.Playable;
import com.jaltalor.platform.presenter.playlist.RelatedTracksPresenter;
import com.jaltalor.platform.util.PlaylistBuilder;
import com.jaltalor.platform.mapper.TrackListProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地播放数据列表加载.
 */
public class LocalPlaylistLoader extends BasePlaylistLoader {
    @Override
    public void loadPage(final int page, final boolean direction) {
        // Skips the request when no callback is set, since notifySuccess and notifyFailure call it
        // without a null check.
        if (pageCallback == null) {
            return;
        }

        RelatedTracksPresenter remote = new RelatedTracksPresenter(subscriptions, new RelatedTracksPresenter.Callback() {
            @Override
            public void onTracksLoaded(List<NewsItem> tracks) {
                ArrayList<Playable> list = PlaylistBuilder.build(new TrackListProvider(null), tracks);
                notifySuccess(list, page, direction);
            }

            @Override
            public void onError(String errorMsg) {
                notifyFailure(errorMsg);
            }
        });
        remote.setPlaylistValue(pageInfo.getPageId());
        Playable playable = PlayerManager.getInstance().getCurrentPlayable();
        if (playable != null) {
            // Current position in seconds.
            int position = PlayerManager.getInstance().getPosition() / 1000;
            remote.load(playable.getId(), String.valueOf(position));
        } else {
            // When nothing is playing, both the id and the position are sent as null.
            remote.load(null, null);
        }
    }
}

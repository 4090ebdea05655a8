/*
 * Follows whether the item named by resId and category is the player's current track, and feeds a
 * bound PlaybackView its title and playing state. It compares the tag built by PlayerExtra.getTag
 * with PlayerManager's current tag. When they match at construction, or after activate(), it
 * registers a player listener that refreshes active and redraws the view. That listener stays
 * attached to the PlayerManager singleton until unregisterListener is called.
 */
package com.jaltalor.platform.util.playback;

import com.jaltalor.platform.util.AppContext;
import com.jaltalor.platform.player.audio.core.local.PlayerManager;
import com.jaltalor.platform.player.audio.entity.PlayerExtra;
import com.jaltalor.platform.player.audio.media.PlayerStateAdapter;

public class CurrentTrackWatcher {
    private final String tag;
    /**
     * Gates the InfoProvider: while false, it reports a null title and not playing.
     */
    protected boolean active = false;
    private PlayerStateAdapter listener;
    private PlaybackView view;

    public CurrentTrackWatcher(String resId, byte trackCategory) {
        tag = PlayerExtra.getTag(resId, trackCategory);
        active = isCurrentTrack();
        if (active) {
            registerListener();
        }
    }

    public boolean isCurrentTrack() {
        return tag.equals(PlayerManager.getCurrentTag());
    }

    public void bindView(PlaybackView view) {
        this.view = view;
        view.setInfoProvider(createInfoProvider());
    }

    /**
     * The adapter is built once and reused, but each call passes it to addListener again.
     */
    protected void registerListener() {
        if (listener == null) {
            listener = new PlayerStateAdapter(new PlayerStateAdapter.PlaybackCallback() {
                @Override
                public void onPlaybackChanged() {
                    // This can turn active false when another track starts, but the listener stays
                    // registered.
                    active = isCurrentTrack();
                    if (view != null) {
                        view.notifyDataSetChanged();
                    }
                }

                @Override
                public void onPlayingChanged(boolean isPlaying) {
                    if (view != null) {
                        view.notifyDataSetChanged();
                    }
                }
            });
        }
        PlayerManager.getInstance(AppContext.getApplication()).addListener(listener);
    }

    public void unregisterListener() {
        if (listener != null) {
            PlayerManager.getInstance(AppContext.getApplication()).removeListener(listener);
            // Clearing the field lets a later registerListener build a fresh adapter.
            listener = null;
        }
    }

    public void activate() {
        active = true;
        registerListener();
    }

    public boolean isActive() {
        return active;
    }

    /**
     * The provider reads active and PlayerManager at each call, not at bind time, so
     * notifyDataSetChanged picks up current values.
     */
    private InfoProvider createInfoProvider() {
        return new InfoProvider() {
            @Override
            public String getTitle() {
                return active ? PlayerManager.getCurrentTitle() : null;
            }

            @Override
            public boolean isTrackPlaying() {
                return active ? PlayerManager.isPlayingNow() : false;
            }
        };
    }
}

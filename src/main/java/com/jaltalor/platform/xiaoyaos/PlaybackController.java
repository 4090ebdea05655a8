/*
 * Forwards voice playback commands to a PlatformDelegate obtained from XiaoyaRegistry on each
 * call, so every command gets its own delegate instance. When no delegate is available, the
 * listener gets onFailure at once and nothing is played. The names differ from the delegate's:
 * playTrack calls playTracks, playAlbumTrack calls playTrackAt, and playRadio calls playSchedule.
 */
package com.jaltalor.platform.xiaoyaos;

import android.content.Context;

import com.jaltalor.rxcore.common.SubscriptionEnable;

/**
 * 语音指令的播放入口，交给登记的平台能力（PlatformDelegate）去播放
 */
public class PlaybackController {

    public void playAlbum(String albumId, Context context, SubscriptionEnable subscription, PlaybackListener listener) {
        PlatformDelegate delegate = XiaoyaRegistry.getDelegate();
        if (delegate == null) {
            listener.onFailure();
            return;
        }
        delegate.playAlbum(albumId, context, subscription, listener);
    }

    public void playTrack(String trackId, Context context, SubscriptionEnable subscription, PlaybackListener listener) {
        PlatformDelegate delegate = XiaoyaRegistry.getDelegate();
        if (delegate == null) {
            listener.onFailure();
            return;
        }
        delegate.playTracks(trackId, context, subscription, listener);
    }

    public void playAlbumTrack(String albumId, String trackId, Context context, SubscriptionEnable subscription, PlaybackListener listener) {
        PlatformDelegate delegate = XiaoyaRegistry.getDelegate();
        if (delegate == null) {
            listener.onFailure();
            return;
        }
        delegate.playTrackAt(albumId, trackId, context, subscription, listener);
    }

    public void playRadio(long radioId, long programId, String programName, Context context, SubscriptionEnable subscription, PlaybackListener listener) {
        PlatformDelegate delegate = XiaoyaRegistry.getDelegate();
        if (delegate == null) {
            listener.onFailure();
            return;
        }
        // programId is passed as playSchedule's startTime argument, and programName as its
        // albumTitle.
        delegate.playSchedule(radioId, programId, programName, context, subscription, listener);
    }

    /**
     * Adds no methods, so any PlaybackListener is also a PlatformDelegate.Callback and goes to the
     * delegate as it is.
     */
    public interface PlaybackListener extends PlatformDelegate.Callback {
    }
}

/*
 * Stand-in for the lzx MusicLibrary's MusicManager (com.lzx.musiclibrary, not served): plays a
 * song's URL with android.media.MediaPlayer and tells the listeners what the player does.
 */
package com.lzx.musiclibrary.manager;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;

import com.lzx.musiclibrary.aidl.listener.OnPlayerEventListener;
import com.lzx.musiclibrary.aidl.model.SongInfo;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One MediaPlayer in this process does all the playing. The lzx MusicLibrary's manager instead
 * hands each call to its music service, and it also offers next, previous and seek, which this
 * stub lacks.
 */
public class MusicManager {
    private static final MusicManager INSTANCE = new MusicManager();
    private final List<OnPlayerEventListener> listeners = new CopyOnWriteArrayList<>();
    private MediaPlayer player;
    private SongInfo current;

    public static MusicManager get() {
        return INSTANCE;
    }

    void start(Context context) {
        if (player != null) {
            return;
        }
        player = new MediaPlayer();
        player.setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build());
        player.setOnPreparedListener(mp -> {
            for (OnPlayerEventListener l : listeners) {
                l.onAsyncLoading(true);
            }
            mp.start();
            for (OnPlayerEventListener l : listeners) {
                l.onPlayerStart();
            }
        });
        player.setOnCompletionListener(mp -> {
            for (OnPlayerEventListener l : listeners) {
                l.onPlayCompletion(current);
            }
        });
        player.setOnErrorListener((mp, what, extra) -> {
            error("MediaPlayer error " + what + "/" + extra);
            return true;
        });
    }

    void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    public void addPlayerEventListener(OnPlayerEventListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removePlayerEventListener(OnPlayerEventListener listener) {
        listeners.remove(listener);
    }

    /** Plays the song from its start; the second argument (replace the play list) has one song here. */
    public void playMusicByInfo(SongInfo info, boolean isResetPlayList) {
        if (player == null) {
            error("music service not started");
            return;
        }
        current = info;
        for (OnPlayerEventListener l : listeners) {
            l.onMusicSwitch(info);
        }
        player.reset();
        try {
            player.setDataSource(info.getSongUrl());
        } catch (IOException | RuntimeException e) {
            error(e.toString());
            return;
        }
        for (OnPlayerEventListener l : listeners) {
            l.onAsyncLoading(false);
        }
        player.prepareAsync();
    }

    public void pauseMusic() {
        if (player != null && player.isPlaying()) {
            player.pause();
            for (OnPlayerEventListener l : listeners) {
                l.onPlayerPause();
            }
        }
    }

    public void resumeMusic() {
        if (player != null && current != null && !player.isPlaying()) {
            player.start();
            for (OnPlayerEventListener l : listeners) {
                l.onPlayerStart();
            }
        }
    }

    public void stopMusic() {
        if (player != null && current != null) {
            player.stop();
            for (OnPlayerEventListener l : listeners) {
                l.onPlayerStop();
            }
        }
    }

    public void reset() {
        current = null;
        if (player != null) {
            player.reset();
        }
    }

    private void error(String message) {
        for (OnPlayerEventListener l : listeners) {
            l.onError(message);
        }
    }
}

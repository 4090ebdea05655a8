/*
 * Plays a Playlist of Playable tracks through one PlayerEngine at a time, built per track by the
 * SettingsStore factory or as a MediaPlayerEngine on the music stream. Navigation calls move the
 * playlist selection and then call play(); startPlayback rebuilds the player when it no longer
 * matches the selected track. buildPlayer wires the completion, prepared, buffering and error
 * callbacks that advance the list, start a track once async preparation ends, and stop on errors.
 * A Handler reposts a progress report every second, and at the end of the list loadNextPage
 * fetches another page and resumes through playNext. addListener and setMediaSession are needed
 * before playing: startPlayback releases the player without a listener, and it and pause use the
 * media session without a null check.
 */
package com.jaltalor.platform.player.audio.core.local;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.text.TextUtils;

import com.jaltalor.platform.player.audio.AudioInterceptor;
import com.jaltalor.platform.player.audio.core.PlayerController;
import com.jaltalor.platform.player.audio.core.PlayerListener;
import com.jaltalor.platform.player.audio.core.datasource.StringMapper;
import com.jaltalor.platform.player.audio.entity.Playable;
import com.jaltalor.platform.player.audio.entity.PlaybackMode;
import com.jaltalor.platform.player.audio.entity.Playlist;
import com.jaltalor.platform.player.audio.entity.PlaylistLoader;
import com.jaltalor.platform.player.audio.entity.PlaylistPage;
import com.jaltalor.platform.player.audio.media.AudioFocusHelper;
import com.jaltalor.platform.player.audio.media.SettingsStore;
import com.jaltalor.platform.util.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 本地歌曲 音频播放引擎
 */
public class LocalPlayerEngine implements PlayerController {
    private final Context context;
    private boolean ready = false;
    private PlaybackMode playbackMode = PlaybackMode.NORMAL;
    //播放列表
    private Playlist playlist = null;
    private PlayerListener listener;
    private PlayerEngine currentPlayer;
    private AudioInterceptor audioSettings;
    private StringMapper dataSource;
    private AudioFocusHelper mediaSession;
    //错误跳过
    private long lastErrorTime;
    /**
     * Used with lastErrorTime to count error callbacks with what == -1 inside a one-second window;
     * see the error listener in buildPlayer.
     */
    private long errorCount;
    private Handler handler;
    /**
     * Reposts itself every 1000 ms only while a listener is set, reporting the buffered percent
     * and the position in whole seconds (e.g. 65432 ms gives 65); clearing the listener ends the
     * chain at the next tick.
     */
    private Runnable progressReporter = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                if (currentPlayer != null)
                    listener.onTrackProgress(currentPlayer.getBufferedPercent(), currentPlayer.getCurrentPosition() / 1000);
                handler.postDelayed(this, 1000);
            }
        }
    };

    public LocalPlayerEngine(Context context, PlaybackMode playbackMode, StringMapper dataSource) {
        this.context = context;
        this.playbackMode = playbackMode;
        this.dataSource = dataSource;
        lastErrorTime = 0;
        errorCount = 0;
        // A no-argument Handler binds to the Looper of the constructing thread, so the engine must
        // be built on a thread that has one, and progress reports run there.
        handler = new Handler();
    }

    public void setMediaSession(AudioFocusHelper mediaSession) {
        this.mediaSession = mediaSession;
    }

    @Override
    public void addBufferingListener(AudioInterceptor audioSettings) {
        this.audioSettings = audioSettings;
    }

    /**
     * 播放下一首
     */
    @Override
    public void playNext() {
        if (playlist != null) {
            Logger.traceValuesQuietly("PlayerEngineImpl", "next()", playlist.isLastTrackOnList(), playlist.getSelectedIndex());
            // On the last track, if a page load was started or is already running, return without
            // moving; the load's success callback calls playNext again, which re-checks this
            // condition.
            if (playlist.isLastTrackOnList() && loadNextPage()) return;//加载下一分页
            playlist.selectNext();
            play();
        }
    }

    @Override
    public int getState() {
        return currentPlayer != null ? currentPlayer.getAudioSessionId() : 0;
    }

    @Override
    public void setPlayList(final List<Playable> tracks) {
        Logger.traceValuesQuietly("PlayerServiceTAG", "setPlaylist() playList = " + tracks.size());
        // The list must be an ArrayList or the cast throws; an empty list clears the playlist,
        // after which navigation and play do nothing.
        if (!tracks.isEmpty()) playlist = new Playlist((ArrayList<Playable>) tracks, playbackMode);
        else playlist = null;
    }

    @Override
    public void resetPlayList(boolean add, List<Playable> playList) {
        Logger.traceValuesQuietly("PlayerEngineImpl", "addPlaylist() playList = ", playList.size(), add);
        // Ignored while there is no playlist, so tracks added before setPlayList are dropped.
        if (playlist != null) playlist.addTracks(add, playList);
    }

    @Override
    public void pause() {
        mediaSession.setResumeAllowed(true);
        // Progress reporting is stopped even when the player is still preparing or absent.
        handler.removeCallbacks(progressReporter);
        if (currentPlayer != null) {
            // For a player still preparing, clearing the started flag keeps onPrepared from
            // starting it.
            if (currentPlayer.isPreparing()) currentPlayer.setStarted(false);
            else if (currentPlayer.isPlaying()) {
                currentPlayer.pause();
                if (listener != null) listener.onTrackPause();
            }
        }
    }

    @Override
    public boolean togglePlay() {
        boolean paused = isPaused();
        if (paused) pause();
        else play();
        return paused;
    }

    @Override
    public void play() {
        startPlayback(true);
    }

    /**
     * resumeNewPlayers decides whether a player that is still preparing is marked to start as soon
     * as it is prepared.
     */
    public void startPlayback(boolean resumeNewPlayers) {
        if (listener == null) {
            Logger.traceValuesQuietly("PlayerEngineImpl", "play() mPlayerEngineListener.onTrackStart() is false.");
            // Without a listener nothing can be notified, so any current player is released and
            // nothing starts.
            releasePlayer();
            return;
        }

        if (playlist == null) return;

        mediaSession.requestFocus();
        if (currentPlayer == null) {
            currentPlayer = buildPlayer(playlist.getSelectedTrack());
        }

        // && binds tighter than ||, so the player is rebuilt when its URL is null, when its URL is
        // "AutoFill" and its id differs from the selected track's, when its URL differs from the
        // selected track's, or when it was interrupted; e.g. a player on URL "a" with "b" selected
        // is replaced.
        if (currentPlayer != null && (currentPlayer.getPlayable().getUrl() == null || "AutoFill".equals(currentPlayer.getPlayable().getUrl()) && !equalsSafe(currentPlayer.getPlayable().getId(), playlist.getSelectedTrack().getId()) || !equalsSafe(
            currentPlayer.getPlayable().getUrl(), playlist.getSelectedTrack().getUrl()) || currentPlayer.isInterrupted())) {
            releasePlayer();
            currentPlayer = buildPlayer(playlist.getSelectedTrack());
        }

        // A stored seek is applied only to a player whose playable id equals pendingSeekId; both
        // values are cleared on every pass, so an unmatched seek is dropped.
        if (currentPlayer != null && pendingSeekPosition > 0 && currentPlayer.getPlayable().getId().equals(pendingSeekId)) currentPlayer.seekTo(pendingSeekPosition);
        pendingSeekPosition = 0;
        pendingSeekId = null;

        // buildPlayer returns null on failure, in which case there is nothing to start.
        if (currentPlayer == null) return;

        if (currentPlayer.isPreparing()) {
            // The prepared callback sees the started flag and calls play() again once preparation
            // ends.
            if (resumeNewPlayers) currentPlayer.setStarted(true);
        } else if (!currentPlayer.isPlaying()) {
            Logger.debugValues("PlayerEngineImpl", "Player [playing] " + currentPlayer.getPlayable().getTitle());
            // Removing before posting keeps a single reporter chain when play() runs while reports
            // are already scheduled.
            handler.removeCallbacks(progressReporter);
            handler.postDelayed(progressReporter, 1000);
            currentPlayer.start();
            listener.onTrackStart();
        }
    }

    /**
     * False whenever first is null, even when both are null.
     */
    public static boolean equalsSafe(Object first, Object second) {
        return first != null && first.equals(second);
    }

    /**
     * 播放上一首
     */
    @Override
    public void playPrevious() {
        if (playlist != null) {
            playlist.selectPrev();
            play();
        }
    }

    @Override
    public void playIndex(int playIndex, boolean autoPlay) {
        if (playlist != null) {
            // Selection moves even when autoPlay is false, so a later play() starts the chosen
            // track.
            playlist.select(playIndex);
            if (autoPlay) play();
        }
    }

    @Override
    public void setVolume(float fadeVolume, float volume) {
        if (currentPlayer != null) currentPlayer.setVolume(fadeVolume, volume);
    }

    @Override
    public void stop() {
        releasePlayer();
        if (listener != null) listener.onTrackStop();
    }

    /**
     * Returns a loader only when a playlist manager, its current page and a loader for that page
     * all exist and the loader reports another page.
     */
    private final PlaylistLoader getNextPageLoader() {
        if (null == PlayerService.getPlaylistManager()) return null;
        PlaylistPage currentPage = PlayerService.getPlaylistManager().getPlaylistPage();
        if (null == currentPage) return null;
        PlaylistLoader pageLoader = PlaylistLoader.Factory.getPageLoader(currentPage);
        if (null != pageLoader && pageLoader.hasNextPage()) return pageLoader;
        else return null;
    }

    private boolean loadingNextPage = false;

    /**
     * Returns true when the caller should wait for a page, false when there is none; the
     * loadingNextPage flag stops a second request while one is in flight, and both outcomes clear
     * it.
     */
    private boolean loadNextPage() {
        PlaylistLoader pageLoader = getNextPageLoader();
        if (null == pageLoader) return false;
        if (loadingNextPage) {
            Logger.infoValues("PlayerEngineImpl", "loadPlaylistNextPage() isLoadingNextPage ...");
            return true;
        }
        loadingNextPage = true;
        pageLoader.setCallback(new PlaylistLoader.PageCallback() {
            @Override
            public void onLoadSuccess(int what, List<Playable> list) {
                loadingNextPage = false;
                playNext();
            }

            @Override
            public void onLoadFailure() {
                loadingNextPage = false;
            }
        });
        pageLoader.loadNextPage();
        return true;
    }

    /**
     * An IllegalStateException from stop is ignored, and release and nulling always happen in
     * finally, so the next play() builds a fresh player.
     */
    private void releasePlayer() {
        if (currentPlayer != null) {
            handler.removeCallbacks(progressReporter);
            try {
                currentPlayer.stop();
            } catch (IllegalStateException ignored) {
            } finally {
                currentPlayer.release();
                currentPlayer = null;
            }
        }
    }

    /**
     * A player from the configured factory is preferred; when there is no factory or it returns
     * null, a MediaPlayerEngine on the music stream is used.
     */
    private PlayerEngine createPlayer(Playable track) {
        PlayerEngine player = null;
        SettingsStore.PlayerFactory factory = SettingsStore.getFactory();
        if (factory != null) player = factory.create(context, track, dataSource);
        if (player != null) return player;

        player = new MediaPlayerEngine(dataSource);
        ((MediaPlayerEngine) player).setAudioStreamType(AudioManager.STREAM_MUSIC);
        return player;
    }

    /* 设置播放起始时间 */
    int pendingSeekPosition;
    /**
     * Id of the playable that a stored seek belongs to; set by playUrl and cleared by
     * startPlayback.
     */
    String pendingSeekId;

    /**
     * Returns a player that is already preparing, or null when the track is refused or setup
     * throws.
     */
    private PlayerEngine buildPlayer(Playable track) {
        final PlayerEngine p = createPlayer(track);
        // Tracks of type 4097 are refused: the listener gets error (-202002, 4097) and a track
        // change, the new player is released, and stop() releases any current player and reports a
        // stop.
        if (track.getType() == 4097) {
            if (listener != null) {
                listener.onTrackStreamError(-202002, 4097);
                listener.onTrackChanged(playlist.getSelectedTrack(), false);
            }
            p.release();
            stop();
            return null;
        } else {
            // A null or empty URL is refused the same way, with error (-1, -1).
            if (TextUtils.isEmpty(track.getUrl())) {
                if (listener != null) {
                    listener.onTrackStreamError(-1, -1);
                    listener.onTrackChanged(playlist.getSelectedTrack(), false);
                }
                p.release();
                stop();
                return null;
            }
            try {
                p.setPlayable(track);
                p.setInterceptor(audioSettings);
                p.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    public void onCompletion(MediaPlayer mp) {
                        Logger.traceValuesQuietly("PlayerEngineImpl", "build() onCompletion()");
                        // Completion reported while the player is still preparing is ignored.
                        if (!p.isPreparing()) {
                            // A listener returning false from onTrackCompletion keeps the engine
                            // from moving on.
                            if (listener == null || listener.onTrackCompletion()) {
                                if (getPlaybackMode() == PlaybackMode.SINGLE_REPEAT) {
                                    Logger.traceValuesQuietly("PlayerEngineImpl", "build() onCompletion() SINGLE_REPEAT");
                                    play();
                                } else if (getPlaybackMode() == PlaybackMode.SHUFFLE) playNext();
                                else {
                                    // Computed before playNext because playNext moves the
                                    // selection; e.g. in NORMAL mode on the last track with no
                                    // further page, the list does not advance and onListCompletion
                                    // fires, while other modes advance and still report
                                    // completion.
                                    boolean isListCompletion = playlist.isLastTrackOnList() && null == getNextPageLoader();//isListCompletion需要在next()之前
                                    if (getPlaybackMode() != PlaybackMode.NORMAL || !isListCompletion) playNext();
                                    if (isListCompletion && listener != null) listener.onListCompletion();
                                }
                            }
                        } else {
                            Logger.traceValuesQuietly("PlayerEngineImpl", "build() mediaPlayer is preparing");
                        }
                    }
                });
                p.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    public void onPrepared(MediaPlayer mp) {
                        p.setPreparing(false);
                        Logger.traceValuesQuietly("PlayerEngineImpl", "PlayerEngineImpl onPrepared()");
                        // Identity check: only a player that still belongs to the selected track
                        // and was asked to start gets play(), which now finds it prepared and
                        // starts it.
                        if (playlist.getSelectedTrack() == p.getPlayable() && p.isStarted()) {
                            p.setStarted(false);
                            play();
                        }
                    }
                });
                p.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                    public void onBufferingUpdate(MediaPlayer mp, int percent) {
                        Logger.traceValuesQuietly("PlayerEngineImpl", "PlayerEngineImpl onBufferingUpdate() percent = " + percent);
                        p.setBufferedPercent(percent);
                        if (listener != null) listener.onTrackBuffering(percent);
                    }
                });
                p.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        Logger.warnValues("PlayerEngineImpl", "PlayerEngineImpl fail, what (" + what + ") extra (" + extra + ")");
                        switch (what) {
                        // Codes 1 and 1193046 stop playback at once after notifying the listener.
                        case MediaPlayer.MEDIA_ERROR_UNKNOWN:
                        case 1193046:
                            if (listener != null) listener.onTrackStreamError(what, extra);
                            stop();
                            return true;
                        case -1:
                            // abort playback after more than two fails within one second
                            long now = System.currentTimeMillis();
                            // The window starts at the first error and is not extended by later
                            // ones; e.g. errors at 0, 400 and 800 ms give counts 1, 2 and 3, so
                            // the third stops playback, while an error at 1200 ms starts a new
                            // window.
                            if (now - lastErrorTime > 1000) {
                                errorCount = 1;
                                lastErrorTime = now;
                                Logger.warnValues("PlayerEngineImpl", "PlayerEngineImpl " + errorCount + " fail within FAIL_TIME_FRAME");
                            } else {
                                errorCount += 1;
                                if (errorCount > 2) {
                                    Logger.warnValues("PlayerEngineImpl", "PlayerEngineImpl too many fails, aborting playback");
                                    if (listener != null) listener.onTrackStreamError(what, extra);
                                    stop();
                                    return true;
                                }
                            }
                            break;
                        }
                        return false;
                    }
                });
                Logger.infoValues("PlayerEngineImpl", "Player [buffering] " + p.getPlayable().getTitle());
                // Marked as preparing before prepareAsync so that a play() during preparation sets
                // the started flag instead of starting.
                p.setPreparing(true);
                p.prepareAsync();
                if (listener != null) listener.onTrackChanged(playlist.getSelectedTrack(), false);
            } catch (Exception e) {
                Logger.warnValues("PlayerEngineImpl", "build() path = " + track.getUrl(), e);
                p.release();
                return null;
            }
        }
        return p;
    }

    @Override
    public List<Playable> getPlayList() {
        return playlist != null ? playlist.getAllTrackList() : Collections.<Playable>emptyList();
    }

    @Override
    public int getCurrentIndex() {
        return playlist != null ? playlist.size() : 0;
    }

    @Override
    public boolean isPlaying() {
        // A player that is still preparing counts as not playing.
        if (currentPlayer == null) return false;
        else if (currentPlayer.isPreparing()) return false;
        else return currentPlayer.isPlaying();
    }

    @Override
    public boolean isPaused() {
        if (currentPlayer == null) return false;
        else if (currentPlayer.isPreparing() && currentPlayer.isStarted()) return true;
        else return currentPlayer.isPlaying();
    }

    @Override
    public void addListener(PlayerListener listener) {
        this.listener = listener;
    }

    @Override
    public void setPlaybackMode(PlaybackMode playbackMode) {
        // Stored here as well, so a playlist built later by setPlayList is created with this mode.
        this.playbackMode = playbackMode;
        if (playlist != null) playlist.setPlaylistPlaybackMode(playbackMode);
    }

    @Override
    public PlaybackMode getPlaybackMode() {
        // The playlist's own mode wins while one exists.
        return playlist != null ? playlist.getPlaylistPlaybackMode() : playbackMode;
    }

    @Override
    public Playable getCurrentPlayable() {
        return playlist != null ? playlist.getSelectedTrack() : null;
    }

    @Override
    public int getDuration() {
        return playlist != null ? playlist.getSelectedIndex() : 0;
    }

    @Override
    public int getPosition() {
        return currentPlayer != null ? currentPlayer.getCurrentPosition() : 0;
    }

    @Override
    public int getBufferedPercent() {
        return currentPlayer != null && !currentPlayer.isPreparing() ? currentPlayer.getDuration() : 0;
    }

    @Override
    public void seekTo(int position) {
        // Without a player the position is kept for startPlayback, which applies it only if
        // pendingSeekId matches the new player's track.
        if (currentPlayer != null) currentPlayer.seekTo(position);
        else pendingSeekPosition = position;
    }

    @Override
    public void playUrl(String id) {
        // Only records the id that a pending seek is matched against; it does not start playback.
        pendingSeekId = id;
    }
}

/*
 * Hosts the player engine in an Android Service, builds its parts on first use, and exposes them
 * to clients through an AIDL stub. initComponents runs from onCreate, onBind and onStartCommand.
 * It creates each part only while its field is still null, and it loads the saved playlist, index
 * and progress into a newly built engine. Player events go from the engine into
 * RecordingPlayerListener, which keeps a listening-time record, forwards each event to one remote
 * listener, updates the foreground notification and writes progress to SettingsStore. The stub and
 * listener classes are static and reach the service through the static instance, which onDestroy
 * clears, so without a live service their calls do nothing or return a default.
 */
package com.jaltalor.platform.player.audio.core.local;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import com.jaltalor.reflect.ClassInstantiator;
import com.jaltalor.platform.player.audio.AudioInterceptor;
import com.jaltalor.platform.player.audio.IAidlPlayerListener;
import com.jaltalor.platform.player.audio.IAidlPlayerService;
import com.jaltalor.platform.player.audio.core.PlayerController;
import com.jaltalor.platform.player.audio.core.PlayerListener;
import com.jaltalor.platform.player.audio.core.notification.BasePlayerNotification;
import com.jaltalor.platform.player.audio.core.notification.DefaultPlayerNotification;
import com.jaltalor.platform.player.audio.core.datasource.RecordListener;
import com.jaltalor.platform.player.audio.core.datasource.StringMapper;
import com.jaltalor.platform.player.audio.entity.Playable;
import com.jaltalor.platform.player.audio.entity.PlaybackMode;
import com.jaltalor.platform.player.audio.entity.PlaylistPage;
import com.jaltalor.platform.player.audio.media.AudioFocusHelper;
import com.jaltalor.platform.player.audio.media.PlaylistHistory;
import com.jaltalor.platform.player.audio.media.SettingsStore;
import com.jaltalor.platform.util.Logger;

import java.util.List;

/**
 * Description:主播放服务
 * 1.管理播放器生命周期
 * 2.播放列表/播放位置持久化
 * 3.播放通知管理
 * 4.通过AIDL给客户端提供远程调用
 */
public class PlayerService extends Service {

    /**
     * Optional class to set before the service starts; it is created with no arguments, and the
     * identity mapper is used when creation yields null.
     */
    public static Class<? extends StringMapper> stringMapperClass;
    /**
     * Optional class, created with the service as its Context argument; DefaultRecordListener is
     * used when creation yields null.
     */
    public static Class<? extends RecordListener> recordListenerClass;

    /**
     * Set by initComponents and cleared in onDestroy; the stub, the listeners and
     * getPlaylistManager all reach the service through it.
     */
    private static PlayerService instance;
    /**
     * Created once and returned from every onBind.
     */
    private PlayerServiceStub binder;
    private PlaylistHistory playlistManager;
    private SettingsStore playbackPrefs;
    /**
     * Built in initComponents; set to null in onDestroy after it is stopped.
     */
    private PlayerController player;
    private PlayerListener playerListener;
    private AudioFocusHelper audioFocusHelper;
    /**
     * Stays null unless auto-play is enabled when initComponents runs.
     */
    private BasePlayerNotification notifier;

    @Override
    public IBinder onBind(Intent intent) {
        // Creates nothing new if the parts already exist, because initComponents only fills fields
        // that are still null.
        initComponents();
        Logger.debugValues("PlayerService", "local PlayerService onBind()");
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Logger.debugValues("PlayerService", "onUnbind()");
        return super.onUnbind(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initComponents();
        Logger.debugValues("PlayerService", "local PlayerService onCreate()");
    }

    /**
     * Returns null before the first initComponents call and after onDestroy.
     */
    public static PlayerService getInstance() {
        return instance;
    }

    /**
     * Lets callers read the playlist history without holding the service; returns null when no
     * service is alive.
     */
    public static PlaylistHistory getPlaylistManager() {
        return instance == null ? null : instance.playlistManager;
    }

    private void initComponents() {
        instance = this;
        if (null == binder) {
            binder = new PlayerServiceStub();
        }
        if (playerListener == null) {
            // The record listener is created by reflection, with the service passed as its
            // constructor argument.
            RecordListener recordListener = (RecordListener) ClassInstantiator.create(recordListenerClass, new Class[]{Context.class}, new Object[]{this});
            if (recordListener == null) {
                recordListener = new RecordListener.DefaultRecordListener();
            }
            playerListener = new RecordingPlayerListener(recordListener);
        }
        if (playlistManager == null) {
            playlistManager = new PlaylistHistory(this);
        }
        if (playbackPrefs == null) {
            playbackPrefs = SettingsStore.getInstance(this);
        }
        // The engine is built once with the stored playback mode, and the listener is attached
        // before any playlist is loaded, so it is already in place during the restore calls below.
        if (player == null) {
            StringMapper stringMapper = (StringMapper) ClassInstantiator.create(stringMapperClass);
            if (stringMapper == null) {
                stringMapper = new StringMapper.IdentityStringMapper();
            }
            player = new LocalPlayerEngine(this, playbackPrefs.getPlaybackMode(), stringMapper);
            player.addListener(playerListener);
            // Restore: sets the stored list, selects the stored index without starting playback,
            // then seeks to the stored progress times 1000 (for example, 95 becomes 95000).
            if (playlistManager.getPlaylist() != null) {
                player.setPlayList(playlistManager.getPlaylist());
                final int position = playbackPrefs.getPlayListPosition();
                player.playIndex(position, false);
                player.seekTo(playbackPrefs.getPlayProgress() * 1000);
                // Last, the track id saved in onTrackChanged is passed to playUrl.
                player.playUrl(playbackPrefs.getPlayProgressId());
            }
        }
        // The focus helper wraps the engine and is also given to it as its media session; the cast
        // works because the engine was created above as a LocalPlayerEngine.
        if (audioFocusHelper == null) {
            audioFocusHelper = new AudioFocusHelper(getApplicationContext(), player);
            ((LocalPlayerEngine) player).setMediaSession(audioFocusHelper);
        }
        // The notifier exists only if auto-play was enabled at this point. While it is null,
        // showNotification and the play-state helpers do nothing, and startForeground is never
        // called.
        if (notifier == null && playbackPrefs.getAutoPlayEnabled()) {
            notifier = new DefaultPlayerNotification(this);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.debugValues("PlayerService", "onStartCommand() action = " + (intent == null ? "null" : intent.getAction()));
        // The system restarts a sticky service with a null intent; that case gets the default
        // handling and does not build components.
        if (intent == null) {
            return super.onStartCommand(intent, flags, startId);
        }
        initComponents();
        final String action = intent.getAction();
        dispatchAction(action);
        // START_STICKY asks the system to recreate the service if its process is killed.
        return START_STICKY;
    }

    /**
     * Accepts the same command strings that the media-button receiver produces; null and unknown
     * actions are ignored.
     */
    private void dispatchAction(String action) {
        if (action == null) return;
        switch (action) {
            case "com.jaltalor.player.play":
                player.play();
                break;
            case "com.jaltalor.player.pause":
                player.pause();
                break;
            case "com.jaltalor.player.toggle":
                player.togglePlay();
                break;
            // Stop also marks the notification paused and drops the foreground state.
            case "com.jaltalor.player.stop":
                player.stop();
                if (getInstance() != null) {
                    getInstance().stopForegroundNotification();
                }
                break;
            case "com.jaltalor.player.next":
                player.playNext();
                break;
            case "com.jaltalor.player.pre":
                player.playPrevious();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        Logger.debugValues("PlayerService", "local PlayerService onDestroy()");
        // Cleared first, so stub calls and listener callbacks that arrive during teardown find no
        // service and do nothing.
        instance = null;
        stopForeground(true);
        if (audioFocusHelper != null) {
            audioFocusHelper.release();
        }
        if (player != null) {
            player.stop();
            player = null;
        }
        if (notifier != null) {
            notifier.release();
            notifier = null;
        }
        super.onDestroy();
    }

    /**
     * Stops playback and removes the notification but keeps every component, so playback can start
     * again without running initComponents.
     */
    public void releasePlayer() {
        Logger.debugValues("PlayerService", "releasePlayer()", player, notifier);
        if (player != null) {
            player.stop();
        }
        if (notifier != null) {
            notifier.cancelNotification(this);
        }
        //清除通知
        stopForeground(true);
    }

    private void showNotification(Playable playable) {
        if (notifier != null && getInstance() != null) {
            // Called on each track change, so the foreground notification is rebuilt for the new
            // playable under the same id.
            startForeground(100568, notifier.buildNotification(this, playable));
        }
    }

    /**
     * Only switches the notifier's play or pause display; foreground status itself is set in
     * showNotification.
     */
    private void setForegroundPlaying() {
        if (notifier != null && getInstance() != null) {
            notifier.onPlayStateChanged(true);
        }
    }

    private void setForegroundPaused() {
        if (notifier != null && getInstance() != null) {
            notifier.onPlayStateChanged(false);
        }
    }

    /**
     * Marks the notification paused before stopForeground(true) removes it.
     */
    private void stopForegroundNotification() {
        setForegroundPaused();
        //清除通知
        stopForeground(true);
    }

    /**
     * The cast holds because playerListener is only ever assigned a RecordingPlayerListener, which
     * extends AidlListenerAdapter.
     */
    private void setAidlListener(IAidlPlayerListener listener) {
        Logger.traceValuesQuietly("PlayerService setAidlPlayerListener()", listener, playerListener);
        if (playerListener != null) {
            ((AidlListenerAdapter) playerListener).setAidlListener(listener);
        }
    }


    /**
     * Remote entry points. Each method looks up the live service and does nothing, or returns 0,
     * false, -1 or null, when there is none. Every change to the list is applied to both the
     * engine and the stored playlist history.
     */
    static class PlayerServiceStub extends IAidlPlayerService.Stub {

        /**
         * Replaces the engine's list and the stored playlist; the overload below also saves the
         * page, album tag and type.
         */
        @Override
        public void setPlayList(List<Playable> playables) {
            if (getInstance() != null) {
                getInstance().player.setPlayList(playables);
                getInstance().playlistManager.replacePlaylist(playables);
            }
        }

        @Override
        public void setPlayList(List<Playable> playables, PlaylistPage playlistPage, String albumTag, byte type) {
            if (getInstance() != null) {
                getInstance().player.setPlayList(playables);
                getInstance().playlistManager.savePlaylist(playables, playlistPage, albumTag, type);
            }
        }

        @Override
        public void resetPlayList(boolean clear, List<Playable> playables) {
            // Applies the same clear flag and items to both the engine and the playlist history.
            if (getInstance() != null) {
                getInstance().player.resetPlayList(clear, playables);
                getInstance().playlistManager.addPlayables(clear, playables);
            }
        }

        @Override
        public List<Playable> getPlayList() {
            return getInstance() != null ? getInstance().player.getPlayList() : null;
        }


        @Override
        public void play() {
            if (getInstance() != null) {
                getInstance().player.play();
            }
        }

        @Override
        public boolean isPlaying() {
            return getInstance() != null ? getInstance().player.isPlaying() : false;
        }

        @Override
        public boolean isPaused() {
            return getInstance() != null ? getInstance().player.isPaused() : false;
        }

        @Override
        public void stop() {
            if (getInstance() != null) {
                getInstance().player.stop();
            }
        }

        @Override
        public void releasePlayer() {
            if (getInstance() != null) {
                getInstance().releasePlayer();
            }
        }

        @Override
        public void pause() {
            if (getInstance() != null) {
                getInstance().player.pause();
            }
        }

        @Override
        public boolean togglePlay() {
            return getInstance() != null ? getInstance().player.togglePlay() : false;
        }

        @Override
        public void playNext() {
            if (getInstance() != null) {
                getInstance().player.playNext();
            }
        }

        @Override
        public void playPrevious() {
            if (getInstance() != null) {
                getInstance().player.playPrevious();
            }
        }

        @Override
        public void seekTo(int position) {
            if (getInstance() != null) {
                getInstance().player.seekTo(position);
            }
        }


        @Override
        public void playIndex(int position, boolean autoPlay) {
            if (getInstance() != null) {
                getInstance().player.playIndex(position, autoPlay);
            }
        }

        @Override
        public void setVolume(float left, float right) {
            if (getInstance() != null) {
                getInstance().player.setVolume(left, right);
            }
        }


        /**
         * Replaces the single remote listener; passing another one drops the previous client.
         */
        @Override
        public void setListener(IAidlPlayerListener listener) {
            Logger.traceValuesQuietly("PlayerServiceStubImpl setListener()", listener, getInstance());
            if (getInstance() != null) {
                getInstance().setAidlListener(listener);
            }
        }

        /**
         * The mode is also stored, and initComponents reads it back when it builds a new engine.
         */
        @Override
        public void setPlaybackMode(PlaybackMode mode) {
            if (getInstance() != null) {
                getInstance().player.setPlaybackMode(mode);
                getInstance().playbackPrefs.setPlaybackMode(mode);
            }
        }

        @Override
        public int getState() {
            return getInstance() != null ? getInstance().player.getState() : 0;
        }


        ///----------------------------------Getters------------------------------------

        @Override
        public PlaybackMode getPlaybackMode() {
            return getInstance() != null ? getInstance().player.getPlaybackMode() : null;
        }

        @Override
        public Playable getCurrentPlayable() {
            return getInstance() != null ? getInstance().player.getCurrentPlayable() : null;
        }

        @Override
        public int getCurrentIndex() {
            return getInstance() != null ? getInstance().player.getCurrentIndex() : 0;
        }

        @Override
        public int getDuration() {
            return getInstance() != null ? getInstance().player.getDuration() : 0;
        }

        @Override
        public int getPosition() {
            return getInstance() != null ? getInstance().player.getPosition() : 0;
        }

        @Override
        public int getBufferedPercent() {
            return getInstance() != null ? getInstance().player.getBufferedPercent() : 0;
        }

        @Override
        public byte getPlaylistType() {
            // Goes through getPlaylistManager, which already returns null when there is no
            // service, so -1 means no live service.
            return getPlaylistManager() != null ? getPlaylistManager().getType() : -1;
        }

        @Override
        public String getAlbumTag() {
            return getPlaylistManager() != null ? getPlaylistManager().getAlbumTag() : null;
        }

        @Override
        public PlaylistPage getPlaylistPage() {
            return getPlaylistManager() != null ? getPlaylistManager().getPlaylistPage() : null;
        }

        /**
         * Delegates to the engine's addBufferingListener; with no live service the interceptor is
         * not added.
         */
        @Override
        public void addBufferingListener(AudioInterceptor interceptor) {
            if (getInstance() != null) {
                getInstance().player.addBufferingListener(interceptor);
            }
        }

    }

    /**
     * Forwards engine events to one remote listener and keeps the notification and stored progress
     * in step with playback. The first RemoteException drops the listener, so later events skip
     * the remote call until setListener is called again.
     */
    static class AidlListenerAdapter implements PlayerListener {
        protected IAidlPlayerListener aidlListener;

        public void setAidlListener(IAidlPlayerListener aidlListener) {
            this.aidlListener = aidlListener;
        }

        /**
         * Called on any RemoteException; it sets the listener to null so a client that failed is
         * not called again.
         */
        public void handleRemoteException(RemoteException e) {
            Logger.debugValues("PlayListener", "handleRemoteException()", e);
            aidlListener = null;
        }

        /**
         * The remote answer decides whether the notification shows playing. With no listener, or
         * after a RemoteException, true is returned and the notification is left as it is.
         */
        @Override
        public boolean onTrackStart() {
            if (aidlListener != null) {
                try {
                    boolean playing = aidlListener.onTrackStart();
                    if (playing && getInstance() != null) {
                        getInstance().setForegroundPlaying();
                    }
                    return playing;
                } catch (RemoteException e) {
                    handleRemoteException(e);
                }
            }
            return true;
        }

        @Override
        public void onTrackChanged(Playable playable, boolean fromUser) {
            if (aidlListener != null) {
                try {
                    aidlListener.onPlayableChanged(playable, fromUser);
                } catch (RemoteException e) {
                    handleRemoteException(e);
                }
            }
            // Rebuilds the foreground notification for the new track and stores progress 0 with
            // the new track's id, which initComponents reads back on restore.
            if (getInstance() != null) {
                getInstance().showNotification(playable);
                //保存播放进度
                getInstance().playbackPrefs.setPlayListPosition(getInstance().player.getDuration());
                getInstance().playbackPrefs.setPlayProgress(0);
                getInstance().playbackPrefs.setPlayProgressId(playable.getId());
            }
        }

        @Override
        public void onTrackProgress(int bufferPercent, int playedPos) {
            if (aidlListener != null) {
                try {
                    aidlListener.onProgressChanged(bufferPercent, playedPos);
                } catch (RemoteException e) {
                    handleRemoteException(e);
                }
            }
            // Stores playedPos on every progress event, so a restore in initComponents seeks to
            // the last reported point.
            if (getInstance() != null) {
                //保存播放进度
                getInstance().playbackPrefs.setPlayProgress(playedPos);
            }

        }

        /**
         * Only forwards to the remote listener; the notification and stored progress are not
         * touched.
         */
        @Override
        public void onTrackBuffering(int percent) {
            if (aidlListener != null) {
                try {
                    aidlListener.onTrackBuffering(percent);
                } catch (RemoteException e) {
                    handleRemoteException(e);
                }
            }
        }

        /**
         * A stop leaves the notification in its paused state.
         */
        @Override
        public void onTrackStop() {
            if (aidlListener != null) {
                try {
                    aidlListener.onTrackStop();
                } catch (RemoteException e) {
                    handleRemoteException(e);
                }
            }

            if (getInstance() != null) {
                getInstance().setForegroundPaused();
            }
        }

        @Override
        public boolean onTrackCompletion() {
            if (aidlListener != null) {
                try {
                    // A remote answer is returned at once, so the paused notification and the
                    // progress reset below run only when there is no listener or the call failed.
                    return aidlListener.onTrackCompletion();
                } catch (RemoteException e) {
                    handleRemoteException(e);
                }
            }
            if (getInstance() != null) {
                getInstance().setForegroundPaused();
                //保存播放进度
                getInstance().playbackPrefs.setPlayProgress(0);
            }
            return true;
        }

        @Override
        public void onTrackPause() {
            if (aidlListener != null) {
                try {
                    aidlListener.onTrackPause();
                } catch (RemoteException e) {
                    handleRemoteException(e);
                }
            }
            // Shows paused in the notification whether or not a remote listener exists.
            if (getInstance() != null) {
                getInstance().setForegroundPaused();
            }
        }

        @Override
        public void onTrackStreamError(int what, int extra) {
            if (aidlListener != null) {
                try {
                    aidlListener.onTrackStreamError(what, extra);
                } catch (RemoteException e) {
                    handleRemoteException(e);
                }
            }
            // A stream error shows paused and resets the stored progress to 0.
            if (getInstance() != null) {
                getInstance().setForegroundPaused();
                //保存播放进度
                getInstance().playbackPrefs.setPlayProgress(0);
            }
        }

        /**
         * Only forwards to the remote listener as onCompleted.
         */
        @Override
        public void onListCompletion() {
            if (aidlListener != null) {
                try {
                    aidlListener.onCompleted();
                } catch (RemoteException e) {
                    handleRemoteException(e);
                }
            }
        }
    }

    /**
     * Adds a listening-time record on top of the forwarding. Seconds are summed over the play
     * stretches of one track and handed to the RecordListener at most once per track, together
     * with the last reported position.
     */
    static class RecordingPlayerListener extends AidlListenerAdapter {

        private RecordListener recorder;
        /**
         * Last playedPos seen in onTrackProgress; it is sent with the record.
         */
        private int progressPosition = 0;
        /**
         * Whole seconds counted so far for the current track.
         */
        private int playedSeconds = 0;
        /**
         * True from a track change until the next saveRecord, which is why each track's record is
         * saved only once.
         */
        private boolean recording = false;
        /**
         * 记录开始播放/继续播放时的初始时间
         */
        private long trackStartTime = 0;

        public RecordingPlayerListener(RecordListener recorder) {
            this.recorder = recorder;
        }

        @Override
        public boolean onTrackStart() {

            // A start while a stretch is still open adds that stretch first. Gaps of 300 seconds
            // or more are only logged: a second start 120 seconds after the first adds 120, one
            // 400 seconds after adds nothing.
            if (recording && trackStartTime > 0) {
                final int spaceTime = (int) ((System.currentTimeMillis() - trackStartTime) / 1000);
                if (spaceTime < 60 * 5) {
                    playedSeconds += spaceTime;
                } else {
                    Logger.debugValues("playRecordableTag", "onTrackStart() spaceTime = " + spaceTime);
                }
            }
            // Opens a new stretch; onTrackPause and saveRecord close it.
            trackStartTime = System.currentTimeMillis();

            return super.onTrackStart();
        }

        @Override
        public void onTrackChanged(Playable playable, boolean fromUser) {

            // Saves the previous track's record before the counters are reset for the new track.
            saveRecord();

            recording = true;
            playedSeconds = 0;
            progressPosition = 0;
            trackStartTime = 0;

            // The recorder is told about the new track before the base class forwards the change
            // and updates the notification.
            recorder.onRecordStart(playable, fromUser);

            super.onTrackChanged(playable, fromUser);
        }

        @Override
        public boolean onTrackCompletion() {

            // Saves before the base class runs, so the record includes time up to completion.
            saveRecord();

            return super.onTrackCompletion();
        }

        @Override
        public void onTrackPause() {

            // Unlike onTrackStart, a pause counts the whole stretch with no 300-second limit.
            if (recording && trackStartTime > 0) {
                final int spaceTime = (int) ((System.currentTimeMillis() - trackStartTime) / 1000);
                playedSeconds += spaceTime;
            }
            // 0 marks that no stretch is open, so a second pause or a later saveRecord adds
            // nothing more.
            trackStartTime = 0;

            super.onTrackPause();
        }

        @Override
        public void onTrackStop() {
            // Stop and stream error both close the record before forwarding the event.
            saveRecord();
            super.onTrackStop();
        }

        @Override
        public void onTrackStreamError(int what, int extra) {
            saveRecord();
            super.onTrackStreamError(what, extra);
        }

        @Override
        public void onTrackProgress(int bufferPercent, int playedPos) {
            progressPosition = playedPos;
            super.onTrackProgress(bufferPercent, playedPos);
        }

        /**
         * Closes any open stretch, then hands the total and the last position to the recorder.
         * Later calls do nothing until the next track change sets recording again.
         */
        public void saveRecord() {
            if (recording) {
                if (trackStartTime > 0) {
                    final int spaceTime = (int) ((System.currentTimeMillis() - trackStartTime) / 1000);
                    playedSeconds += spaceTime;
                }
                // Totals above one week (604800 seconds) are sent as 0; for example, stretches of
                // 30 and 45 seconds give 75.
                if (playedSeconds > 60 * 60 * 24 * 7) {
                    playedSeconds = 0;
                }
                recorder.onRecordSave(playedSeconds, progressPosition);

                //finish
                recording = false;
            }
        }
    }
}

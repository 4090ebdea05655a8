/*
 * Keeps one process-wide controller that binds to PlayerService and forwards every player call
 * through the IAidlPlayerService binder. Each command first calls isServiceConnected(). While
 * there is no binder, that call starts a throttled bind and the command goes to fallbackEngine,
 * which onServiceConnected flushes after registering listenerStub and interceptor; queries instead
 * return fixed defaults. Service events arrive on binder threads in PlayerListenerStub, are posted
 * to PlayerHandler and fanned out to listeners on the handler's thread. InterceptorStub lets the
 * service pass each Playable through an optional PlayableResolver before playback.
 */
package com.jaltalor.platform.player.audio.core.local;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.DeadObjectException;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.support.annotation.Nullable;

import com.jaltalor.reflect.ClassInstantiator;
import com.jaltalor.platform.player.audio.AudioInterceptor;
import com.jaltalor.platform.player.audio.IAidlPlayerListener;
import com.jaltalor.platform.player.audio.IAidlPlayerService;
import com.jaltalor.platform.player.audio.InterceptorCallback;
import com.jaltalor.platform.player.audio.helper.PlayerHelper;
import com.jaltalor.platform.player.audio.core.PlayableCallback;
import com.jaltalor.platform.player.audio.core.PlayerListener;
import com.jaltalor.platform.player.audio.core.datasource.PlayableResolver;
import com.jaltalor.platform.player.audio.core.datasource.ResolveCallback;
import com.jaltalor.platform.player.audio.entity.Playable;
import com.jaltalor.platform.player.audio.entity.PlaybackMode;
import com.jaltalor.platform.player.audio.entity.PlayerExtra;
import com.jaltalor.platform.player.audio.entity.PlaylistLoader;
import com.jaltalor.platform.player.audio.entity.PlaylistPage;
import com.jaltalor.platform.player.audio.media.ExtraDataStore;
import com.jaltalor.platform.util.AppContext;
import com.jaltalor.platform.util.Logger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Audio player manager, bind to a background audio service to play audio.
 *
 */
public final class PlayerManager {
    /**
     * Read only once, in init(), so it must be set before the first getInstance call for an
     * instance of it to join listeners; setting it later does not affect an existing manager.
     */
    public static Class<? extends PlayerListener> listenerClass;
    /**
     * Created lazily by getInstance and cleared by releaseAll and destroy, so the next getInstance
     * after a release builds a new manager and binds again.
     */
    private static PlayerManager instance;

    private List<PlayerListener> listeners = new ArrayList<>();
    /**
     * Built with Handler's no-argument constructor in init, so it belongs to the Looper of the
     * thread that created the manager, and every listener callback runs on that thread.
     */
    private PlayerHandler handler;
    private PlayerListenerStub listenerStub;
    private AudioInterceptor interceptor;

    private Context context;
    /**
     * Holds commands issued while service is null; onServiceConnected flushes it and releaseAll
     * clears it without flushing.
     */
    private CommandQueue fallbackEngine;
    private ServiceConnection connection;
    /**
     * Null until onServiceConnected, and set back to null on disconnect, on a DeadObjectException
     * and on release; every forwarding method reads null as "not connected".
     */
    private IAidlPlayerService service;
    /**
     * In-memory copy of the extra data last stored by setCurrentData; while it is null,
     * getCurrentData reloads it from dataStore.
     */
    private Serializable currentData;
    private ExtraDataStore dataStore;
    /**
     * Time in milliseconds of the last real bind attempt, used by startPlayService to allow at
     * most one attempt per 5000 ms.
     */
    private long lastBindTime;

    /**
     * Set through setResolverClass; getResolver turns it into interceptorInstance once and caches
     * the result.
     */
    private static Class<? extends PlayableResolver> interceptorClass;
    private PlayableResolver interceptorInstance;

    /**
     * Stores the application context rather than the given one, so the process-wide instance does
     * not keep a shorter-lived context alive; construction immediately starts binding.
     */
    private PlayerManager(Context context) {
        this.context = context.getApplicationContext();
        Logger.debugValues("FxPlayerManager", "FxPlayerManager init()...");
        init();
    }

    /**
     * Only the context from the first call is used; later calls return the existing instance
     * whatever context they pass.
     */
    public static PlayerManager getInstance(Context context) {
        if (instance == null) {
            instance = new PlayerManager(context);
        }
        return instance;
    }

    public static PlayerManager getInstance() {
        return getInstance(AppContext.getApplication());
    }

    /**
     * The handler, both stubs and fallbackEngine are created before startPlayService because the
     * connection callback reads listenerStub, interceptor and fallbackEngine.
     */
    public void init() {
        handler = new PlayerHandler();
        listenerStub = new PlayerListenerStub();
        interceptor = new InterceptorStub();

        fallbackEngine = new CommandQueue(this);
        startPlayService();

        // The null check covers ClassInstantiator returning no instance, in which case no default
        // listener is added.
        PlayerListener listener = (PlayerListener) ClassInstantiator.instantiate(listenerClass);
        if (listener != null) {
            listeners.add(listener);
        }
    }

    /**
     * Returns at once if a binder is already held, or if the last attempt was under 5000 ms ago.
     * For example, an attempt at t=10000 blocks a call at t=13000 (difference 3000), while a call
     * at t=15000 (difference 5000, not below 5000) binds again. A real attempt first drops the old
     * connection, then binds a new ServiceConnection with BIND_AUTO_CREATE. lastBindTime is
     * updated even when PlayerHelper.canStartService refuses the bind.
     */
    private void startPlayService() {
        if (service != null) {
            Logger.debugValues("FxPlayerManager", "init() createStartService() aidlPlayerService != null");
            return;
        }
        if (System.currentTimeMillis() - lastBindTime < 5000) {
            Logger.debugValues("FxPlayerManager", "init() createStartService() time < 5000");
            return;
        }
        lastBindTime = System.currentTimeMillis();
        unbindPlayService();
        connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // The listener and interceptor are registered before flushCommands, so commands
                // replayed from the queue already report events and interceptions back to this
                // manager. A RemoteException during registration goes to handleError, but the
                // queue is still flushed.
                PlayerManager.this.service = IAidlPlayerService.Stub.asInterface(service);
                Logger.debugValues("FxPlayerManager", "bindPlayService() onServiceConnected() ", fallbackEngine);
                try {
                    PlayerManager.this.service.setListener(listenerStub);
                    PlayerManager.this.service.addBufferingListener(interceptor);
                } catch (RemoteException e) {
                    handleError(e);
                }
                fallbackEngine.flushCommands();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // Only the binder is dropped; the next call that goes through isServiceConnected
                // starts a new bind attempt, subject to the 5000 ms throttle.
                PlayerManager.this.service = null;
                Logger.debugValues("FxPlayerManager", "bindPlayService() onServiceDisconnected()...");
            }
        };
        Intent intent = new Intent(context, PlayerService.class);
        if (PlayerHelper.canStartService(context, intent)) {
            context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
            Logger.debugValues("FxPlayerManager", "init() startService()...");
        }
    }

    /**
     * Returns 0 both when disconnected and when the remote call fails, so a 0 cannot be told apart
     * from a real index.
     */
    @Deprecated
    public int getIndex() {
        if (isServiceConnected()) {
            try {
                return service.getCurrentIndex();
            } catch (Exception e) {
                handleError(e);
                return 0;
            }
        }
        return 0;
    }

    /**
     * Set a playlist to the player service.
     *
     * @param tracks Someone tracks will be play.
     * @param extra  Additional data.
     */
    public void setPlaylist(List<Playable> tracks, PlayerExtra extra) {
        if (isServiceConnected()) {
            try {
                setCurrentData(extra.data);
                service.setPlayList(tracks, extra.playlistPage, extra.getTag(), extra.type);
            } catch (Exception e) {
                handleError(e);
            }
        } else {
            fallbackEngine.queueSetPlaylist(tracks, extra);
        }
    }

    /**
     * Set a playlist to the player service.
     *
     * @param list A playlist include some tracks will be play.
     */
    @Deprecated
    public void setPlaylistOnly(List<Playable> list) {
        if (isServiceConnected()) {
            try {
                service.setPlayList(list);
            } catch (Exception e) {
                handleError(e);
            }
        } else {
            fallbackEngine.queueSetPlaylistOnly(list);
        }
    }

    public void addPlaylist(boolean play, List<Playable> tracks) {
        if (isServiceConnected()) {
            try {
                service.resetPlayList(play, tracks);
            } catch (Exception e) {
                handleError(e);
            }
        } else {
            fallbackEngine.queueAddPlaylist(play, tracks);
        }
    }

    /**
     * 当前播放列表的来源类型（PlayerExtra 的 type），未连接时为 -1
     */
    public byte getSourceType() {
        if (isServiceConnected()) {
            try {
                return service.getPlaylistType();
            } catch (Exception e) {
                handleError(e);
            }
        }
        return -1;
    }

    public List<Playable> getPlayList() {
        if (isServiceConnected()) {
            try {
                return service.getPlayList();
            } catch (Exception e) {
                handleError(e);
                return null;
            }
        }
        return null;
    }

    public void play() {
        if (isServiceConnected()) {
            try {
                service.play();
            } catch (Exception e) {
                handleError(e);
            }
        } else {
            fallbackEngine.queuePlay();
        }
    }

    public void pause() {
        if (isServiceConnected()) {
            try {
                service.pause();
            } catch (Exception e) {
                handleError(e);
            }
        } else {
            fallbackEngine.queuePause();
        }
    }

    public boolean togglePlay() {
        if (isServiceConnected()) {
            try {
                return service.togglePlay();
            } catch (Exception e) {
                handleError(e);
                return false;
            }
        }
        fallbackEngine.queueToggle();
        return false;
    }

    public void seekTo(final int ms) {
        if (isServiceConnected()) {
            try {
                service.seekTo(ms);
            } catch (Exception e) {
                handleError(e);
            }
        } else {
            fallbackEngine.queueSeekTo(ms);
        }
    }

    public boolean isPlaying() {
        if (isServiceConnected()) {
            try {
                return service.isPlaying();
            } catch (Exception e) {
                handleError(e);
                return false;
            }
        }
        return false;
    }

    public boolean isPaused() {
        if (isServiceConnected()) {
            try {
                return service.isPaused();
            } catch (Exception e) {
                handleError(e);
                return false;
            }
        }
        return false;
    }

    public void playNext() {
        if (isServiceConnected()) {
            try {
                service.playNext();
            } catch (Exception e) {
                handleError(e);
            }
        } else {
            fallbackEngine.queueNext();
        }
    }

    public void playPrevious() {
        if (isServiceConnected()) {
            try {
                service.playPrevious();
            } catch (Exception e) {
                handleError(e);
            }
        } else {
            fallbackEngine.queuePrevious();
        }
    }

    public void playIndex(int index, boolean isUser) {
        if (isServiceConnected()) {
            try {
                service.playIndex(index, isUser);
            } catch (Exception e) {
                handleError(e);
            }
        } else {
            fallbackEngine.queueSkipTo(index, isUser);
        }
    }

    /**
     * Shorthand that always marks the jump as user-initiated.
     */
    public void playIndexNow(int index) {
        playIndex(index, true);
    }

    public void setPlaybackMode(PlaybackMode mode) {
        if (isServiceConnected()) {
            try {
                service.setPlaybackMode(mode);
            } catch (Exception e) {
                handleError(e);
            }
        } else {
            fallbackEngine.queueSetPlaybackMode(mode);
        }
    }

    public PlaybackMode getPlaybackMode() {
        if (isServiceConnected()) {
            try {
                return service.getPlaybackMode();
            } catch (Exception e) {
                handleError(e);
                return null;
            }
        }
        return null;
    }

    public Playable getCurrentPlayable() {
        if (isServiceConnected()) {
            try {
                return service.getCurrentPlayable();
            } catch (Exception e) {
                handleError(e);
                return null;
            }
        }
        return null;
    }

    public int getPlayIndex() {
        if (isServiceConnected()) {
            try {
                return service.getCurrentIndex();
            } catch (Exception e) {
                handleError(e);
                return 0;
            }
        }
        return 0;
    }

    /**
     * The type byte the current playlist was set with (PlayerExtra.type), -1 when there is none.
     */
    public byte getQueueType() {
        return getSourceType();
    }

    public int getDuration() {
        if (isServiceConnected()) {
            try {
                return service.getDuration();
            } catch (Exception e) {
                handleError(e);
                return 0;
            }
        }
        return 0;
    }

    public int getPosition() {
        if (isServiceConnected()) {
            try {
                return service.getPosition();
            } catch (Exception e) {
                handleError(e);
                return 0;
            }
        }
        return 0;
    }

    public int getBufferedPercent() {
        if (isServiceConnected()) {
            try {
                return service.getBufferedPercent();
            } catch (Exception e) {
                handleError(e);
                return 0;
            }
        }
        return 0;
    }

    public byte getState() {
        if (isServiceConnected()) {
            try {
                return (byte) service.getState();
            } catch (Exception e) {
                handleError(e);
                return -1;
            }
        }
        return -1;
    }

    public void addListener(PlayerListener listener) {
        if (listener == null) {
            return;
        }
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(PlayerListener listener) {
        if (listener == null) {
            return;
        }
        listeners.remove(listener);
    }

    /**
     * dataStore is created lazily with the application context and shared with getCurrentData. The
     * value is saved on every call, so a null data still overwrites what was stored before.
     */
    private void setCurrentData(Serializable data) {
        this.currentData = data;
        if (dataStore == null) {
            dataStore = new ExtraDataStore(context);
        }
        dataStore.save(data == null ? "" : data);
        Logger.debugValues("FxPlayerManager", "setCurrentData()", data);
    }

    @Nullable
    public Serializable getCurrentData() {
        if (currentData == null) {
            if (dataStore == null) {
                dataStore = new ExtraDataStore(context);
            }
            currentData = (Serializable) dataStore.load();
        }
        Logger.debugValues("FxPlayerManager", "getCurrentData()", currentData);
        return currentData;
    }

    @Nullable
    public PlaylistLoader getPlaylistLoader() {
        if (isServiceConnected()) {
            try {
                PlaylistPage playlistPage = service.getPlaylistPage();
                if (playlistPage != null) {
                    return PlaylistLoader.Factory.getPageLoader(playlistPage);
                }
            } catch (Exception e) {
                handleError(e);
            }
        }
        return null;
    }

    public String getPlayUrl() {
        if (isServiceConnected()) {
            try {
                Playable playable = service.getCurrentPlayable();
                return playable == null ? null : playable.getUrl();
            } catch (Exception e) {
                handleError(e);
                return null;
            }
        }
        return null;
    }

    /**
     * These static helpers never create the manager, so before getInstance or after destroy they
     * return null, -1 or false without binding. getCurrentIndex gives -1 with no manager but 0
     * from getPlayIndex when a manager exists and is disconnected.
     */
    public static String getCurrentUrl() {
        if (instance != null) {
            return instance.getPlayUrl();
        } else {
            return null;
        }
    }

    public static int getCurrentIndex() {
        if (instance != null) {
            return instance.getPlayIndex();
        } else {
            return -1;
        }
    }

    public static String getCurrentId() {
        if (instance != null) {
            Playable playable = instance.getCurrentPlayable();
            if (playable != null) {
                return playable.getId();
            }
        }
        return null;
    }

    public static String getCurrentTag() {
        if (instance != null && instance.isServiceConnected()) {
            try {
                return instance.service.getAlbumTag();
            } catch (Exception e) {
                instance.handleError(e);
            }
        }
        return null;
    }

    public static String getCurrentTitle() {
        if (instance != null) {
            Playable playable = instance.getCurrentPlayable();
            if (playable != null) {
                return playable.getTitle();
            }
        }
        return null;
    }

    public static boolean isPlayingNow() {
        if (instance != null) {
            return instance.isPlaying();
        }
        return false;
    }

    public static boolean isPausedNow() {
        if (instance != null) {
            return instance.isPaused();
        }
        return false;
    }

    public void stop() {
        if (isServiceConnected()) {
            try {
                service.stop();
            } catch (Exception e) {
                handleError(e);
            }
        } else {
            fallbackEngine.queueStop();
        }
    }

    /**
     * Unlike the other calls, this never starts a bind and never queues; a failure is only logged.
     */
    public void releasePlayerService() {
        if (service != null) {
            try {
                service.releasePlayer();
            } catch (Exception e) {
                Logger.warn("FxPlayer", "handlePlayerService()", e);
            }
        }
    }

    public void fetchCurrentPlayable(PlayableCallback callback) {
        if (isServiceConnected()) {
            try {
                callback.onSuccess(service.getCurrentPlayable());
            } catch (Exception e) {
                handleError(e);
                callback.onFailure(e);
            }
        } else {
            fallbackEngine.queueGetCurrentPlayable(callback);
        }
    }

    public void releaseAll() {
        //unBind service
        Logger.debugValues("FxPlayerManager", "releaseAll()", connection);
        releasePlayerService();
        context.stopService(new Intent(context, PlayerService.class));
        if (connection != null) {
            try {
                context.unbindService(connection);
            } catch (IllegalArgumentException e) {
                Logger.warn("FxPlayerManager", "releaseAll()", e);
            }
        }
        service = null;
        listeners.clear();
        fallbackEngine.clearCommands();
        instance = null;
    }

    public static void destroy() {
        if (instance != null) {
            instance.releaseAll();

            instance = null;
        }
    }

    /**
     * Does nothing when no manager exists, so it never creates one or binds.
     */
    public static void pauseAll() {
        if (instance != null) {
            instance.pause();
        }
    }

    /**
     * Also stops PlayerService. Any exception from unbinding or stopping is logged, so
     * startPlayService can still go on to bind. connection is not cleared here because
     * startPlayService replaces it right after.
     */
    private void unbindPlayService() {
        if (connection != null) {
            try {
                context.unbindService(connection);
                context.stopService(new Intent(context, PlayerService.class));
                service = null;
                Logger.debugValues("FxPlayerManager", "unBindService()...");
            } catch (Exception e) {
                Logger.warn("FxPlayerManager", "unBindService()", e);
            }
        }
    }

    /**
     * Only a DeadObjectException, which means the remote process has died, drops the binder and
     * asks for a rebind; other exceptions are just logged and the binder is kept. The rebind still
     * honours the 5000 ms throttle, so a second dead-object error within that window only clears
     * service.
     */
    private void handleError(Exception e) {
        Logger.warn("FxPlayer", "handlePlayerService()", e);
        if (e instanceof DeadObjectException) {
            service = null;
            startPlayService();
        }
    }

    /**
     * Has a side effect: a false result also starts a bind attempt, so every call made while
     * disconnected retries the connection. The result reflects the state before that attempt, so
     * the caller always takes its disconnected path on this call.
     */
    private boolean isServiceConnected() {
        boolean isConn = service != null;
        if (!isConn) {
            startPlayService();
        }
        return isConn;
    }

    /**
     * Instantiates the resolver class on first use and caches it, so a later setResolverClass does
     * not affect this manager. With no class, or no instance from ClassInstantiator, it returns
     * null and InterceptorStub passes playables through unchanged.
     */
    private PlayableResolver getResolver() {
        if (interceptorInstance == null && interceptorClass != null) {
            interceptorInstance = (PlayableResolver) ClassInstantiator.instantiate(interceptorClass);
        }
        return interceptorInstance;
    }

    public static void setResolverClass(Class<? extends PlayableResolver> resolverClass) {
        PlayerManager.interceptorClass = resolverClass;
    }

    /**
     * Each notify method runs on the handler's thread and iterates listeners directly, so a
     * callback must not add or remove listeners while the loop is running.
     */
    private void notifyTrackStart() {
        for (PlayerListener listener : listeners) {
            listener.onTrackStart();
        }
    }

    private void notifyTrackChanged(Playable playable, boolean isPlaying) {
        for (PlayerListener listener : listeners) {
            listener.onTrackChanged(playable, isPlaying);
        }
    }

    private void notifyTrackProgress(int progress, int duration) {
        for (PlayerListener listener : listeners) {
            listener.onTrackProgress(progress, duration);
        }
    }

    private void notifyTrackBuffering(int progress) {
        for (PlayerListener listener : listeners) {
            listener.onTrackBuffering(progress);
        }
    }

    private void notifyTrackStop() {
        for (PlayerListener listener : listeners) {
            listener.onTrackStop();
        }
    }

    private void notifyTrackCompletion() {
        for (PlayerListener listener : listeners) {
            listener.onTrackCompletion();
        }
    }

    private void notifyTrackPause() {
        for (PlayerListener listener : listeners) {
            listener.onTrackPause();
        }
    }

    private void notifyStreamError(int what, int extra) {
        for (PlayerListener listener : listeners) {
            listener.onTrackStreamError(what, extra);
        }
    }

    private void notifyListCompletion() {
        for (PlayerListener listener : listeners) {
            listener.onListCompletion();
        }
    }


    /**
     * Maps message codes to the notify methods. PlayerListenerStub sends these codes; unknown
     * codes are ignored.
     */
    class PlayerHandler extends Handler {
        private static final int SELECT_TRACK_START = 2;
        private static final int SELECT_TRACK_CHANGED = 3;
        private static final int SELECT_TRACK_PROGRESS = 4;
        private static final int SELECT_TRACK_BUFFERING = 5;
        private static final int SELECT_TRACK_STOP = 6;
        private static final int SELECT_TRACK_COMPLETION = 7;
        private static final int SELECT_TRACK_PAUSE = 8;
        private static final int SELECT_TRACK_STREAM_ERROR = 1;
        private static final int SELECT_LIST_COMPLETION = 9;

        private PlayerHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SELECT_TRACK_START:
                    notifyTrackStart();
                    break;
                case SELECT_TRACK_CHANGED:
                    // arg1 carries a boolean as 1 or 0; any non-zero value is read as true.
                    notifyTrackChanged((Playable) msg.obj, msg.arg1 != 0);
                    break;
                case SELECT_TRACK_PROGRESS:
                    notifyTrackProgress(msg.arg1, msg.arg2);
                    break;
                case SELECT_TRACK_BUFFERING:
                    notifyTrackBuffering(msg.arg1);
                    break;
                case SELECT_TRACK_STOP:
                    notifyTrackStop();
                    break;
                case SELECT_TRACK_COMPLETION:
                    notifyTrackCompletion();
                    break;
                case SELECT_TRACK_PAUSE:
                    notifyTrackPause();
                    break;
                case SELECT_TRACK_STREAM_ERROR:
                    notifyStreamError(msg.arg1, msg.arg2);
                    break;
                case SELECT_LIST_COMPLETION:
                    notifyListCompletion();
                    break;
            }
        }

    }

    /**
     * The service calls these methods on binder threads; each only posts a Message to handler, so
     * listener code runs on the handler's thread and not inside the remote call. The two boolean
     * methods return true unconditionally after posting.
     */
    class PlayerListenerStub extends IAidlPlayerListener.Stub {
        private boolean active = false;

        @Override
        public boolean onTrackStart() throws RemoteException {
            handler.obtainMessage(PlayerHandler.SELECT_TRACK_START).sendToTarget();
            return true;
        }

        @Override
        public void onPlayableChanged(Playable playable, boolean isUser)
                throws RemoteException {
            Message msg = handler.obtainMessage(PlayerHandler.SELECT_TRACK_CHANGED);
            msg.obj = playable;
            msg.arg1 = isUser ? 1 : 0;
            msg.sendToTarget();
        }

        @Override
        public void onProgressChanged(int progress, int duration)
                throws RemoteException {
            Message msg = handler.obtainMessage(PlayerHandler.SELECT_TRACK_PROGRESS);
            msg.arg1 = progress;
            msg.arg2 = duration;
            msg.sendToTarget();
        }

        @Override
        public void onTrackBuffering(int percentage)
                throws RemoteException {
            Message msg = handler.obtainMessage(PlayerHandler.SELECT_TRACK_BUFFERING);
            msg.arg1 = percentage;
            msg.sendToTarget();
        }

        @Override
        public void onTrackStop()
                throws RemoteException {
            handler.obtainMessage(PlayerHandler.SELECT_TRACK_STOP).sendToTarget();
        }

        @Override
        public boolean onTrackCompletion() throws RemoteException {
            handler.obtainMessage(PlayerHandler.SELECT_TRACK_COMPLETION).sendToTarget();
            return true;
        }

        @Override
        public void onTrackPause() throws RemoteException {
            handler.obtainMessage(PlayerHandler.SELECT_TRACK_PAUSE).sendToTarget();
        }

        @Override
        public void onTrackStreamError(int what, int extra)
                throws RemoteException {
            Message msg = handler.obtainMessage(PlayerHandler.SELECT_TRACK_STREAM_ERROR);
            msg.arg1 = what;
            msg.arg2 = extra;
            msg.sendToTarget();
        }

        @Override
        public void onCompleted() throws RemoteException {
            handler.obtainMessage(PlayerHandler.SELECT_LIST_COMPLETION).sendToTarget();
        }
    }

    class InterceptorStub extends AudioInterceptor.Stub {

        public InterceptorStub() {
        }

        @Override
        public void intercept(Playable playable, InterceptorCallback callback) throws RemoteException {
            // With a resolver, the answer arrives asynchronously through
            // InterceptorResolveCallback; without one, the same playable is handed straight back
            // through onPlayableChanged.
            if (getResolver() != null) {
                getResolver().resolve(playable, new InterceptorResolveCallback(callback));
            } else {
                callback.onPlayableChanged(playable);
            }
        }

        /**
         * Adapts ResolveCallback to the remote InterceptorCallback: success forwards the resolved
         * playable, error forwards the exception's message, and a RemoteException from either
         * forward is only logged.
         */
        class InterceptorResolveCallback implements ResolveCallback {
            InterceptorCallback callback;

            public InterceptorResolveCallback(InterceptorCallback callback) {
                this.callback = callback;
            }

            @Override
            public void onSuccess(Playable playable) {
                try {
                    callback.onPlayableChanged(playable);
                } catch (RemoteException e) {
                    Logger.warn("FxPlayerManager", "InnerInterceptor", e);
                }
            }

            @Override
            public void onError(Exception e) {
                try {
                    callback.onMessage(e != null ? e.getMessage() : "");
                } catch (RemoteException e1) {
                    Logger.warn("FxPlayerManager", "InnerInterceptor", e);
                }
            }
        }
    }
}

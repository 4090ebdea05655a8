/*
 * Declares the playback service's operations: playlist setup with paging data, transport controls,
 * seeking and volume, playback mode, state queries, and registration of a listener and a buffering
 * interceptor. As with the listener interface, each method declares RemoteException. Stub supports
 * only same-process use, since asInterface casts the local interface bound under the descriptor.
 */
package com.jaltalor.platform.player.audio;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.jaltalor.platform.player.audio.core.PlayerController;
import com.jaltalor.platform.player.audio.entity.Playable;
import com.jaltalor.platform.player.audio.entity.PlaybackMode;
import com.jaltalor.platform.player.audio.entity.PlaylistPage;

import java.util.List;

/**
 * 播放服务的接口（见 {@link PlayerController}）。服务与控制端在同一进程，Stub 只做本地转换。
 */
public interface IAidlPlayerService extends IInterface {

    void setPlayList(List<Playable> playables) throws RemoteException;

    /**
     * The extra arguments have matching getters below: getPlaylistPage, getAlbumTag and
     * getPlaylistType.
     */
    void setPlayList(List<Playable> playables, PlaylistPage playlistPage, String albumTag, byte type) throws RemoteException;

    void resetPlayList(boolean clear, List<Playable> playables) throws RemoteException;

    List<Playable> getPlayList() throws RemoteException;

    void play() throws RemoteException;

    boolean isPlaying() throws RemoteException;

    boolean isPaused() throws RemoteException;

    void stop() throws RemoteException;

    void releasePlayer() throws RemoteException;

    void pause() throws RemoteException;

    boolean togglePlay() throws RemoteException;

    void playNext() throws RemoteException;

    void playPrevious() throws RemoteException;

    void seekTo(int position) throws RemoteException;

    void playIndex(int position, boolean autoPlay) throws RemoteException;

    void setVolume(float left, float right) throws RemoteException;

    /**
     * Takes the binder-side listener interface, not PlayerListener.
     */
    void setListener(IAidlPlayerListener listener) throws RemoteException;

    void setPlaybackMode(PlaybackMode mode) throws RemoteException;

    int getState() throws RemoteException;

    PlaybackMode getPlaybackMode() throws RemoteException;

    Playable getCurrentPlayable() throws RemoteException;

    int getCurrentIndex() throws RemoteException;

    int getDuration() throws RemoteException;

    int getPosition() throws RemoteException;

    int getBufferedPercent() throws RemoteException;

    byte getPlaylistType() throws RemoteException;

    String getAlbumTag() throws RemoteException;

    PlaylistPage getPlaylistPage() throws RemoteException;

    void addBufferingListener(AudioInterceptor interceptor) throws RemoteException;

    abstract class Stub extends Binder implements IAidlPlayerService {
        private static final String DESCRIPTOR = "com.jaltalor.platform.player.audio.IAidlPlayerService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IAidlPlayerService asInterface(IBinder obj) {
            // Casts whatever queryLocalInterface returns, so a binder from another process gives
            // null.
            return obj == null ? null : (IAidlPlayerService) obj.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}

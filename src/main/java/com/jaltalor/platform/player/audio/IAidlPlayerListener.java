/*
 * Player events sent from the playback service to the controller, mirroring PlayerListener under
 * different names. Each method declares RemoteException, as binder interfaces do. Stub attaches
 * itself under a descriptor so asInterface can return the same object from its IBinder.
 */
package com.jaltalor.platform.player.audio;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.jaltalor.platform.player.audio.entity.Playable;

/**
 * 播放服务回调给播放控制端的事件。服务与控制端在同一进程，Stub 只做本地转换。
 */
public interface IAidlPlayerListener extends IInterface {

    boolean onTrackStart() throws RemoteException;

    void onPlayableChanged(Playable playable, boolean isUser) throws RemoteException;

    void onProgressChanged(int progress, int duration) throws RemoteException;

    void onTrackBuffering(int percentage) throws RemoteException;

    void onTrackStop() throws RemoteException;

    boolean onTrackCompletion() throws RemoteException;

    void onTrackPause() throws RemoteException;

    void onTrackStreamError(int what, int extra) throws RemoteException;

    void onCompleted() throws RemoteException;

    abstract class Stub extends Binder implements IAidlPlayerListener {
        private static final String DESCRIPTOR = "com.jaltalor.platform.player.audio.IAidlPlayerListener";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Uses only queryLocalInterface, so it returns the Stub in this process and null for a
         * binder not attached with this descriptor. There is no proxy and no onTransact.
         */
        public static IAidlPlayerListener asInterface(IBinder obj) {
            return obj == null ? null : (IAidlPlayerListener) obj.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}

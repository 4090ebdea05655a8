/*
 * Defines the Binder IPC contract an interceptor uses to report back to whoever called
 * AudioInterceptor.intercept: a changed Playable, a text message, and completion. The Stub decodes
 * incoming transactions and dispatches them to its subclass's methods. The nested Proxy, returned
 * by Stub.asInterface for a binder from another process, encodes each call into a Parcel. Every
 * call is a blocking two-way transaction whose reply carries only the exception status, so the
 * sender waits until the receiver's method has returned.
 */
package com.jaltalor.platform.player.audio;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.jaltalor.platform.player.audio.entity.Playable;

/**
 * Callback interface of AudioInterceptor
 */
public interface InterceptorCallback extends IInterface {
    /**
     * When currentPlayable was changed.
     */
    void onPlayableChanged(Playable playable) throws RemoteException;
    /**
     * Delivers a text string; a null string is carried across as null by Parcel.writeString and
     * readString.
     */
    void onMessage(String message) throws RemoteException;
    /**
     * Signals that interception has finished; the transaction carries no arguments.
     */
    void onComplete() throws RemoteException;

    abstract class Stub extends Binder implements InterceptorCallback {
        /**
         * Interface token checked by enforceInterface in every branch of onTransact; it must match
         * the string the Proxy writes.
         */
        private static final String DESCRIPTOR = "com.jaltalor.platform.player.audio.IAIDLInterceptorCallback";
        /**
         * Codes are offsets from FIRST_CALL_TRANSACTION in the order onPlayableChanged, onMessage,
         * onComplete; Proxy and onTransact must agree on them, so renumbering only one side
         * misroutes calls.
         */
        static final int TRANSACTION_onPlayableChanged = (IBinder.FIRST_CALL_TRANSACTION);
        static final int TRANSACTION_onMessage = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_onComplete = (IBinder.FIRST_CALL_TRANSACTION + 2);

        /** Construct the stub at attach it to the interface. */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.jaltalor.platform.player.audio.IAIDLInterceptorCallback interface,
         * generating a proxy if needed.
         */
        public static InterceptorCallback asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // A binder from this process returns the Stub itself, so callbacks run directly
            // without parcelling.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof InterceptorCallback))) {
                return ((InterceptorCallback) iin);
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                // Reads the 1 or 0 presence flag written by the Proxy; a 0 flag passes null to
                // onPlayableChanged.
                case TRANSACTION_onPlayableChanged:
                    data.enforceInterface(DESCRIPTOR);
                    Playable playable = null;
                    if (0 != data.readInt())
                        playable = Playable.CREATOR.createFromParcel(data);
                    onPlayableChanged(playable);
                    // Only the exception status is replied; unlike AudioInterceptor, the Playable
                    // is not written back, so changes the receiver makes to it stay on its side.
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onMessage:
                    data.enforceInterface(DESCRIPTOR);
                    String message = data.readString();
                    onMessage(message);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onComplete:
                    data.enforceInterface(DESCRIPTOR);
                    onComplete();
                    reply.writeNoException();
                    return true;
            }
            // Unrecognised codes are left to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        static class Proxy implements InterceptorCallback {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onPlayableChanged(Playable playable) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (playable != null) {
                        _data.writeInt(1);
                        playable.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // Flags 0 block until the receiver's method returns; an exception it raised is
                    // rethrown by readException below.
                    mRemote.transact(TRANSACTION_onPlayableChanged, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    // Parcels are recycled in finally so a failed transact still returns them to
                    // the pool.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onMessage(String message) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(message);
                    mRemote.transact(TRANSACTION_onMessage, _data, _reply, 0);
                    _reply.readException();
                }finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onComplete() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_onComplete, _data, _reply, 0);
                    _reply.readException();
                }finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}

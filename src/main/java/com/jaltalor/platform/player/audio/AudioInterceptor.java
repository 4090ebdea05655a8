/*
 * Defines a Binder IPC contract through which a caller hands a Playable, together with a callback,
 * to a component in another process before it is played. On the calling side, Stub.asInterface
 * wraps a remote binder in a Proxy that flattens the arguments into a Parcel and blocks on
 * transact. On the serving side, Stub.onTransact rebuilds the arguments, runs the subclass's
 * intercept, and writes the Playable back into the reply. The Playable therefore travels in and
 * out, so changes the implementation makes to it reach the caller's own object.
 */
package com.jaltalor.platform.player.audio;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.jaltalor.platform.player.audio.entity.Playable;

public interface AudioInterceptor extends IInterface {
    /**
     * Interceptor Audio to play.
     * @param playable An Audio Object.
     * @param callback Callback receiving the interception result.
     */
    void intercept(Playable playable, InterceptorCallback callback) throws RemoteException;
    
    abstract class Stub extends Binder implements AudioInterceptor {
        /**
         * Interface token written first into every request and checked by enforceInterface; both
         * ends must use the same string or calls are rejected.
         */
        private static final String DESCRIPTOR = "com.jaltalor.platform.player.audio.IAIDLInterceptor";
        /**
         * Single transaction code shared by Proxy.intercept and onTransact; both must use the same
         * value for the call to be routed.
         */
        static final int TRANSACTION_intercept = (IBinder.FIRST_CALL_TRANSACTION);
        
        static class Proxy implements AudioInterceptor {
            private IBinder mRemote;
            
            Proxy(IBinder remote) {
                mRemote = remote;
            }
            
            @Override public IBinder asBinder() {
                return mRemote;
            }

            @Override public void intercept(Playable playable, InterceptorCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A leading int of 1 or 0 tells the receiver whether a Playable follows, so
                    // null crosses as the flag alone.
                    if (playable != null) {
                        _data.writeInt(1);
                        playable.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // Only the callback's binder crosses; the serving side turns it back into an
                    // InterceptorCallback through InterceptorCallback.Stub.asInterface.
                    _data.writeStrongBinder((callback != null ? callback.asBinder() : null));
                    // Flags 0 make this a blocking two-way call, so the reply parcel is filled by
                    // the time transact returns.
                    mRemote.transact(TRANSACTION_intercept, _data, _reply, 0);
                    // Rethrows an exception the serving side recorded in the reply, before any of
                    // the reply body is read.
                    _reply.readException();
                    if (0 != _reply.readInt()) {
                        playable.readFromParcel(_reply);
                    }
                } finally {
                    // Both parcels come from the pool through obtain and are returned here even
                    // when transact or reading throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
        
        /** Construct the stub at attach it to the interface. */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }
        
        /**
         * Cast an IBinder object into an com.jaltalor.platform.player.audio.IAIDLInterceptor interface,
         * generating a proxy if needed.
         */
        public static AudioInterceptor asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // A binder living in this process answers with the Stub itself, so calls go straight
            // to intercept without any parcelling.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof AudioInterceptor))) {
                return ((AudioInterceptor) iin);
            }
            return new Proxy(obj);
        }
        
        @Override public IBinder asBinder() {
            return this;
        }
        
        @Override public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_intercept:
                    // Throws if the request's interface token differs from DESCRIPTOR.
                    data.enforceInterface(DESCRIPTOR);
                    Playable playable = null;
                    if (0 != data.readInt())
                        playable = Playable.CREATOR.createFromParcel(data);
                    InterceptorCallback callback = InterceptorCallback.Stub.asInterface(data.readStrongBinder());
                    intercept(playable, callback);
                    reply.writeNoException();
                    if (playable != null) {
                        reply.writeInt(1);
                        // Flag 1 is Parcelable.PARCELABLE_WRITE_RETURN_VALUE: the Playable,
                        // possibly changed by intercept, is written as the call's result, and the
                        // Proxy reads it back into the caller's object.
                        playable.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
            }
            // Codes not handled here, such as the Binder system codes, fall through to Binder's
            // default handling.
            return super.onTransact(code, data, reply, flags);
        }
    }
}

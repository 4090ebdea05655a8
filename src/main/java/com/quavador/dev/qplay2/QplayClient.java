/*
 * Bundles a request client and queue into one shared client that an app uses to talk to a remote
 * playback device. init builds the shared instance from a Builder, and the constructor creates a
 * QplayQueue bound to this client, registers a connection listener on it and wraps it in the
 * RequestClient that every public request method uses. List, search, picture and lyric results are
 * posted to the main thread and converted to MediaList, Bitmap or String, with every non-zero code
 * reported as -1 and null. Connection state is one flag, written both by the connect result and by
 * queue state changes.
 */
package com.quavador.dev.qplay2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.quavador.dev.qplay2.player.QPlayer;
import com.quavador.dev.qplay2.queue.QplayQueue;
import com.tencent.qplayauto.device.QPlayAutoArguments;
import com.tencent.qplayauto.device.QPlayAutoSongListItem;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public final class QplayClient {

    public static final boolean DEBUG = true;

    /**
     * Set only by init; get() returns null until init has run, and each later init replaces the
     * previous instance.
     */
    private static QplayClient sInstance;

    /**
     * Bound to the main looper, so every result posted through it reaches the caller's callback on
     * the main thread whatever thread the queue answers on.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private IRequestClient requestClient;
    private QplayQueue qplayQueue;
    /**
     * PCM chunk counter: reset to 0 by getSongPcm and advanced by nextPcm. There is one counter
     * for the whole client, not one per media id.
     */
    private int index = 0;
    private int connectTimeout;
    private int readTimeout;
    private int dataPort;
    private int commandPort;
    private int resultPort;
    private int deviceType;
    private int connectType;
    /**
     * Exposed only through getters here; the Builder fixes them at 0x100000 = 1048576 bytes, 500 *
     * 1024 = 512000 bytes and 50 * 1024 = 51200 bytes.
     */
    private int pcmBufSize;
    private int picBufSize;
    private int lrcBufSize;
    private String deviceId;
    private String deviceName;
    private String deviceBrand;
    private String appVersion;
    private OnStateChangeListener mStateChangeListener;
    /**
     * Written by the connect result and by the queue listener; disconnect does not clear it
     * itself, so it stays true until the queue reports DISCONNECTED or a later connect fails.
     */
    private boolean isConnected;
    /**
     * Built as a field initializer, so it already exists when the constructor registers it on the
     * queue. Any state other than DISCONNECTED or CONNECTED leaves both the flag and the app
     * listener untouched.
     */
    private QplayQueue.OnConnectChangeListener onConnectChangeListener = new QplayQueue.OnConnectChangeListener() {
        @Override
        public void onChanged(int state) {
            // 0: disconnected, 2: connected
            if (state == QplayQueue.ConnectState.DISCONNECTED) {
                setConnectState(false);
                if (mStateChangeListener != null) {
                    mStateChangeListener.onChanged(false);
                }
            } else if (state == QplayQueue.ConnectState.CONNECTED) {
                setConnectState(true);
                if (mStateChangeListener != null) {
                    mStateChangeListener.onChanged(true);
                }
            }
        }
    };

    private QplayClient(Builder builder) {
        this.connectTimeout = builder.connectTimeout;
        this.readTimeout = builder.readTimeout;
        this.dataPort = builder.dataPort;
        this.commandPort = builder.commandPort;
        this.resultPort = builder.resultPort;
        this.deviceType = builder.deviceType;
        this.connectType = builder.connectType;
        this.deviceId = builder.deviceId;
        this.deviceBrand = builder.deviceBrand;
        this.deviceName = builder.deviceName;
        this.pcmBufSize = builder.pcmBufSize;
        this.picBufSize = builder.picBufSize;
        this.lrcBufSize = builder.lrcBufSize;
        this.appVersion = builder.appVersion;

        // The queue is created with this client and gets its listener before it is wrapped in the
        // RequestClient, so no request can be queued before state changes are observed.
        this.qplayQueue = new QplayQueue(this);
        this.qplayQueue.setOnConnectChangeListener(onConnectChangeListener);
        this.requestClient = new RequestClient(qplayQueue);
    }

    /**
     * Must run before get(); each call builds a new client with its own queue and request client.
     */
    public static void init(Builder builder) {
        sInstance = new QplayClient(builder);
    }

    public static QplayClient get() {
        return sInstance;
    }

    /**
     * Each call returns a new QPlayer around the same request client, and therefore the same
     * queue.
     */
    public QPlayer getPlayer() {
        return new QPlayer(requestClient);
    }

    /**
     * Sets isConnected from the Start result, where 0 means connected, then forwards the code and
     * result unchanged. Unlike the list and data methods, the callback is not posted through the
     * handler.
     */
    public void connect(final Callback<String> callback) {
        requestClient.connect(new Callback<String>() {
            @Override
            public void onResult(int code, String result) {
                if (code == 0) {
                    isConnected = true;
                    callback.onResult(0, result);
                } else {
                    isConnected = false;
                    callback.onResult(code, result);
                }
            }
        });
    }

    /**
     * Only queues a Stop request with no callback, so the caller gets no result here; a state
     * change can only arrive through the queue listener.
     */
    public void disconnect() {
        requestClient.disconnect();
    }

    public void setOnStateChangeListener(OnStateChangeListener mStateChangeListener) {
        this.mStateChangeListener = mStateChangeListener;
    }

    public boolean isConnected() {
        return isConnected;
    }

    public String getAppVersion() {
        return this.appVersion;
    }

    public int getConnectTimeout() {
        return this.connectTimeout;
    }

    public int getReadTimeout() {
        return this.readTimeout;
    }

    public int getDataPort() {
        return dataPort;
    }

    public int getCommandPort() {
        return commandPort;
    }

    public int getResultPort() {
        return resultPort;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public int getConnectType() {
        return connectType;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceBrand() {
        return deviceBrand;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public int getPcmBufSize() {
        return pcmBufSize;
    }

    public int getPicBufSize() {
        return picBufSize;
    }

    public int getLrcBufSize() {
        return lrcBufSize;
    }

    private void setConnectState(boolean isConnected) {
        this.isConnected = isConnected;
    }

    /**
     * Requests the root list (parent "-1", page 0, 20 items) and converts it on the main thread;
     * any non-zero code reaches the caller as -1 with null.
     */
    public void getClassify(final Callback<MediaList> callback) {
        requestClient.getClassify(new Callback<QPlayAutoArguments.ResponsePlayList>() {
            @Override
            public void onResult(final int code, final QPlayAutoArguments.ResponsePlayList response) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (code == 0) {
                            MediaList list = getListFormPlayList(response);
                            if (list == null) {
                                callback.onResult(-1, null);
                            } else {
                                callback.onResult(0, list);
                            }
                        } else {
                            callback.onResult(-1, null);
                        }
                    }
                });
            }
        });
    }

    /**
     * Same flow as getClassify for any parent id; pageIndex and limit go to the request unchanged.
     */
    public void getSongList(String parentId, int pageIndex, int limit, final Callback<MediaList> callback) {
        requestClient.getSongList(parentId, pageIndex, limit, new Callback<QPlayAutoArguments.ResponsePlayList>() {
            @Override
            public void onResult(final int code, final QPlayAutoArguments.ResponsePlayList response) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (code == 0) {
                            MediaList list = getListFormPlayList(response);
                            if (list == null) {
                                callback.onResult(-1, null);
                            } else {
                                callback.onResult(0, list);
                            }
                        } else {
                            callback.onResult(-1, null);
                        }
                    }
                });
            }
        });
    }

    /**
     * Converted with getListFormSearchList, so the list carries the keyword and the fixed parent
     * id "-1".
     */
    public void searchSong(String keyword, final Callback<MediaList> callback) {
        requestClient.searchSong(keyword, new Callback<QPlayAutoArguments.ResponseSearch>() {
            @Override
            public void onResult(final int code, final QPlayAutoArguments.ResponseSearch response) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (code == 0) {
                            MediaList list = getListFormSearchList(response);
                            if (list == null) {
                                callback.onResult(-1, null);
                            } else {
                                callback.onResult(0, list);
                            }
                        } else {
                            callback.onResult(-1, null);
                        }
                    }
                });
            }
        });
    }

    /**
     * Starts a PCM stream at chunk 0; later chunks come from nextPcm. The result is not posted
     * through the handler, so it arrives on whichever thread the queue delivers it, and any
     * non-zero code becomes -1 with null.
     */
    public void getSongPcm(String mediaId, final Callback<byte[]> callback) {
        index = 0;
        requestClient.getSongPcm(mediaId, index, new Callback<byte[]>() {
            @Override
            public void onResult(int code, byte[] data) {
                if (code == 0) {
                    callback.onResult(0, data);
                } else {
                    callback.onResult(-1, null);
                }
            }
        });
    }

    /**
     * Pre-increments the shared counter, so after getSongPcm successive calls ask for chunks 1, 2,
     * 3 and so on. The mediaId is not checked against the one given to getSongPcm, and the
     * callback is passed straight through, so its codes are not mapped to -1.
     */
    public void nextPcm(String mediaId,Callback<byte[]> callback){
        requestClient.getSongPcm(mediaId, ++index, callback);
    }

    public void getSongPic(String mediaId, final Callback<Bitmap> callback) {
        requestClient.getSongPic(mediaId, new Callback<byte[]>() {
            @Override
            public void onResult(final int code, final byte[] data) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (code == 0) {
                            // decodeByteArray returns null for bytes it cannot decode, so code 0
                            // can arrive with a null bitmap.
                            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                            callback.onResult(0, bitmap);
                        } else {
                            callback.onResult(-1, null);
                        }
                    }
                });

            }
        });
    }

    public void getSongLyric(String mediaId, final Callback<String> callback) {
        requestClient.getSongLyric(mediaId, new Callback<byte[]>() {
            @Override
            public void onResult(final int code, final byte[] data) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (code == 0) {
                            // The bytes are decoded with the platform default charset.
                            callback.onResult(0, new String(data));
                        } else {
                            callback.onResult(-1, null);
                        }
                    }
                });
            }
        });
    }

    /**
     * Copies the page metadata, then turns each song into a MediaItem that carries the list's
     * parent id. Duration is multiplied by 1000, so 215 becomes 215000.
     */
    private MediaList getListFormPlayList(QPlayAutoArguments.ResponsePlayList list) {
        MediaList mediaList = new MediaList();
        mediaList.setCount(list.Count);
        mediaList.setParentId(list.ParentID);
        mediaList.setPageIndex(list.PageIndex);

        List<MediaItem> items = new ArrayList<>();
        for (int i = 0; i < list.PlayList.length; i++) {

            QPlayAutoSongListItem item = list.PlayList[i];
            MediaItem mediaItem = new MediaItem();
            mediaItem.setType(item.Type);
            mediaItem.setAlbum(item.Album);
            mediaItem.setArtist(item.Artist);
            mediaItem.setName(item.Name);
            mediaItem.setDuration(item.Duration * 1000);
            mediaItem.setId(item.ID);
            mediaItem.setParentId(list.ParentID);
            items.add(mediaItem);
        }
        mediaList.setList(items);
        return mediaList;
    }

    private MediaList getListFormSearchList(QPlayAutoArguments.ResponseSearch searchList) {
        MediaList mediaList = new MediaList();
        // Count is the number of items returned. Every search list uses parent id "-1" and page 0,
        // and the same conversion as getListFormPlayList is applied to each item.
        mediaList.setCount(searchList.searchList.length);
        mediaList.setParentId("-1");
        mediaList.setPageIndex(0);
        mediaList.setKey(searchList.key);

        List<MediaItem> items = new ArrayList<>();
        for (int i = 0; i < searchList.searchList.length; i++) {

            QPlayAutoSongListItem item = searchList.searchList[i];
            MediaItem mediaItem = new MediaItem();
            mediaItem.setType(item.Type);
            mediaItem.setAlbum(item.Album);
            mediaItem.setArtist(item.Artist);
            mediaItem.setName(item.Name);
            mediaItem.setDuration(item.Duration * 1000);
            mediaItem.setId(item.ID);
            mediaItem.setParentId("-1");
            items.add(mediaItem);
        }

        mediaList.setList(items);
        return mediaList;
    }

    /**
     * Called after the client has stored the new flag, each time the queue reports a connect or a
     * disconnect.
     */
    public interface OnStateChangeListener {
        void onChanged(boolean isConnected);
    }


    /**
     * Collects settings over fixed defaults; passing it to init creates the shared client.
     */
    public static class Builder {
        private int connectTimeout = 100000;
        private int readTimeout = 6000;
        private int dataPort = 48401;
        private int commandPort = 48402;
        private int resultPort = 48403;
        private int deviceType = DeviceType.CAR;
        private int connectType = ConnectType.WIFI;
        private String deviceId;
        private String deviceBrand;
        private String deviceName;
        private int pcmBufSize;
        private int picBufSize;
        private int lrcBufSize;
        private String appVersion;

        /**
         * Identity defaults to the app package name and the Build brand and model. The buffer
         * sizes and app version are set only here and have no setters.
         */
        public Builder(Context context) {
            this.deviceId = context.getPackageName();
            this.deviceBrand = android.os.Build.BRAND;
            this.deviceName = android.os.Build.MODEL;
            this.pcmBufSize = 0x100000;
            this.picBufSize = 500 * 1024;
            this.lrcBufSize = 50 * 1024;
            this.appVersion = getAppVer(context);
        }

        /**
         * Any failure of the package lookup yields an empty version instead of an exception.
         */
        private String getAppVer(Context context) {
            try {
                return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            } catch (Exception e) {
                return "";
            }
        }

        public Builder setConnectTimeout(int timeout) {
            this.connectTimeout = timeout;
            return this;
        }

        public Builder setReadTimeout(int timeout) {
            this.readTimeout = timeout;
            return this;
        }

        public Builder setDataPort(int port) {
            this.dataPort = port;
            return this;
        }

        public Builder setCommandPort(int port) {
            this.commandPort = port;
            return this;
        }

        public Builder setResultPort(int port) {
            this.resultPort = port;
            return this;
        }

        public Builder setDeviceType(@DeviceType int deviceType) {
            this.deviceType = deviceType;
            return this;
        }

        public Builder setConnectType(@ConnectType int connectType) {
            this.connectType = connectType;
            return this;
        }

        public Builder setDeviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public Builder setDeviceBrand(String deviceBrand) {
            this.deviceBrand = deviceBrand;
            return this;
        }

        public Builder setDeviceName(String deviceName) {
            this.deviceName = deviceName;
            return this;
        }


        /**
         * Builds an independent client that is not stored as the shared instance returned by
         * get().
         */
        public QplayClient create() {
            return new QplayClient(this);
        }

        /**
         * Source-only retention drops the annotation at compile time, so it only marks which int
         * constants setConnectType is meant to receive.
         */
        @Retention(RetentionPolicy.SOURCE)
        public @interface ConnectType {
            int WIFI = 1;
            int BLUETOOTH = 2;
            int USB = 3;
        }

        @Retention(RetentionPolicy.SOURCE)
        public @interface DeviceType {
            int CAR = 1;
            int WATCH = 2;
        }
    }
}

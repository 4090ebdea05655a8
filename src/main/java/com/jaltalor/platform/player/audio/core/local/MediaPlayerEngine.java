/*
 * Extends MediaPlayer to play one Playable at a time. prepareAsync resolves the URL, optionally
 * through the AudioInterceptor, maps it with StringMapper and starts the real preparation on the
 * main looper. Interceptor outcomes reach the locally kept error and info listeners as synthetic
 * events. Seeks requested while preparing are held in pendingSeek and applied when start runs.
 */
package com.jaltalor.platform.player.audio.core.local;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.jaltalor.platform.player.audio.AudioInterceptor;
import com.jaltalor.platform.player.audio.InterceptorCallback;
import com.jaltalor.platform.player.audio.core.datasource.StringMapper;
import com.jaltalor.platform.player.audio.entity.Playable;
import com.jaltalor.platform.util.Logger;

class MediaPlayerEngine extends MediaPlayer implements PlayerEngine {
    private final StringMapper mapper;
    public Playable playable;
    public boolean preparing = false;
    public boolean started = false;
    public boolean buffering = false;
    public int bufferedPercent = 0;
    /**
     * Target position in milliseconds to apply at start; 0 means none, and while it is non-zero
     * getCurrentPosition reports it instead of the player position.
     */
    public int pendingSeek = 0;
    private OnErrorListener errorListener;
    private OnInfoListener infoListener;
    private Handler mainHandler;
    private AudioInterceptor interceptor;
    private boolean interrupted = false;

    public MediaPlayerEngine(StringMapper mapper) {
        mainHandler = new Handler(Looper.getMainLooper());
        this.mapper = mapper;
    }

    @Override
    public void prepareAsync() {
        if (interceptor != null) {
            try {
                interceptor.intercept(playable, new InterceptorCallback.Stub() {
                    @Override
                    public void onPlayableChanged(Playable playable) {
                        try {
                            // The data source is set on whichever thread delivers this callback,
                            // while the real prepare is posted to the main looper.
                            setDataSource(mapper.map(playable.getUrl()));
                            Logger.traceValuesQuietly("PlayerEngineImpl", "prepareAsync() onContinue()", playable.getUrl());
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // release clears errorListener, so a null here means the
                                    // engine was released before the posted task ran, and
                                    // preparation is skipped.
                                    if (errorListener != null) {
                                        if (infoListener != null) {
                                            infoListener.onInfo(MediaPlayerEngine.this, MediaPlayer.MEDIA_INFO_BUFFERING_END, 10086);
                                        }
                                        MediaPlayerEngine.super.prepareAsync();
                                    }
                                }
                            });
                        } catch (Exception e) {
                            Logger.warn("PlayerEngineImpl", "prepareAsync() onContinue()", e);
                            if (errorListener != null) {
                                // Every synthetic failure uses what 0x123456. extra is -1 for a
                                // failed data source and -10086 for a refused interception, so an
                                // error listener can tell the two apart.
                                errorListener.onError(MediaPlayerEngine.this,
                                        0x123456, -1);
                            }
                        }
                    }

                    @Override
                    public void onMessage(String s) {
                        // interrupted is set, and buffering end is reported before the error is
                        // raised.
                        interrupted = true;
                        Logger.traceValuesQuietly("PlayerEngineImpl", "prepareAsync() onInterrupt()", s, errorListener);
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (infoListener != null) {
                                    infoListener.onInfo(MediaPlayerEngine.this, MediaPlayer.MEDIA_INFO_BUFFERING_END, 10086);
                                }
                                if (errorListener != null) {
                                    errorListener.onError(MediaPlayerEngine.this,
                                            0x123456, -10086);
                                }
                            }
                        });
                    }

                    @Override
                    public void onComplete() {
                        // Only signals buffering start; preparation itself begins when
                        // onPlayableChanged arrives.
                        if (infoListener != null) {
                            infoListener.onInfo(MediaPlayerEngine.this, MediaPlayer.MEDIA_INFO_BUFFERING_START, 10086);
                        }
                    }
                });
            } catch (RemoteException e) {
                Logger.warn("PlayerEngineImpl", "prepareAsync()", e);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (errorListener != null) {
                            errorListener.onError(MediaPlayerEngine.this,
                                    0x123456, -1);
                        }
                    }
                });
            }
        } else {
            // Without an interceptor, setting the data source and preparing run in one task on the
            // main looper, and any failure is reported with extra -1.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        setDataSource(mapper.map(playable.getUrl()));
                        MediaPlayerEngine.super.prepareAsync();
                    } catch (Exception e) {
                        Logger.warn("PlayerEngineImpl", "prepareAsync() else", e);
                        if (errorListener != null) {
                            errorListener.onError(MediaPlayerEngine.this,
                                    0x123456, -1);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        // Kept locally so prepareAsync can raise synthetic errors, and so release can clear it to
        // stop a pending prepare.
        errorListener = listener;
        super.setOnErrorListener(listener);
    }

    @Override
    public void release() {
        preparing = false;
        errorListener = null;
        super.release();
    }

    @Override
    public void reset() {
        preparing = false;
        super.reset();
    }

    @Override
    public void start() {
        // The pending seek is applied after the real start. Example: seekTo(30000) while preparing
        // stores 30000, getCurrentPosition returns 30000, and start then seeks there and resets
        // pendingSeek to 0.
        super.start();
        if (pendingSeek > 0) {
            seekTo(pendingSeek);
            pendingSeek = 0;
        }
    }

    @Override
    public int getCurrentPosition() {
        if (pendingSeek > 0)
            return pendingSeek;
        return super.getCurrentPosition();
    }

    @Override
    public void seekTo(int msec) {
        // preparing comes from setPreparing and is cleared by reset and release. A seek to 0 while
        // preparing sets pendingSeek to 0, which cancels an earlier deferred seek.
        if (preparing)
            pendingSeek = msec;
        else
            super.seekTo(msec);
    }

    @Override
    public Playable getPlayable() {
        return playable;
    }

    @Override
    public void setPlayable(Playable playable) {
        this.playable = playable;
    }

    @Override
    public boolean isPreparing() {
        return preparing;
    }

    @Override
    public void setPreparing(boolean preparing) {
        this.preparing = preparing;
    }

    @Override
    public void setInterceptor(AudioInterceptor interceptor) {
        this.interceptor = interceptor;
    }

    @Override
    public boolean isStarted() {
        return started;
    }

    @Override
    public void setStarted(boolean started) {
        this.started = started;
    }

    @Override
    public void setBuffering(boolean buffering) {
        this.buffering = buffering;
    }

    @Override
    public int getBufferedPercent() {
        return bufferedPercent;
    }

    @Override
    public void setBufferedPercent(int bufferedPercent) {
        this.bufferedPercent = bufferedPercent;
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        // Kept locally so prepareAsync can send buffering start and end events itself.
        this.infoListener = listener;
        super.setOnInfoListener(listener);
    }

    @Override
    public boolean isInterrupted() {
        return interrupted;
    }
}

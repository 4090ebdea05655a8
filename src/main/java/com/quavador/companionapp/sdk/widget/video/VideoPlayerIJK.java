/*
 * Plays one source at a time through a fresh MediaPlayer: setVideoPath stores the path and loads
 * at once if the surface is ready, otherwise surfaceCreated loads it later. Loading releases any
 * previous player, wires every player event to the listener and prepares asynchronously; playback
 * begins only when start is called. release frees the player, after which start does nothing until
 * the next load.
 */
package com.quavador.companionapp.sdk.widget.video;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import java.io.IOException;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import unnamed.MediaPlayerAdapter;

/**
 * A video view: plays the file or URL of {@link #setVideoPath} on a surface once it is there, and
 * reports the player's events to a {@link MediaPlayerAdapter}. The platform's MediaPlayer plays it.
 */
public class VideoPlayerIJK extends FrameLayout {

    private static final String TAG = "VideoPlayerIJK";

    private final SurfaceView surfaceView;
    /**
     * The listener gets this handle instead of the MediaPlayer in each event.
     */
    private final IMediaPlayer mediaPlayerHandle = new IMediaPlayer() {
    };
    private MediaPlayer mediaPlayer;
    private MediaPlayerAdapter listener;
    private String path;

    public VideoPlayerIJK(Context context) {
        this(context, null);
    }

    public VideoPlayerIJK(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // Runs each time the surface is made again, so the stored path reloads from the
                // beginning on a new player.
                load();
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
            }
        });
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setVideoPath(String path) {
        this.path = path;
        if (surfaceView.getHolder().getSurface().isValid()) {
            load();
        }
    }

    public void setListener(MediaPlayerAdapter listener) {
        this.listener = listener;
    }

    private void load() {
        // No path yet: surfaceCreated can fire before setVideoPath, and nothing is loaded until
        // one is set.
        if (path == null) {
            return;
        }
        // Any earlier player is freed first, so a second load never leaves two players on the same
        // surface.
        release();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setDisplay(surfaceView.getHolder());
        mediaPlayer.setOnPreparedListener(mp -> {
            if (listener != null) listener.onPrepared(mediaPlayerHandle);
        });
        mediaPlayer.setOnCompletionListener(mp -> {
            if (listener != null) listener.onCompletion(mediaPlayerHandle);
        });
        // Without a listener false is returned, and the platform then goes on to call the
        // completion listener.
        mediaPlayer.setOnErrorListener((mp, what, extra) ->
                listener != null && listener.onError(mediaPlayerHandle, what, extra));
        mediaPlayer.setOnInfoListener((mp, what, extra) ->
                listener != null && listener.onInfo(mediaPlayerHandle, what, extra));
        mediaPlayer.setOnBufferingUpdateListener((mp, percent) -> {
            if (listener != null) listener.onBufferingUpdate(mediaPlayerHandle, percent);
        });
        mediaPlayer.setOnSeekCompleteListener(mp -> {
            if (listener != null) listener.onSeekComplete(mediaPlayerHandle);
        });
        mediaPlayer.setOnVideoSizeChangedListener((mp, width, height) -> {
            // Pixel aspect ratio is reported as 1:1, since MediaPlayer gives only width and
            // height.
            if (listener != null) listener.onVideoSizeChanged(mediaPlayerHandle, width, height, 1, 1);
        });
        try {
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepareAsync();
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "load " + path, e);
            if (listener != null) listener.onError(mediaPlayerHandle, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    public void start() {
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}

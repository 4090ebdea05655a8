/*
 * Shows one advertisement either as an image loaded with Glide or as a video in the IJK-based
 * player, then runs a five-second skip countdown once the media is ready. The host registers an
 * AdListener and calls setData. Readiness, load or playback errors, the end of the countdown and
 * clicks are all reported through that listener. Countdown ticks are Handler messages that
 * reschedule themselves. Skipping, mode-2 clicks and destroy cancel them, and destroy also
 * releases the player.
 */
package com.quavador.companionapp.sdk.widget.ad;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavador.companion.sdk.R;
import com.quavador.companionapp.sdk.widget.video.VideoPlayerIJK;
import com.quavador.dca.entity.others.Advertisement;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import tv.danmaku.ijk.media.player.IMediaPlayer;

import unnamed.MediaPlayerAdapter;

public class AdView extends LinearLayout {

    private Context context;
    private Advertisement advertisement;
    private RequestOptions requestOptions;
    private AdListener listener;

    /**
     * Delivers the one-second ticks on the thread that built this view; messageWhat tags them so
     * removeMessages cancels only these ticks.
     */
    private Handler handler;
    private final int messageWhat = 1;

    /**
     * Seconds left to skip. It starts at 5 and is only ever decremented.
     */
    private int countdown = 5;

    // 视图组件
    private ImageView imageView;
    private VideoPlayerIJK videoPlayer;
    private TextView skipText;

    /**
     * onCountDownEnd can come from the timer running out, a tap on the skip text, or a click on a
     * mode-2 ad.
     */
    public interface AdListener {
        void onReady();
        void onError();
        void onCountDownEnd();
        void onClick(Advertisement advertisement);
    }

    public AdView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public AdView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public AdView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    /**
     * Called by every constructor, so the handler and the child views exist before setData or
     * setListener can use them.
     */
    private void initViews() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // The decrement happens before the text is set. From 5, the ticks show 4, 3, 2, 1
                // and 0, and at 0 onCountDownEnd fires, five seconds after the tick chain started.
                if (msg.what == messageWhat) {
                    // 倒计时每秒减一，并更新到页面中
                    skipText.setText("跳过 " + --countdown);
                    // 倒计时结束时通知监听者
                    if (countdown == 0) {
                        if (listener != null) {
                            listener.onCountDownEnd();
                        }
                    }else {
                        // Reschedules only while time remains, so the chain stops on its own at
                        // zero.
                        handler.sendEmptyMessageDelayed(messageWhat, 1000);
                    }
                }
            }
        };

        requestOptions = new RequestOptions()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        // Inflated without a parent and then added with match_parent params, so the ad fills this
        // LinearLayout.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.ad_view_layout, null);
        imageView = view.findViewById(R.id.image);
        videoPlayer = view.findViewById(R.id.video_player);
        skipText = view.findViewById(R.id.text);
        // Removes the pending tick first so that the timer cannot report onCountDownEnd again
        // after a skip.
        skipText.setOnClickListener(v -> {
            handler.removeMessages(messageWhat);
            if (listener != null) {
                listener.onCountDownEnd();
            }
        });
        imageView.setOnClickListener(v -> {
            if (listener != null) {
                // Reads the advertisement stored by setData. In mode 2 a click ends the ad,
                // cancelling the countdown and firing onCountDownEnd before onClick. In other
                // modes only the click is reported and the countdown keeps running.
                if (advertisement.getMode() == 2) {
                    handler.removeMessages(messageWhat);
                    listener.onCountDownEnd();
                }
                listener.onClick(advertisement);
            }
        });
        // Follows the same click rule as the image.
        videoPlayer.setOnClickListener(v -> {
            if (listener != null) {
                if (advertisement.getMode() == 2) {
                    handler.removeMessages(messageWhat);
                    listener.onCountDownEnd();
                }
                listener.onClick(advertisement);
            }
        });
        addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setData(Advertisement advertisement) {
        Log.i("AdView", "set data : " + advertisement);
        this.advertisement = advertisement;
        // Types 1 and 2 are loaded as images and type 3 as a video path. Any other type shows
        // nothing and triggers no callback.
        if (advertisement.getType() == 1 || advertisement.getType() == 2) {
            imageView.setVisibility(View.VISIBLE);
            Glide.with(context)
                    .load(advertisement.getContent())
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@android.support.annotation.Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            Log.d("AdView", "onLoadFailed");
                            if (listener != null) {
                                listener.onError();
                            }
                            // Returning false lets Glide carry on with its normal failure handling
                            // for the target.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            Log.d("AdView", "onResourceReady");
                            if (listener != null) {
                                listener.onReady();
                            }
                            // The countdown starts only when the image is ready, so loading time
                            // does not use up the five seconds.
                            handler.sendEmptyMessageDelayed(messageWhat, 1000);
                            // Returning false lets Glide put the drawable into imageView.
                            return false;
                        }
                    })
                    .into(imageView);
        }else if (advertisement.getType() == 3){
            videoPlayer.setVisibility(View.VISIBLE);
            videoPlayer.setVideoPath(advertisement.getContent());
            // For video, readiness and the countdown wait for onPrepared in VideoPlayerListener.
            videoPlayer.setListener(new VideoPlayerListener());
        }
    }

    public void setListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * 销毁播放器资源
     */
    public void destroy() {
        // Cancelling pending ticks keeps onCountDownEnd from firing after destroy.
        Log.d("AdView", "destroy");
        // 移除倒计时消息
        handler.removeMessages(messageWhat);
        // 释放播放器
        if (videoPlayer != null) {
            videoPlayer.release();
        }
    }

    /**
     * 视频播放器相关接口监听
     */
    class VideoPlayerListener extends MediaPlayerAdapter {

        /**
         * Only errors and preparation are acted on. The other callbacks are empty, so the end of
         * the video neither stops the countdown nor ends the ad.
         */
        @Override
        public void onCompletion(IMediaPlayer iMediaPlayer) {

        }

        @Override
        public void onVideoSizeChanged(IMediaPlayer iMediaPlayer, int i, int i1, int i2, int i3) {

        }

        @Override
        public boolean onError(IMediaPlayer iMediaPlayer, int i, int i1) {
            Log.d("AdView", "video onError");
            if (listener != null) {
                listener.onError();
            }
            return false;
        }

        @Override
        public boolean onInfo(IMediaPlayer iMediaPlayer, int i, int i1) {
            return false;
        }

        @Override
        public void onPrepared(IMediaPlayer iMediaPlayer) {
            Log.i("AdView", "video onPrepared");
            if (listener != null) {
                listener.onReady();
            }
            // Ticks begin when the video is prepared, and playback starts right after.
            handler.sendEmptyMessageDelayed(messageWhat, 1000);
            videoPlayer.start();
        }

        @Override
        public void onSeekComplete(IMediaPlayer iMediaPlayer) {

        }

        @Override
        public void onBufferingUpdate(IMediaPlayer iMediaPlayer, int i) {

        }

    }
}

/*
 * Concrete player notification with a small layout, plus an expanded layout on API 24 and up. Both
 * show the track's title, artist and cover, and their buttons are wired to the base class's
 * broadcast actions. buildNotification must run first, because it stores the playable, views and
 * notification in fields. onPlayStateChanged later changes those views in place and reposts. Cover
 * images load into the same RemoteViews and repost the notification once ready.
 */
package com.jaltalor.platform.player.audio.core.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.widget.RemoteViews;

import com.jaltalor.imagecore.ImageLoader;
import com.jaltalor.platform.R;
import com.jaltalor.platform.player.audio.entity.Playable;
import com.jaltalor.platform.util.Logger;

public class DefaultPlayerNotification extends BasePlayerNotification {

    /**
     * The same channel id is used by createChannel and the API 26 builder, and the channel is
     * created again on every build.
     */
    private final String channelId = "JaltalorPlayerID";
    private final String channelName = "喜马拉雅播放器";
    private final String channelDescription = "听书听课听故事，上喜马拉雅";
    private Handler handler;
    private Playable playable;
    private RemoteViews smallViews, bigViews;
    private Notification notification;

    public DefaultPlayerNotification(Context context) {
        super(context);
        // new Handler() binds to the looper of the constructing thread, so construction needs a
        // thread with a Looper. loadCover posts image loads to this handler when it is called off
        // the main thread.
        handler = new Handler();
    }

    @Override
    public Notification buildNotification(Context context, Playable playable) {
        Logger.traceValuesQuietly("NotificationConfig", "build()", context, playable);

        // Overwritten on each build, so these fields describe the most recently built
        // notification.
        this.playable = playable;

        createChannel(context);

        Notification.Builder mBuilder;
        //api 26以上通过传入渠道id >=api26
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mBuilder = new Notification.Builder(context, channelId);
        } else {
            mBuilder = new Notification.Builder(context);
        }
        // These parameters help the notification to appear.
        mBuilder.setSmallIcon(R.drawable.jaltalor_player_notification_logo)//通知图标
                .setContentTitle(playable.getTitle())//标题
                .setContentText(playable.getArtist())//描述
                .setDefaults(0)//放在setSound和setVibrate前面
                .setVibrate(null)
                .setSound(null)
                .setOnlyAlertOnce(true)
                .setWhen(System.currentTimeMillis());

        // Load the initial state of the player
        smallViews = createSmallView(context, playable, true);
        // smallViews is kept so onPlayStateChanged can later change its play button.
        mBuilder.setContent(smallViews);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//>=api24
            // Only on API 24 and up; on older devices bigViews stays null and onPlayStateChanged
            // skips it.
            bigViews = createBigView(context, playable, true);
            mBuilder.setCustomBigContentView(bigViews);
            mBuilder.setVisibility(Notification.VISIBILITY_PUBLIC);//锁屏时显示完整内容
        }

        // 通知消息被点击，打开UI交互
        Intent resultIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // getLaunchIntentForPackage returns null when the package has no launcher activity, so the
        // package is cleared only when an intent exists.
        if (null != resultIntent) {
            resultIntent.setPackage(null);
        }
        //设置PendingIntent给通知管理器
        PendingIntent resultPendingIntent = PendingIntent.getActivity(context, 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.setContentIntent(resultPendingIntent);

        // build() exists from API 16; older versions use getNotification().
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            notification = mBuilder.build();
        } else {
            notification = mBuilder.getNotification();
        }

        return notification;
    }

    @Override
    public void onPlayStateChanged(boolean isPlay) {
        Logger.traceValuesQuietly("NotificationConfig", "change()", isPlay, notification);

        // Before the first buildNotification there is nothing to update, so the call only logs.
        if (null == notification) {
            Logger.warnValues("NotificationConfig", "onPlayStateChange() mNotification is Null");
            return;
        }

        // The icon shows stop while playing and play otherwise. The changed RemoteViews belong to
        // the same Notification object, which is then posted again under the fixed id.
        if (null != smallViews) {
            smallViews.setImageViewResource(R.id.btn_play_pause, isPlay ? R.drawable.jaltalor_notification_player_stop : R.drawable.jaltalor_notification_player_play);
        }
        if (null != bigViews) {
            bigViews.setImageViewResource(R.id.btn_play_pause_big, isPlay ? R.drawable.jaltalor_notification_player_stop : R.drawable.jaltalor_notification_player_play);
        }
        showNotification(context, notification);
    }

    private void createChannel(Context context) {
        //兼容api26以上
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String id = channelId;
            String description = channelDescription;
            // Default importance with sound, vibration and lights turned off shows the
            // notification without alerting.
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel mChannel = new NotificationChannel(id, channelName, importance);
            // Configure the notification channel.
            mChannel.setDescription(description);
            mChannel.enableLights(false);//关闭指示灯
            mChannel.setVibrationPattern(null);//设置振动模式
            mChannel.enableVibration(false);//关闭振动
            mChannel.setSound(null, null);
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // If getSystemService returns null, no channel is created.
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(mChannel);
            }
        }
    }

    private RemoteViews createSmallView(Context context, Playable audio, boolean initialPlayState) {
        RemoteViews view = new RemoteViews(context.getPackageName(), R.layout.jaltalor_player_notification);
        view.setTextViewText(R.id.tv_music_name, audio.getTitle()); // show song title
        view.setTextViewText(R.id.tv_artist, audio.getArtist()); // show artist name
        view.setImageViewResource(R.id.btn_play_pause, initialPlayState ? R.drawable.jaltalor_notification_player_stop : R.drawable.jaltalor_notification_player_play); // show play / pause depending on the initial state
        // The default cover is set first, so the layout has an image until loadCover replaces it.
        view.setImageViewResource(R.id.iv_music_cover, R.drawable.jaltalor_notification_default_cover_mini);
        loadCover(context, audio.getImgUrl(), view);
        // The small layout wires only play/pause and next; the big layout adds previous and stop.
        view.setOnClickPendingIntent(R.id.btn_play_pause, createActionIntent(context, actions.toggleAction));
        view.setOnClickPendingIntent(R.id.btn_next_music, createActionIntent(context, actions.nextAction));
        return view;
    }

    private RemoteViews createBigView(Context context, Playable audio, boolean initialPlayState) {
        RemoteViews view = new RemoteViews(context.getPackageName(), R.layout.jaltalor_player_notification_big);
        view.setTextViewText(R.id.tv_music_name, audio.getTitle()); // show song title
        view.setTextViewText(R.id.tv_artist, audio.getArtist()); // show artist name
        view.setImageViewResource(R.id.btn_play_pause_big, initialPlayState ? R.drawable.jaltalor_notification_player_stop : R.drawable.jaltalor_notification_player_play); // show play / pause depending on the initial state
        view.setImageViewResource(R.id.iv_music_cover, R.drawable.jaltalor_notification_default_cover_mini);
        loadCover(context, audio.getImgUrl(), view);
        view.setOnClickPendingIntent(R.id.btn_pre_music_big, createActionIntent(context, actions.preAction));
        view.setOnClickPendingIntent(R.id.btn_play_pause_big, createActionIntent(context, actions.toggleAction));
        view.setOnClickPendingIntent(R.id.btn_next_music_big, createActionIntent(context, actions.nextAction));
        view.setOnClickPendingIntent(R.id.btn_destroy_big, createActionIntent(context, actions.stopAction));
        return view;
    }

    /**
     * Starts the image load on the main thread when already there, otherwise through handler. The
     * target writes the bitmap into the given RemoteViews and reposts the stored notification.
     */
    private void loadCover(final Context context, final String imageUrl, final RemoteViews viewGroup) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                ImageLoader.with(context).load(imageUrl).into(new ImageLoader.Target() {
                    @Override
                    public void onResourceReady(Drawable drawable) {
                        // A result that arrives while notification is still null, or after
                        // release, is dropped, so a cancelled notification is not posted again.
                        if (null == notification || released) {
                            Logger.debugValues("NotificationConfig", "loadImage onReady()", notification, released);
                            return;
                        }

                        viewGroup.setImageViewBitmap(R.id.iv_music_cover, drawableToBitmap(drawable));
                        showNotification(DefaultPlayerNotification.this.context, notification);
                    }
                });
            }
        };

        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }

    /**
     * A BitmapDrawable returns its own bitmap. Any other drawable is drawn onto a new bitmap of
     * its intrinsic size, so a 64 by 64 drawable gives a 64 by 64 bitmap.
     */
    public Bitmap drawableToBitmap(Drawable drawable) {
        Logger.traceValuesQuietly("NotificationConfig", "onResourceReady()", drawable, drawable instanceof BitmapDrawable);
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();

        // Opaque drawables use RGB_565, which takes two bytes per pixel and has no alpha. Any
        // other opacity uses ARGB_8888, which takes four bytes and keeps transparency.
        Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
        Bitmap bitmap = Bitmap.createBitmap(w, h, config);
        Canvas canvas = new Canvas(bitmap);
        // The bounds must cover the whole bitmap before draw, or the drawable renders at its
        // previous bounds.
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }
}

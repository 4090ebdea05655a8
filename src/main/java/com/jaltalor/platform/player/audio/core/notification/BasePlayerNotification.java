/*
 * Registers itself at construction as a broadcast receiver for six button actions, whose names end
 * with the package-name hash so they differ between apps. Incoming actions are forwarded to the
 * player controller, and unmatched ones go to handleCustomAction. Subclasses build the
 * notification and wire its buttons with createActionIntent, then post it with showNotification.
 * release unregisters the receiver and cancels the notification.
 */
package com.jaltalor.platform.player.audio.core.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.jaltalor.platform.player.audio.helper.PlayerHelper;
import com.jaltalor.platform.player.audio.entity.Playable;
import com.jaltalor.platform.util.Logger;

/**
 * 播放器通知管理类。
 * <p>创建时注册通知栏按钮的广播，收到后转发给播放器；调用release()时注销广播并取消通知。
 * <p>创建新类继承于此类，实现buildNotification()、onPlayStateChanged()，必要时重写handleCustomAction()。
 */
public abstract class BasePlayerNotification extends BroadcastReceiver {
    protected final Context context;
    protected final ActionNames actions;
    /**
     * Becomes false only after registration; release sets it back to true, so subclasses can drop
     * late work such as image callbacks.
     */
    protected boolean released = true;

    public BasePlayerNotification(Context context) {
        this.context = context;
        actions = new ActionNames(context);

        IntentFilter filter = new IntentFilter();
        filter.addAction(actions.playAction);
        filter.addAction(actions.pauseAction);
        filter.addAction(actions.toggleAction);
        filter.addAction(actions.nextAction);
        filter.addAction(actions.preAction);
        filter.addAction(actions.stopAction);
        // Registering in the constructor means the instance receives button broadcasts from
        // creation until release.
        this.context.registerReceiver(this, filter);
        released = false;
    }

    public void release() {
        released = true;
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so release must run only once.
        context.unregisterReceiver(this);
        cancelNotification(context);
    }

    protected void showNotification(Context context, Notification notification) {
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // showNotification and cancelNotification use the same id, so each post replaces the
        // previous notification and cancel removes it.
        mNotificationManager.notify(100568, notification);
    }

    public void cancelNotification(Context context) {
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.cancel(100568);
    }

    protected PendingIntent createActionIntent(Context context, String action) {
        // Every action shares this request code and flag. The Intents differ by action string, so
        // each button still gets its own PendingIntent.
        return PendingIntent.getBroadcast(context, 1000, new Intent(action), PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Hook for actions that onReceive does not match; the default does nothing.
     */
    protected void handleCustomAction(String action) {

    }

    /**
     * 构建通知栏对象。
     * @param context 上下文。
     * @return 操作通知栏的对象
     */
    public abstract Notification buildNotification(Context context, Playable playable);

    /**
     * 播放器状态改变。
     * @param isPlay true表示正在播放，否则暂停或停止。
     */
    public abstract void onPlayStateChanged(boolean isPlay);

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Logger.infoValues("NotificationConfig", "onReceive()", action);
        // Each matched action is passed to the controller's playUrl as a fixed command string
        // without the hash suffix. The controller is looked up again on every broadcast.
        if (actions.playAction.equals(action)) {
            PlayerHelper.getController(context).playUrl("com.jaltalor.player.play");
        } else if (actions.pauseAction.equals(action)) {
            PlayerHelper.getController(context).playUrl("com.jaltalor.player.pause");
        } else if (actions.toggleAction.equals(action)) {
            PlayerHelper.getController(context).playUrl("com.jaltalor.player.toggle");
        } else if (actions.nextAction.equals(action)) {
            PlayerHelper.getController(context).playUrl("com.jaltalor.player.next");
        } else if (actions.preAction.equals(action)) {
            PlayerHelper.getController(context).playUrl("com.jaltalor.player.pre");
        } else if (actions.stopAction.equals(action)) {
            PlayerHelper.getController(context).playUrl("com.jaltalor.player.stop");
        } else {
            handleCustomAction(action);
        }
    }

    public class ActionNames {
        public final String playAction;
        public final String stopAction;
        public final String pauseAction;
        public final String nextAction;
        public final String preAction;
        public final String toggleAction;

        public ActionNames(Context context) {
            // A null context gives hash 0. Otherwise the package-name hash, which may be negative,
            // is appended to each prefix.
            int hashcode = null == context ? 0 : context.getPackageName().hashCode();
            playAction = "com.jaltalor.player.play" + hashcode;
            stopAction = "com.jaltalor.player.stop" + hashcode;
            pauseAction = "com.jaltalor.player.pause" + hashcode;
            nextAction = "com.jaltalor.player.next" + hashcode;
            preAction = "com.jaltalor.player.pre" + hashcode;
            toggleAction = "com.jaltalor.player.toggle" + hashcode;
        }
    }
}

/*
 * Turns player commands into Intents aimed at PlayerService and starts the service only when the
 * package manager can resolve it. Each call to getInstance or getController builds a new helper
 * that holds the application context.
 */
package com.jaltalor.platform.player.audio.helper;

import android.content.Context;
import android.content.Intent;

import com.jaltalor.platform.player.audio.core.local.PlayerService;

import java.util.Map;

/**
 * 以 Intent 动作（com.jaltalor.player.play/pause/toggle/next/pre/stop）向播放服务发送命令
 */
public class PlayerHelper {

    private final Context context;

    private PlayerHelper(Context context) {
        // Holding the application context instead of the passed one keeps the helper from keeping
        // an Activity alive.
        this.context = context.getApplicationContext();
    }

    public static PlayerHelper getInstance(Context context) {
        return new PlayerHelper(context);
    }

    public static PlayerHelper getController(Context context) {
        return getInstance(context);
    }

    /**
     * 发送一个命令动作
     */
    public void playUrl(String action) {
        execute(action, null);
    }

    public void execute(String command, Map<String, Object> params) {
        Intent intent = new Intent(context, PlayerService.class).setAction(command);
        // When the service cannot be resolved, the command is dropped without any error.
        if (canStartService(context, intent)) {
            context.startService(intent);
        }
    }

    /**
     * 服务在清单中声明时才启动或绑定
     */
    public static boolean canStartService(Context context, Intent intent) {
        return context.getPackageManager().resolveService(intent, 0) != null;
    }
}

/*
 * Turns headset and media-key broadcasts into player command strings and passes each one to
 * PlayerHelper, with a parameter map whose "from" entry names this receiver. A noisy-audio
 * broadcast maps straight to pause. Media key events are mapped by key code and acted on only on
 * key-down. Headset-hook presses go through postCommand, so quick repeated presses merge into one
 * delayed command. The click counter, the last click time and the Handler are static, so click
 * counting carries over from one broadcast to the next even when a new receiver object handles it.
 */
package com.jaltalor.platform.player.audio.core.local;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Handler;
import android.view.KeyEvent;

import com.jaltalor.platform.player.audio.helper.PlayerHelper;
import com.jaltalor.platform.util.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * 耳机按钮广播接收
 */

public class MediaButtonIntentReceiver extends BroadcastReceiver {

    /**
     * Shared across broadcasts because each broadcast may be handled by a new receiver object;
     * reset to 1 when a press comes 300 ms or more after the previous one.
     */
    private static int clickCount = 1;
    /**
     * Holds the delayed command; on a second or later quick press all its pending callbacks are
     * cleared, so only the latest command runs.
     */
    private static Handler handler = new Handler();
    /**
     * Time in milliseconds of the last headset-hook press; it starts at 0, so the first press
     * always counts as a fresh single click.
     */
    private static long lastClickTime;

    @Override
    public void onReceive(Context context, Intent intent) {
        final String intentAction = intent.getAction();
        Logger.debugValues("MediaBtnReceiver", "onReceive()", intentAction);
        // The system sends this when audio is about to move to the speaker, for example when
        // headphones are unplugged.
        if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intentAction)) {
            sendCommand(context, "com.jaltalor.player.pause");
        } else if (Intent.ACTION_MEDIA_BUTTON.equals(intentAction)) {
            KeyEvent event = (KeyEvent) intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
            // A media-button intent that carries no KeyEvent extra is ignored.
            if (event == null) return;
            final int keyCode = event.getKeyCode();
            final int action = event.getAction();
            String command = null;
            // Volume keys and unknown keys leave command null, so they are only logged.
            switch (keyCode) {
                case KeyEvent.KEYCODE_MEDIA_STOP:
                    command = "com.jaltalor.player.stop";
                    break;
                case KeyEvent.KEYCODE_HEADSETHOOK:
                case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                    command = "com.jaltalor.player.toggle";
                    break;
                case KeyEvent.KEYCODE_MEDIA_NEXT:
                    command = "com.jaltalor.player.next";
                    break;
                case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                    command = "com.jaltalor.player.pre";
                    break;
                case KeyEvent.KEYCODE_MEDIA_PLAY:
                    command = "com.jaltalor.player.play";
                    break;
                case KeyEvent.KEYCODE_MEDIA_PAUSE:
                    command = "com.jaltalor.player.pause";
                    break;
                case KeyEvent.KEYCODE_VOLUME_UP:
                    Logger.debugValues("MediaBtnReceiver", "volume_up");
                    break;
                case KeyEvent.KEYCODE_VOLUME_DOWN:
                    Logger.debugValues("MediaBtnReceiver", "volume_down");
                    break;
                default:
                    break;
            }
            Logger.traceValuesQuietly("MediaBtnReceiver", "KeyEvent", keyCode, action, event.getRepeatCount());

            // Unmapped keys return before abortBroadcast, so other receivers still get them.
            if (command == null) return;
            // Only ACTION_DOWN sends a command, so one press gives one command; the matching
            // ACTION_UP still reaches abortBroadcast below.
            switch (action) {
                case KeyEvent.ACTION_DOWN:
                    // Only the headset hook goes through click counting: one press toggles, two
                    // presses within 300 ms give next, three or more give previous. Play, pause
                    // and the other keys are sent at once.
                    if (keyCode == KeyEvent.KEYCODE_HEADSETHOOK) {
                        postCommand(command, new CommandCallback() {
                            @Override
                            public void onCommand(String subCommand) {
                                sendCommand(context, subCommand);
                                Logger.traceValuesQuietly("MediaBtnReceiver", "onCommand()", subCommand);
                            }
                        });
                    } else {
                        sendCommand(context, command);
                    }
                    break;
            }
            // For an ordered broadcast, this stops lower-priority receivers from also acting on a
            // key that was mapped here.
            if (isOrderedBroadcast()) {
                abortBroadcast();
            }
        }
    }

    /**
     * Counts clicks that follow each other within 300 ms: the second click turns the command
     * into "next", the third and later into "previous". The command is delivered after 300 ms.
     */
    private void postCommand(String command, CommandCallback callback) {
        // Example: presses at 0, 200 and 350 ms give counts 1, 2 and 3 because each gap is under
        // 300 ms; a press at 700 ms gives 1 again.
        if (System.currentTimeMillis() - lastClickTime < 300) {
            clickCount++;
        } else {
            clickCount = 1;
        }
        lastClickTime = System.currentTimeMillis();
        if (clickCount == 2) {
            command = "com.jaltalor.player.next";
            // Drops the pending command from the earlier press, so the single command that remains
            // is delivered 300 ms after the last press.
            handler.removeCallbacksAndMessages(null);
        } else if (clickCount >= 3) {
            command = "com.jaltalor.player.pre";
            handler.removeCallbacksAndMessages(null);
        }
        final String finalCommand = command;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                callback.onCommand(finalCommand);
            }
        }, 300);
    }

    /**
     * The command string is handed unchanged to PlayerHelper's execute.
     */
    protected void sendCommand(Context context, String command) {
        PlayerHelper playerHelper = PlayerHelper.getInstance(context);
        Map<String, Object> commandParams = new HashMap<>();
        commandParams.put("from", "MediaBtnReceiver");
        playerHelper.execute(command, commandParams);
    }

    /**
     * Lets postCommand hand the final command back to the caller, which holds the Context needed
     * to send it.
     */
    public interface CommandCallback {
        void onCommand(String command);
    }
}

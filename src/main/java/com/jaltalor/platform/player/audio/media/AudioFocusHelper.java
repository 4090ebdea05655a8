/*
 * Manages the music stream's audio focus for one PlayerController and ties playback to focus
 * changes. requestFocus asks for permanent focus and registers a media-button receiver plus a
 * receiver for the becoming-noisy broadcast. onAudioFocusChange reacts to the system: a duckable
 * loss lowers volume to 0.1, a transient loss pauses and clears resumeAllowed, and a permanent
 * loss drops the receivers and focus and pauses. Gain registers the receivers again and restores
 * full volume. release unregisters the receivers and abandons focus.
 */
package com.jaltalor.platform.player.audio.media;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.IntentFilter;
import android.media.AudioManager;

import com.jaltalor.platform.player.audio.core.PlayerController;
import com.jaltalor.platform.player.audio.core.local.MediaButtonIntentReceiver;
import com.jaltalor.platform.util.Logger;

/**
 * 音频焦点辅助类：封装了焦点请求与释放。
 */
public class AudioFocusHelper implements AudioManager.OnAudioFocusChangeListener {
    private AudioManager audioManager;
    private Context context;
    private PlayerController playerControl;
    /**
     * Cleared when a transient loss pauses playback; on gain, play is called only if the player is
     * not playing and this flag is false.
     */
    private boolean resumeAllowed = true;
    
    private ComponentName mediaButtonReceiver;// 媒体按键接收器的控件名称
    /**
     * Tracks whether noisyReceiver is registered, so unregisterReceivers calls unregisterReceiver
     * at most once per registration; Context.unregisterReceiver throws for a receiver that is not
     * registered.
     */
    private boolean receiverRegistered = false;
    private BroadcastReceiver noisyReceiver = new MediaButtonIntentReceiver();// 当音频播放时拔出耳机的事件反应

    public AudioFocusHelper(Context context, PlayerController playerControl){
        this.playerControl = playerControl;
        this.context = context;

        mediaButtonReceiver = new ComponentName(this.context, MediaButtonIntentReceiver.class);
        audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
    }

    public void setResumeAllowed(boolean resumed){
        resumeAllowed = resumed;
    }

    /**
     * 请求获取音频焦点，并注册媒体按键与耳机拔出广播。
     * @return 是否成功获取焦点
     */
    public boolean requestFocus(){
        // This object is passed as the listener, so the system's later focus changes arrive in
        // onAudioFocusChange.
        int audioFocusRequest = audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN);
        // Receivers are registered whether or not the request was granted.
        registerReceivers();
        return AudioManager.AUDIOFOCUS_REQUEST_GRANTED == audioFocusRequest;
    }

    /**
     * 放弃音频焦点
     * @return 是否成功放弃
     */
    public boolean abandonFocus(){
        return AudioManager.AUDIOFOCUS_REQUEST_GRANTED ==
                audioManager.abandonAudioFocus(this);
    }

    /**
     * Register media button event receiver and headset plugin(noisy) event receiver..
     */
    @SuppressLint("NewApi")
    public void registerReceivers(){
        audioManager.registerMediaButtonEventReceiver(mediaButtonReceiver);
        IntentFilter iFilter = new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        context.registerReceiver(noisyReceiver, iFilter);
        
        receiverRegistered = true;
    }

    @SuppressLint("NewApi")
    public void unregisterReceivers() {
        // The media-button receiver is removed unconditionally; only the noisy receiver is guarded
        // by the flag, and any failure there is logged.
        audioManager.unregisterMediaButtonEventReceiver(mediaButtonReceiver);
        try {
            if (receiverRegistered){
                context.unregisterReceiver(noisyReceiver);
                receiverRegistered = false;
            }
        }catch (Exception e){
            Logger.traceQuietly("AudioHelper","unregisterReceiver mNoisyAudioReceiver",e);
        }
    }
    
    /**
     * 处理播放器音频焦点变化
     * @param focusChange focus changed: Loss ? Gain ?
     */
    @Override
    public void onAudioFocusChange(int focusChange) {
        // On permanent loss, receivers and focus are dropped first, before the null check on
        // playerControl, so this cleanup runs even without a controller.
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS){
            unregisterReceivers();
            abandonFocus();
        }
        if (playerControl == null) {
            return;
        }
        switch (focusChange) {// condition by focusChange
            // While playing, both channels drop to 0.1 and stay there until AUDIOFOCUS_GAIN sets
            // them back to 1.0.
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                Logger.debugValues("AudioHelper", "AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK");
                if (playerControl.isPlaying()) {
                    //减弱音量
                    playerControl.setVolume(0.1f, 0.1f);
                }
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                Logger.debugValues("AudioHelper", "AUDIOFOCUS_LOSS_TRANSIENT");
                if (playerControl.isPlaying()) {
                    playerControl.pause();
                    setResumeAllowed(false);
                }
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
                Logger.debugValues("AudioHelper", "AUDIOFOCUS_LOSS");
                if (playerControl.isPlaying()) {
                    playerControl.pause();
                }
                break;
            case AudioManager.AUDIOFOCUS_GAIN:
                Logger.debugValues("AudioHelper", "AUDIOFOCUS_GAIN");
                if (!playerControl.isPlaying() && !resumeAllowed) playerControl.play();
                // A permanent loss unregistered the receivers, so gain registers them again before
                // restoring full volume.
                registerReceivers();
                playerControl.setVolume(1.0f, 1.0f);
                break;
        }
    }

    public void release() {
        unregisterReceivers();
        abandonFocus();
    }
}

/*
 * Holds player settings. Playback mode, list position, progress and the id of the media that
 * progress belongs to are written to a private SharedPreferences file with synchronous commit. The
 * auto-play switch and the player factory live only in static fields for the life of the process.
 * Access goes through a lazily created singleton bound to the application context, and getFactory
 * builds a PlayerFactory from defaultFactoryClass on first use and caches it.
 */
package com.jaltalor.platform.player.audio.media;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import com.jaltalor.reflect.ClassInstantiator;
import com.jaltalor.platform.player.audio.core.datasource.StringMapper;
import com.jaltalor.platform.player.audio.core.local.PlayerEngine;
import com.jaltalor.platform.player.audio.entity.Playable;
import com.jaltalor.platform.player.audio.entity.PlaybackMode;

/**
 * 播放器的相关设置的持久化，封装了{@link SharedPreferences}。<br>
 * 涵盖有：<ul>
 *     <li>播放模式：{@link #setPlaybackMode(PlaybackMode)}</li>
 *     <li>播放列表位置：{@link #setPlayListPosition(int)}</li>
 *     <li>播放进度：{@link #setPlayProgress(int)}</li>
 *     <li>播放进度音频媒体ID：{@link #setPlayProgressId(String)}</li>
 * </ul>
 */

public class SettingsStore {
    /**
     * Created on the first getInstance call; later calls ignore their context argument.
     */
    private static SettingsStore settingsStore;
    private SharedPreferences prefs;

    /**
     * Process-wide and not persisted, so it returns to true when the process restarts.
     */
    private static boolean autoPlayEnabled = true;

    private static Class<? extends PlayerFactory> defaultFactoryClass = DefaultPlayerFactory.class;
    private static PlayerFactory factory;

    private SettingsStore(Context context){
        prefs = context.getSharedPreferences("JaltalorMusicPlayerSetting.conf", Context.MODE_PRIVATE);
    }

    public static SettingsStore getInstance(Context context){
        if (null == settingsStore){
            // The application context is kept so the static singleton does not hold on to an
            // Activity.
            settingsStore = new SettingsStore(context.getApplicationContext());
        }
        return settingsStore;
    }

    /**
     * 播放模式
     * @param mode 播放模式
     */
    public void setPlaybackMode(PlaybackMode mode){
        // Stored as the enum ordinal, so reordering PlaybackMode constants changes which mode a
        // saved value maps to.
        prefs.edit().putInt("setting_playback_mode", mode.ordinal()).commit();
    }

    public PlaybackMode getPlaybackMode(){
        // Default 0 selects the first PlaybackMode constant; a stored ordinal outside values()
        // throws ArrayIndexOutOfBoundsException.
        return PlaybackMode.values()[prefs.getInt("setting_playback_mode", 0)];
    }

    public void setPlayListPosition(int listPosition) {
        prefs.edit().putInt("setting_play_list_position", listPosition).commit();
    }

    public int getPlayListPosition() {
        return prefs.getInt("setting_play_list_position", 0);
    }

    public void setPlayProgress(int progress) {
        prefs.edit().putInt("setting_play_progress", progress).commit();
    }

    public int getPlayProgress() {
        return prefs.getInt("setting_play_progress", 0);
    }

    public void setPlayProgressId(String progressId) {
        prefs.edit().putString("setting_play_progress_id", progressId).commit();
    }

    public String getPlayProgressId(){
        return prefs.getString("setting_play_progress_id", null);
    }

    public static void setAutoPlayEnabled(boolean enabled){
        autoPlayEnabled = enabled;
    }

    /**
     * @return 是否自动播放。默认：true.
     */
    public static boolean getAutoPlayEnabled(){
        return autoPlayEnabled;
    }

    public static PlayerFactory getFactory(){
        if (null == factory) {
            // Instantiated reflectively once and then reused by every later caller.
            factory = (PlayerFactory) ClassInstantiator.newInstance(defaultFactoryClass);
        }
        return factory;
    }

    /**
     * 播放器工厂，用于描述创建相应的播放器实例。
     */
    public interface PlayerFactory {
        /**
         * @param context Application context.
         * @param playable Create by playable.
         * @param stringMapper String mapper.
         * @return A PlayerEngine instance.
         */
        PlayerEngine create(Context context, Playable playable, StringMapper stringMapper);
    }

    /**
     * 默认的播放器工厂
     */
    public static class DefaultPlayerFactory implements SettingsStore.PlayerFactory {
        @Override
        public PlayerEngine create(Context context, Playable playable, StringMapper stringMapper) {
            String audioPath = playable.getUrl();
            if (TextUtils.isEmpty(audioPath)) {
                return null;
            }
            Uri uri = Uri.parse(audioPath);
            // Uri.getPath returns null for URIs without a hierarchical path, which ends the lookup
            // early.
            String path = uri.getPath();
            if (null==path){
                return null;
            }
            // A path ending in .m3u8 is checked for the ExoPlayer Player class on the classpath,
            // and null is returned when it is absent.
            if (path.endsWith(".m3u8")){// 直播流
                //判断有无ExoPlayer
                if (ClassInstantiator.isClassMissing("com.google.android.exoplayer2.Player")) {
                    return null;
                }
            }
            return null;
        }
    }
}

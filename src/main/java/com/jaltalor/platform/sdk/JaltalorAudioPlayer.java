/*
 * Public facade over the player. One lazily created instance gets a PlayManager from PlayerManager
 * and forwards each playback, playlist and listener call to it unchanged. Only the playlist tag is
 * transformed, unpacked from the tag string the PlayManager returns. release shuts down the
 * PlayManager and clears the instance, so the next getInstance builds a fresh one.
 */
package com.jaltalor.platform.sdk;

import android.content.Context;

import com.jaltalor.platform.common.utils.NotProguard;
import com.jaltalor.platform.player.audio.core.PlayableCallback;
import com.jaltalor.platform.player.audio.core.PlayerListener;
import com.jaltalor.platform.player.audio.core.PlayManager;
import com.jaltalor.platform.player.audio.core.local.PlayerManager;
import com.jaltalor.platform.player.audio.entity.Playable;
import com.jaltalor.platform.player.audio.entity.PlaybackMode;
import com.jaltalor.platform.player.audio.entity.PlayerExtra;

import java.io.Serializable;
import java.util.List;

@NotProguard
public class JaltalorAudioPlayer {
    public static final String FILL_PLAY = "AutoFill";
    /**
     * Created on the first getInstance call; while it is set, the context passed to later calls is
     * ignored.
     */
    private static JaltalorAudioPlayer sInstance;
    private PlayManager playManager;

    private JaltalorAudioPlayer(Context context) {
        playManager = PlayerManager.getPlayManager(context);
    }

    public static JaltalorAudioPlayer getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new JaltalorAudioPlayer(context);
        }
        return sInstance;
    }

    public int getAudioSessionId() {
        return playManager.getAudioSessionId();
    }

    /**
     * @param playList 播放列表
     * @param tag      播放列表的标签
     * @param extra    播放列表的额外参数
     */
    public void setPlaylist(List<Playable> playList, String tag, Serializable extra) {
        // Replaces the PlayManager's playlist; tag and extra travel together in one PlayerExtra
        // along with a fixed byte value.
        playManager.setPlaylist(playList, new PlayerExtra(extra, tag, (byte) 9));
    }

    /**
     * 获取设置的播放列表的tag
     */
    public String getPlayListTag() {
        String s = playManager.getPlaylistTag();
        // A missing tag stays null.
        if (s == null) return null;
        // Returns the part after "___" only when the stored tag splits into exactly two parts:
        // "x___news" gives "news", while "news" or "a___b___c" give null.
        String[] split = s.split("___");
        if (split.length == 2) {
            return split[1];
        }
        return null;
    }

    /**
     * 获取设置的播放列表的额外参数
     */
    public Serializable getPlayListExtraData() {
        return playManager.getPlaylistExtraData();
    }

    /**
     * 获取播放列表的额外参数类型
     */
    public byte getCurrentType() {
        return playManager.getCurrentType();
    }

    /**
     * 获取当前播放列表
     */
    public List<Playable> getPlaylist() {
        return playManager.getPlaylist();
    }

    /**
     * 播放
     */
    public void play() {
        playManager.play();
    }

    /**
     * 内部播放器是否正在播放
     * return true 正在播放，false 没有播放
     */
    public boolean isPlaying() {
        return playManager.isPlaying();
    }

    /**
     * 停止播放
     */
    public void stop() {
        playManager.stop();
    }

    /**
     * 暂停播放
     */
    public void pause() {
        playManager.pause();
    }

    /**
     * 切换状态,播放/暂停
     */
    public boolean toggle() {
        // Returns whatever PlayManager.toggle reports.
        return playManager.toggle();
    }

    /**
     * 下一首
     */
    public void next() {
        playManager.next();
    }

    /**
     * 上一首
     */
    public void prev() {
        playManager.prev();
    }

    /**
     * @param millisec 需要播放的起始位置
     */
    public void seekTo(int millisec) {
        // Position is in milliseconds.
        playManager.seekTo(millisec);
    }

    /**
     * 跳转至播放列表的第N位
     *
     * @param index 0,1,2,3,...
     */
    public void skipTo(int index, boolean playNow) {
        // index is zero-based in the current playlist; playNow is passed through as given.
        playManager.skipTo(index, playNow);
    }

    public void addListener(PlayerListener listener) {
        playManager.addListener(listener);
    }

    public void removeListener(PlayerListener listener) {
        playManager.removeListener(listener);
    }

    /**
     * 设置播放模式
     */
    public void setPlaybackMode(PlaybackMode mode) {
        playManager.setPlaybackMode(mode);
    }

    public PlaybackMode getPlaybackMode() {
        return playManager.getPlaybackMode();
    }

    /**
     * 当前正在播放的Track
     */
    public Playable getCurrentPlayable() {
        return playManager.getCurrentPlayable();
    }

    /**
     * 获取当前播放下标
     */
    public int getCurrentPosition() {
        return playManager.getCurrentPosition();
    }

    public int getCurrentPlayProgress() {
        return playManager.getCurrentPlayProgress();
    }

    /**
     *
     * @return 当前播放时长
     */
    public int getCurrentPlayDuration() {
        return playManager.getCurrentPlayDuration();
    }

    /**
     * Callback variant of getCurrentPlayable; the PlayManager delivers the result through the
     * PlayableCallback.
     */
    public void getCurrentPlayable(PlayableCallback callback) {
        playManager.getCurrentPlayable(callback);
    }

    public void release() {
        // A reference held from before must not be used after this, since every method here
        // dereferences playManager, which becomes null.
        playManager.release();
        playManager = null;
        sInstance = null;
    }
}

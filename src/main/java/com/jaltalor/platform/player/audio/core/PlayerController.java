package com.jaltalor.platform.player.audio.core;

import com.jaltalor.platform.player.audio.AudioInterceptor;
import com.jaltalor.platform.player.audio.entity.Playable;
import com.jaltalor.platform.player.audio.entity.PlaybackMode;

import java.util.List;

public interface PlayerController {

    /**
     * 获取播放器状态
     */
    int getState();

    /**
     * 设置音量
     */
    void setVolume(float left, float right);

    /**
     * 跳转到指定位置
     * @param position 毫秒时间
     */
    void seekTo(int position);

    /**
     * 播放列表中指定位置的音频
     * @param index 列表索引
     */
    void playIndex(int index, boolean autoPlay);

    void addBufferingListener(AudioInterceptor listener);

    /**
     * 添加状态监听
     */
    void addListener(PlayerListener listener);

    /**
     * 设置播放模式
     */
    void setPlaybackMode(PlaybackMode mode);

    /**
     * 播放指定音频地址
     */
    void playUrl(String url);

    /**
     * 只更新播放列表
     */
    void setPlayList(List<Playable> playables);

    /**
     * 重设播放列表
     * @param copyList 是否拷贝副本
     */
    void resetPlayList(boolean copyList, List<Playable> playables);

    /**
     * 获取播放列表
     */
    List<Playable> getPlayList();

    /**
     * 获取正在播放的索引
     * @return [0, Playables.size)
     */
    int getCurrentIndex();

    void play();

    /**
     * 是否正在播放中
     * @return boolean
     */
    boolean isPlaying();

    /**
     * 是否处于暂停中
     * @return boolean
     */
    boolean isPaused();

    /**
     * 停止播放
     */
    void stop();

    /**
     * 暂停播放
     */
    void pause();

    /**
     * 播放中则暂停，否则开始播放
     * @return boolean
     */
    boolean togglePlay();

    /**
     * 播放下一个
     */
    void playNext();

    /**
     * 播放前一个
     */
    void playPrevious();

    /**
     * 获取播放模式
     * @return PlaybackMode
     */
    PlaybackMode getPlaybackMode();

    /**
     * 获取当前播放对象
     * @return 音频
     */
    Playable getCurrentPlayable();

    /**
     * 获取音频总时长
     * @return 毫秒
     */
    int getDuration();

    /**
     * 获取播放进度
     * @return 毫秒
     */
    int getPosition();

    /**
     * 缓存百分比
     * @return 0~100
     */
    int getBufferedPercent();
}

/*
 * Turns the player's track callbacks into one buffering flag for subclasses. Each event updates
 * the shared playing, progress and buffer fields, then calls updateBufferingState. That method
 * recomputes the flag and calls onBufferingChanged only when the flag differs from the last
 * reported value. The flag is false whenever playback is not active.
 */
package com.jaltalor.platform.player.audio.core;

import com.jaltalor.platform.player.audio.core.local.PlayerManager;
import com.jaltalor.platform.player.audio.entity.Playable;

public abstract class BufferingStateListener implements PlayerListener {
    private int bufferedPercent;    //缓冲百分比
    private int duration, position; //单位：秒
    private boolean buffering = false;
    /**
     * Taken from the player's current state, so a listener attached during playback starts with
     * the right value.
     */
    private boolean playing = PlayerManager.isPlayingNow();
    private boolean progressKnown = false;  //是否知道播放进度

    @Override
    public void onListCompletion() {

    }

    @Override
    public boolean onTrackStart() {
        playing = true;
        updateBufferingState();
        return true;
    }

    @Override
    public void onTrackChanged(Playable playable, boolean autoPlay) {
        playing = true;

        // With all counters zeroed, updateBufferingState reports buffering for the new track until
        // progress or buffering events bring real values.
        duration = position = bufferedPercent = 0;
        progressKnown = true;

        updateBufferingState();
    }

    @Override
    public void onTrackProgress(int bufferedPercent, int position) {
        this.bufferedPercent = bufferedPercent;
        this.position = position;
        // Integer division by 1000 turns the player's millisecond duration into whole seconds, the
        // unit that position is compared in.
        duration = PlayerManager.getInstance().getDuration() / 1000;

        progressKnown = true;

        updateBufferingState();
    }

    @Override
    public void onTrackBuffering(int percent) {
        bufferedPercent = percent;

        progressKnown = true;

        updateBufferingState();
    }

    @Override
    public void onTrackStop() {
        playing = false;
        updateBufferingState();
    }

    @Override
    public boolean onTrackCompletion() {
        playing = false;
        updateBufferingState();
        return true;
    }

    @Override
    public void onTrackPause() {
        playing = false;
        updateBufferingState();
    }

    @Override
    public void onTrackStreamError(int errorWhat, int extra) {
        playing = false;
        updateBufferingState();
    }

    private void updateBufferingState(){
        boolean isBuffering;
        if(!playing){
            isBuffering = false;
        } else {
            // progressKnown starts false and nothing here clears it once set, so this branch runs
            // only before the first progress, buffering or track-change event. buffering is set to
            // false first, so no callback fires.
            if(!progressKnown){
                //进度未知时直接复位状态，不回调
                buffering = false;
                isBuffering = false;
            } else {
                if(bufferedPercent <= 0 || duration <= 0){ //还未有值更新进来
                    isBuffering = true;
                } else {
                    if(bufferedPercent >= 98){//缓存大致完成
                        isBuffering = false;
                    } else {
                        // The buffered end in seconds, truncated: 50 percent of 245 seconds gives
                        // 122. Position 116 gives 121, which is not buffering; position 117 gives
                        // 122, which is.
                        int dx = (int) (0.01f * bufferedPercent * duration);
                        //播放位置距已缓存位置不足5秒，判定为可能缓存中
                        isBuffering = (position + 5) >= dx;
                    }
                }
            }
        }
        //与上次不一致才更新回调
        if(buffering != isBuffering){
            buffering = isBuffering;
            onBufferingChanged(isBuffering);
        }
    }

    /**
     * 缓存状态改变时回调
     * @param isBuffering true正在缓存
     */
    public abstract void onBufferingChanged(boolean isBuffering);

}

/*
 * Receives MusicEventDispatcher's MQTT and A2DP disconnect and play-mode events.
 */
package unnamed;

/**
 * 播放状态
 */
public interface PlayStateListener {

    void onMQTTDisconnect();

    void onA2dpDisconnect();

    void onPlayMode(int cmd);

}

/*
 * Callback for a Migu expiry event, carrying the channel and device id.
 */
package unnamed;

/**
 * 咪咕已过期事件监听
 */

public interface MiguExpireListener {
    void onExpire(String channel, String deviceId);
}

/*
 * Process-wide singleton that receives Migu expiry messages from MQTT, keeps the latest one and
 * passes it on to registered listeners; it also sends a one-time Migu info query. onExpire stores
 * the channel and device id and sets expired, so a listener that registers later is told at once
 * until resetMiguExpired clears the flag. sendQueryMigu waits on a background thread for MQTT to
 * connect before it publishes.
 */
package unnamed;

import android.util.Log;

import com.quavador.dca.mqtt.MiguMqttListener;
import com.quavador.dca.mqtt.MqttManager;
import com.google.gson.Gson;

import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class MiguManager implements MiguMqttListener {

    private boolean expired = false;
    /**
     * Copy-on-write lets onExpire iterate while listeners register or unregister on other threads.
     */
    private CopyOnWriteArrayList<MiguExpireListener> listeners = new CopyOnWriteArrayList<>();
    private String expireChannel;
    private String expireDeviceId;
    /**
     * Set only after a publish finishes, so two calls made before then each start a thread and
     * both publish; once it is true, later calls do nothing for the life of the process.
     */
    public boolean querySent=false;
    private MiguManager() {
    }

    public static MiguManager getInstance() {
        return MiguManager.InstanceHolder.instance;
    }

    /**
     * 监听咪咕消息
     */
    public void monitorMiguExpireMsg() {
        MqttManager.getInstance().registerMiguListener(this);
    }

    public void stopMonitor() {
        MqttManager.getInstance().unRegisterMiguListener(this);
    }

    public void resetMiguExpired() {
        expired = false;
    }

    /**
     * A listener that registers late gets the last expiry immediately, on the registering thread,
     * while expired is still set.
     */
    public void registerMiguListener(MiguExpireListener listener) {
        if (listener != null) {
            listeners.add(listener);
            if (expired) {
                listener.onExpire(expireChannel,expireDeviceId);
            }
        }
    }

    public void unRegisterMiguListener(MiguExpireListener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    @Override
    public void onExpire(String channel, String deviceId) {
        Log.i("MiguManager", "onExpire");
        expired = true;
        expireChannel = channel;
        expireDeviceId = deviceId;
        for (MiguExpireListener listener : listeners) {
            listener.onExpire(channel,deviceId);
        }
    }

    /**
     * Holder idiom: the JVM builds the instance during class initialization on the first
     * getInstance call, without an explicit lock.
     */
    static class InstanceHolder {
        private static final MiguManager instance = new MiguManager();
    }

    public void sendQueryMigu(String appId,String userId,String deviceId){
        Log.i("MiguManager", "sendQueryMigu isSentQueryMigu : "+querySent);
        if(!querySent){
            final Gson gson = new Gson();
            final MiguQueryMessage  message = new MiguQueryMessage();
            MiguQueryMessage.MessageHeader header = new MiguQueryMessage.MessageHeader();
            header.setApiKey(appId);
            header.setId(UUID.randomUUID().toString());
            message.setHeader(header);
            new Thread(){
                @Override
                public void run() {
                    // Polls every 2 seconds with no timeout; an interrupt is logged and polling
                    // continues.
                    while (!MqttManager.getInstance().isConnected()){
                        try{
                            Thread.sleep(2000);
                        }catch (InterruptedException e){
                            e.printStackTrace();
                        }
                    }
                    // The topic is built from GlobalInfo's user and device ids as they stand once
                    // MQTT connects.
                    MqttManager.getInstance().publishMessage("app_"+GlobalInfo.getCurrentUserId()+"_"+GlobalInfo.getCurrentDeviceId(),gson.toJson(message));
                    querySent = true;
                }
            }.start();
        }
    }
}

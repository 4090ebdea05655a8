package com.quavador.dca.mqtt;

/**
 * @Desc app mqtt服务批量监听
 */
public interface MqttBatchListener {
    /***
     * app 上线批量监听
     * @param topic
     */
    void onOnline(String topic);

    /**
     * app 下线批量监听
     * @param topic
     */
    void onOffline(String topic);

    /**
     * app 解绑定批量监听
     * @param topic
     */
    void onUnbind(String topic);

}

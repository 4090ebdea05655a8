package com.quavador.dca.mqtt;

public interface MiguMqttListener {
    /**
     * 端到端主题收到咪咕信息（miguInfo）
     *
     * @param chCode 消息 data 中的 chCode
     * @param clientId 端到端主题按 "_" 分割后的第三段
     */
    void onExpire(String chCode, String clientId);
}

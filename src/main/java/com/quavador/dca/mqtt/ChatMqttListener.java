/*
 * Callback for the chat topic, fired when an "app_chat_message_in" action arrives.
 */
package com.quavador.dca.mqtt;

public interface ChatMqttListener {
    void onMsgIn();
}

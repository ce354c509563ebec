package com.jallaza.mqtt.client;

/**
 * 消息回调
 */
public interface MessageListener {

    /**
     * @param serverUrl the server address the client was connected with (MqttConfigure.serverUri)
     * @param topic     the topic the message was published on
     * @param payload   the message, read as UTF-8
     */
    void onMessage(String serverUrl, String topic, String payload);
}

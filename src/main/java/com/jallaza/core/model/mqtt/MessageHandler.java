/*
 * Contract for code that consumes raw MQTT payloads and reports to the Monitor it is attached to.
 */
package com.jallaza.core.model.mqtt;

/**
 * @Description: 消息处理
 */
public interface MessageHandler {

    void handle(String payload);

    void attach(Monitor monitor);

    void detach();
}

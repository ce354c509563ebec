/*
 * Contract for tracking commands over MQTT: set a handler, start, add tasks with timeouts, finish
 * them from incoming messages, and stop.
 */
package com.jallaza.core.model.mqtt;

public interface Monitor {
    void start();

    void setHandler(MessageHandler handler);

    void setCallback(MonitorCallback callback);

    void finishTask(String topic, Object payload);

    void addTask(String cmd, String subCmd, String topic, Object payload, long timeout);

    void stop();

    boolean isRunning(String cmd, String subCmd);
}

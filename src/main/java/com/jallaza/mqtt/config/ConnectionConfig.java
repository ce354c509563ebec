/*
 * Adds an id to MqttConfigure's connection settings.
 */
package com.jallaza.mqtt.config;

import com.jallaza.mqtt.client.MqttConfigure;

/**
 * 一个 MQTT 连接的配置
 */
public class ConnectionConfig extends MqttConfigure {

    public String id;
}

package com.jallaza.mqtt.client;

/**
 * 连接状态回调
 */
public interface ConnectionCallback {

    /**
     * The connection was lost; the client connects again by itself.
     */
    void onDisconnected();

    void onConnectFail(String msg);

    /**
     * @param isReconnect true when the connection came back after a loss
     */
    void onConnectComplete(boolean isReconnect);
}

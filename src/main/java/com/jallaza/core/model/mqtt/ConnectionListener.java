/*
 * Logs the MQTT client's connection events (a disconnect, a failed connect with its message, a
 * completed connect with the reconnect flag) and does nothing else; MqttManager shares one
 * instance among the clients it connects.
 */
package com.jallaza.core.model.mqtt;

import com.blankj.utilcode.util.LogUtils;
import com.jallaza.mqtt.client.ConnectionCallback;

public final class ConnectionListener implements ConnectionCallback {
    ConnectionListener() {}

    @Override
    public void onDisconnected() {
        LogUtils.d("onDisconnected");
    }

    @Override
    public void onConnectFail(String msg) {
        LogUtils.e("onConnectFail: " + msg);
    }

    @Override
    public void onConnectComplete(boolean isReconnect) {
        LogUtils.d("isReconnect: " + isReconnect);
    }
}

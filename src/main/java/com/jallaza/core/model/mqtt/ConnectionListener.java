package com.jallaza.core.model.mqtt;

import com.blankj.utilcode.util.h;
import com.jallaza.mqtt.client.ConnectionCallback;

public final class ConnectionListener implements ConnectionCallback {
    ConnectionListener() {}

    @Override
    public void onDisconnected() {
        h.a("onDisconnected");
    }

    @Override
    public void onConnectFail(String msg) {
        h.d("onConnectFail: " + msg);
    }

    @Override
    public void onConnectComplete(boolean isReconnect) {
        h.a("isReconnect: " + isReconnect);
    }
}

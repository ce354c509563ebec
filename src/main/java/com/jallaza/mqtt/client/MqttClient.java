/*
 * Wraps one Paho MqttAsyncClient at a time: connect closes the previous one, then builds a new one
 * with an in-memory store, clean sessions and automatic reconnect, and sends failures to the
 * ConnectionCallback. The subscriptions map holds every wanted topic; subscribe and unsubscribe
 * edit it under its lock and pass the change to the live client when connected. After each connect
 * or reconnect, Callback subscribes the whole map again before reporting completion. Incoming
 * payloads are decoded as UTF-8 and passed with the server address to the MessageListener.
 */
package com.jallaza.mqtt.client;

import android.content.Context;
import android.text.TextUtils;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One connection to an MQTT server (Eclipse Paho). Topics may be subscribed before the connection
 * is up: they are kept and subscribed on every (re)connect.
 */
public class MqttClient {

    /**
     * Topic to QoS, in the order added, which is the resubscribe order; a repeated topic replaces
     * its QoS. Guarded by its own lock, since Paho callbacks run on other threads.
     */
    private final Map<String, Integer> subscriptions = new LinkedHashMap<>();
    /**
     * Volatile because Paho's threads read these fields.
     */
    private volatile MqttAsyncClient client;
    private volatile String serverUri;
    private volatile ConnectionCallback connectionCallback;
    private volatile MessageListener messageListener;

    public void setConnectionCallback(ConnectionCallback callback) {
        this.connectionCallback = callback;
    }

    public void setMessageListener(MessageListener listener) {
        this.messageListener = listener;
    }

    /**
     * Connects in the background with the configure's server, user name and client id, in place of
     * an earlier connection; the connection comes back by itself after a loss. The result goes to the
     * ConnectionCallback.
     */
    public void connect(Context context, MqttConfigure configure) {
        // Closing first leaves only one client of this object connected and reconnecting.
        close();
        serverUri = configure.serverUri;
        if (TextUtils.isEmpty(serverUri)) {
            connectFailed("no server address");
            return;
        }
        try {
            MqttAsyncClient newClient = new MqttAsyncClient(serverUri, configure.clientId, new MemoryPersistence());
            // Each Callback is tied to its own client, so resubscribing always targets the
            // connection that just came up.
            newClient.setCallback(new Callback(newClient));
            MqttConnectOptions options = new MqttConnectOptions();
            if (!TextUtils.isEmpty(configure.userName)) {
                options.setUserName(configure.userName);
            }
            // A clean session makes the broker forget subscriptions on each connect, which is why
            // connectComplete subscribes again.
            options.setCleanSession(true);
            options.setAutomaticReconnect(true);
            // Set before connecting so the failure listener's identity check matches this client.
            client = newClient;
            newClient.connect(options, null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken token) {
                }

                @Override
                public void onFailure(IMqttToken token, Throwable e) {
                    // A failure from a client already replaced by a later connect is dropped.
                    if (client == newClient) {
                        connectFailed(String.valueOf(e));
                    }
                }
            });
        } catch (MqttException | IllegalArgumentException e) {
            connectFailed(String.valueOf(e));
        }
    }

    public void subscribe(String topic, int qos) {
        synchronized (subscriptions) {
            // Stored before the live call, so the topic is subscribed on the next connect even
            // when the client is down or the call fails.
            subscriptions.put(topic, qos);
        }
        MqttAsyncClient c = client;
        if (c != null && c.isConnected()) {
            try {
                c.subscribe(topic, qos);
            } catch (MqttException e) {
                // subscribed again on the next connect
            }
        }
    }

    public void unsubscribe(String topic) {
        unsubscribe(new String[]{topic});
    }

    public void unsubscribe(String[] topics) {
        synchronized (subscriptions) {
            for (String topic : topics) {
                subscriptions.remove(topic);
            }
        }
        MqttAsyncClient c = client;
        if (c != null && c.isConnected()) {
            try {
                c.unsubscribe(topics);
            } catch (MqttException e) {
                // a clean session forgets it on the next connect
            }
        }
    }

    /** Ends an earlier connection of this client, which would otherwise keep reconnecting. */
    private void close() {
        MqttAsyncClient old = client;
        // Cleared before the shutdown, so the old client's pending failure no longer matches in
        // the connect listener.
        client = null;
        if (old != null) {
            // Detached so the closing connection's events reach no listener.
            old.setCallback(null);
            try {
                // No quiesce time, then at most one second to wait for the disconnect.
                old.disconnectForcibly(0, 1000);
            } catch (MqttException e) {
                // not connected
            }
            try {
                old.close(true);
            } catch (MqttException e) {
                // closed already
            }
        }
    }

    private void connectFailed(String msg) {
        ConnectionCallback callback = connectionCallback;
        if (callback != null) {
            callback.onConnectFail(msg);
        }
    }

    private final class Callback implements MqttCallbackExtended {
        private final MqttAsyncClient connection;

        Callback(MqttAsyncClient connection) {
            this.connection = connection;
        }

        @Override
        public void connectComplete(boolean reconnect, String serverURI) {
            List<String> topics;
            List<Integer> qos;
            synchronized (subscriptions) {
                // Both lists are copied from the same map under one lock, so index i pairs a topic
                // with its QoS.
                topics = new ArrayList<>(subscriptions.keySet());
                qos = new ArrayList<>(subscriptions.values());
            }
            for (int i = 0; i < topics.size(); i++) {
                try {
                    connection.subscribe(topics.get(i), qos.get(i));
                } catch (MqttException e) {
                    // A failing topic is reported and the rest are still tried; completion is
                    // reported afterwards either way.
                    connectFailed(String.valueOf(e));
                }
            }
            ConnectionCallback callback = connectionCallback;
            if (callback != null) {
                callback.onConnectComplete(reconnect);
            }
        }

        @Override
        public void connectionLost(Throwable cause) {
            ConnectionCallback callback = connectionCallback;
            if (callback != null) {
                callback.onDisconnected();
            }
        }

        @Override
        public void messageArrived(String topic, MqttMessage message) {
            MessageListener listener = messageListener;
            if (listener != null) {
                // Reads the current serverUri field, set by the latest connect.
                listener.onMessage(serverUri, topic, new String(message.getPayload(), StandardCharsets.UTF_8));
            }
        }

        @Override
        public void deliveryComplete(IMqttDeliveryToken token) {
        }
    }
}

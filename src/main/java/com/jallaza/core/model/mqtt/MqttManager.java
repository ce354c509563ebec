/*
 * Process-wide owner of the MQTT clients, one per server URL, and of the routing from incoming
 * messages to MessageHandlers. subscribe gets or creates the server's client and subscribes the
 * topic at QoS 2. It registers the handler under the server URL plus topic, optionally prefixed by
 * a class's simple name, and counts the topic; unsubscribe reverses these steps. Clients connected
 * from a configure share one connection listener and one message listener. That listener hands
 * each message, on a background thread, to every registered handler whose key contains the server
 * URL plus topic.
 */
package com.jallaza.core.model.mqtt;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.jallaza.base.util.MainThreadUtils;
import com.jallaza.mqtt.client.MessageListener;
import com.jallaza.mqtt.client.MqttClient;
import com.jallaza.mqtt.client.MqttConfigure;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public final class MqttManager {

    /**
     * 持有者模式；
     */
    private static final class Holder{
        /**
         * The Holder class is initialised on first use, so the manager is created lazily and only
         * once, without explicit locking.
         */
        private static final MqttManager manager = new MqttManager();
        private static final Holder instance = new Holder();

        public final MqttManager getManager() {
            return manager;
        }
    }

    private MqttManager(){}

    /**
     * Access point for the singleton: MqttManager.companion.getInstance().
     */
    public final static Companion companion = new  Companion();

    public static final class Companion{
        public final MqttManager getInstance(){
            return Holder.instance.getManager();
        }

        private Companion(){}
    }

    private Context appContext;
    /**
     * Handlers keyed by server URL plus topic, or class simple name plus server URL plus topic;
     * guarded by synchronizing on the map.
     */
    private final HashMap<String, MessageHandler> handlers = new HashMap();
    /**
     * One entry per active subscription, duplicates allowed, so it works as a per-topic count
     * shared by all servers.
     */
    private final ArrayList<String> topics = new ArrayList();
    /**
     * Clients keyed by server URL, in creation order.
     */
    private final Map<String, MqttClient> clients = new LinkedHashMap();
    private final ConnectionListener connectionListener = new ConnectionListener();
    // the configure without a server address: a server no configure names is reached with its user
    private MqttConfigure defaultConfigure;
    private final MessageListener messageListener = new MessageListener() {

        @Override
        public final void onMessage(String serverUrl, String topic, String payload){
            LogUtils.d("", "topic = " + topic + "  payload = " + payload);
            MainThreadUtils.runInBackground((Runnable) (new Runnable() {
                public final void run() {
                    // Holds the same lock as putHandler and removeHandlers, so the map cannot
                    // change during the scan; handlers run while the lock is held.
                    synchronized (MqttManager.getHandlers(MqttManager.this)) {
                        Iterator iterator = ((Map) MqttManager.getHandlers(MqttManager.this)).entrySet().iterator();

                        while (iterator.hasNext()) {
                            Entry entry = (Entry) iterator.next();
                            CharSequence key = (CharSequence) entry.getKey();
                            // Matching is a case-sensitive substring test, so both key forms
                            // match: with server "srv" and topic "t1", keys "srvt1" and "Foosrvt1"
                            // both contain "srvt1".
                            if (kotlin.text.StringsKt.contains(key, serverUrl + topic, false)) {
                                MessageHandler handler = (MessageHandler) entry.getValue();
                                if (handler != null) {
                                    handler.handle(payload);
                                }
                            }
                        }
                    }
                }
            }));
        }
    };

    private final MqttClient getClient(String serverUrl){
        MqttClient client = this.clients.get(serverUrl);
        if (client == null) {
            synchronized (MqttManager.class) {
                if (client == null) {
                    client = new MqttClient();
                    // The client is stored before the default configure is applied, so a lookup of
                    // the same URL during that step finds it instead of creating another.
                    this.clients.put(serverUrl, client);
                    // Once init has chosen a default, a new client for any URL is connected here
                    // with the configure that forServer returns for that URL.
                    if (this.defaultConfigure != null) this.subscribeConfigures(java.util.Collections.singletonList(this.defaultConfigure.forServer(serverUrl)));
                }
            }
        }

        return client;
    }

    /**
     * Returns the live map itself, the one the message listener locks and iterates.
     */
    public static final HashMap getHandlers(MqttManager mqttManager) {
        return mqttManager.handlers;
    }

    private final void putHandler(String topic, MessageHandler handler) {
        // An empty key or a null handler is ignored, and an existing key is overwritten, so the
        // last handler registered for a key wins.
        if (!TextUtils.isEmpty((CharSequence) topic) && handler != null) {
            synchronized (this.handlers) {
                this.handlers.put(topic, handler);
                return;
            }
        }

    }

    private final void removeHandlers(String[] topics) {
        boolean empty = false;
        // A null or empty array is a no-op, and empty entries inside it are skipped.
        if (topics == null || topics.length == 0) {
            empty = true;
        }
        if (empty) {
            return;
        }
        synchronized (this.handlers) {
            for (String topic : topics) {
                if (!TextUtils.isEmpty((CharSequence) topic)) {
                    this.handlers.remove(topic);
                }
            }
        }
    }

    public final void init(Context context, List<? extends MqttConfigure> configures){
        // Keeps only the application context, since the singleton outlives any single screen.
        this.appContext = context.getApplicationContext();
        this.subscribeConfigures(configures);
        // The default is chosen after connecting, so clients created by this call are not
        // connected a second time through it; if several configures lack a server address, the
        // last one wins.
        for (MqttConfigure config : configures) if (TextUtils.isEmpty(config.serverUri)) this.defaultConfigure = config;
    }


    /**
     * Same as unsubscribe(serverUrl, topic), but for the class-prefixed handler key that the
     * matching subscribe registered.
     */
    public final void unsubscribe(Class<?> clazz, String serverUrl, String topic) {
        this.topics.remove(topic);
        // The broker subscription is dropped only when no other subscription of this topic
        // remains: after two subscribes of t1, the first unsubscribe keeps it and the second
        // removes it.
        if (!this.topics.contains(topic)) {
            MqttClient client = this.getClient(serverUrl);
            if (client != null) {
                client.unsubscribe(topic);
            }
        }

        String[] keys = new String[]{clazz.getSimpleName() + serverUrl + topic};
        this.removeHandlers(keys);
    }

    public final void subscribe(Class<?> clazz, String serverUrl, String topic, MessageHandler handler){
        MqttClient client = this.getClient(serverUrl);
        if (client != null) {
            // QoS 2 is MQTT's exactly-once delivery level.
            client.subscribe(topic, 2);
        }

        this.putHandler(clazz.getSimpleName() + serverUrl + topic, handler);
        // Adds one count for the topic even when it is already subscribed.
        this.topics.add(topic);
    }



    /**
     * 取消订阅t；
     */
    public final void unsubscribe(String serverUrl, String topic) {
        this.topics.remove(topic);
        if (!this.topics.contains(topic)) {
            // getClient creates a client for a URL that has none and, with a default configure,
            // connects it.
            MqttClient client = this.getClient(serverUrl);
            if (client != null) {
                client.unsubscribe(topic);
            }
        }

        String[] keys = new String[]{serverUrl + topic};
        this.removeHandlers(keys);
    }

    /**
     * 注册订阅
     */
    public final void subscribe(String serverUrl, String topic, MessageHandler handler){
        MqttClient client = this.getClient(serverUrl);
        if (client != null) {
            client.subscribe(topic, 2);
        }
        this.putHandler(serverUrl + topic, handler);
        this.topics.add(topic);
    }


    /**
     * Decrements each topic's count and unsubscribes those that reach zero, then removes the
     * handlers under the plain server URL plus topic keys; class-prefixed keys stay in place.
     */
    public final void unsubscribeAll(String serverUrl, String[] topics) {
        for (String topic : topics) {
            this.topics.remove(topic);
            if (!this.topics.contains(topic)) {
                MqttClient client = this.getClient(serverUrl);
                if (client != null) {
                    client.unsubscribe(topic);
                }
            }
        }

        String[] keys = new String[topics.length];

        for (int index = 0; index < keys.length; ++index) {
            keys[index] = String.valueOf(index);
        }

        int keyIndex = 0;

        for (String topic : topics) {
            keys[keyIndex++] = serverUrl + topic;
        }

        this.removeHandlers(keys);
    }


    /**
     * Each configure gets a client for its serverUri, the shared connection callback, a connect
     * with the application context that init stored, and the shared message listener.
     */
    private void subscribeConfigures(List<? extends MqttConfigure> configs) {
        Iterator iterator = configs.iterator();

        while (iterator.hasNext()) {
            MqttConfigure config = (MqttConfigure) iterator.next();
            MqttClient client = this.getClient(config.serverUri);
            if (client != null) {
                client.setConnectionCallback(this.connectionListener);
                client.connect(this.appContext, config);
                client.setMessageListener(this.messageListener);
            }
        }

    }

}

/*
 * Stand-in servers (stubs/server): the MQTT brokers, Moquette (io.moquette:moquette-broker) on the
 * ports the code names: 40014 (tcp://mqtt.example:40014, tcp://api-server.example:40014: remote-control
 * results, real-time state, vehicle log-in) and 40011 (tcp://mqtt.example:40011,
 * tcp://notify.example:40011: the notify messages). Route code publishes on them what the backend
 * would, on the topics of src/main/res/values/mqtt.xml (Topics).
 */
package stub.server;

import io.moquette.broker.Server;
import io.moquette.interception.AbstractInterceptHandler;
import io.moquette.interception.messages.InterceptSubscribeMessage;
import io.moquette.interception.messages.InterceptUnsubscribeMessage;
import io.netty.buffer.Unpooled;
import io.netty.handler.codec.mqtt.MqttMessageBuilders;
import io.netty.handler.codec.mqtt.MqttQoS;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public final class Brokers {

    /** The broker of tcp://mqtt.example:40014 and tcp://api-server.example:40014. */
    public static final int MAIN = 40014;
    /** The broker of tcp://mqtt.example:40011 and tcp://notify.example:40011. */
    public static final int NOTIFY = 40011;

    private static final Map<Integer, Server> servers = new HashMap<>();
    private static final Map<Integer, Set<String>> subscribed = new HashMap<>();

    private Brokers() {
    }

    static synchronized void start() throws IOException {
        for (int port : new int[]{MAIN, NOTIFY}) {
            if (servers.containsKey(port)) {
                continue;
            }
            Properties config = new Properties();
            config.setProperty("host", "127.0.0.1");
            config.setProperty("port", String.valueOf(port));
            config.setProperty("websocket_port", "disabled");
            config.setProperty("allow_anonymous", "true");
            config.setProperty("persistence_enabled", "false");
            config.setProperty("telemetry_enabled", "false");
            config.setProperty("data_path", Files.createTempDirectory("stand-in-mqtt-" + port).toString());
            if (!StubServers.free(port)) {
                continue;
            }
            Server server = new Server();
            Set<String> topics = Collections.synchronizedSet(new HashSet<>());
            try {
                server.startServer(new io.moquette.broker.config.MemoryConfig(config),
                        Collections.singletonList(new Subscriptions(port, topics)));
            } catch (RuntimeException e) {
                server.stopServer();
                System.err.println("stand-in: broker on port " + port + " did not start (" + e.getMessage()
                        + "); using the server already there");
                continue;
            }
            servers.put(port, server);
            subscribed.put(port, topics);
        }
    }

    /** Publishes a message (QoS 1, not retained) on the broker of the port, as the backend does. */
    public static void publish(int port, String topic, String json) {
        if (StubServers.onHome(Brokers.class, "publish", new Class<?>[]{int.class, String.class, String.class},
                port, topic, json) != StubServers.HERE) {
            return;
        }
        Server server;
        synchronized (Brokers.class) {
            server = servers.get(port);
        }
        if (server == null) {
            publishTo(port, topic, json);
            return;
        }
        server.internalPublish(MqttMessageBuilders.publish()
                .topicName(topic)
                .retained(false)
                .qos(MqttQoS.AT_LEAST_ONCE)
                .payload(Unpooled.copiedBuffer(json.getBytes(StandardCharsets.UTF_8)))
                .build(), "stand-in");
    }

    /** Publishes through a broker this JVM did not start (another run's stand-ins have the port). */
    private static void publishTo(int port, String topic, String json) {
        try {
            MqttClient client = new MqttClient("tcp://127.0.0.1:" + port, "stand-in-" + System.nanoTime(),
                    new MemoryPersistence());
            client.connect();
            client.publish(topic, json.getBytes(StandardCharsets.UTF_8), 1, false);
            client.disconnect();
            client.close();
        } catch (MqttException e) {
            throw new IllegalStateException("no stand-in broker on port " + port, e);
        }
    }

    /**
     * Whether a client of the broker has subscribed the topic filter (and not unsubscribed it). On a
     * broker this JVM did not start, it cannot be seen: true after a second's wait.
     */
    public static boolean isSubscribed(int port, String topic) {
        Object home = StubServers.onHome(Brokers.class, "isSubscribed",
                new Class<?>[]{int.class, String.class}, port, topic);
        if (home != StubServers.HERE) {
            return (Boolean) home;
        }
        Set<String> topics;
        synchronized (Brokers.class) {
            topics = subscribed.get(port);
        }
        if (topics == null) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            return true;
        }
        return topics.contains(topic);
    }

    /** Waits up to timeoutMs for a subscription of the topic filter; true when there is one. */
    public static boolean awaitSubscription(int port, String topic, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!isSubscribed(port, topic)) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            Thread.sleep(20);
        }
        return true;
    }

    private static final class Subscriptions extends AbstractInterceptHandler {
        private final int port;
        private final Set<String> topics;

        Subscriptions(int port, Set<String> topics) {
            this.port = port;
            this.topics = topics;
        }

        @Override
        public String getID() {
            return "stand-in-subscriptions-" + port;
        }

        @Override
        public void onSubscribe(InterceptSubscribeMessage msg) {
            topics.add(msg.getTopicFilter());
        }

        @Override
        public void onUnsubscribe(InterceptUnsubscribeMessage msg) {
            topics.remove(msg.getTopicFilter());
        }

        @Override
        public void onSessionLoopError(Throwable error) {
            error.printStackTrace();
        }
    }
}

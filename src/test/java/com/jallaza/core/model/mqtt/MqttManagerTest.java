package com.jallaza.core.model.mqtt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.server.Brokers;
import stub.server.StubServers;

/**
 * The app's MQTT subscriptions (MqttManager, set up by App) on the stand-in broker: a topic stays subscribed while
 * someone uses it and leaves the broker with its last user; an unsubscribed handler hears no more.
 */
@RunWith(RobolectricTestRunner.class)
public class MqttManagerTest {

    private static final String SERVER = "tcp://mqtt.example:40014";

    private final MqttManager manager = MqttManager.companion.getInstance();
    private final String topic = "probe/" + System.nanoTime();

    @Before
    public void servers() {
        StubServers.start();
    }

    /** Unsubscribed by the class that subscribed it, the topic leaves the broker. */
    @Test
    public void classUnsubscribeLeavesTheBroker() throws Exception {
        manager.subscribe(MqttManagerTest.class, SERVER, topic, new NoOpMessageHandler());
        assertTrue(Brokers.awaitSubscription(Brokers.MAIN, topic, 10000));
        manager.unsubscribe(MqttManagerTest.class, SERVER, topic);
        waitFor(() -> !Brokers.isSubscribed(Brokers.MAIN, topic));
    }

    /** The unsubscribed handler hears nothing more; the class that still uses the topic hears its messages. */
    @Test
    public void unsubscribedHandlerHearsNoMore() throws Exception {
        AtomicInteger unsubscribed = new AtomicInteger();
        AtomicInteger subscribed = new AtomicInteger();
        manager.subscribe(SERVER, topic, counting(unsubscribed));
        manager.subscribe(MqttManagerTest.class, SERVER, topic, counting(subscribed));
        assertTrue(Brokers.awaitSubscription(Brokers.MAIN, topic, 10000));
        manager.unsubscribe(SERVER, topic);
        Brokers.publish(Brokers.MAIN, topic, "{}");
        waitFor(() -> subscribed.get() == 1);
        Thread.sleep(300);
        assertEquals(0, unsubscribed.get());
        manager.unsubscribe(MqttManagerTest.class, SERVER, topic);
    }

    /** unsubscribeAll takes its topics off the broker, all but one that another subscriber still uses. */
    @Test
    public void unsubscribeAllKeepsATopicStillInUse() throws Exception {
        String alone = topic + "/alone";
        String shared = topic + "/shared";
        manager.subscribe(SERVER, alone, new NoOpMessageHandler());
        manager.subscribe(SERVER, shared, new NoOpMessageHandler());
        manager.subscribe(MqttManagerTest.class, SERVER, shared, new NoOpMessageHandler());
        assertTrue(Brokers.awaitSubscription(Brokers.MAIN, alone, 10000));
        assertTrue(Brokers.awaitSubscription(Brokers.MAIN, shared, 10000));
        manager.unsubscribeAll(SERVER, new String[]{alone, shared});
        waitFor(() -> !Brokers.isSubscribed(Brokers.MAIN, alone));
        Thread.sleep(300);
        assertTrue(Brokers.isSubscribed(Brokers.MAIN, shared));
        manager.unsubscribe(MqttManagerTest.class, SERVER, shared);
    }

    private static MessageHandler counting(AtomicInteger count) {
        return new NoOpMessageHandler() {
            @Override
            public void handle(String payload) {
                count.incrementAndGet();
            }
        };
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(50);
        }
    }
}

package com.jallaza.core.model.mqtt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.jallaza.owner.R;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.server.Brokers;
import stub.server.Seed;
import stub.server.Topics;

/** MQTT messages the stand-in publishes reach the handlers registered through MqttManager. */
@RunWith(RobolectricTestRunner.class)
public class MqttManagerStandInTest {

    @Test
    public void publishedMessagesReachTheSubscribersHandlers() throws Exception {
        // App.onCreate has run MqttManager.init with App's two connections
        Application app = RuntimeEnvironment.getApplication();
        MqttManager manager = MqttManager.companion.getInstance();

        // VehicleRealTimeInfo's subscription, and HomeViewModel's notify topic
        String realTimeTopic = app.getString(R.string.mqtt_real_time_info, Seed.VEHICLE_VIN);
        assertEquals(Topics.realTimeInfo(Seed.VEHICLE_VIN), realTimeTopic);
        BlockingQueue<String> realTime = subscribe(manager, "tcp://api-server.example:40014", realTimeTopic);
        String notifyTopic = "mqtt/notify/app/" + Seed.OWNER_UUID;
        BlockingQueue<String> notify = subscribe(manager, "tcp://mqtt.example:40011", notifyTopic);

        assertTrue(Brokers.awaitSubscription(Brokers.MAIN, realTimeTopic, 10_000));
        Brokers.publish(Brokers.MAIN, realTimeTopic, "{\"alertAction\":\"{\\\"soc\\\":80.0}\"}");
        assertEquals("{\"alertAction\":\"{\\\"soc\\\":80.0}\"}", realTime.poll(10, TimeUnit.SECONDS));

        assertTrue(Brokers.awaitSubscription(Brokers.NOTIFY, Topics.notify(Seed.OWNER_UUID), 10_000));
        Brokers.publish(Brokers.NOTIFY, Topics.notify(Seed.OWNER_UUID), "{\"title\":\"hello\"}");
        assertEquals("{\"title\":\"hello\"}", notify.poll(10, TimeUnit.SECONDS));
    }

    private BlockingQueue<String> subscribe(MqttManager manager, String serverUrl, String topic) {
        BlockingQueue<String> payloads = new LinkedBlockingQueue<>();
        manager.subscribe(getClass(), serverUrl, topic, new NoOpMessageHandler() {
            @Override
            public void handle(String payload) {
                payloads.add(payload);
            }
        });
        return payloads;
    }
}

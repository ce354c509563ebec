/*
 * Holds a live MQTT feed of one vehicle's condition. The constructor builds the topic from the VIN
 * through a string resource and subscribes at once. Each message's alertAction string is then
 * parsed into a VehicleCondition and posted to conditionLiveData. Callers observe that LiveData
 * and must call unsubscribe when done, since nothing else here ends the subscription.
 */
package com.jallaza.owner.model;

import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.blankj.utilcode.util.LogUtils;
import com.jallaza.base.util.AppContext;
import com.jallaza.core.model.mqtt.MessageHandler;
import com.jallaza.core.model.mqtt.MqttManager;
import com.jallaza.core.model.mqtt.NoOpMessageHandler;
import com.jallaza.owner.R;
import com.jallaza.owner.model.entity.param.VehicleCondition;

public final class VehicleRealTimeInfo {

    private final String vin;
    private final String realTimeInfoTopic;
    /**
     * Written from the MQTT callback with postValue, so observers receive values on the main
     * thread, and only the latest of several quick posts may be delivered.
     */
    private final MutableLiveData<VehicleCondition> conditionLiveData;

    public VehicleRealTimeInfo(String vin) {
        Intrinsics.checkParameterIsNotNull(vin, "vin");
        this.vin = vin;
        String realTimeInfoTopic = AppContext.getString(R.string.mqtt_real_time_info, new Object[]{vin});
        Intrinsics.checkExpressionValueIsNotNull(realTimeInfoTopic, "ContextUtil.getString(R.…mqtt_real_time_info, vin)");
        this.realTimeInfoTopic = realTimeInfoTopic;

        this.conditionLiveData = new MutableLiveData<>();
        // The subscription starts inside the constructor, so messages can post as soon as the
        // object exists.
        this.subscribe(realTimeInfoTopic);
    }

    public final MutableLiveData<VehicleCondition> getConditionLiveData() {
        return this.conditionLiveData;
    }

    private final void subscribe(String topic) {

        MqttManager manager = MqttManager.companion.getInstance();

        manager.subscribe(VehicleRealTimeInfo.class, "tcp://api-server.example:40014",
                topic, (MessageHandler) (new NoOpMessageHandler() {

                    @Override
                    public void handle(String message) {
                        Intrinsics.checkParameterIsNotNull(message, "message");
                        try {
                            JsonObject jsonObject = new com.google.gson.Gson().fromJson(message, JsonObject.class);
                            com.google.gson.Gson gson = new com.google.gson.Gson();
                            // alertAction holds JSON as a string, so the message is decoded twice;
                            // a missing field fails the null check and lands in the catch.
                            JsonElement alertAction = jsonObject.get("alertAction");
                            Intrinsics.checkExpressionValueIsNotNull(alertAction, "obj.get(\"alertAction\")");
                            VehicleCondition condition = gson.fromJson(alertAction.getAsString(), VehicleCondition.class);
                            VehicleRealTimeInfo.this.getConditionLiveData().postValue(condition);
                        } catch (Exception e) {
                            LogUtils.e(e);
                        }

                    }
               }));
    }

    public final void unsubscribe() {
        MqttManager manager = MqttManager.companion.getInstance();
        // Uses the same class key, broker URL and stored topic as the subscribe call, so it
        // matches that subscription.
        manager.unsubscribe(VehicleRealTimeInfo.class, "tcp://api-server.example:40014", this.realTimeInfoTopic);
    }

}

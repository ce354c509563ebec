package com.jallaza.owner.model;

import androidx.lifecycle.u;

import c.e.b.j;

import com.b.a.l;
import com.b.a.o;
import com.blankj.utilcode.util.h;
import com.jallaza.base.util.AppContext;
import com.jallaza.core.model.mqtt.MessageHandler;
import com.jallaza.core.model.mqtt.MqttManager;
import com.jallaza.core.model.mqtt.NoOpMessageHandler;
import com.jallaza.owner.R;
import com.jallaza.owner.model.entity.param.VehicleCondition;

public final class VehicleRealTimeInfo {

    private final String vin;
    private final String realTimeInfoTopic;
    private final u<VehicleCondition> conditionLiveData;

    public VehicleRealTimeInfo(String vin) {
        j.b(vin, "vin");
        this.vin = vin;
        String realTimeInfoTopic = AppContext.getString(R.string.mqtt_real_time_info, new Object[]{vin});
        j.a(realTimeInfoTopic, "ContextUtil.getString(R.…mqtt_real_time_info, vin)");
        this.realTimeInfoTopic = realTimeInfoTopic;

        this.conditionLiveData = new u<>();
        this.subscribe(realTimeInfoTopic);
    }

    public final u<VehicleCondition> getConditionLiveData() {
        return this.conditionLiveData;
    }

    private final void subscribe(String topic) {

        MqttManager manager = MqttManager.companion.getInstance();

        manager.subscribe(VehicleRealTimeInfo.class, "tcp://api-server.example:40014",
                topic, (MessageHandler) (new NoOpMessageHandler() {

                    @Override
                    public void handle(String message) {
                        j.b(message, "message");
                        try {
                            o jsonObject = new com.b.a.f_2().a(message, o.class);
                            com.b.a.f_2 gson = new com.b.a.f_2();
                            l alertAction = jsonObject.a("alertAction");
                            j.a(alertAction, "obj.get(\"alertAction\")");
                            VehicleCondition condition = gson.a(alertAction.b(), VehicleCondition.class);
                            VehicleRealTimeInfo.this.getConditionLiveData().a(condition);
                        } catch (Exception e) {
                            h.d(e);
                        }

                    }
               }));
    }

    public final void unsubscribe() {
        MqttManager manager = MqttManager.companion.getInstance();
        manager.unsubscribe(VehicleRealTimeInfo.class, "tcp://api-server.example:40014", this.realTimeInfoTopic);
    }

}

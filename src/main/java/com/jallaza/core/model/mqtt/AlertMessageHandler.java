/*
 * Turns an alert message into the end of a pending command. The payload is parsed as JSON, and its
 * alert action is parsed again as a remote-control reply. For a terminal status, the attached
 * monitor's finishTask is called with the reply's uuid as the task key. attach and detach set and
 * clear that monitor, and a parse failure or a missing monitor ends in a caught, logged exception.
 */
package com.jallaza.core.model.mqtt;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.jallaza.core.model.entity.MqttAlertResp;
import com.jallaza.core.model.entity.MqttRemoteControlRespBody;

public class AlertMessageHandler implements MessageHandler{

    private String mTopic;
    private Monitor monitor;

    public AlertMessageHandler (String topic){
        this.mTopic = topic;
    }

    private Monitor getMonitor() {
        return this.monitor;
    }


    /**
     * 解绑monitor
     */
    @Override
    public void detach() {
        this.monitor = null;
    }

    @Override
    public void attach(Monitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void handle(String payload) {
        LogUtils.d("handle: " + payload);
        try {
            MqttAlertResp mqttAlertResp = (MqttAlertResp) GsonUtils.fromJson(payload,MqttAlertResp.class);
            String alertAction = mqttAlertResp.getAlertAction();
            // alertAction holds a nested JSON string, so the reply needs a second parse.
            MqttRemoteControlRespBody mqttRemoteControlRespBody = (MqttRemoteControlRespBody) GsonUtils.fromJson(alertAction,MqttRemoteControlRespBody.class);
            if(mqttRemoteControlRespBody != null){
                String uuid = mqttRemoteControlRespBody.getUuid();
                String remoteControStatus = mqttRemoteControlRespBody.getStatus();
                // Only these three statuses, compared case-insensitively, end the task; any other
                // status leaves it pending until a later terminal reply or the monitor's timeout.
                if ("SUCCESS".equalsIgnoreCase(remoteControStatus) || "FAILURE".equalsIgnoreCase(remoteControStatus) || "BOOK_SUCCESS".equalsIgnoreCase(remoteControStatus)) {
                    this.getMonitor().finishTask(uuid, mqttRemoteControlRespBody);
                }
            }
        } catch (Exception e) {
            LogUtils.e("handle message error", e);
        }
    }
}

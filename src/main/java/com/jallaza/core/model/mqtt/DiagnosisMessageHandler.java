/*
 * Completes a pending diagnosis command from an incoming message. The message is parsed as a
 * DiagnosisResponse, and its second component is parsed again as a DiagnosisBody. The body then
 * goes to the attached monitor's finishTask under its uuid. attach and detach set and clear that
 * monitor.
 */
package com.jallaza.core.model.mqtt;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.jallaza.core.model.entity.DiagnosisBody;
import com.jallaza.core.model.entity.DiagnosisResponse;

public final class DiagnosisMessageHandler implements MessageHandler {

    private final String topic;

    private Monitor monitor;

    private final Monitor getMonitor() {
        return this.monitor;
    }

    public void detach() {
        this.monitor = null;
    }

    public void attach(Monitor monitor) {
        this.monitor = monitor;
    }

    public void handle(String message) {
        LogUtils.d("handle: " + message);

        try {
            // A parse failure, a null response or no attached monitor throws inside this block and
            // is only logged.
            DiagnosisBody body = (DiagnosisBody) GsonUtils.fromJson(((DiagnosisResponse) GsonUtils.fromJson(message, DiagnosisResponse.class)).component2(), DiagnosisBody.class);
            if (body != null) {
                Monitor currentMonitor = this.getMonitor();
                currentMonitor.finishTask(body.getUuid(), body);
            }
        } catch (Exception e) {
            LogUtils.e("handle message error", e);
        }
    }

    public DiagnosisMessageHandler(String topic) {
        this.topic = topic;
    }
}

package com.jallaza.core.model.mqtt;

import com.blankj.utilcode.util.e_2;
import com.blankj.utilcode.util.h;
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
        h.a("handle: " + message);

        try {
            DiagnosisBody body = (DiagnosisBody) e_2.a(((DiagnosisResponse) e_2.a(message, DiagnosisResponse.class)).component2(), DiagnosisBody.class);
            if (body != null) {
                Monitor currentMonitor = this.getMonitor();
                currentMonitor.finishTask(body.getUuid(), body);
            }
        } catch (Exception e) {
            h.d("handle message error", e);
        }
    }

    public DiagnosisMessageHandler(String topic) {
        this.topic = topic;
    }
}

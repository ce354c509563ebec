/*
 * Builds a monitor for a cmd and subCmd, reusing a registered one, and gives it a new handler
 * chosen by type.
 */
package com.jallaza.core.model.mqtt;

public class MonitorFactory {

    private static MessageHandler createHandler(String topic, int handlerType){
        MessageHandler alertMessageHandler = null;
        // 0 gives an alert handler and 1 a diagnosis handler; any other value gives null, and
        // start on that monitor then throws IllegalStateException.
        switch (handlerType){
            case 0:
                alertMessageHandler = new AlertMessageHandler(topic);
                break;
            case 1:
                alertMessageHandler = new DiagnosisMessageHandler(topic);
                break;
            default:
                break;
        }
        return alertMessageHandler;
    }

    public static Monitor create(String cmd, String subCmd, int handlerType) {
        Monitor monitor = CommandMonitor.getOrCreate(cmd, subCmd);
        // A reused monitor has its earlier handler replaced here.
        monitor.setHandler(MonitorFactory.createHandler(subCmd, handlerType));
        return monitor;
    }
}

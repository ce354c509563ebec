/*
 * Receives command outcomes: onResult on a timeout with the request payload, onResultData on a
 * reply with its data as well.
 */
package com.jallaza.core.model.mqtt;

public interface MonitorCallback {

    void onResult(String cmd, String subCmd, String topic, Object payload);

    void onResultData(String cmd, String subCmd, String topic, Object data, Object payload);

}

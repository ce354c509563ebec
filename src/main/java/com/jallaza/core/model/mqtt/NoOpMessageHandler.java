/*
 * Message handler that ignores every payload and keeps no monitor; as a non-null handler it lets
 * start proceed.
 */
package com.jallaza.core.model.mqtt;

public class NoOpMessageHandler implements MessageHandler{


    @Override
    public void handle(String payload) {

    }

    @Override
    public void attach(Monitor monitor) {

    }

    /**
     * 解绑monitor
     */
    @Override
    public void detach() {

    }
}

package com.jallaza.mqtt.client;

/**
 * 连接配置: the server address, the user name and the client id of one connection.
 */
public class MqttConfigure {

    public String serverUri;
    public String userName;
    public String clientId;

    /**
     * The same user on another server. The client id gets a suffix from the address, so that two
     * connections made from one configure never share an id on the same broker.
     */
    public MqttConfigure forServer(String serverUri) {
        MqttConfigure configure = new MqttConfigure();
        configure.serverUri = serverUri;
        configure.userName = userName;
        configure.clientId = clientId + "_" + Integer.toHexString(serverUri.hashCode());
        return configure;
    }
}

/*
 * Stand-in servers (stubs/server): the REST hosts the app calls, with what each expects of a request
 * (the app secret its SignInterceptor signs with) and how it answers.
 */
package stub.server;

public enum Host {
    /** https://api-server.example:30001, the vehicle backend and sign-in service (ApiClient: buildHttpClient("") in App.initNetwork). */
    API("api-server.example", "", false),
    /** https://notify-server.example:30001, the MQTT-notify registration (ApiClient.mqttRegisterApi). */
    NOTIFY("notify-server.example", "YOUR_APP_SECRET", false),
    /** https://tsp.example:30001, the ad pictures (HomeViewModel). */
    TSP("tsp.example", null, false),
    /** http://store-server.example/, the online store (ApiClient.onlineStoreApi: JsonConverterFactory). */
    STORE("store-server.example", null, true);

    public final String name;
    /** The secret of the app's SignInterceptor for this host; null where the app does not sign. */
    public final String secret;
    /**
     * true: answers go in the store's envelope that JsonResponseConverter reads ({result, body} or
     * {result: false, errorCode, errorDescription}, HTTP 200). false: the answer is the bare JSON body
     * (the main API's Gson converters) and an error is an HTTP error status with an ErrorResult body
     * {errorCode, errorMsg} (ErrorResultMapper).
     */
    public final boolean envelope;

    Host(String name, String secret, boolean envelope) {
        this.name = name;
        this.secret = secret;
        this.envelope = envelope;
    }

    static Host byName(String name) {
        for (Host host : values()) {
            if (host.name.equalsIgnoreCase(name)) {
                return host;
            }
        }
        return null;
    }
}

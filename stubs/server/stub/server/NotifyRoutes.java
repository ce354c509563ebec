/*
 * Stand-in servers (stubs/server): the notify service (https://notify-server.example:30001,
 * MqttRegisterApi): a driver registers its notify topic; alerts for the driver are then published on
 * it (State.registration, Brokers.NOTIFY).
 */
package stub.server;

public final class NotifyRoutes implements Routes {

    @Override
    public void register(Router router) {
        // MqttRegisterApi.registerToMqttServer(sysCode header, {alias, platform, registrationId}) -> Dummy
        router.add(Host.NOTIFY, "POST", "/api/v0/register", req -> {
            String alias = req.string("alias");
            String registrationId = req.string("registrationId");
            if (req.header("sysCode") == null || alias == null || registrationId == null) {
                throw ApiError.bad("BAD_REQUEST", "缺少参数");
            }
            State.register(alias, registrationId);
            return null;
        }).open();
    }
}

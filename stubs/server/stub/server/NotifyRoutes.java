/*
 * Stand-in servers (stubs/server): the notify service (https://notify-server.example:30001,
 * MqttRegisterApi): a driver registers its notify topic; alerts for the driver are then published on
 * it (State.registration, Brokers.NOTIFY).
 */
package stub.server;

public final class NotifyRoutes implements Routes {

    /** While true, the notify service is out of reach: a registration gets HTTP 503. */
    private static boolean down;
    /** alias -> the number of registrations accepted for it. */
    private static final java.util.Map<String, Integer> accepted = new java.util.HashMap<>();

    @Override
    public void register(Router router) {
        // MqttRegisterApi.registerToMqttServer(sysCode header, {alias, platform, registrationId}) -> Dummy
        router.add(Host.NOTIFY, "POST", "/api/v0/register", req -> {
            synchronized (NotifyRoutes.class) {
                if (down) {
                    throw new ApiError(503, "UNAVAILABLE", "服务暂不可用");
                }
            }
            String alias = req.string("alias");
            String registrationId = req.string("registrationId");
            if (req.header("sysCode") == null || alias == null || registrationId == null) {
                throw ApiError.bad("BAD_REQUEST", "缺少参数");
            }
            State.register(alias, registrationId);
            synchronized (NotifyRoutes.class) {
                accepted.merge(alias, 1, Integer::sum);
            }
            return null;
        }).open();
    }

    /** Takes the notify service down (true), as an outage does, or brings it back (false). */
    public static void setDown(boolean isDown) {
        if (StubServers.onHome(NotifyRoutes.class, "setDown", new Class<?>[] {boolean.class}, isDown)
                != StubServers.HERE) {
            return;
        }
        synchronized (NotifyRoutes.class) {
            down = isDown;
        }
    }

    /** How many registrations of the driver (alias) the service has accepted. */
    public static int accepted(String alias) {
        Object home = StubServers.onHome(NotifyRoutes.class, "accepted", new Class<?>[] {String.class}, alias);
        if (home != StubServers.HERE) {
            return (Integer) home;
        }
        synchronized (NotifyRoutes.class) {
            return accepted.getOrDefault(alias, 0);
        }
    }

    /** The notify topic the driver (alias) registered, or null (State.registration). */
    public static String registration(String alias) {
        Object home = StubServers.onHome(NotifyRoutes.class, "registration", new Class<?>[] {String.class}, alias);
        return home != StubServers.HERE ? (String) home : State.registration(alias);
    }
}

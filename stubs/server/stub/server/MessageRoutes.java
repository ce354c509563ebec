/*
 * Stand-in servers (stubs/server): the alerts of the vehicle backend (theft, fence in/out, unexpected
 * move) as it pushes them to a driver: one JSON message {alertTitle, alertBody, alertAction} on the
 * notify topic the driver registered (NotifyRoutes, State.registration) on the notify broker
 * (Brokers.NOTIFY), alertAction holding the alert itself as a second JSON document (the app's
 * PushMessageEntity and PushMessageContent). POST /api/v0/push-notify
 * (FenceApi.pushTestMqttMessage) has the backend push a test alert of the driver's vehicle.
 */
package stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;
import java.util.UUID;

public final class MessageRoutes implements Routes {

    @Override
    public void register(Router router) {
        // FenceApi.pushTestMqttMessage(PushTestMqttMsgRequest {userUUID, type, fenceType, complete, vin, orgUUID})
        // -> {}: a THEFT / UNEXCEPT_MOVE alert, or with no type a fence alert (started, or ended when complete)
        router.add(Host.API, "POST", "/api/v0/push-notify", req -> {
            JsonObject body = req.json();
            String userUuid = req.string("userUUID");
            State.Account account = State.account(userUuid);
            if (account == null) {
                throw ApiError.bad("BAD_REQUEST", "用户不存在");
            }
            String vin = req.string("vin");
            State.Vehicle vehicle = vin != null ? State.vehicleByVin(vin) : first(State.vehiclesOf(userUuid));
            if (vehicle == null) {
                throw ApiError.bad("NO_VEHICLE", "没有车辆");
            }
            String type = req.string("type") != null ? req.string("type") : "FENCE";
            JsonObject alert = alert(type, account, vehicle, System.currentTimeMillis());
            if ("FENCE".equals(type)) {
                alert.addProperty("fenceType", req.string("fenceType"));
                alert.addProperty("fenceName", "测试围栏");
                alert.addProperty("alarmType", "OUT");
                if (body.has("complete") && body.get("complete").getAsBoolean()) {
                    alert.addProperty("alertTime", alert.get("alertTime").getAsLong() - 10 * 60 * 1000L);
                    alert.addProperty("cancelTime", System.currentTimeMillis());
                    alert.add("cancelLocationBean", alert.get("locationBean"));
                }
            }
            if (!push(userUuid, alert.toString())) {
                throw ApiError.bad("NOT_REGISTERED", "用户未注册消息推送");
            }
            return null;
        });
    }

    /**
     * The alert of the type (THEFT, FENCE, UNEXCEPT_MOVE) for the vehicle of the account, at the vehicle's
     * last reported place (its condition's locationBean), as the backend writes it.
     */
    public static JsonObject alert(String type, State.Account account, State.Vehicle vehicle, long time) {
        JsonObject alert = new JsonObject();
        alert.addProperty("notifyUUID", UUID.randomUUID().toString());
        alert.addProperty("type", type);
        alert.addProperty("vin", vehicle.vin);
        alert.addProperty("plate", vehicle.plateNumber);
        JsonObject model = new JsonObject();
        model.addProperty("name", vehicle.modelName);
        alert.add("vehicleModel", model);
        alert.addProperty("alertTime", time);
        JsonElement place = vehicle.condition == null ? null : vehicle.condition.get("locationBean");
        if (place != null && place.isJsonObject()) {
            alert.add("locationBean", place.deepCopy());
        }
        alert.addProperty("orgName", Seed.ORG_NAME);
        alert.addProperty("driverName", account.name);
        alert.addProperty("mobile", account.mobile);
        return alert;
    }

    /**
     * Pushes the alert (JSON) to the driver (account uuid) on the notify topic the driver registered; false
     * when the driver has registered none.
     */
    public static boolean push(String driverUuid, String alertJson) {
        Object home = StubServers.onHome(MessageRoutes.class, "push", new Class<?>[] {String.class, String.class},
                driverUuid, alertJson);
        if (home != StubServers.HERE) {
            return (Boolean) home;
        }
        String topic = State.registration(driverUuid);
        if (topic == null) {
            return false;
        }
        JsonObject alert = JsonParser.parseString(alertJson).getAsJsonObject();
        String type = alert.get("type").getAsString();
        String title = "THEFT".equals(type) ? "防盗报警" : "FENCE".equals(type) ? "电子围栏报警" : "异常移动报警";
        JsonObject message = new JsonObject();
        message.addProperty("alertTitle", title);
        message.addProperty("alertBody", alert.get("plate").getAsString() + " " + title);
        message.addProperty("alertAction", alert.toString());
        Brokers.publish(Brokers.NOTIFY, topic, message.toString());
        return true;
    }

    /** Pushes a new alert of the type for the driver's first vehicle now; false as push. */
    public static boolean pushAlert(String driverUuid, String type) {
        Object home = StubServers.onHome(MessageRoutes.class, "pushAlert", new Class<?>[] {String.class, String.class},
                driverUuid, type);
        if (home != StubServers.HERE) {
            return (Boolean) home;
        }
        return push(driverUuid, alert(type, State.account(driverUuid), first(State.vehiclesOf(driverUuid)),
                System.currentTimeMillis()).toString());
    }

    private static State.Vehicle first(List<State.Vehicle> vehicles) {
        return vehicles.isEmpty() ? null : vehicles.get(0);
    }
}

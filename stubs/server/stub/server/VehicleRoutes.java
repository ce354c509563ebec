/*
 * Stand-in servers (stubs/server): the vehicle endpoints of the vehicle backend
 * (https://api-server.example:30001, VehicleManageApi and VehicleRemoteApi): the vehicles and drivers
 * bound to each other, the vehicle's condition and real-time data, who uses the vehicle (log-in,
 * log-out, the master's approval and release) and the remote control with its history. Like the
 * backend, it publishes on the MAIN broker (Topics): a command's result on the remote-control topic
 * and the vehicle's new state on the real-time topic, a log-in request on the master's apply topic,
 * the master's answer on the applicant's result topic and each change of use on every bound driver's
 * status topic.
 *
 * Who uses a vehicle starts as its owner. The static methods at the end let a test play the parts
 * that are not the app: the other driver and the master (the same steps as their requests) and the
 * vehicle itself (going offline, reporting a new state).
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class VehicleRoutes implements Routes {

    /** The time a vehicle takes to carry out a command and report back. */
    static final long VEHICLE_DELAY_MS = 1000;

    /** vehicle uuid -> the driver using it ("" nobody); a vehicle not in the map is used by its owner. */
    private static final Map<String, String> users = new HashMap<>();
    /** vehicle uuid -> drivers waiting for the master's answer to their log-in request. */
    private static final Map<String, Set<String>> applicants = new HashMap<>();
    /** vehicle uuid -> its remote operations, oldest first. */
    private static final Map<String, List<JsonObject>> operations = new HashMap<>();
    /** VINs of vehicles whose terminal does not answer. */
    private static final Set<String> offline = new HashSet<>();
    /** The vehicle service is down: its endpoints answer 503. */
    private static boolean unavailable;

    private static final ScheduledExecutorService vehicleClock = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "stand-in-vehicle");
        thread.setDaemon(true);
        return thread;
    });

    @Override
    public void register(Router router) {
        // VehicleManageApi.getDriverBind(driver uuid) -> DriverBindResp {driver, driverVehicleBeans, organizationBeans, vehicles}
        router.add(Host.API, "GET", "/api/v0/drivers/{uuid}/bind", req -> {
            State.Account driver = self(req);
            JsonArray vehicles = new JsonArray();
            JsonArray beans = new JsonArray();
            for (State.Vehicle vehicle : State.vehiclesOf(driver.uuid)) {
                vehicles.add(vehicleBean(vehicle));
                beans.add(driverVehicleBean(vehicle, driver.uuid));
            }
            JsonObject body = new JsonObject();
            body.add("driver", driver.toDriver());
            body.add("driverVehicleBeans", beans);
            JsonArray organizations = new JsonArray();
            organizations.add(UserRoutes.organizationBean());
            body.add("organizationBeans", organizations);
            body.add("vehicles", vehicles);
            return body;
        });

        // VehicleManageApi.getVehicleBind(vehicle uuid) -> VehicleBindResponse {driverBeans, driverVehicleBeans, vehicleBean}
        router.add(Host.API, "GET", "/api/v0/vehicles/{uuid}/bind", req -> {
            State.Vehicle vehicle = vehicle(req);
            JsonArray drivers = new JsonArray();
            JsonArray beans = new JsonArray();
            for (String uuid : members(vehicle)) {
                drivers.add(State.account(uuid).toDriver());
                beans.add(driverVehicleBean(vehicle, uuid));
            }
            JsonObject body = new JsonObject();
            body.add("driverBeans", drivers);
            body.add("driverVehicleBeans", beans);
            body.add("vehicleBean", vehicleBean(vehicle));
            return body;
        });

        // VehicleManageApi.getVehicleCondition(vehicle uuid) -> VehicleConditionResp {vehicleCondition}
        router.add(Host.API, "GET", "/api/v0/vehicles/{uuid}/condition", req -> {
            State.Vehicle vehicle = vehicle(req);
            JsonObject body = new JsonObject();
            synchronized (VehicleRoutes.class) {
                body.add("vehicleCondition", vehicle.condition.deepCopy());
            }
            return body;
        });

        // VehicleRemoteApi.getVehicleRealtime(vehicle uuid) -> GetVehicleRealtimeResp {collectTime, vehicleRealtimeBean}
        router.add(Host.API, "GET", "/api/v0/vehicles/{uuid}/realtime", req -> {
            State.Vehicle vehicle = vehicle(req);
            JsonObject bean = new JsonObject();
            synchronized (VehicleRoutes.class) {
                JsonObject c = vehicle.condition;
                for (String name : new String[]{"terminalConnect", "soc", "speed", "totalMileage", "distanceToEmpty",
                        "runningMode", "vehicleStatus"}) {
                    if (c.has(name)) {
                        bean.add(name, c.get(name));
                    }
                }
                bean.addProperty("chargeStatus", c.has("chargingStatus") && c.get("chargingStatus").getAsBoolean()
                        ? "CHARGING" : "NO_CHARGE");
                if (c.has("locationBean")) {
                    bean.add("location", c.get("locationBean"));
                }
            }
            bean.addProperty("plate", vehicle.plateNumber);
            bean.addProperty("modelName", vehicle.modelName);
            bean.addProperty("vehicleUUID", vehicle.uuid);
            bean.addProperty("vin", vehicle.vin);
            JsonObject body = new JsonObject();
            body.addProperty("collectTime", System.currentTimeMillis());
            body.add("vehicleRealtimeBean", bean);
            return body;
        });

        // VehicleManageApi.loginDriverVehicle(driver uuid, {vehicleUUID}) -> DriverLoginVehicleResponse {loginStatus}
        router.add(Host.API, "POST", "/api/v0/drivers/{uuid}/vehicle-login", req -> {
            State.Account driver = self(req);
            JsonObject body = new JsonObject();
            body.addProperty("loginStatus", login(driver, member(driver, req.string("vehicleUUID"))));
            return body;
        });

        // VehicleManageApi.logoutDriverVehicle(driver uuid, {vehicleUUID}) -> Dummy
        router.add(Host.API, "POST", "/api/v0/drivers/{uuid}/vehicle-logout", req -> {
            State.Account driver = self(req);
            logout(driver, member(driver, req.string("vehicleUUID")));
            return null;
        });

        // VehicleManageApi.releaseVehicleAuth(vehicle uuid) -> Dummy: the master ends another driver's use
        router.add(Host.API, "POST", "/api/v0/vehicles/{uuid}/release-auth", req -> {
            State.Vehicle vehicle = vehicle(req);
            if (!req.account.uuid.equals(vehicle.ownerUuid)) {
                throw ApiError.bad("NOT_MASTER", "仅主账号可解除他人使用");
            }
            String user = user(vehicle);
            if (user.isEmpty() || user.equals(vehicle.ownerUuid)) {
                throw ApiError.bad("NOT_IN_USE", "车辆当前无他人使用");
            }
            setUser(vehicle, "", user);
            return null;
        });

        // VehicleManageApi.confirmDriverLogin(master uuid, {applicantUUID, auditStatus PASS|REJECT, vehicleUUID}) -> Dummy
        router.add(Host.API, "POST", "/api/v0/drivers/{uuid}/confirm-login", req -> {
            State.Account master = self(req);
            confirm(master, member(master, req.string("vehicleUUID")), req.string("applicantUUID"),
                    req.string("auditStatus"));
            return null;
        });

        // VehicleManageApi.remoteControlVehicle(vehicle uuid, RemoteControlReq {from, command {control, param}})
        //   -> RemoteOperationResp {uuid}; the result follows on the remote-control topic
        router.add(Host.API, "POST", "/api/v0/vehicles/{uuid}/remote-control", req -> {
            State.Vehicle vehicle = vehicle(req);
            if (!req.account.uuid.equals(user(vehicle))) {
                throw ApiError.bad("NOT_IN_USE", "您当前未使用该车辆");
            }
            JsonObject command = req.json().getAsJsonObject("command");
            String control = command == null || !command.has("control") ? null : command.get("control").getAsString();
            if (control == null) {
                throw ApiError.bad("BAD_REQUEST", "缺少控制指令");
            }
            String param = command.has("param") ? command.get("param").getAsString() : null;
            JsonObject operation = operation(vehicle, req.account, req.string("from"), control, param);
            if (!isOffline(vehicle.vin)) {
                vehicleClock.schedule(() -> carryOut(vehicle, operation), VEHICLE_DELAY_MS, TimeUnit.MILLISECONDS);
            }
            JsonObject body = new JsonObject();
            body.addProperty("uuid", operation.get("id").getAsString());
            return body;
        });

        // VehicleRemoteApi.getRemoteOperateHistory(vehicle uuid, currentPage, pageSize, remoteOperateType)
        //   -> RemoteOprList {remoteOperates (newest first), totalCount}
        router.add(Host.API, "GET", "/api/v0/vehicles/{uuid}/remote-operate-history", req -> {
            State.Vehicle vehicle = vehicle(req);
            int page = number(req.query("currentPage"), 1);
            int size = number(req.query("pageSize"), 10);
            String type = req.query("remoteOperateType");
            List<JsonObject> list = new ArrayList<>();
            synchronized (VehicleRoutes.class) {
                List<JsonObject> all = operations.getOrDefault(vehicle.uuid, new ArrayList<>());
                for (int i = all.size() - 1; i >= 0; i--) {
                    if (type == null || type.equals(all.get(i).get("type").getAsString())) {
                        list.add(all.get(i).deepCopy());
                    }
                }
            }
            JsonArray pageItems = new JsonArray();
            for (int i = Math.max(0, (page - 1) * size); i < Math.min(list.size(), page * size); i++) {
                pageItems.add(list.get(i));
            }
            JsonObject body = new JsonObject();
            body.add("remoteOperates", pageItems);
            body.addProperty("totalCount", list.size());
            return body;
        });
    }

    // ---- the backend's rules ----

    /** The vehicle's owner first, then the drivers it is shared with. */
    private static List<String> members(State.Vehicle vehicle) {
        List<String> members = new ArrayList<>();
        members.add(vehicle.ownerUuid);
        members.addAll(vehicle.sharedWith);
        return members;
    }

    private static synchronized String user(State.Vehicle vehicle) {
        String user = users.get(vehicle.uuid);
        return user == null ? vehicle.ownerUuid : user;
    }

    private static boolean isOffline(String vin) {
        synchronized (VehicleRoutes.class) {
            return offline.contains(vin);
        }
    }

    /** Log-in of a driver: the master, or the driver already using it, at once; another driver asks the master. */
    static boolean login(State.Account driver, State.Vehicle vehicle) {
        if (driver.uuid.equals(vehicle.ownerUuid) || driver.uuid.equals(user(vehicle))) {
            setUser(vehicle, driver.uuid, user(vehicle));
            return true;
        }
        synchronized (VehicleRoutes.class) {
            applicants.computeIfAbsent(vehicle.uuid, k -> new LinkedHashSet<>()).add(driver.uuid);
        }
        JsonObject apply = new JsonObject();
        apply.addProperty("applyTime", String.valueOf(System.currentTimeMillis()));
        apply.addProperty("mobile", driver.mobile);
        apply.addProperty("nickName", driver.name);
        apply.addProperty("userName", driver.mobile);
        apply.addProperty("userUuid", driver.uuid);
        apply.addProperty("plate", vehicle.plateNumber);
        apply.addProperty("vehicleUuid", vehicle.uuid);
        apply.addProperty("vin", vehicle.vin);
        publish(Topics.vehicleLoginApply(vehicle.ownerUuid), "车辆使用申请", apply);
        return false;
    }

    /** The master's answer to a driver's request: PASS hands the vehicle to the driver. */
    static void confirm(State.Account master, State.Vehicle vehicle, String applicantUuid, String auditStatus) {
        if (!master.uuid.equals(vehicle.ownerUuid)) {
            throw ApiError.bad("NOT_MASTER", "仅主账号可审核使用申请");
        }
        if (!"PASS".equals(auditStatus) && !"REJECT".equals(auditStatus)) {
            throw ApiError.bad("BAD_REQUEST", "审核结果错误");
        }
        synchronized (VehicleRoutes.class) {
            Set<String> waiting = applicants.get(vehicle.uuid);
            if (waiting == null || !waiting.remove(applicantUuid)) {
                throw ApiError.bad("NO_APPLY", "该申请已失效");
            }
        }
        JsonObject result = new JsonObject();
        result.addProperty("auditNickName", master.name);
        result.addProperty("auditUserName", master.mobile);
        result.addProperty("auditUuid", master.uuid);
        result.addProperty("plate", vehicle.plateNumber);
        result.addProperty("result", auditStatus);
        result.addProperty("vehicleUuid", vehicle.uuid);
        result.addProperty("vin", vehicle.vin);
        publish(Topics.vehicleLoginResult(applicantUuid), "车辆使用申请结果", result);
        if ("PASS".equals(auditStatus)) {
            setUser(vehicle, applicantUuid, user(vehicle));
        }
    }

    /** A driver stops using the vehicle. */
    static void logout(State.Account driver, State.Vehicle vehicle) {
        if (!driver.uuid.equals(user(vehicle))) {
            throw ApiError.bad("NOT_IN_USE", "您当前未使用该车辆");
        }
        setUser(vehicle, "", driver.uuid);
    }

    /** Changes who uses the vehicle and tells every bound driver on the status topic. */
    private static void setUser(State.Vehicle vehicle, String user, String before) {
        synchronized (VehicleRoutes.class) {
            users.put(vehicle.uuid, user);
        }
        if (user.equals(before)) {
            return;
        }
        State.Account account = State.account(user.isEmpty() ? before : user);
        JsonObject status = new JsonObject();
        status.addProperty("loginNickName", account.name);
        status.addProperty("loginStatus", user.isEmpty() ? "LOGOUT" : "LOGIN");
        status.addProperty("loginUserName", account.mobile);
        status.addProperty("loginUserUuid", account.uuid);
        status.addProperty("mobile", account.mobile);
        status.addProperty("plate", vehicle.plateNumber);
        status.addProperty("vehicleUuid", vehicle.uuid);
        status.addProperty("vin", vehicle.vin);
        for (String member : members(vehicle)) {
            publish(Topics.vehicleLoginStatus(member), "车辆使用状态", status);
        }
    }

    /** Records a remote operation as sent. */
    private static synchronized JsonObject operation(State.Vehicle vehicle, State.Account operator, String from,
                                                     String control, String param) {
        long now = System.currentTimeMillis();
        JsonObject commandParam = new JsonObject();
        commandParam.addProperty("serviceId", control);
        commandParam.addProperty("commandType", "CONTROL");
        commandParam.addProperty("param", param);
        JsonObject operation = new JsonObject();
        operation.addProperty("commandFrom", from);
        operation.add("commandParam", commandParam);
        operation.addProperty("completeTime", 0L);
        operation.addProperty("id", UUID.randomUUID().toString());
        operation.addProperty("operatorName", operator.name);
        operation.addProperty("originParam", param == null ? "" : param);
        operation.addProperty("originResult", "");
        operation.addProperty("sendTime", now);
        operation.addProperty("sequenceId", String.valueOf(operations.getOrDefault(vehicle.uuid, new ArrayList<>()).size() + 1));
        operation.addProperty("status", "SENT");
        operation.addProperty("type", "CONTROL");
        operation.addProperty("updateTime", now);
        operation.addProperty("vin", vehicle.vin);
        operations.computeIfAbsent(vehicle.uuid, k -> new ArrayList<>()).add(operation);
        return operation;
    }

    /** The vehicle carries out the command: its state changes, then the result and the new state are published. */
    private static void carryOut(State.Vehicle vehicle, JsonObject operation) {
        JsonObject commandParam;
        JsonObject condition;
        synchronized (VehicleRoutes.class) {
            commandParam = operation.getAsJsonObject("commandParam");
            JsonElement paramText = commandParam.get("param");
            JsonObject param = paramText == null || paramText.isJsonNull() ? new JsonObject()
                    : JsonParser.parseString(paramText.getAsString()).getAsJsonObject();
            String status = apply(vehicle.condition, commandParam.get("serviceId").getAsString(), param);
            operation.addProperty("status", status);
            operation.addProperty("originResult", status);
            operation.addProperty("completeTime", System.currentTimeMillis());
            operation.addProperty("updateTime", System.currentTimeMillis());
            condition = vehicle.condition.deepCopy();
        }
        JsonObject result = new JsonObject();
        result.addProperty("vin", vehicle.vin);
        result.addProperty("uuid", operation.get("id").getAsString());
        result.addProperty("commandFrom", operation.get("commandFrom").getAsString());
        result.add("commandParam", commandParam);
        result.addProperty("status", operation.get("status").getAsString());
        publish(Topics.remoteControl(vehicle.vin), "远程控制结果", result);
        publish(Topics.realTimeInfo(vehicle.vin), "车辆实时状态", condition);
    }

    /** A command's effect on the condition (the fields of VehicleCondition); the result status. */
    private static String apply(JsonObject c, String control, JsonObject param) {
        boolean on = param.has("onOff") && param.get("onOff").getAsBoolean();
        switch (control) {
            case "LOCK_DOOR":
            case "UNLOCK_DOOR": {
                boolean locked = "LOCK_DOOR".equals(control);
                JsonObject locks = new JsonObject();
                for (String door : new String[]{"Driver", "DriverRear", "Passenger", "PassengerRear"}) {
                    locks.addProperty("doorLockStatus" + door, locked);
                }
                c.add("doorLockStatus", locks);
                c.addProperty("centralLockingStatus", locked);
                return "SUCCESS";
            }
            case "CONTROL_WIN": {
                String value = param.has("value") ? param.get("value").getAsString() : "";
                if (value.endsWith("_SKYLIGHT")) {
                    c.addProperty("sunroofOpenStatus", value.startsWith("OPEN"));
                    return "SUCCESS";
                }
                if (!value.endsWith("_WINDOW")) {
                    return "FAILURE";
                }
                JsonObject windows = new JsonObject();
                for (String window : new String[]{"Driver", "DriverRear", "Passenger", "PassengerRear"}) {
                    windows.addProperty("winStatus" + window, value.startsWith("OPEN") ? "COMPLETE_OPEN" : "CLOSE");
                }
                c.add("winStatus", windows);
                return "SUCCESS";
            }
            case "LOCK_TRUNK":
            case "UNLOCK_TRUNK":
                // the trunk does not open while the vehicle is moving
                if ("UNLOCK_TRUNK".equals(control) && c.has("vehicleStatus")
                        && "RUNNING".equals(c.get("vehicleStatus").getAsString())) {
                    return "FAILURE";
                }
                c.addProperty("trunkOpenStatus", "UNLOCK_TRUNK".equals(control));
                return "SUCCESS";
            case "AIR_CONDITION": {
                JsonObject air = c.has("airConditionStatus") ? c.getAsJsonObject("airConditionStatus") : new JsonObject();
                air.addProperty("onOff", on);
                if (param.has("temperatureValue")) {
                    air.addProperty("setTemp", param.get("temperatureValue").getAsDouble());
                }
                c.add("airConditionStatus", air);
                return "SUCCESS";
            }
            case "SEAT_HEAT": {
                JsonObject seats = new JsonObject();
                String level = on ? "LEVEL_" + (param.has("levelValue") ? param.get("levelValue").getAsInt() : 1) : "OFF";
                for (String seat : new String[]{"drvHeatSts", "passHeatingSts", "rlHeatingSts", "rrHeatingSts"}) {
                    seats.addProperty(seat, level);
                }
                c.add("seatHeatSts", seats);
                return "SUCCESS";
            }
            case "PM25":
                c.addProperty("pm25Status", on);
                return "SUCCESS";
            case "SCHEDULE_CHARGE": {
                JsonObject charge = new JsonObject();
                long start = param.has("scheduledTime") ? param.get("scheduledTime").getAsLong() : 0L;
                long end = param.has("endTime") ? param.get("endTime").getAsLong() : 0L;
                if (on && end <= start) {
                    return "FAILURE";
                }
                charge.addProperty("bookChargeSts", on ? "BOOK_SUCCESS" : "NO_BOOK");
                charge.addProperty("scheduleTime", on ? start : 0L);
                charge.addProperty("endTime", on ? end : 0L);
                charge.addProperty("timeToFullyCharged", 0L);
                c.add("preChargeStatus", charge);
                if (!on) {
                    c.addProperty("chargingStatus", false);
                }
                return on ? "BOOK_SUCCESS" : "SUCCESS";
            }
            case "FIND_CAR":
                return "SUCCESS";
            default:
                return "FAILURE";
        }
    }

    private static void publish(String topic, String title, JsonObject action) {
        JsonObject message = new JsonObject();
        message.addProperty("alertTitle", title);
        message.addProperty("alertDescription", title);
        message.addProperty("alertAction", action.toString());
        Brokers.publish(Brokers.MAIN, topic, message.toString());
    }

    // ---- requests ----

    /** The account of the path's driver uuid, which must be the caller's own. */
    private static State.Account self(Request req) {
        checkAvailable();
        State.Account driver = State.account(req.path("uuid"));
        if (driver == null) {
            throw ApiError.notFound("没有该用户");
        }
        if (!driver.uuid.equals(req.account.uuid)) {
            throw ApiError.bad("FORBIDDEN", "无权操作其他用户");
        }
        return driver;
    }

    /** The path's vehicle, which the caller must be bound to. */
    private static State.Vehicle vehicle(Request req) {
        checkAvailable();
        return member(req.account, req.path("uuid"));
    }

    static State.Vehicle member(State.Account account, String vehicleUuid) {
        State.Vehicle vehicle = State.vehicle(vehicleUuid);
        if (vehicle == null) {
            throw ApiError.notFound("没有该车辆");
        }
        if (!members(vehicle).contains(account.uuid)) {
            throw ApiError.bad("FORBIDDEN", "您未绑定该车辆");
        }
        return vehicle;
    }

    private static synchronized void checkAvailable() {
        if (unavailable) {
            throw new ApiError(503, "SERVICE_UNAVAILABLE", "服务暂不可用，请稍后重试");
        }
    }

    static int number(String text, int orElse) {
        try {
            return text == null ? orElse : Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return orElse;
        }
    }

    /** The vehicle as the app's Vehicle entity reads it. */
    private static JsonObject vehicleBean(State.Vehicle vehicle) {
        JsonObject model = new JsonObject();
        model.addProperty("brandName", "JZ");
        model.addProperty("manufactoryName", "JZ");
        model.addProperty("name", vehicle.modelName);
        model.addProperty("vehicleModelUUID", "model-" + vehicle.modelName);
        JsonObject bean = new JsonObject();
        bean.addProperty("vehicleUUID", vehicle.uuid);
        bean.addProperty("vin", vehicle.vin);
        bean.addProperty("plate", vehicle.plateNumber);
        bean.addProperty("vehName", vehicle.modelName);
        bean.add("model", model);
        bean.addProperty("vehicleLifeStatus", "ACTIVE");
        JsonObject simcard = new JsonObject();
        simcard.addProperty("iccid", vehicle.iccid);
        JsonObject tbox = new JsonObject();
        tbox.add("simcard", simcard);
        bean.add("tbox", tbox);
        return bean;
    }

    private static JsonObject driverVehicleBean(State.Vehicle vehicle, String driverUuid) {
        boolean master = driverUuid.equals(vehicle.ownerUuid);
        JsonObject bean = new JsonObject();
        bean.addProperty("controlAuthority", master);
        bean.addProperty("driverUUID", driverUuid);
        bean.addProperty("master", master);
        bean.addProperty("onBorad", driverUuid.equals(user(vehicle)));
        bean.addProperty("remark", "");
        bean.addProperty("vehicleUUID", vehicle.uuid);
        return bean;
    }

    // ---- the parts a test plays (each runs on the class path's copy, see StubServers.onHome) ----

    /**
     * Back to the seed: the owner uses the vehicle and shares it with the second driver, no request waits, no
     * operation, the seed's condition, the service up.
     */
    public static void reset() {
        if (StubServers.onHome(VehicleRoutes.class, "reset", new Class<?>[0]) != StubServers.HERE) {
            return;
        }
        synchronized (VehicleRoutes.class) {
            users.clear();
            applicants.clear();
            operations.clear();
            offline.clear();
            unavailable = false;
            State.Vehicle vehicle = State.vehicle(Seed.VEHICLE_UUID);
            vehicle.sharedWith.clear();
            vehicle.sharedWith.add(Seed.DRIVER_UUID);
            vehicle.condition = JsonParser.parseString(Seed.VEHICLE_CONDITION).getAsJsonObject();
            vehicle.condition.addProperty("uuid", vehicle.uuid);
            vehicle.condition.addProperty("vin", vehicle.vin);
        }
    }

    /** The driver asks to use the vehicle, as its app's vehicle-login does; true when granted at once. */
    public static boolean driverLogsIn(String driverUuid, String vehicleUuid) {
        Object home = StubServers.onHome(VehicleRoutes.class, "driverLogsIn",
                new Class<?>[]{String.class, String.class}, driverUuid, vehicleUuid);
        if (home != StubServers.HERE) {
            return (Boolean) home;
        }
        State.Account driver = State.account(driverUuid);
        return login(driver, member(driver, vehicleUuid));
    }

    /** The driver stops using the vehicle, as its app's vehicle-logout does. */
    public static void driverLogsOut(String driverUuid, String vehicleUuid) {
        if (StubServers.onHome(VehicleRoutes.class, "driverLogsOut", new Class<?>[]{String.class, String.class},
                driverUuid, vehicleUuid) != StubServers.HERE) {
            return;
        }
        State.Account driver = State.account(driverUuid);
        logout(driver, member(driver, vehicleUuid));
    }

    /** The account sends remote commands to the vehicle from another phone, as the app's remote-control does. */
    public static void controlledElsewhere(String accountUuid, String vehicleUuid, String... controls) {
        if (StubServers.onHome(VehicleRoutes.class, "controlledElsewhere",
                new Class<?>[]{String.class, String.class, String[].class}, accountUuid, vehicleUuid, controls)
                != StubServers.HERE) {
            return;
        }
        State.Account account = State.account(accountUuid);
        State.Vehicle vehicle = member(account, vehicleUuid);
        for (String control : controls) {
            JsonObject operation = operation(vehicle, account, "ADMIN_APP", control, null);
            if (!isOffline(vehicle.vin)) {
                vehicleClock.schedule(() -> carryOut(vehicle, operation), VEHICLE_DELAY_MS, TimeUnit.MILLISECONDS);
            }
        }
    }

    /** The master answers a driver's request (PASS or REJECT), as the master's app's confirm-login does. */
    public static void masterAnswers(String masterUuid, String vehicleUuid, String applicantUuid, String auditStatus) {
        if (StubServers.onHome(VehicleRoutes.class, "masterAnswers",
                new Class<?>[]{String.class, String.class, String.class, String.class},
                masterUuid, vehicleUuid, applicantUuid, auditStatus) != StubServers.HERE) {
            return;
        }
        State.Account master = State.account(masterUuid);
        confirm(master, member(master, vehicleUuid), applicantUuid, auditStatus);
    }

    /** The vehicle's terminal goes offline (commands get no result) or comes back. */
    public static void setOffline(String vin, boolean isOffline) {
        if (StubServers.onHome(VehicleRoutes.class, "setOffline", new Class<?>[]{String.class, boolean.class},
                vin, isOffline) != StubServers.HERE) {
            return;
        }
        synchronized (VehicleRoutes.class) {
            if (isOffline) {
                offline.add(vin);
            } else {
                offline.remove(vin);
            }
        }
    }

    /** The vehicle reports a change of its state (fields of VehicleCondition), kept and published on the real-time topic. */
    public static void vehicleReports(String vin, String conditionFields) {
        if (StubServers.onHome(VehicleRoutes.class, "vehicleReports", new Class<?>[]{String.class, String.class},
                vin, conditionFields) != StubServers.HERE) {
            return;
        }
        State.Vehicle vehicle = State.vehicleByVin(vin);
        JsonObject condition;
        synchronized (VehicleRoutes.class) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(conditionFields).getAsJsonObject().entrySet()) {
                vehicle.condition.add(e.getKey(), e.getValue());
            }
            condition = vehicle.condition.deepCopy();
        }
        publish(Topics.realTimeInfo(vin), "车辆实时状态", condition);
    }

    /** The owner shares the seeded vehicle with the driver, or stops sharing it (done outside the app). */
    public static void setShared(String driverUuid, boolean shared) {
        if (StubServers.onHome(VehicleRoutes.class, "setShared", new Class<?>[]{String.class, boolean.class},
                driverUuid, shared) != StubServers.HERE) {
            return;
        }
        synchronized (VehicleRoutes.class) {
            State.Vehicle vehicle = State.vehicle(Seed.VEHICLE_UUID);
            vehicle.sharedWith.remove(driverUuid);
            if (shared) {
                vehicle.sharedWith.add(driverUuid);
            }
        }
    }

    /** The vehicle service goes down (its endpoints answer 503) or comes back. */
    public static void setUnavailable(boolean isUnavailable) {
        if (StubServers.onHome(VehicleRoutes.class, "setUnavailable", new Class<?>[]{boolean.class}, isUnavailable)
                != StubServers.HERE) {
            return;
        }
        synchronized (VehicleRoutes.class) {
            unavailable = isUnavailable;
        }
    }
}

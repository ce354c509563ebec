/*
 * Stand-in servers (stubs/server): the e-fence endpoints of the vehicle backend
 * (https://api-server.example:30001, FenceApi): a driver's personal fences (fenceOrigin PERSON: a circle
 * round a centre, or a district by its AMap adcode) and the company fences (ORG) that apply to a
 * vehicle, each with the vehicles it applies to. A new fence applies to the vehicle it was made for.
 * Like the backend, it refuses what the driver may not do: another driver's fence, a company fence
 * (set up by the company, read-only in the app), a vehicle the driver is not bound to, a fence name
 * the driver already has, a circle without its centre or a radius out of 100..5000 m, an unknown
 * district. Districts come from the AMap data the app's AMap stand-in has (standin.amap.AMapPlaces).
 *
 * Seed: one fence of the seed's company, a polygon round its yard, applying to the seed's vehicle.
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import standin.amap.AMapPlaces;

public final class FenceRoutes implements Routes {

    public static final String ORG_FENCE_UUID = "f0e1d2c3-b4a5-4968-8776-655443322110";
    public static final String ORG_FENCE_NAME = "公司停车场";

    static final class Fence {
        final String uuid;
        final String origin;
        final String driverUuid;
        String orgUuid;
        String name;
        String alarmType;
        String fenceType;
        boolean inuse;
        String level;
        int districtAdcode;
        double radius;
        JsonObject center;
        JsonArray polygons;
        final Set<String> vehicles = new LinkedHashSet<>();

        Fence(String uuid, String origin, String driverUuid) {
            this.uuid = uuid;
            this.origin = origin;
            this.driverUuid = driverUuid;
        }
    }

    /** fence uuid -> fence, oldest first. */
    private static final Map<String, Fence> fences = new LinkedHashMap<>();

    static {
        reset();
    }

    @Override
    public void register(Router router) {
        // FenceApi.getFences(currentPage, pageSize, {fenceOrigin, driverUUID | orgUUID, vehicleUUID}) -> {fenceBeans, totalCount}
        router.add(Host.API, "GET", "/api/v0/fences", req -> {
            String origin = req.query("fenceOrigin");
            String vehicle = req.query("vehicleUUID");
            String driver = req.query("driverUUID");
            List<Fence> list = new ArrayList<>();
            synchronized (FenceRoutes.class) {
                for (Fence fence : fences.values()) {
                    boolean own = "PERSON".equals(origin) && fence.driverUuid != null
                            && fence.driverUuid.equals(driver) && driver.equals(req.account.uuid);
                    boolean company = "ORG".equals(origin) && "ORG".equals(fence.origin)
                            && fence.orgUuid.equals(req.query("orgUUID"));
                    if ((own || company) && fence.origin.equals(origin)
                            && (vehicle == null || vehicle.isEmpty() || fence.vehicles.contains(vehicle))) {
                        list.add(0, fence);
                    }
                }
                int size = Math.max(1, intQuery(req, "pageSize", 10));
                int from = Math.min(list.size(), (Math.max(1, intQuery(req, "currentPage", 1)) - 1) * size);
                JsonArray beans = new JsonArray();
                for (Fence fence : list.subList(from, Math.min(list.size(), from + size))) {
                    beans.add(bean(fence));
                }
                JsonObject body = new JsonObject();
                body.add("fenceBeans", beans);
                body.addProperty("totalCount", list.size());
                return body;
            }
        });

        // FenceApi.addFence(AddEfenceRequest) -> {fenceBean}
        router.add(Host.API, "POST", "/api/v0/fences", req -> {
            JsonObject body = req.json();
            if (!req.account.uuid.equals(string(body, "driverUUID"))) {
                throw ApiError.bad("FORBIDDEN", "无权为其他用户添加围栏");
            }
            ownVehicle(req, string(body, "vehicleUUID"));
            JsonObject answer = new JsonObject();
            answer.add("fenceBean", bean(add(body)));
            return answer;
        });

        // FenceApi.getFenceDetail(uuid) -> {fenceBean}
        router.add(Host.API, "GET", "/api/v0/fences/{uuid}", req -> {
            synchronized (FenceRoutes.class) {
                Fence fence = readable(req);
                JsonObject answer = new JsonObject();
                answer.add("fenceBean", bean(fence));
                return answer;
            }
        });

        // FenceApi.editFence(uuid, EditEfenceRequest) -> {}
        router.add(Host.API, "POST", "/api/v0/fences/{uuid}", req -> {
            synchronized (FenceRoutes.class) {
                Fence fence = writable(req);
                apply(fence, req.json());
                return null;
            }
        });

        // FenceApi.deleteFence(uuid) -> {}
        router.add(Host.API, "POST", "/api/v0/fences/{uuid}/delete", req -> {
            synchronized (FenceRoutes.class) {
                fences.remove(writable(req).uuid);
                return null;
            }
        });

        // FenceApi.getFenceVehicles(uuid, currentPage, pageSize) -> EfenceVehiclesResponse {count, vehicleBeans}
        router.add(Host.API, "GET", "/api/v0/fences/{uuid}/vehicles", req -> {
            synchronized (FenceRoutes.class) {
                List<String> list = new ArrayList<>(readable(req).vehicles);
                int size = Math.max(1, intQuery(req, "pageSize", 10));
                int from = Math.min(list.size(), (Math.max(1, intQuery(req, "currentPage", 1)) - 1) * size);
                JsonArray beans = new JsonArray();
                for (String uuid : list.subList(from, Math.min(list.size(), from + size))) {
                    beans.add(vehicleBean(State.vehicle(uuid)));
                }
                JsonObject body = new JsonObject();
                body.addProperty("count", list.size());
                body.add("vehicleBeans", beans);
                return body;
            }
        });

        // FenceApi.bindFenceVehicles(uuid, {vehicleUUIDs}) -> {}
        router.add(Host.API, "POST", "/api/v0/fences/{uuid}/bind-vehicles", req -> {
            List<String> uuids = uuids(req);
            for (String uuid : uuids) {
                ownVehicle(req, uuid);
            }
            synchronized (FenceRoutes.class) {
                writable(req).vehicles.addAll(uuids);
                return null;
            }
        });

        // FenceApi.unbindFenceVehicles(uuid, {vehicleUUIDs}) -> {}
        router.add(Host.API, "POST", "/api/v0/fences/{uuid}/vehicles/remove", req -> {
            List<String> uuids = uuids(req);
            synchronized (FenceRoutes.class) {
                writable(req).vehicles.removeAll(uuids);
                return null;
            }
        });

        // FenceApi.checkFenceBind(uuid, {vehicleUUIDs}) -> CheckFenceResponse {result: [{vehicleUUID, bind}]}, empty for none
        router.add(Host.API, "POST", "/api/v0/vehicles/fences/{uuid}/check-bind", req -> {
            List<String> uuids = new JsonArray().equals(req.json().get("vehicleUUIDs")) ? new ArrayList<>() : uuids(req);
            synchronized (FenceRoutes.class) {
                Fence fence = readable(req);
                JsonArray result = new JsonArray();
                for (String uuid : uuids) {
                    JsonObject check = new JsonObject();
                    check.addProperty("vehicleUUID", uuid);
                    check.addProperty("bind", fence.vehicles.contains(uuid));
                    result.add(check);
                }
                JsonObject body = new JsonObject();
                body.add("result", result);
                return body;
            }
        });
    }

    /** Back to the seed: no personal fence, the company's fence on the seed's vehicle. */
    public static void reset() {
        if (StubServers.onHome(FenceRoutes.class, "reset", new Class<?>[0]) != StubServers.HERE) {
            return;
        }
        synchronized (FenceRoutes.class) {
            fences.clear();
            Fence yard = new Fence(ORG_FENCE_UUID, "ORG", null);
            yard.orgUuid = Seed.ORG_UUID;
            yard.name = ORG_FENCE_NAME;
            yard.alarmType = "OUT";
            yard.fenceType = "MULTIPOLYGON";
            yard.inuse = true;
            yard.polygons = new JsonArray();
            JsonArray ring = new JsonArray();
            double[][] corners = {{39.9061, 116.3921}, {39.9061, 116.4012}, {39.9108, 116.4012}, {39.9108, 116.3921}};
            for (double[] corner : corners) {
                ring.add(point(null, corner[0], corner[1]));
            }
            yard.polygons.add(ring);
            yard.vehicles.add(Seed.VEHICLE_UUID);
            fences.put(yard.uuid, yard);
        }
    }

    /**
     * A personal fence, added as the app adds one (an AddEfenceRequest's JSON: driverUUID, vehicleUUID, name,
     * alarmType, fenceType and its shape); returns its uuid.
     */
    public static String add(String json) {
        Object home = StubServers.onHome(FenceRoutes.class, "add", new Class<?>[]{String.class}, json);
        return home != StubServers.HERE ? (String) home : add(JsonParser.parseString(json).getAsJsonObject()).uuid;
    }

    private static synchronized Fence add(JsonObject body) {
        Fence fence = new Fence(UUID.randomUUID().toString(), "PERSON", string(body, "driverUUID"));
        fence.fenceType = string(body, "fenceType");
        apply(fence, body);
        fence.vehicles.add(string(body, "vehicleUUID"));
        fences.put(fence.uuid, fence);
        return fence;
    }

    /**
     * The fence as the server keeps it, in a line: name, alarm type, on/off, its shape (circle: radius and centre;
     * region: the district's adcode) and how many vehicles it applies to.
     */
    public static String describe(String uuid) {
        Object home = StubServers.onHome(FenceRoutes.class, "describe", new Class<?>[]{String.class}, uuid);
        if (home != StubServers.HERE) {
            return (String) home;
        }
        synchronized (FenceRoutes.class) {
            Fence f = fences.get(uuid);
            String shape = "CIRCLE".equals(f.fenceType)
                    ? (int) f.radius + "m@" + f.center.get("latitude") + "," + f.center.get("longitude")
                    : "REGION".equals(f.fenceType) ? "adcode " + f.districtAdcode : f.fenceType;
            return f.name + " " + f.alarmType + " " + (f.inuse ? "on" : "off") + " " + shape + " "
                    + f.vehicles.size() + " vehicle(s)";
        }
    }

    /** The names of the personal fences the driver has, as the app shows them, oldest first. */
    public static List<String> fenceNames(String driverUuid) {
        Object home = StubServers.onHome(FenceRoutes.class, "fenceNames", new Class<?>[]{String.class}, driverUuid);
        if (home != StubServers.HERE) {
            @SuppressWarnings("unchecked") List<String> names = (List<String>) home;
            return names;
        }
        List<String> names = new ArrayList<>();
        synchronized (FenceRoutes.class) {
            for (Fence fence : fences.values()) {
                if (driverUuid.equals(fence.driverUuid)) {
                    names.add(fence.name);
                }
            }
        }
        return names;
    }

    /** Takes the fields of AddEfenceRequest / EditEfenceRequest, as the backend checks them. */
    private static void apply(Fence fence, JsonObject body) {
        String name = string(body, "name");
        if (name == null || name.trim().isEmpty()) {
            throw ApiError.bad("FENCE_NAME_EMPTY", "围栏名称不能为空");
        }
        for (Fence other : fences.values()) {
            if (other != fence && name.equals(other.name) && fence.driverUuid.equals(other.driverUuid)) {
                throw ApiError.bad("FENCE_NAME_EXISTS", "围栏名称已存在");
            }
        }
        String alarmType = string(body, "alarmType");
        if (!"IN".equals(alarmType) && !"OUT".equals(alarmType)) {
            throw ApiError.bad("BAD_REQUEST", "报警类型错误");
        }
        if ("CIRCLE".equals(fence.fenceType)) {
            JsonElement center = body.get("circleCenter");
            int radius = body.has("circleRadius") ? body.get("circleRadius").getAsInt() : 0;
            if (center == null || !center.isJsonObject() || radius < 100 || radius > 5000) {
                throw ApiError.bad("BAD_REQUEST", "请设置围栏中心点和100至5000米的半径");
            }
            JsonObject c = center.getAsJsonObject();
            fence.center = point(string(c, "address"), c.get("latitude").getAsDouble(), c.get("longitude").getAsDouble());
            fence.radius = radius;
        } else if ("REGION".equals(fence.fenceType)) {
            int adcode = body.has("districtAdcode") ? body.get("districtAdcode").getAsInt() : 0;
            AMapPlaces.District district = AMapPlaces.district(String.valueOf(adcode));
            if (district == null || "country".equals(district.level)) {
                throw ApiError.bad("BAD_REQUEST", "请选择围栏区域");
            }
            fence.districtAdcode = adcode;
            fence.level = district.level.equals("district") ? "AREA" : district.level.toUpperCase();
        } else if (!"MULTIPOLYGON".equals(fence.fenceType)) {
            throw ApiError.bad("BAD_REQUEST", "围栏类型错误");
        }
        fence.name = name;
        fence.alarmType = alarmType;
        fence.inuse = body.has("inuse") && body.get("inuse").getAsBoolean();
    }

    /** The fence as the app's Efence reads it. */
    private static JsonObject bean(Fence fence) {
        JsonObject shape = new JsonObject();
        shape.addProperty("fenceType", fence.fenceType);
        if ("CIRCLE".equals(fence.fenceType)) {
            shape.add("circleCenter", fence.center.deepCopy());
            shape.addProperty("circleRadius", fence.radius);
        } else if ("REGION".equals(fence.fenceType)) {
            JsonObject region = new JsonObject();
            AMapPlaces.District district = AMapPlaces.district(String.valueOf(fence.districtAdcode));
            String[] levels = {"province", "city", "area"};
            List<AMapPlaces.District> path = district.path();
            for (int i = 0; i < path.size(); i++) {
                region.addProperty(levels[i] + "Adcode", Integer.parseInt(path.get(i).adcode));
                region.addProperty(levels[i] + "Name", path.get(i).name);
            }
            region.addProperty("level", fence.level);
            region.add("center", point(district.name, district.lat, district.lng));
            shape.add("districtBean", region);
        } else {
            shape.add("multiPolygonPoints", fence.polygons.deepCopy());
        }
        JsonObject bean = new JsonObject();
        bean.addProperty("fenceUUID", fence.uuid);
        bean.addProperty("name", fence.name);
        bean.addProperty("alarmType", fence.alarmType);
        bean.addProperty("fenceType", fence.fenceType);
        bean.addProperty("inuse", fence.inuse);
        bean.add("shape", shape);
        return bean;
    }

    /** The vehicle as the app's Vehicle entity reads it, with its T-Box's SIM card. */
    private static JsonObject vehicleBean(State.Vehicle vehicle) {
        JsonObject simcard = new JsonObject();
        simcard.addProperty("iccid", vehicle.iccid);
        JsonObject tbox = new JsonObject();
        tbox.add("simcard", simcard);
        JsonObject bean = new JsonObject();
        bean.addProperty("vehicleUUID", vehicle.uuid);
        bean.addProperty("vin", vehicle.vin);
        bean.addProperty("plate", vehicle.plateNumber);
        bean.addProperty("vehName", vehicle.modelName);
        bean.add("tbox", tbox);
        return bean;
    }

    private static JsonObject point(String address, double lat, double lng) {
        JsonObject point = new JsonObject();
        if (address != null) {
            point.addProperty("address", address);
        }
        point.addProperty("latitude", lat);
        point.addProperty("longitude", lng);
        return point;
    }

    /** The path's fence, which the caller may see: the driver's own or a company fence. */
    private static Fence readable(Request req) {
        Fence fence = fences.get(req.path("uuid"));
        if (fence == null || "PERSON".equals(fence.origin) && !req.account.uuid.equals(fence.driverUuid)) {
            throw ApiError.notFound("围栏不存在");
        }
        return fence;
    }

    /** The path's fence, which the caller may change: only the driver's own. */
    private static Fence writable(Request req) {
        Fence fence = readable(req);
        if (!"PERSON".equals(fence.origin)) {
            throw ApiError.bad("FORBIDDEN", "企业围栏不能修改");
        }
        return fence;
    }

    private static void ownVehicle(Request req, String vehicleUuid) {
        State.Vehicle vehicle = State.vehicle(vehicleUuid);
        if (vehicle == null || !State.vehiclesOf(req.account.uuid).contains(vehicle)) {
            throw ApiError.bad("FORBIDDEN", "您未绑定该车辆");
        }
    }

    private static List<String> uuids(Request req) {
        List<String> uuids = new ArrayList<>();
        JsonElement list = req.json().get("vehicleUUIDs");
        if (list == null || !list.isJsonArray() || list.getAsJsonArray().size() == 0) {
            throw ApiError.bad("BAD_REQUEST", "请选择车辆");
        }
        for (JsonElement uuid : list.getAsJsonArray()) {
            uuids.add(uuid.getAsString());
        }
        return uuids;
    }

    private static String string(JsonObject body, String member) {
        JsonElement element = body.get(member);
        return element == null || element.isJsonNull() ? null : element.getAsString();
    }

    private static int intQuery(Request req, String name, int otherwise) {
        try {
            return Integer.parseInt(req.query(name));
        } catch (RuntimeException e) {
            return otherwise;
        }
    }
}
